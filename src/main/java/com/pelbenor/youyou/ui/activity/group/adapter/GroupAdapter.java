/*
 * Binds a flat list of mixed rows for a collapsible group list, where each entity's view type
 * picks one of three layouts: 0 an empty placeholder, 1 a tag header backed by GroupExpandBean,
 * and 2 a group row backed by GroupData. A click on a header collapses or expands the rows under
 * it through the base adapter's expand and collapse calls and turns its arrow icon. A click on a
 * group row is passed to the registered OnGroupItemClickListener.
 */
package com.pelbenor.youyou.ui.activity.group.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.bean.GroupExpandBean;
import com.pelbenor.youyou.db.model.GroupData;

import java.util.List;

public class GroupAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Null until setOnGroupItemClickLener is called, and group-row clicks are ignored while it is
     * null.
     */
    private GroupAdapter.OnGroupItemClickListener listener;

    /**
     * The type numbers registered here must match the item type each entity reports, because
     * bindItem casts the entity according to its view type.
     */
    public GroupAdapter(List list) {
        super(list);
        addItemType(0, R.layout.item_empty_layout);
        addItemType(1, R.layout.item_group_expand_tag);
        addItemType(2, R.layout.item_group_expand_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity entity) {
        // Any exception, such as a ClassCastException when an entity does not match its view type,
        // is printed and the row stays as far as it got bound.
        try {
            switch (holder.getItemViewType()) {
                case 0:
                    break;
                case 1: {
                    // 标题展开/关闭 点击事件
                    final ImageView ivIcon = holder.getView(R.id.ivType);
                    // Each bind resets the arrow to 90 degrees; toggleExpand then sets 270 after
                    // collapsing and 90 after expanding.
                    ivIcon.setRotation(90);
                    final GroupExpandBean tag = (GroupExpandBean) entity;
                    if (!TextUtils.isEmpty(tag.tagName)) {
                        holder.setText(R.id.tvTagName, tag.tagName);
                        holder.itemView.setVisibility(View.VISIBLE);
                    } else {
                        // A header whose tag name is null or empty is hidden rather than shown
                        // blank.
                        holder.itemView.setVisibility(View.GONE);
                    }
                    holder.itemView.setOnClickListener((view) -> {
                        // 展开或收起
                        toggleExpand(holder, tag, ivIcon, view);
                    });
                }
                break;
                case 2: {
                    // 设置子项内容
                    final GroupData data = (GroupData) entity;
                    Phoenix.with((SimpleDraweeView) holder.getView(R.id.ivAvatar)).load(data.getMembers());
                    holder.setText(R.id.tvGroupName, data.getPortrait());
                    holder.itemView.setOnClickListener(view -> {
                        onGroupClick(data, view);
                    });
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toggleExpand(BaseViewHolder holder, GroupExpandBean tag, ImageView ivIcon, View view) {
        // The position is read at click time rather than captured during bind, because expanding
        // or collapsing earlier headers shifts the positions of later rows.
        final int adapterPosition = holder.getAdapterPosition();
        if (tag.isExpanded()) {
            collapse(adapterPosition);
            ivIcon.setRotation(270);
        } else {
            expand(adapterPosition);
            ivIcon.setRotation(90);
        }
    }

    /**
     * 群组资料
     */
    private void onGroupClick(GroupData data, View view) {
        if (listener != null) {
            listener.onGroupInfo(data);
        }
    }

    public void setOnGroupItemClickLener(OnGroupItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnGroupItemClickListener {

        /**
         * 显示群信息
         */
        void onGroupInfo(GroupData data);

    }
}
