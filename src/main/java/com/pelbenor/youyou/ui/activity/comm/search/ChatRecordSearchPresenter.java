/*
 * Searches the messages of one conversation for a keyword and shows the hits as a single
 * expandable "chat records" group in a list. search clears the shared results list, fills it
 * through searchChatRecords when the key is non-empty, and always ends in refreshAdapter.
 * searchChatRecords builds one entry per matching text or file message through
 * buildChatRecordInfo. refreshAdapter binds the adapter to the view on its first call and only
 * notifies it afterwards. The results list is never reassigned, so the adapter keeps reading the
 * same list each time it is refilled.
 */
package com.pelbenor.youyou.ui.activity.comm.search;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.SearchExpandBean;
import com.pelbenor.youyou.bean.SearchInfoBean;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.ui.activity.comm.adapter.SearchAdapter;
import com.pelbenor.youyou.ui.activity.comm.recycler.RecyclerViewProvider;
import com.pelbenor.youyou.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordSearchPresenter extends BasePresenter<RecyclerViewProvider>
{
	/**
	 * Holds the top-level list rows: at most one group header with its matching messages attached
	 * as sub-items; it is cleared on every search.
	 */
	private List<MultiItemEntity> results = new ArrayList<>();
	/**
	 * Created lazily on the first refresh, so the view must already be able to supply its list
	 * view by then.
	 */
	private SearchAdapter adapter;
	
	public ChatRecordSearchPresenter(BaseTitleBarActivity activity)
	{
		super(activity);
	}
	
	public void search(String chatId, String searchKey)
	{
		// Clearing first means an empty key, or a conversation with no matches, leaves an empty
		// list on screen instead of the previous hits.
		results.clear();
		if (!TextUtils.isEmpty(searchKey))
			searchChatRecords(chatId,searchKey);
		refreshAdapter();
	}
	
	
	private void searchChatRecords(String chatId,final String searchKey)
	{
		// 搜索当前回话的聊天记录
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatId);
		// An unknown chat id returns no conversation, so no group is added and the refresh shows
		// an empty list.
		if(conversation!=null){
			// Every message the conversation returns is scanned in order, and each match becomes
			// its own row, so a conversation with 10 matching messages yields 10 rows.
			List<EMMessage> messages = conversation.getAllMessages();
			List<SearchInfoBean> searchInfoList = new ArrayList<>();
			AppLogger.logInfo("聊天记录 搜索-----  chatId   "+chatId+"     消息数量   "+messages.size());
			for (EMMessage emMessage : messages)
			{

				// 文本消息
				if (emMessage.getBody() instanceof EMTextMessageBody)
				{
					EMTextMessageBody textMessageBody = (EMTextMessageBody) emMessage.getBody();
					if (textMessageBody != null && !TextUtils.isEmpty(textMessageBody.getMessage()))
					{
						
						// The match is a plain case-sensitive substring test: key "hi" matches "hi
						// there" but not "Hi there".
						if (textMessageBody.getMessage().contains(searchKey))
						{
							AppLogger.logInfo("聊天记录 搜索-----  文本消息   " + textMessageBody.getMessage());
							// The row carries the message id and the full matching text, so the
							// list can show the text and point back to that exact message.
							SearchInfoBean searchInfoBean = buildChatRecordInfo(conversation,emMessage.getMsgId(),searchKey,textMessageBody.getMessage());
							searchInfoList.add(searchInfoBean);
						}
					}
				}
				// 文件消息
				if (emMessage.getBody() instanceof EMFileMessageBody)
				{
					EMFileMessageBody fileMessageBody = (EMFileMessageBody) emMessage.getBody();
					if (fileMessageBody != null && !TextUtils.isEmpty(fileMessageBody.displayName()))
					{
						// 如果搜索条件包含文件消息名称
						if (fileMessageBody.displayName().contains(searchKey))
						{
							AppLogger.logInfo("聊天记录 搜索-----  文件   " + fileMessageBody.displayName());
							SearchInfoBean searchInfoBean = buildChatRecordInfo(conversation,emMessage.getMsgId(),searchKey,fileMessageBody.displayName());
							searchInfoList.add(searchInfoBean);
						}
					}
				}
			}
			AppLogger.logInfo("搜索 -------  聊天记录 -------  数量======      " + searchInfoList.size());
			// The group header is added only when at least one message matched, so no empty header
			// is ever shown.
			if (searchInfoList.size() > 0)
			{
				SearchExpandBean chatRecordExpand = new SearchExpandBean();
				// type 1 marks an expandable group header, and searchType 3 matches the value
				// buildChatRecordInfo puts on every child row.
				chatRecordExpand.type = 1;
				chatRecordExpand.tagName = getString(R.string.chat_records);
				chatRecordExpand.searchType = 3;
				chatRecordExpand.setSubItems(searchInfoList);
				results.add(chatRecordExpand);
			}
		}
	
	}
	
	/**
	 * 构建拿到具体的聊天信息
	 * @param conversation 会话
	 * @param msgId 消息id
	 * @param searchKey 搜索关键字
	 * @param msg 提示文本
	 * @return 聊天记录搜索结果
	 */
	private SearchInfoBean buildChatRecordInfo(EMConversation conversation, String msgId, String searchKey, String msg)
	{
		// Naming and avatar come from the local group or friend record for the conversation; if
		// none is found, those fields stay unset but the row is still returned.
		SearchInfoBean searchInfoBean  = new SearchInfoBean();
		searchInfoBean.msgId =msgId;
		// Conversation types other than group chat and one-to-one chat skip both lookups and get
		// only the common fields set below.
		if (conversation.getType() == EMConversation.EMConversationType.GroupChat)
		{
			// 拿到群组信息
			GroupData groupData = GroupManager.getInstance().getGroup(conversation.conversationId());
			if (groupData != null)
			{
				AppLogger.logInfo("搜索 -------  聊天记录 -------  群聊天记录   " + groupData.getPortrait());
				// 群名称
				if (!TextUtils.isEmpty(groupData.getPortrait()))
					searchInfoBean.name = groupData.getPortrait();
				//群聊天记录
				searchInfoBean.chatType = 2;
				searchInfoBean.avatarUrl = groupData.getMembers();
				
			}
		}
		else if (conversation.getType() == EMConversation.EMConversationType.Chat)
		{
			// 好友搜索
			FriendData friendData = FriendManager.getInstance().getFriend(conversation.conversationId());
			if (friendData != null)
			{
				AppLogger.logInfo("搜索 -------  聊天记录 -------  好友聊天记录   " + friendData.getDisplayName());
				if (!TextUtils.isEmpty(friendData.avatar))
					searchInfoBean.name = friendData.getDisplayName();
				//好友聊天记录
				searchInfoBean.chatType = 1;
				searchInfoBean.avatarUrl = friendData.getAddress();
				
			}
		}
		// The hint shows the matched message text itself, not a match count as in the global
		// search.
		searchInfoBean.hintText = msg;
		AppLogger.logInfo("聊天记录 搜索-----  文本消息PPPPPPPPPPP    " + searchInfoBean.hintText);
		// Flags the row as coming from the single-conversation search, which sets it apart from
		// the global search rows that leave it unset.
		searchInfoBean.isOnlyChatRecords = true;
		searchInfoBean.searchKey = searchKey;
		// The conversation id is the target, so all rows from one search share the same target and
		// differ only by msgId.
		searchInfoBean.targetId = conversation.conversationId();
		searchInfoBean.searchType = 3;
		return searchInfoBean;
	}
	
	private void refreshAdapter()
	{
		// On the first call the adapter wraps the results list and is attached to the list view;
		// later calls only notify it that the same list has changed.
		if (adapter == null)
		{
			adapter = new SearchAdapter(activity, results);
			getView2().initLoadingView().setAdapter(adapter);
		}
		else
		{
			adapter.notifyDataSetChanged();
		}
		// 展开列表组
		adapter.expandAll();
	}
}
