/*
 * Shows each "key:value" string as one row, with the text before the first colon in tvTypeTemp and
 * the rest in tvText.
 */
package com.pelbenor.youyou.ui.activity.chat.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbenor.youyou.R;

import java.util.List;

public class PayContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PayContentAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_pay_content_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        fillHolder(helper, item);
    }

    protected void fillHolder(final BaseViewHolder holder, final String model) {
        // The split happens at the first colon; for example, "time:12:30" gives "time" and
        // "12:30". An entry without a colon makes substring throw.
        String types = model.substring(0, model.indexOf(":"));
        String text = model.substring(model.indexOf(":") + 1);
        holder.setText(R.id.tvTypeTemp, types);
        holder.setText(R.id.tvText, text);
    }
}
