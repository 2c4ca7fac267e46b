/*
 * Shows a bank-card recharge order for confirmation and completes it with an SMS code. parseBundle
 * reads the order as a parcel stored under "content". initAdapter copies its non-empty fields into
 * the text views. The order's trxId is sent with both the resend request and the confirm request.
 * A ResendCodeTimer bound to the send-code view starts when listeners are set up, starts again
 * after each successful resend, and is cancelled in onDestroy. A successful confirm posts a
 * ClearEvent on the default EventBus and closes the screen.
 */
package com.pelbenor.youyou.ui.activity.recharge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.response.BankcardRechargeResponse;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.ClearEvent;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.utils.ResendCodeTimer;
import com.pelbenor.youyou.utils.SoftKeyboardResizer;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 银行卡充值，订单信息确认界面
 * 
 */
public class BankcardRechargeOrderInfoActivity extends BaseActivity {

	@BindView(R.id.all_toolbar)
	Toolbar mToolbar;
	@BindView(R.id.tvRealName)
	TextView mTvRealName;
	@BindView(R.id.tvIDCard)
	TextView mTvIDCard;
	@BindView(R.id.tvBankCard)
	TextView mTvBankCard;
	@BindView(R.id.tvBankCardNumber)
	TextView mTvBankCardNumber;
	@BindView(R.id.tvRechargeMoney)
	TextView mTvRechargeMoney;
	@BindView(R.id.tvPhoneNumber)
	TextView mTvPhoneNumber;
	@BindView(R.id.etCode)
	ClearEditText mEtCode;
	@BindView(R.id.tvSendCode)
	TextView mTvSendCode;
	@BindView(R.id.btnOk)
	Button mBtnOk;
	/**
	 * Order returned by the recharge step; its trxId is the key that both server calls in this
	 * screen send.
	 */
	private BankcardRechargeResponse orderInfo;
	/**
	 * Created in initListeners; the resend callback and onDestroy null-check it before use.
	 */
	private ResendCodeTimer countDownTimer;

	@Override
	protected void parseBundle(@Nullable Bundle savedInstanceState){
		// Only a non-null saved-state bundle is read; a bundle that holds no order ends the screen
		// with a toast.
		if(savedInstanceState != null){
			orderInfo = savedInstanceState.getParcelable("content");
			if(orderInfo == null){
				ToastUtils.showToast(activity, getString(R.string.intent_data_error));
				finish();
			}
		}
	}

	@Override
	protected void initLoadingView(){
		setupToolbar(mToolbar, getString(R.string.recharge_info));
	}

	@Override
	protected void initListeners(){
		super.initListeners();

		SoftKeyboardResizer.assistActivity(this);

		// The timer drives mTvSendCode; it starts at once here and starts again in requestSmsCode
		// only when the server accepts a resend.
		countDownTimer = new ResendCodeTimer(activity, 90L, mTvSendCode);
		countDownTimer.start();
	}

	@Override
	protected void initAdapter(){
		super.initAdapter();
		// Each field is set only when non-empty, so an empty value leaves the layout's own text in
		// place.
		if(orderInfo != null){
			if(!TextUtils.isEmpty(orderInfo.getName())){
				mTvRealName.setText(orderInfo.getName());
			}
			if(!TextUtils.isEmpty(orderInfo.getIdcard())){
				mTvIDCard.setText(orderInfo.getIdcard());
			}
			if(!TextUtils.isEmpty(orderInfo.getCardno())){
				mTvBankCardNumber.setText(orderInfo.getCardno());
			}
			if(!TextUtils.isEmpty(orderInfo.getBankname())){
				mTvBankCard.setText(orderInfo.getBankname());
			}
			if(!TextUtils.isEmpty(orderInfo.getCardno())){
				mTvBankCardNumber.setText(orderInfo.getCardno());
			}
			if(!TextUtils.isEmpty(orderInfo.getAmount())){
				mTvRechargeMoney.setText(orderInfo.getAmount());
			}
			if(!TextUtils.isEmpty(orderInfo.getMobile())){
				mTvPhoneNumber.setText(orderInfo.getMobile());
			}
		}

	}

	@Override
	public int getLayoutId(){
		return R.layout.activity_bankcard_recharge_order_info;
	}

	@OnClick({R.id.tvSendCode, R.id.btnOk})
	public void onViewClicked(View view){
		// Both clickable views share this handler, and the view id picks the action.
		switch(view.getId()){
			case R.id.tvSendCode:
				requestSmsCode();
				break;
			case R.id.btnOk:
				String smsCode = mEtCode.getStrText();
				// An empty code stops here with a toast, so no confirm request is sent without a
				// code.
				if(TextUtils.isEmpty(smsCode)){
					ToastUtils.showToast(activity, getString(R.string.toast_input_sms_code));
					return;
				}
				hideKeyboard();
				submitRecharge(smsCode);
				break;
		}
	}

	/**
	 * 发送验证码
	 */
	private void requestSmsCode(){
		showLoadingRes(R.string.loading_send_sms_code);
		HttpParams params = new HttpParams();
		// Sending the same trxId ties the resent code to the order that submitRecharge will
		// confirm.
		params.put("trxId", orderInfo.getTrxId());

		// The request is tagged with this activity so OkGo groups it under this screen.
		OkGo.<HiResponse<Object>>post(ApiUrls.WalletApi.resendSmsUrl)
				.tag(this)
				.params(params)
				.execute(new BaseJsonCallback<HiResponse<Object>>(){
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<HiResponse<Object>> response){
						HiResponse<Object> body = response.body();
						// The server's message is shown whether or not the resend succeeded.
						ToastUtils.showToast(activity, body.getMsg());
						if(body.isSuccess() && countDownTimer != null){
							countDownTimer.start();
						}
					}

					@Override
					public void onFinish(){
						super.onFinish();
						// onFinish runs after success or failure, so the loading dialog is always
						// hidden once the request ends.
						if(activity != null){
							activity.dismissLoading();
						}
					}
				});
	}

	/**
	 * 提交充值请求
	 */
	private void submitRecharge(String smsCode){
		showLoadingRes(R.string.loading_recharge);
		HttpParams params = new HttpParams();
		params.put("trxId", orderInfo.getTrxId());
		// sms_code carries the text the user typed into mEtCode.
		params.put("sms_code", smsCode);

		OkGo.<HiResponse<Object>>post(ApiUrls.BankApi.bankPayConfirmUrl)
				.tag(this)
				.params(params)
				.execute(new BaseJsonCallback<HiResponse<Object>>(){
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<HiResponse<Object>> response){
						HiResponse<Object> body = response.body();
						if(activity != null){
							ToastUtils.showToast(activity, body.getMsg());
						}
						// Only a success notifies EventBus subscribers and closes the screen; on
						// failure the user stays and can retry or resend.
						if(body.isSuccess()){
							//充值成功
							EventBus.getDefault().post(new ClearEvent());
							finish();
						}
					}

					@Override
					public void onFinish(){
						super.onFinish();
						if(activity != null){
							activity.dismissLoading();
						}
					}
				});
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Cancelling stops the countdown from updating mTvSendCode after the screen is gone.
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
	}
}
