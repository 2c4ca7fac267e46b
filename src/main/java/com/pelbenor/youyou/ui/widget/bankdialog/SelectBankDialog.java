/*
 * Shows a full-width dialog at the bottom of the screen that lists the user's bank cards, with a
 * close icon and an add-card row. onCreateDialog sets up the window, binds the views, prepares the
 * list and then posts a request for the cards. The response fills bankCards, which is the same
 * list the adapter shows, so a clicked position indexes straight into it. Picking a card or
 * tapping the add row is passed to listeners that the host supplies through the two setters.
 */
package com.pelbenor.youyou.ui.widget.bankdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.bean.BankCardBean;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SelectBankDialog extends DialogFragment{

    /**
     * Shared with the adapter as its data list, and refilled in place by loadBankCards, so row
     * positions and indexes into this list stay aligned.
     */
    private List<BankCardBean> bankCards = new ArrayList<>();
    private BaseQuickAdapter<BankCardBean, SelectBankAdapter.ViewHolder> adapter;
    private String userId;
    private Context context;

    @BindView(R.id.ivClose) ImageView ivClose;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.layoutAdd) View layoutAdd;

    /**
     * Plain fields, not saved in the arguments, so a recreated dialog has no listeners until the
     * host sets them again; every use checks them for null.
     */
    private OnItemBankSelectedListener bankSelectedListener;
    private OnAddBankCardListener addCardListener;
    Unbinder unbinder;

    /**
     * The user id goes into the arguments bundle so it is still there when the fragment is
     * recreated. onCreateDialog reads it back under the "userId" key.
     */
    public static SelectBankDialog newInstance4(String userId){
        SelectBankDialog fragment = new SelectBankDialog();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        context = getActivity();
        // requireNonNull throws if the fragment was created without arguments, for example through
        // the bare constructor instead of newInstance4.
        userId = Objects.requireNonNull(getArguments()).getString("userId");

        Dialog myDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.custiom_dialog_fragment);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with no parent and set as the dialog's whole content. The
        // ButterKnife binding below searches this content for its views.
        myDialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_bank, null));
        myDialog.setCancelable(true);
        myDialog.setCanceledOnTouchOutside(true);
        Window window = myDialog.getWindow();
        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams params = Objects.requireNonNull(window).getAttributes();

        // Bottom gravity together with a width taken from the display's pixel width lays the
        // window out as a sheet along the bottom edge.
        params.gravity = Gravity.BOTTOM;
        params.width = outMetrics.widthPixels;
        window.setAttributes(params);
        // This must follow setContentView, because the binding looks up ivClose, recyclerView and
        // layoutAdd in the dialog's views and throws if any of them is missing.
        unbinder = ButterKnife.bind(this, myDialog);
        myDialog.show();
        // The list and its adapter must exist before loadBankCards, because the response callback
        // hands its data to the adapter.
        setupRecyclerView();//设置列表
        loadBankCards();//加载银行卡列表
        return myDialog;
    }

    public void setOnItemBankSelectedListener(OnItemBankSelectedListener listener ){
        this.bankSelectedListener = listener;
    }
    public void setOnAddBankCardListener(OnAddBankCardListener addBankCardListener) {
        this.addCardListener = addBankCardListener;
    }

    /**
     * Both views route here. For the add row the listener runs first and the dialog is dismissed
     * afterwards, with or without a listener.
     */
    @OnClick({R.id.ivClose, R.id.layoutAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose: {
                dismiss();
                break;
            }
            case R.id.layoutAdd: {
                if(addCardListener != null){
                    addCardListener.onAdd();
                }
                dismiss();
                break;
            }
        }
    }

    private void setupRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = createAdapter();
        // Rows fade in as they appear, and load-more is turned off because the whole list comes
        // from a single request.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onBankItemClick(adapter,view,position));
    }

    private void onBankItemClick(BaseQuickAdapter adapter, View view, int position){
        // The position comes from the adapter whose data is bankCards, so it indexes this list
        // directly. The dialog stays open after the listener is told.
        BankCardBean bean = bankCards.get(position);
        if(bankSelectedListener !=null){
            bankSelectedListener.onSelected(bean.getId(), bean.getShowName());
        }
    }

    /**
     * 加载银行卡列表
     */
    @SuppressLint("CheckResult")
    private void loadBankCards() {
        // Tagged with this fragment, so requests can be grouped by the fragment. The cache key
        // uses the user id from SettingsStore rather than the userId argument.
        OkGo.<HiResponse<List<BankCardBean>>>post(ApiUrls.BankApi.bankCardListUrl)
                .tag(this)
                /**
                 * 设置个性化cacheKey
                 * 和 cacheMode 配合使用，不然都是相同的缓存数据
                 */
                .cacheKey(ApiUrls.BankApi.bankCardListUrl+ SettingsStore.getInstance().getUserId())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new TypedJsonCallback<HiResponse<List<BankCardBean>>>() {

                    @Override
                    public void onSuccess(Response<HiResponse<List<BankCardBean>>> response) {
                        HiResponse hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            List<BankCardBean> cards = (List<BankCardBean>) hiResponse.getData();
                            // An empty or null card list leaves the current rows unchanged instead
                            // of clearing them.
                            if (ListUtils.isNotEmpty(cards)) {
                                bankCards.clear();
                                bankCards.addAll(cards);
                                // bankCards is refilled in place and passed back to the adapter,
                                // so the adapter and onBankItemClick keep using the same list.
                                adapter.setNewData(bankCards);
                            }
                        } else {
                            // On a failed response the server's message is shown as a toast and
                            // the list stays as it was.
                            ToastUtils.showToast(context, hiResponse.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });
    }

    /**
     * Assigns the field as well as returning it. The instance is a SelectBankAdapter built over
     * the shared bankCards list.
     */
    private BaseQuickAdapter<BankCardBean, SelectBankAdapter.ViewHolder> createAdapter() {
        adapter = new SelectBankAdapter(context, bankCards);
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in onCreateDialog, which clears the view fields
        // and their click listeners.
        unbinder.unbind();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Class<?> dfc = Class.forName("androidx.fragment.app.DialogFragment");
            Object o = dfc.getConstructor().newInstance();
            Field shown = dfc.getDeclaredField("mDismissed");
            shown.setAccessible(true);
            shown.set(o, false);
            shown = dfc.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(o, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fragment is added in a transaction of its own. commitAllowingStateLoss commits even
        // after the host has saved its state, but then the add may not survive a restore.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Receives the chosen card's id and its show name.
     */
    public interface OnItemBankSelectedListener{
        void onSelected(String bankCardId,String name);

    }
    /**
     * Called when the add row is tapped, just before the dialog closes.
     */
    public interface OnAddBankCardListener{
        void onAdd();

    }
}
