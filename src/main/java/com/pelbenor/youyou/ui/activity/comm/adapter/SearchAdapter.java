/*
 * Renders grouped search results with three row kinds: a section header (type 1), a result row
 * (type 2) and a "more" row (type 3). Header and "more" rows are SearchExpandBean and result rows
 * are SearchInfoBean, and the holder's view type decides which cast is made. Tapping a result
 * opens a chat through ChatLauncher, and tapping "more" opens SearchListActivity with a Bundle
 * holding the type, the key and a title. searchType values 1, 2 and 3 pick the contact, group-chat
 * or chat-record title and behaviour.
 */
package com.pelbenor.youyou.ui.activity.comm.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.SearchExpandBean;
import com.pelbenor.youyou.bean.SearchInfoBean;
import com.pelbenor.youyou.ui.activity.comm.SearchListActivity;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ChatLauncher;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.TextHighlighter;

import java.util.List;

/**
 * 搜索适配器
 */
public class SearchAdapter extends BaseMultiItemQuickAdapter {
    /**
     * The activity supplies colours and strings, and it is the context for launching chats and the
     * list screen.
     */
    private BaseTitleBarActivity activity;

    public SearchAdapter(BaseTitleBarActivity activity, List<MultiItemEntity> data) {
        super(data);
        this.activity = activity;

        // These keys must match the cases in bindEntity and the item types that the entities
        // report, or a row has no layout to bind.
        addItemType(1, R.layout.item_search_tag);
        addItemType(2, R.layout.item_search_info);
        addItemType(3, R.layout.item_search_type_more);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The base adapter is used raw, so each item arrives as Object and is cast back to the
        // entity type it was built from.
        bindEntity(helper, (MultiItemEntity) item);
    }

