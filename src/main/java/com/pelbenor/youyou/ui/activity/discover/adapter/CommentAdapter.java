/*
 * Shows a list of CommentBean rows in the item_moment_comment layout. createBaseViewHolder makes
 * every holder a CommentAdapter.ViewHolder, which lets convert cast it and pass it to bindComment.
 * bindComment fills the avatar, nickname, text and time, shows the delete label only on the
 * current user's own comments, and routes taps on that label to the adapter's item-child click
 * listener.
 */
package com.pelbenor.youyou.ui.activity.discover.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.bean.CommentBean;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public CommentAdapter(Context context, @Nullable List<CommentBean> data) {
        super(R.layout.item_moment_comment, data);
        mContext = context;

    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentBean commentBean) {
        // The cast holds because createBaseViewHolder is overridden to return a ViewHolder for
        // every row.
        bindComment((ViewHolder) baseViewHolder, commentBean);
    }

    protected ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected void bindComment(ViewHolder holder, CommentBean commentBean) {
        Phoenix.with(holder.ivAvatar).load(commentBean.getAvatar());
        holder.tvNickName.setText(commentBean.getNickname());
        holder.tvComment.setText(commentBean.getComment());
        // A blank time description, such as an empty string or spaces, shows the R.string.now text
        // instead.
        holder.tvTime.setText(StringUtils.isBlank(commentBean.getCreate_time_desc()) ? ResourceUtils.getString(R.string.now) : commentBean.getCreate_time_desc());
        if (commentBean.getAccid().equals(SettingsStore.getInstance().getUserId())) {
            holder.tvDelete.setVisibility(View.VISIBLE);
        }else{
            // This branch is needed because holders are reused: without it, a row first bound to
            // the user's own comment would keep its delete label for someone else's.
            holder.tvDelete.setVisibility(View.GONE);
        }
        holder.addOnClickListener(R.id.tvDelete);
    }

    public static class ViewHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @Nullable
        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @Nullable
        @BindView(R.id.tvComment)
        TextView tvComment;
        @Nullable
        @BindView(R.id.tvTime)
        TextView tvTime;
        @Nullable
        @BindView(R.id.tvDelete)
        TextView tvDelete;

        /**
         * bindComment dereferences every field, so the row layout must contain all five ids even
         * though the lookups are optional.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
