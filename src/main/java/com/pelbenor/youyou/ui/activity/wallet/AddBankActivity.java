/*
 * Takes a bank card number, asks the server about it, and passes the card number plus the returned
 * text on to BindBankActivity. A blank entry is rejected with a toast before any request, and a
 * server failure shows the server's message. The bind screen is opened for a result, and this
 * screen closes when that result is RESULT_OK.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

public class AddBankActivity extends BaseActivity {

	@BindView(R.id.all_toolbar)
	Toolbar allToolbar;
	@BindView(R.id.etBankNumber)
	ClearEditText etBankNumber;
	@BindView(R.id.btnCommit)
	AppCompatButton btnCommit;
	@BindView(R.id.tvTitle)
	AppCompatTextView tvTitle;

	@Override
	public int getLayoutId(){
		return R.layout.activity_add_bank;
	}

	@Override
	protected void initLoadingView(){
		// The custom tvTitle carries the title, and the toolbar's own title is blanked so only one
		// title shows.
		tvTitle.setText(R.string.title_add_bank);
		allToolbar.setNavigationIcon(R.drawable.ic_white_back);
		allToolbar.setTitle("");
		setSupportActionBar(allToolbar);
		if(getSupportActionBar() != null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}


	@OnClick(R.id.btnCommit)
	public void onViewClicked(){
		String bankNum = etBankNumber.getEditableText().toString();
		// A blank entry, as StringUtils.isBlank judges it, stops here with a toast and sends
		// nothing.
		if(StringUtils.isBlank(bankNum)){
			ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.please_enter_banknum));
			return;
		}
		requestAddBank(bankNum);
	}

	private void requestAddBank(final String cardNo){
		HttpParams params = new HttpParams();
		params.put("cardno", cardNo);
		showLoading();
		OkGo.<HiResponse>post(ApiUrls.BankApi.bankCardInfoUrl).params(params).execute(
				new TypedJsonCallback<HiResponse>(){
					@Override
					public void onSuccess(Response<HiResponse> response){
						HiResponse body = response.body();
						if(body.isSuccess()){
							// The cast assumes data is a String; any other type throws
							// ClassCastException here, while null passes through as a null extra.
							String shortcutPrefix = (String) body.getData();

							Bundle bundle = new Bundle();
							bundle.putString("cardNo", cardNo);
							bundle.putString("bankShow", shortcutPrefix);
							// Request code 200 is sent, but onActivityResult does not check it.
							openActivityForResultWithBundle(BindBankActivity.class, 200, bundle);
						}else{
							ToastUtils.showToast(activity, body.getMsg());
						}
					}

					@Override
					public void onFinish(){
						super.onFinish();
						// Loading is hidden in onFinish so it clears after success and failure
						// alike.
						dismissLoading();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK closes this screen, so a completed bind returns past it to the previous
		// screen.
		if(resultCode == Activity.RESULT_OK){
			finish();
		}
	}
}
