/*
 * Lists the user's bound bank cards, lets the user unbind one after a payment-password check, and
 * opens AddBankActivity to add a card. bankCards is the one list the adapter displays, so loading
 * replaces its contents and unbinding removes from it through the adapter. Cards reload on every
 * onResume, including on return from the add flow. Unbinding needs a payment password; when none
 * is set, a card click opens PaymentPasswordActivity instead.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.BankCardBean;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.wallet.adapter.BankListAdapter;
import com.pelbenor.youyou.ui.pop.VerifyPayPwdPop;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡列表
 * 
 */
public class BankListActivity extends BaseActivity {
	
	@BindView(R.id.all_toolbar)
	Toolbar allToolbar;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.btnAdd)
	FloatingActionButton btnAdd;
	@BindView(R.id.tvTitle)
	AppCompatTextView tvTitle;
	private BankListAdapter adapter;
	/**
	 * Backing list shared with the adapter; it is changed in place and never replaced.
	 */
	private List<BankCardBean> bankCards = new ArrayList<>();

	@Override
	public int getLayoutId(){
		return R.layout.activity_bank_list;
	}

	@Override
	protected boolean isEventBusEnabled(){
		// Opts this screen in to the base class's EventBus switch.
		return true;
	}

	@Override
	protected void initLoadingView(){
		tvTitle.setText(R.string.title_set_bank);
		allToolbar.setNavigationIcon(R.drawable.ic_white_back);
		allToolbar.setTitle("");
		setSupportActionBar(allToolbar);
		if(getSupportActionBar() != null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void initListeners(){
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		adapter = createAdapter();
		// The empty view is registered but kept off until showBankCards sees an empty result, so
		// it does not show before data arrives.
		adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		adapter.setEnableLoadMore(false);
		adapter.setEmptyView(R.layout.empty_view, recyclerView);
		adapter.isUseEmpty(false);
		recyclerView.setAdapter(adapter);


		adapter.setOnItemChildClickListener((adapter, view, position) -> {
			// The adapter reads the same bankCards list, so the clicked position indexes the right
			// card.
			BankCardBean bankCard = bankCards.get(position);

			if(SettingsStore.getInstance().isUserSettingPayStatus()){
				// The password entered in the pop, the card and its position are handed to
				// unbindCard.
				new VerifyPayPwdPop(activity).setOnPayPwdInputListener(payPwd -> unbindCard(bankCard, position,
						payPwd)).showPopupWindow();
			}else{
				Bundle bundle = new Bundle();
				// type 1 is passed to PaymentPasswordActivity before it opens.
				bundle.putInt("type", 1);
				openActivityWithBundle(PaymentPasswordActivity.class, bundle);
			}
		});
	}


	private void unbindCard(final BankCardBean bankCard, final int position, final String payPwd){
		requestUnbind(bankCard.getId(), payPwd, position);
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Reloading on every resume picks up cards added or changed on other screens.
		loadBankCards();
	}

	private void loadBankCards(){
		// The cache key appends the user id, so different users' cached lists stay apart;
		// FIRST_CACHE_THEN_REQUEST reads the cache and then the network.
		OkGo.<HiResponse<List<BankCardBean>>>post(ApiUrls.BankApi.bankCardListUrl).tag(this).cacheKey(
				ApiUrls.BankApi.bankCardListUrl + SettingsStore.getInstance().getUserId()).cacheMode(
				CacheMode.FIRST_CACHE_THEN_REQUEST).execute(new TypedJsonCallback<HiResponse<List<BankCardBean>>>(){
			@Override
			public void onSuccess(Response<HiResponse<List<BankCardBean>>> response){
				HiResponse<List<BankCardBean>> body = response.body();
				if(body.isSuccess()){
					List<BankCardBean> data = body.getData();
					showBankCards(data);
				}else{
					ToastUtils.showToast(activity, body.getMsg());
				}
			}

			@Override
			public void onFinish(){
				super.onFinish();
			}
		});
	}

	private void showBankCards(List<BankCardBean> data){
		// A non-empty result replaces the list contents; a null or empty one clears it, turns on
		// the empty view and refreshes so old rows disappear.
		if(ListUtils.isNotEmpty(data)){
			bankCards.clear();
			bankCards.addAll(data);
			adapter.setNewData(bankCards);
		}else{
			bankCards.clear();
			adapter.isUseEmpty(true);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 请求解绑银行卡
	 */
	private void requestUnbind(String bindId, String payPwd, final int position){
		HttpParams params = new HttpParams();
		// bindId is the card's id from BankCardBean.
		params.put("bindId", bindId);
		params.put("payPwd", payPwd);

		showLoading();
		OkGo.<HiResponse<Object>>post(ApiUrls.BankApi.unbindBankCardUrl).params(params).execute(
				new TypedJsonCallback<HiResponse<Object>>(){
					@Override
					public void onSuccess(Response<HiResponse<Object>> response){
						HiResponse<Object> body = response.body();
						if(body.isSuccess()){
							adapter.isUseEmpty(true);
							// remove shrinks the shared bankCards list too, and with the empty
							// view already on, removing the last card shows it.
							adapter.remove(position);

							ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.unbind_success));
						}else{
							ToastUtils.showToast(activity, body.getMsg());
						}
					}
					
					@Override
					public void onFinish(){
						super.onFinish();
						dismissLoading();
					}
				});
	}

	private BankListAdapter createAdapter(){
		// Sets the field as well as returning it.
		adapter = new BankListAdapter(bankCards);
		return adapter;
	}

	@OnClick(R.id.btnAdd)
	public void onViewClicked(){
		// The new card appears after returning, because onResume reloads the list.
		openActivity(AddBankActivity.class);
	}

}
