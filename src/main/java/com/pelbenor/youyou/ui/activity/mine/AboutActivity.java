/*
 * Shows the installed version and marks a newer one when the stored version code is higher. It
 * opens tutorial, privacy and user-agreement pages in WebActivity. On tap it asks the server for
 * version data and stores the result in SettingsStore. That stored data drives the new-version
 * badge the next time initListeners runs. Whenever listeners are set up, and on message 10001, it
 * also posts a test request that logs only failures.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.AppUpdateInfoBean;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.pop.AppUpdatePop;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.AppUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

/**
 * 关于有有
 */

public class AboutActivity extends BaseActivity {
	
	@BindView(R.id.about_version_text_view)
	AppCompatTextView aboutVersionTextView;
	
	@BindView(R.id.about_tutorial)
	AppCompatTextView aboutTutorial;
	
	@BindView(R.id.about_version_check)
	AppCompatTextView aboutVersionCheck;
	@BindView(R.id.fllNewVersion)
	FrameLayout fllNewVersion;
	@BindView(R.id.tvVersionName)
	TextView tvVersionName;
	@BindView(R.id.llVersion)
	LinearLayout llVersion;
	@BindView(R.id.tvTitle)
	AppCompatTextView tvTitle;
	@BindView(R.id.all_toolbar)
	Toolbar allToolbar;
	
	
	@Override
	protected void initLoadingView() {
		// The custom tvTitle carries the text, so the toolbar's own title is cleared to avoid
		// showing it twice.
		tvTitle.setText(R.string.mine_about);
		allToolbar.setNavigationIcon(R.drawable.ic_white_back);
		allToolbar.setTitle("");
		setSupportActionBar(allToolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}
	
	@SuppressLint("SetTextI18n")
	@Override
	protected void initListeners() {
		super.initListeners();
		// The version string resource is a format pattern that gets the installed version name as
		// its single argument.
		aboutVersionTextView.setText(String.format(ResourceUtils.getString2(R.string.version), AppUtils.getVersionName(activity)));
		
		// The name shown is only what an earlier update check stored; it is not fetched here.
		if (!TextUtils.isEmpty(SettingsStore.getInstance().getAppNewVersionName())) {
			tvVersionName.setText("V" + SettingsStore.getInstance().getAppNewVersionName());
		}
		// For example, a stored code of 15 with an installed code of 14 shows the badge, and an
		// equal code hides it.
		if (SettingsStore.getInstance().getAppNewVersionCode() > AppUtils.getVersionCode(activity)) {
			fllNewVersion.setVisibility(View.VISIBLE);
		} else {
			fllNewVersion.setVisibility(View.GONE);
		}
		checkNetworkStatus();
	}
	
	@OnClick({R.id.about_tutorial, R.id.llVersion, R.id.tvPrivacyLabel, R.id.tvUserLabel})
	public void onViewClicked(View view) {
		
		switch (view.getId()) {
			case R.id.about_tutorial:
				Bundle bundle = new Bundle();
				bundle.putString("url", "http://www.app.example/h5/course.html");
				// Tutorial pages pass type_key 1, while the privacy and user pages below pass 2.
				bundle.putInt("type_key", 1);
				bundle.putString("title", ResourceUtils.getString2(R.string.mine_tutorial));
				openActivityWithBundle(WebActivity.class, bundle);
				break;
			case R.id.llVersion:
				checkAppUpdate();
				break;
			case R.id.tvPrivacyLabel:
				Bundle bundle2 = new Bundle();
				bundle2.putString("url", "http://app.example/privacy.html");
				bundle2.putInt("type_key", 2);
				bundle2.putString("title", ResourceUtils.getString2(R.string.privacy_text));
				openActivityWithBundle(WebActivity.class, bundle2);
				break;
			case R.id.tvUserLabel:
				Bundle bundle3 = new Bundle();
				bundle3.putString("url", "http://app.example/statement.html");
				bundle3.putInt("type_key", 2);
				bundle3.putString("title", ResourceUtils.getString2(R.string.protocol_text));
				openActivityWithBundle(WebActivity.class, bundle3);
				break;
		}
	}
	
	/**
	 * 检查软件版本更新
	 */
	private void checkAppUpdate() {
		// The request sends the client platform and the app version. A dialog appears only when
		// the response succeeds, its data is not null and the version code parses.
		OkGo.<HiResponse<AppUpdateInfoBean>>post(ApiUrls.CommonApi.versionCheckUrl)
				.params("client", "Android")
				.params("version", AppUtils.getAppVersion())
				.execute(new BaseJsonCallback<HiResponse<AppUpdateInfoBean>>() {
					@Override
					public void onSuccess(Response<HiResponse<AppUpdateInfoBean>> versionInfoHttpResponse) {
						HiResponse<AppUpdateInfoBean> versionInfoHiResponse = versionInfoHttpResponse.body();
						if (versionInfoHiResponse.isSuccess()) {
							AppUpdateInfoBean versionInfo = versionInfoHiResponse.data;
							// A successful response with no data ends quietly, with no toast and
							// no stored values.
							if (versionInfo == null)
								return;
							try {
								if (!TextUtils.isEmpty(versionInfo.getServer_version())) {
									// The name is stored before the numeric fields are parsed. A
									// bad version_code can therefore leave a new name stored next
									// to the old code.
									SettingsStore.getInstance().setAppNewVersionName(versionInfo.getServer_version());
								}
								
								// Integer.valueOf throws NumberFormatException on a non-numeric or
								// null string, which the catch below swallows, so no dialog or
								// toast appears.
								int version_code = Integer.valueOf(versionInfo.getVersion_code());
								SettingsStore.getInstance().setAppNewVersionCode(version_code);
								
								int is_enforce = Integer.valueOf(versionInfo.getForce_update());
								// For example, a server code of 20 against an installed code of 19
								// opens AppUpdatePop with the force flag, content and URL. A
								// server code of 19 shows the up-to-date toast.
								if (version_code > AppUtils.getVersionCode(activity)) {
									new AppUpdatePop(activity).setUpdateInfo(is_enforce, versionInfo.getUpdate_content()
											, versionInfo.getUpdate_url()).showPopupWindow();
								} else {
									ToastUtils.showToast(activity, "已是最新版本");
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}
	
	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
			// Message 10001 repeats the network probe.
			case 10001:
				checkNetworkStatus();
				break;
		}
	}
	
	//region 测试地址,检查网络状态
	private void checkNetworkStatus() {
		// The request is tagged with the activity so that OkGo can cancel it by that tag.
		OkGo.<String>post("https://api.service.example/api/friends/androidTest")
				.tag(activity)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
					}
					
					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						AppLogger.saveLog("网络状况  请求测试 ----------- "
								+ " onError   response.message  " + response.message()
								+ "\n  异常信息   " + response.getException().getMessage(), "有有App网络状况测试");
					}
					
				});
	}
	
	// endregion
	
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_about;
	}
	
}