    protected void bindEntity(BaseViewHolder helper, MultiItemEntity multiItemEntity) {
        // The adapter position serves two purposes: it hides the first header's divider, and it
        // finds a result's index within its section.
        int position = helper.getAdapterPosition();
        switch (helper.getItemViewType()) {
            case 1:
                SearchExpandBean searchExpandBean = (SearchExpandBean) multiItemEntity;
                AppLogger.logInfo("搜索   child  好友 数量     " + searchExpandBean.getSubItems().size());
                View vTagLine = helper.getView(R.id.vTagLine);
                TextView tvIndex = helper.getView(R.id.tvIndex);
                if (!TextUtils.isEmpty(searchExpandBean.tagName)) {
                    tvIndex.setText(searchExpandBean.tagName);
                    // A header at the top of the list gets no divider line above it, and every
                    // later header does.
                    if (position == 0) {
                        vTagLine.setVisibility(View.GONE);
                    } else {
                        vTagLine.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                SearchInfoBean searchInfoBean = (SearchInfoBean) multiItemEntity;
                AppLogger.logInfo("搜索   名称 " + searchInfoBean.name);
                SimpleDraweeView ivAvatar = helper.getView(R.id.ivAvatar);
                Phoenix.with(ivAvatar).load(searchInfoBean.avatarUrl);
                TextView tvName = helper.getView(R.id.tvName);
                if (!TextUtils.isEmpty(searchInfoBean.name)) {
                    // For chat-record-only entries the name stays plain and the key highlight
                    // moves to the hint text, and otherwise the key is highlighted in the primary
                    // colour inside the name.
                    if (searchInfoBean.isOnlyChatRecords) {
                        tvName.setText(searchInfoBean.name);
                    } else {
                        tvName.setText(TextHighlighter.highlightText(ResourceUtils.getColor(activity, R.color.colorPrimary), searchInfoBean.name, searchInfoBean.searchKey));
                    }
                }
                View vLine = helper.getView(R.id.vLine);
                TextView tvHintText = helper.getView(R.id.tvHintText);
                AppLogger.logInfo("搜索    聊天 记录   提示文字    " + searchInfoBean.hintText + "     " + searchInfoBean.searchType);
                // The hint line appears only on chat-record results (searchType 3) that carry
                // text, such as a matching-record count.
                if (searchInfoBean.searchType == 3 && !TextUtils.isEmpty(searchInfoBean.hintText)) {
                    tvHintText.setVisibility(View.VISIBLE);
                    if (searchInfoBean.isOnlyChatRecords) {
                        tvHintText.setText(TextHighlighter.highlightText(ResourceUtils.getColor(activity, R.color.colorPrimary), searchInfoBean.hintText, searchInfoBean.searchKey));
                    } else {
                        tvHintText.setText(searchInfoBean.hintText);
                    }

                } else {
                    tvHintText.setVisibility(View.GONE);
                }
                // The distance from the section header gives a 1-based index within the section:
                // with a header at 4 and this row at 7, childPosition is 3, and if currentDataSize
                // is 3 the row is last and its bottom divider is hidden.
                int childPosition = position - getParentPositionInAll(position);
                AppLogger.logInfo("搜索   --------------- position  " + position + " childPosition  " + childPosition);
                if (childPosition == searchInfoBean.currentDataSize)
                    vLine.setVisibility(View.GONE);
                else
                    vLine.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(searchInfoBean.name)) {
                    AppLogger.logInfo("搜索    key----idnex   " + searchInfoBean.name.indexOf(searchInfoBean.searchKey));
                }

                // The listener captures this bean, so it is set again on every bind to follow
                // recycled rows.
                helper.itemView.setOnClickListener(v -> onInfoClick(searchInfoBean, v));

                break;
            case 3:
                SearchExpandBean moreExpandBean = (SearchExpandBean) multiItemEntity;
                helper.setText(R.id.tvMoreName, moreExpandBean.tagName);
                helper.itemView.setOnClickListener(v -> onMoreClick(moreExpandBean, v));
                break;
        }
    }

    private void onInfoClick(SearchInfoBean searchInfoBean, View v) {
        // Contact and group results open the chat directly, passing searchType as the chat type,
        // and chat-record results also pass an action and a locator chosen by chatType. A chatType
        // other than 1 or 2 opens nothing.
        if (searchInfoBean.searchType == 2) {
            ChatLauncher.startChat(activity, searchInfoBean.targetId, searchInfoBean.name, 2);
        } else if (searchInfoBean.searchType == 1) {
            ChatLauncher.startChat(activity, searchInfoBean.targetId, searchInfoBean.name, 1);
        } else if (searchInfoBean.searchType == 3) {
            // 无消息 id 时按关键字定位，否则按消息 id 定位
            if (TextUtils.isEmpty(searchInfoBean.msgId)) {
                if (searchInfoBean.chatType == 1) {
                    ChatLauncher.startChatWithAction(activity, searchInfoBean.targetId, searchInfoBean.name, 1, 1, searchInfoBean.searchKey);
                } else if (searchInfoBean.chatType == 2) {
                    ChatLauncher.startChatWithAction(activity, searchInfoBean.targetId, searchInfoBean.name, 2, 1, searchInfoBean.searchKey);
                }
            } else {
                if (searchInfoBean.chatType == 1) {
                    ChatLauncher.startChatWithAction(activity, searchInfoBean.targetId, searchInfoBean.name, 1, 2, searchInfoBean.msgId);
                } else if (searchInfoBean.chatType == 2) {
                    ChatLauncher.startChatWithAction(activity, searchInfoBean.targetId, searchInfoBean.name, 2, 2, searchInfoBean.msgId);
                }
            }
        }
    }

    private void onMoreClick(SearchExpandBean moreExpandBean, View v) {
        // The list screen gets the section's search type and key, so it can run the same search
        // without a limit on the number of results.
        Bundle bundle = new Bundle();
        bundle.putInt("type", moreExpandBean.searchType);
        bundle.putString("key", moreExpandBean.searchKey);
        // The title is left unset for a searchType outside 1 to 3.
        if (moreExpandBean.searchType == 1) {
            bundle.putString("title", activity.getString(R.string.contract));
        } else if (moreExpandBean.searchType == 2) {
            bundle.putString("title", activity.getString(R.string.group_chat));
        } else if (moreExpandBean.searchType == 3) {
            bundle.putString("title", activity.getString(R.string.chat_records));
        }
        activity.openActivityWithBundle(SearchListActivity.class, bundle);
    }
}
