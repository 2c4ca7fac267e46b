/*
 * Gives fragments a fixed setup order: init in onCreate, then layout inflation and view binding in
 * onCreateView. Once the view exists come listeners, the host intent's "bundle" extra, views, a
 * loading dialog and data loading. lazyLoad runs at most once per fragment instance, either when
 * the view is created while the fragment is marked visible or when it later becomes visible, which
 * suits pager pages built off-screen.
 */
package com.pelbenor.youyou.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.zyao89.view.zloading.Z_TYPE;
import com.zyao89.view.zloading.ZLoadingDialog;

public abstract class BaseFragment extends Fragment {

	protected BaseTitleBarActivity activity;
	protected Unbinder unbinder;
	public static ZLoadingDialog loadingDialog;
	private ZLoadingDialog fragmentLoadingDialog;

	private View rootView;
	/** 数据是否已经加载 */
	private boolean dataLoaded;

	@Override
	public void onAttach(Context context){
		super.onAttach(context);
		// The cast is to the field type. Attaching to any other host
		// throws ClassCastException.
		this.activity = (BaseTitleBarActivity) context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; the container only supplies layout parameters.
		rootView = inflater.inflate(getLayoutId(), container, false);
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initListeners();

		// Reads from the host activity's intent, not the fragment's own arguments, so every
		// fragment of one activity sees the same bundle, possibly null.
		Bundle savedBundle = this.activity.getIntent().getBundleExtra("bundle");
		parseArguments(savedBundle);

		initViews(rootView);

		// Each view creates its own dialog. The static field keeps pointing at the latest one,
		// while showLoading and dismissLoading act on this fragment's own dialog.
		fragmentLoadingDialog = new ZLoadingDialog(activity);
		fragmentLoadingDialog
				.setLoadingBuilder(Z_TYPE.ROTATE_CIRCLE)
				.setLoadingColor(ContextCompat.getColor(activity, R.color.colorAccent))
				.setHintTextSize(16f)
				.setHintTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
				.setHintText(ResourceUtils.getString2(R.string.brvah_loading))
				.setCanceledOnTouchOutside(false);
		loadingDialog = fragmentLoadingDialog;

		loadData();

	/*
	 *  避免切换时重新刷新
	 */
		if (!dataLoaded && getUserVisibleHint()) {
			lazyLoad();
			dataLoaded = true;
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isVisible() is false before the view is attached, so a hint that arrives early leaves
		// loading to onViewCreated.
		if (isVisibleToUser && isVisible() && !dataLoaded) {
			lazyLoad();
			dataLoaded = true;
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();


		if (fragmentLoadingDialog != null) {
			fragmentLoadingDialog.dismiss();
			if (loadingDialog == fragmentLoadingDialog) {
				loadingDialog = null;
			}
		}

		// unbinder is null when onCreateView never ran.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	protected void init() {}

	/**
	 * 其他初始化任务
	 */
	protected void initListeners() {}

	/**
	 * 子View数据请求
	 */
	protected void loadData() {}

	/**
	 * 子View 懒加载
	 */
	protected void lazyLoad() {}

	/**
	 * Gets the layout id to inflate in this fragment.
	 *
	 * @return Fragment's root layout.
	 */
	protected abstract int getLayoutId();

	protected void parseArguments(Bundle bundle) {}

	protected void initViews(View v) {}

	/**
	 * Only valid after onViewCreated, since the dialog is created there.
	 */
	public void showLoading(){
		fragmentLoadingDialog.setCanceledOnTouchOutside(false);
		fragmentLoadingDialog.show();
	}

	public void dismissLoading(){
		fragmentLoadingDialog.dismiss();
	}

	/**
	 * Puts the bundle under the same "bundle" key that parseBundle and parseArguments read on the
	 * target side.
	 */
	protected void startActivityWithBundle(Class<?> targetActivityClass, Bundle bundle) {
		Intent i = new Intent(activity, targetActivityClass);
		if (bundle != null) {
			i.putExtra("bundle", bundle);
		}
		startActivity(i);
	}
}
