/*
 * Operations a chat screen offers to the code driving it: showing group, group notice and friend
 * details; changing the message list by single or batched adds and removals or history prepends;
 * toggling loading; ending a refresh; showing toasts; and giving access to the input view.
 */
package com.pelbenor.youyou.ui.activity.chat.callback;

import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.model.GroupNoticeModel;
import com.pelbenor.youyou.ui.widget.inputview.ChatInputView;

import java.util.List;

public interface ChatView {
    /**
     * Paired with showLoading below.
     */
    void hideLoading();
    /**
     * 显示群信息
     */
    void showGroup(GroupData groupData);

    /**
     * 显示群公告
     */
    void showGroupNotice(GroupNoticeModel model);

    /**
     * 添加单条消息
     */
    void addMessage(EMMessage message);

    void showLoading();

    /**
     * 添加多条消息
     */
    void addMessages(List<EMMessage> messages);

    /**
     * 在列表前面插入更早的消息
     */
    void addHistoryMessages(List<EMMessage> messages);

    /**
     * 删除单条消息
     */
    void removeMessage(EMMessage message);

    /**
     * 删除多条消息
     */
    void removeMessages(List<EMMessage> message);

    /**
     * 刷新完成
     */
    void refreshComplete();

    ChatInputView getInputView();

    void showFriend(FriendData friendData);

    void showToast(String content);
}
