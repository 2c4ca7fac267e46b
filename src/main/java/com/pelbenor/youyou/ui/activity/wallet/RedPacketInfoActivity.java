/*
 * Shows the details of one red packet. parseBundle takes the packet id from the launching bundle,
 * initListeners wires the list to an adapter over the shared detailList, and initAdapter posts
 * that id to the bonus detail endpoint. On a successful reply, showPacketInfo fills the header
 * views and refreshes the list; a failed reply only shows the server message as a toast. The
 * header has two layouts, chosen by bonus type: type 1 shows the amount and claim progress of a
 * single packet, and any other type is treated as a group packet and shows what the current user
 * received.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.PacketInfoModel;
import com.pelbenor.youyou.ui.activity.wallet.adapter.PacketInfoAdapter;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RedPacketInfoActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvMoneyHint)
    TextView tvMoneyHint;
    @BindView(R.id.tvReceiveCount)
    TextView tvReceiveCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Packet id sent as "bonus_id"; it stays null if the launching bundle has no "bounsId" entry.
     */
    private String bonusId;
    /**
     * Handed to the adapter once and later cleared and refilled in place, so this field and the
     * adapter keep working on the same list object.
     */
    private List<PacketInfoModel.HasManyDetailBody> detailList;
    private PacketInfoAdapter adapter;

    /**
     * Creates the empty list up front so the adapter built in initListeners is never given null.
     */
    public RedPacketInfoActivity() {

        detailList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_red_pkg_info;
    }

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.redpkg_info);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        // The toolbar takes the same red as the status bar set in initStatusBar, so the top of the
        // screen reads as one colour.
        allToolbar.setBackgroundResource(R.color.colorRedEnvelope);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColor(this, ResourceUtils.getColor(this, R.color.colorRedEnvelope));
    }

    @Override
    protected void parseBundle(Bundle bundle) {

        // The key is spelled "bounsId" and must match what the launching screen writes; the bundle
        // is used without a null check here.
        bonusId = bundle.getString("bounsId");
    }

    @Override
    protected void initListeners() {

        // Vertical list with thin horizontal dividers inset 15dp on both sides.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity,DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ResourceUtils.getDrawable(activity,R.drawable.custom_divider));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .colorResId(R.color.color_line)
                .sizeResId(R.dimen.dp_line)
                .marginResId(R.dimen.dp_15, R.dimen.dp_15)
                .build());
        adapter = new PacketInfoAdapter(activity, detailList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more stays off because showPacketInfo replaces the whole detail list from a single
        // response.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void initAdapter() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("bonus_id", bonusId);

        // The request is tagged with the activity, so OkGo can cancel it by that tag.
        OkGo.<HiResponse<PacketInfoModel>>post(ApiUrls.BonusApi.getBonusDetailUrl)
                .params(httpParams)
                .tag(activity)
                .execute(new TypedJsonCallback<HiResponse<PacketInfoModel>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<PacketInfoModel>> response) {
                        HiResponse<PacketInfoModel> body = response.body();
                        if (body.isSuccess()) {
                            PacketInfoModel packetInfoModel = body.data;
                            if (null != packetInfoModel) {
                                // The header is drawn only when the reply has data and the
                                // activity reference is still set.
                                if (null != activity) {
                                    showPacketInfo(packetInfoModel);
                                }
                            }
                        } else {
                            ToastUtils.showToast(activity,body.msg);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                });

    }

    /**
     * 显示红包信息
     *
     * @param model
     */
    @SuppressLint("SetTextI18n")
    private void showPacketInfo(PacketInfoModel model) {

        if(null != adapter) {
            // Any bonus type other than 1 is treated as a group packet, and the adapter's king
            // marker is turned on for it; single packets have it off.
            adapter.setShowKing(model.getBonus_type() != 1);
        }

        if(null != ivAvatar){
            Phoenix.with(ivAvatar).load(model.getSend_icon());
        }
        if (model.getBonus_type() == 1) {
            tvNickName.setText(String.format(ResourceUtils.getString2(R.string.text_packetinfo_nickname), model.getSend_accid_name()));
            tvMoney.setText(model.getAmount());
            tvMessage.setText(model.getBonus_desc());

            // A positive expire count means the packet expired and was refunded. The hint tells
            // the sender (accid equal to the logged-in user id) that the money went back to their
            // balance, and tells anyone else that it went back to the sender.
            boolean expiredNum = model.getExpire_num() > 0;
            if (expiredNum) {
                tvMoneyHint.setVisibility(View.VISIBLE);
                if (model.getAccid().equals(SettingsStore.getInstance().getUserId())) {
                    tvMoneyHint.setText("红包过期，已退还至零钱");
                } else {
                    tvMoneyHint.setText("红包过期，已退还给对方");
                }
            } else {
                // The remaining and total amounts are compared as strings, so any textual
                // difference counts as claimed. For example, amount "5", remnant "0", receive_num
                // 1 and bonus_num 1 give "红包金额5元, 已领取1/1". The hint is shown only to the receiver
                // (toaccid equal to the user id).
                if(!model.getRemnant_amount().equals(model.getAmount())){
                    //领取过
                    if(model.getToaccid().equals(SettingsStore.getInstance().getUserId())){
                        tvMoneyHint.setVisibility(View.VISIBLE);
                    }else {
                        tvMoneyHint.setVisibility(View.GONE);
                    }
                    tvReceiveCount.setText("红包金额"+model.getAmount()+"元, 已领取"+model.getReceive_num()+"/"+model.getBonus_num());
                }else {
                    tvMoneyHint.setVisibility(View.GONE);
                    tvReceiveCount.setText("红包金额"+model.getAmount()+"元, 等待对方领取");
                }

            }
        } else {
            boolean expiredNum = model.getExpire_num() > 0;
            tvNickName.setText(String.format(ResourceUtils.getString2(R.string.text_packetinfo_nickname), model.getSend_accid_name()));
            // Group packets get a pin icon drawn to the right of the sender's name.
            tvNickName.setCompoundDrawablesWithIntrinsicBounds(null,null,ResourceUtils.getDrawable(activity,R.mipmap.ic_redpacket_pin),null);
            tvMessage.setText(model.getBonus_desc());

            if (expiredNum) {

                // Expired group packet seen by its sender: if they also took a share, that share
                // is shown with the rest refunded; otherwise only the refund message appears.
                if (model.getAccid().equals(SettingsStore.getInstance().getUserId())) {
                    if (model.getMy_receive_amount() > 0) {
                        tvMoney.setText(String.valueOf(model.getMy_receive_amount()));
                        tvMoneyHint.setVisibility(View.VISIBLE);
                        tvReceiveCount.setText("红包过期，剩余金额已退还至零钱");
                    } else {
                        tvReceiveCount.setText("红包过期，已退还至零钱");
                        tvMoneyHint.setVisibility(View.GONE);
                    }

                } else {
                    // Anyone other than the sender sees the expiry text in the amount view itself,
                    // with the refunded hint.
                    tvMoney.setText("红包过期");
                    tvMoneyHint.setText("已退还");
                    tvMoneyHint.setVisibility(View.VISIBLE);
                }
            } else {

                AppLogger.logInfo("okgo   红包详情  群红包  我领的金额   "+model.getMy_receive_amount());
                // A positive own share means this user claimed part of the packet. For example,
                // share 3.5 with amount 20, receive_num 3 and bonus_num 5 shows "3.5" and
                // "红包金额20元，已领取3/5". Zero means the user got nothing, and the all-handed-out text
                // replaces the amount.
                if (model.getMy_receive_amount() > 0) {

                    tvMoney.setText(String.valueOf(model.getMy_receive_amount()));
                    tvMoneyHint.setText("已存入零钱");
                    tvMoneyHint.setVisibility(View.VISIBLE);
                    tvReceiveCount.setText("红包金额" + model.getAmount() + "元，已领取" + model.getReceive_num() + "/" + model.getBonus_num());
                } else {
                    tvMoney.setText("手慢了，红包已派完");
                    tvMoneyHint.setVisibility(View.GONE);
                }

            }

        }

        // Rows are replaced only when the reply carries details, so an empty or missing list
        // leaves earlier rows as they were. setNewData receives the same list object, and
        // notifyDataSetChanged redraws it.
        if (ListUtils.isNotEmpty(model.getHas_many_detail())) {
            detailList.clear();
            detailList.addAll(model.getHas_many_detail());
            adapter.setNewData(detailList);
            adapter.notifyDataSetChanged();
        }

    }

}
