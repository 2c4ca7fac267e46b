/*
 * Binds payment-assistant chat messages to list rows, one PayAssistantModel per row. Each row
 * shows either a notice card with a nested list of key:value lines, or a transaction card whose
 * labels depend on the category. BaseQuickAdapter calls createBaseViewHolder, which is overridden
 * to build this class's ViewHolder, so the cast in convert holds; convert then hands each row to
 * fillHolder. Rows are reused, so fillHolder sets the visibility of every optional section on each
 * pass instead of relying on defaults. The notice card's nested list uses PayContentAdapter, which
 * receives the model's data string flattened into comma-separated entries.
 */
package com.pelbenor.youyou.ui.activity.chat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.model.PayAssistantModel;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ListUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class PayAssistantAdapter extends BaseQuickAdapter<PayAssistantModel, BaseViewHolder> {


    /**
     * Every row inflates item_pay_assistant. The data list may be null, as the annotation allows.
     */
    public PayAssistantAdapter(@Nullable List<PayAssistantModel> data) {
        super(R.layout.item_pay_assistant, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PayAssistantModel item) {
        // This cast holds only because createBaseViewHolder below returns ViewHolder. Without that
        // override the library would build a plain BaseViewHolder and this line would throw
        // ClassCastException.
        fillHolder((PayAssistantAdapter.ViewHolder) helper, item);
    }

    /**
     * The card layout is chosen from txt_msgType: exactly "PAY:Notice" gets the notice card, and
     * any other value gets the transaction card. Every branch writes its own visibility and text,
     * because a recycled row may still show content from a message of the other kind. Any
     * exception thrown while filling is caught and printed, and the row keeps whatever was set
     * before the exception.
     */
    protected void fillHolder(final PayAssistantAdapter.ViewHolder holder, final PayAssistantModel model) {
        try {
            if (model.getTxt_msgType().equals("PAY:Notice")) {
                AppLogger.logInfo("支付助手    adapter " + model.getData() + "            --   " + model.getDesc());
                // The notice card shows none of the end-time, reason, pay-way and transfer-time
                // sections. Hiding them here undoes any earlier transaction binding of the same
                // row.
                holder.layoutEndTime.setVisibility(View.GONE);
                holder.layoutReason.setVisibility(View.GONE);
                holder.llPayWay.setVisibility(View.GONE);
                holder.llTransferTime.setVisibility(View.GONE);
                // Whether the amount is empty or null decides the whole notice. With an amount,
                // the title comes from category and the amount label from desc. Without one, all
                // three texts and the nested list are cleared.
                if (!TextUtils.isEmpty(model.getAmount())) {
                    assert holder.tvAmount != null;
                    holder.tvAmount.setText(model.getAmount());
                    assert holder.tvTitle != null;
                    holder.tvTitle.setText(model.getCategory());
                    assert holder.tvAmountTemp != null;
                    holder.tvAmountTemp.setText(model.getDesc());
                    try {
                        // Split the JSON-like payload into "key:value" entries
                        RecyclerView rvPay = holder.getView(R.id.rvPay);

                        if (!TextUtils.isEmpty(model.getData())) {
                            // Example: data {"a":"1","b":"x:y"} loses its braces and quotes to
                            // become a:1,b:x:y, then splits into ["a:1", "b:x:y"]. A value that
                            // contains a comma becomes two entries. Each entry passed on must
                            // still contain a colon for PayContentAdapter.
                            List<String> stringList = Arrays.asList(model.getData()
                                    .replace("{", "")
                                    .replace("}", "")
                                    .replace("\"", "")
                                    .split(","));
                            // A fresh layout manager and PayContentAdapter are attached on each
                            // bind, replacing whatever a recycled row held.
                            if (ListUtils.isNotEmpty(stringList)) {
                                rvPay.setLayoutManager(new LinearLayoutManager(mContext));
                                rvPay.setAdapter(new PayContentAdapter(mContext, stringList));
                            }
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                } else {
                    // Clears the texts and detaches the nested adapter, so a reused row shows no
                    // leftover notice content.
                    holder.tvAmount.setText("");
                    holder.tvTitle.setText("");
                    holder.tvAmountTemp.setText("");
                    RecyclerView rvPay = holder.getView(R.id.rvPay);
                    rvPay.setAdapter(null);
                }
            } else {
                // Transaction cards first make all four optional sections visible. Each category
                // branch then hides the ones it does not use, so the final state depends only on
                // the category.
                holder.layoutEndTime.setVisibility(View.VISIBLE);
                holder.layoutReason.setVisibility(View.VISIBLE);
                holder.llPayWay.setVisibility(View.VISIBLE);
                holder.llTransferTime.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(model.getTitle());
                // An empty or null category falls to the last else. That branch shows the same
                // fields as an unknown category: channel, amount and one time, with the end-time
                // and reason rows hidden.
                if (!TextUtils.isEmpty(model.getCategory())) {
                    // Most categories fill one time row. They prefer time_end over time_at and
                    // blank the row when both are empty; for example, time_end "" and time_at
                    // "10:00" shows "10:00". zhuangzhang_tuihuan, hongbao_tuihuan and sign_pay
                    // differ: they put time_begin in the start row and the preferred end time in
                    // the end-time row.
                    if (model.getCategory().equals("zhuangzhang_daozhang")) {
                        holder.tvTypeTemp.setText("转账方式");
                        holder.tvType.setText(model.getChannel());
                        holder.tvAmountTemp.setText("转账金额");
                        holder.tvAmount.setText(model.getAmount());
                        holder.tvStartTimeTemp.setText("转账时间");
                        if (!TextUtils.isEmpty(model.getTime_end())) {
                            holder.tvStartTime.setText(model.getTime_end());
                        } else if (!TextUtils.isEmpty(model.getTime_at())) {
                            holder.tvStartTime.setText(model.getTime_at());
                        } else {
                            holder.tvStartTime.setText("");
                        }
                        holder.layoutEndTime.setVisibility(View.GONE);
                        holder.layoutReason.setVisibility(View.GONE);
                    } else if (model.getCategory().equals("zhuangzhang_shouqu")) {
                        holder.tvTypeTemp.setText("到账方式");
                        holder.tvType.setText(model.getChannel());
                        holder.tvAmountTemp.setText("到账金额");
                        holder.tvAmount.setText(model.getAmount());
                        holder.tvStartTimeTemp.setText("到账时间");
                        if (!TextUtils.isEmpty(model.getTime_end())) {
                            holder.tvStartTime.setText(model.getTime_end());
                        } else if (!TextUtils.isEmpty(model.getTime_at())) {
                            holder.tvStartTime.setText(model.getTime_at());
                        } else {
                            holder.tvStartTime.setText("");
                        }
                        holder.layoutEndTime.setVisibility(View.GONE);
                        holder.layoutReason.setVisibility(View.GONE);
                    } else if (model.getCategory().equals("zhuangzhang_tuihuan")) {
                        holder.tvTypeTemp.setText("退款方式");
                        holder.tvType.setText(model.getChannel());
                        holder.tvAmountTemp.setText("退款金额");
                        holder.tvAmount.setText(model.getAmount());
                        holder.tvStartTimeTemp.setText("发送时间");
                        holder.tvStartTime.setText(model.getTime_begin());
                        holder.tvEndTimeTemp.setText("退款时间");
                        if (!TextUtils.isEmpty(model.getTime_end())) {
                            holder.tvEndTime.setText(model.getTime_end());
                        } else if (!TextUtils.isEmpty(model.getTime_at())) {
                            holder.tvEndTime.setText(model.getTime_at());
                        } else {
                            holder.tvEndTime.setText("");
                        }
                        holder.tvReason.setText(model.getDescnote());
                        holder.layoutEndTime.setVisibility(View.VISIBLE);
                        holder.layoutReason.setVisibility(View.VISIBLE);

                    } else if (model.getCategory().equals("tixian_daozhang")) {
                        holder.tvTypeTemp.setText("提现方式");
                        holder.tvType.setText(model.getChannel());
                        holder.tvAmountTemp.setText("提现金额");
                        holder.tvAmount.setText(model.getAmount());
                        holder.tvStartTimeTemp.setText("提现时间");
                        if (!TextUtils.isEmpty(model.getTime_end())) {
                            holder.tvStartTime.setText(model.getTime_end());
                        } else if (!TextUtils.isEmpty(model.getTime_at())) {
                            holder.tvStartTime.setText(model.getTime_at());
                        } else {
                            holder.tvStartTime.setText("");
                        }
                        holder.layoutEndTime.setVisibility(View.GONE);
                        holder.layoutReason.setVisibility(View.GONE);
                    } else if (model.getCategory().equals("chongzhi_daozhang")) {
                        holder.tvTypeTemp.setText("充值方式");
                        holder.tvType.setText(model.getChannel());
                        holder.tvAmountTemp.setText("充值金额");
                        holder.tvAmount.setText(model.getAmount());
                        holder.tvStartTimeTemp.setText("充值时间");
                        if (!TextUtils.isEmpty(model.getTime_end())) {
                            holder.tvStartTime.setText(model.getTime_end());
                        } else if (!TextUtils.isEmpty(model.getTime_at())) {
                            holder.tvStartTime.setText(model.getTime_at());
                        } else {
                            holder.tvStartTime.setText("");
                        }
                        holder.layoutEndTime.setVisibility(View.GONE);
                        holder.layoutReason.setVisibility(View.GONE);
                    } else if (model.getCategory().equals("shop_order")) {
                        holder.tvTypeTemp.setText("支付方式");
                        holder.tvType.setText(model.getChannel());
                        holder.tvAmountTemp.setText("支付金额");
                        holder.tvAmount.setText(model.getAmount());
                        holder.tvStartTimeTemp.setText("支付时间");
                        if (!TextUtils.isEmpty(model.getTime_end())) {
                            holder.tvStartTime.setText(model.getTime_end());
                        } else if (!TextUtils.isEmpty(model.getTime_at())) {
                            holder.tvStartTime.setText(model.getTime_at());
                        } else {
                            holder.tvStartTime.setText("");
                        }
                        holder.layoutEndTime.setVisibility(View.GONE);
                        holder.layoutReason.setVisibility(View.GONE);
                    } else if (model.getCategory().equals("hongbao_tuihuan")) {
                        holder.tvTypeTemp.setText("退款方式");
                        holder.tvType.setText(model.getChannel());
                        holder.tvAmountTemp.setText("退款金额");
                        holder.tvAmount.setText(model.getAmount());
                        holder.tvStartTimeTemp.setText("发送时间");
                        holder.tvStartTime.setText(model.getTime_begin());
                        holder.tvEndTimeTemp.setText("退款时间");
                        if (!TextUtils.isEmpty(model.getTime_end())) {
                            holder.tvEndTime.setText(model.getTime_end());
                        } else if (!TextUtils.isEmpty(model.getTime_at())) {
                            holder.tvEndTime.setText(model.getTime_at());
                        } else {
                            holder.tvEndTime.setText("");
                        }
                        holder.tvReason.setText(model.getDescnote());
                        holder.layoutEndTime.setVisibility(View.VISIBLE);
                        holder.layoutReason.setVisibility(View.VISIBLE);
                    } else if (model.getCategory().equals("sign_pay")) {
                        holder.tvTypeTemp.setText("支付方式");
                        holder.tvType.setText(model.getChannel());
                        holder.tvAmountTemp.setText("支付金额");
                        holder.tvAmount.setText(model.getAmount());
                        holder.tvStartTimeTemp.setText("支付时间");
                        holder.tvStartTime.setText(model.getTime_begin());
                        holder.tvEndTimeTemp.setText("");
                        if (!TextUtils.isEmpty(model.getTime_end())) {
                            holder.tvEndTime.setText(model.getTime_end());
                        } else if (!TextUtils.isEmpty(model.getTime_at())) {
                            holder.tvEndTime.setText(model.getTime_at());
                        } else {
                            holder.tvEndTime.setText("");
                        }
                        holder.layoutEndTime.setVisibility(View.VISIBLE);
                        holder.layoutReason.setVisibility(View.GONE);
                    } else {
                        holder.tvTypeTemp.setText("支付方式");
                        holder.tvType.setText(model.getChannel());
                        holder.tvAmountTemp.setText("支付金额");
                        holder.tvAmount.setText(model.getAmount());
                        holder.tvStartTimeTemp.setText("支付时间");
                        if (!TextUtils.isEmpty(model.getTime_end())) {
                            holder.tvStartTime.setText(model.getTime_end());
                        } else if (!TextUtils.isEmpty(model.getTime_at())) {
                            holder.tvStartTime.setText(model.getTime_at());
                        } else {
                            holder.tvStartTime.setText("");
                        }
                        holder.layoutEndTime.setVisibility(View.GONE);
                        holder.layoutReason.setVisibility(View.GONE);
                    }
                } else {
                    holder.tvTypeTemp.setText("支付方式");
                    holder.tvType.setText(model.getChannel());
                    holder.tvAmountTemp.setText("支付金额");
                    holder.tvAmount.setText(model.getAmount());
                    holder.tvStartTimeTemp.setText("支付时间");
                    if (!TextUtils.isEmpty(model.getTime_end())) {
                        holder.tvStartTime.setText(model.getTime_end());
                    } else if (!TextUtils.isEmpty(model.getTime_at())) {
                        holder.tvStartTime.setText(model.getTime_at());
                    } else {
                        holder.tvStartTime.setText("");
                    }
                    assert holder.layoutEndTime != null;
                    holder.layoutEndTime.setVisibility(View.GONE);
                    // requireNonNull throws if layoutReason was not found in the row's layout.
                    // Like any other exception here, it ends in the outer catch.
                    Objects.requireNonNull(holder.layoutReason).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overridden so the library builds this adapter's ViewHolder, whose constructor runs the
     * ButterKnife binding. The cast in convert depends on this override.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return createViewHolder(view);
    }

    /**
     * This method is protected, so a subclass may override it to return a ViewHolder subtype, and
     * the cast in convert still holds.
     */
    protected ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tvTitle)
        @Nullable
        AppCompatTextView tvTitle;

        @BindView(R.id.tvAmountTemp)
        @Nullable
        AppCompatTextView tvAmountTemp;

        @BindView(R.id.tvAmount)
        @Nullable
        AppCompatTextView tvAmount;

        @BindView(R.id.tvTypeTemp)
        @Nullable
        AppCompatTextView tvTypeTemp;

        @BindView(R.id.tvType)
        @Nullable
        AppCompatTextView tvType;

        @BindView(R.id.tvStartTimeTemp)
        @Nullable
        AppCompatTextView tvStartTimeTemp;

        @BindView(R.id.tvStartTime)
        @Nullable
        AppCompatTextView tvStartTime;

        @BindView(R.id.tvEndTimeTemp)
        @Nullable
        AppCompatTextView tvEndTimeTemp;

        @BindView(R.id.tvEndTime)
        @Nullable
        AppCompatTextView tvEndTime;

        /**
         * layoutEndTime and layoutReason wrap the end-time and reason rows that the transaction
         * categories show or hide. llPayWay and llTransferTime are toggled only between the two
         * card kinds: hidden for notices and shown for transactions.
         */
        @BindView(R.id.layoutEndTime)
        @Nullable
        LinearLayout layoutEndTime;
        @BindView(R.id.tvReason)
        @Nullable
        AppCompatTextView tvReason;
        @BindView(R.id.layoutReason)
        @Nullable
        LinearLayout layoutReason;
        @BindView(R.id.llPayWay)
        @Nullable
        LinearLayout llPayWay;
        @BindView(R.id.llTransferTime)
        @Nullable
        LinearLayout llTransferTime;


        public ViewHolder(View v) {
            super(v);
            // ButterKnife.bind finds PayAssistantAdapter$ViewHolder_ViewBinding by name and calls
            // its constructor. This fills every field once per holder, before convert first uses
            // it.
            ButterKnife.bind(this, v);
        }
    }
}
