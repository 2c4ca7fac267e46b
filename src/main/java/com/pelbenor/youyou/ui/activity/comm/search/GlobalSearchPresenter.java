/*
 * Runs a global keyword search over friends, groups and chat records and shows each kind as an
 * expandable group in one list. search clears the shared results list, then calls the three
 * searches in turn; each one appends its own header and rows, plus a "more" row when it had over
 * three hits, and then refreshes the adapter. With a non-empty key the list is therefore refreshed
 * once per search as each part arrives; with an empty key it is refreshed once, empty.
 * refreshAdapter creates and attaches the adapter on its first call and only notifies it after
 * that.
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
import com.pelbenor.youyou.db.DbListeners;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.ui.activity.comm.adapter.SearchAdapter;
import com.pelbenor.youyou.ui.activity.comm.recycler.RecyclerViewSource;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlobalSearchPresenter extends BasePresenter<RecyclerViewSource>
{
	/**
	 * Top-level rows shared by all three searches; each appends to it, so the order of the groups
	 * follows the order in which their results are delivered.
	 */
	private List<MultiItemEntity> results = new ArrayList<>();
	private SearchAdapter adapter;
	
	public GlobalSearchPresenter(BaseTitleBarActivity activity)
	{
		super(activity);
	}
	
	public void search(String searchKey)
	{
		// Cleared only here, so results from the three searches of one call pile up, while results
		// from an earlier call are dropped.
		results.clear();
		if (!TextUtils.isEmpty(searchKey))
		{
			searchFriends(searchKey);
			
			searchGroups(searchKey);
			
			searchChatRecords(searchKey);
		}
		else
		{
			// With a non-empty key each search refreshes on its own; this branch exists so that an
			// empty key still clears the list on screen.
			refreshAdapter();
		}
	}
	
	
	private void searchFriends(final String searchKey)
	{
		FriendManager.getInstance().queryFriend(searchKey, new DbListeners.FriendListListener()
		{
			@Override
			public void onFriendsLoaded(List<FriendData> list)
			{
				// An empty or missing friend list adds nothing but still refreshes, so the other
				// groups stay visible.
				if (ListUtils.isNotEmpty(list))
				{
					AppLogger.logInfo("搜索   好友数量   " + list.size());
					// Only the first three friends are shown: 5 hits give rows for items 0 to 2
					// plus a "more" row below; exactly 3 hits give three rows and no "more" row.
					List<FriendData> friendDataList = new ArrayList<>();
					SearchExpandBean friendsExpand = new SearchExpandBean();
					// 如果好友搜索结果超过三个, 则只显示三个
					if (list.size() > 3)
						friendDataList.addAll(list.subList(0, 3));
					else
						friendDataList.addAll(list);
					List<SearchInfoBean> searchInfoList = new ArrayList<>();
					for (FriendData friendData : friendDataList)
					{
						SearchInfoBean searchInfoBean = new SearchInfoBean();
						// 好友头像
						searchInfoBean.avatarUrl = friendData.getAddress();
						// The region field is checked first and the avatar field last, so when
						// both contain the key the row name comes from avatar.
						if (!TextUtils.isEmpty(friendData.region) && friendData.region.contains(searchKey))
						{
							searchInfoBean.name = friendData.region;
						}
						if (!TextUtils.isEmpty(friendData.avatar) && friendData.avatar.contains(searchKey))
						{
							searchInfoBean.name = friendData.avatar;
						}
						// Every row records the size of the trimmed list (3 at most), not the full
						// hit count.
						searchInfoBean.currentDataSize = friendDataList.size();
						searchInfoBean.searchKey = searchKey;
						searchInfoBean.targetId = friendData.getAccount();
						searchInfoBean.searchType = 1;
						searchInfoList.add(searchInfoBean);
					}
					friendsExpand.type = 1;
					friendsExpand.tagName = activity.getString(R.string.contract);
					friendsExpand.searchType = 1;
					friendsExpand.setSubItems(searchInfoList);
					results.add(friendsExpand);
					// 如果好友搜索超过三个, 则需要添加到底部显示更多好友搜索结果
					if (list.size() > 3)
					{
						// type 3 marks the "more" row; it carries the key and searchType so that
						// tapping it can repeat the search for this kind only.
						SearchExpandBean moreFriendsExpand = new SearchExpandBean();
						moreFriendsExpand.searchKey = searchKey;
						moreFriendsExpand.type = 3;
						moreFriendsExpand.searchType = 1;
						moreFriendsExpand.tagName = getString(R.string.more_contract);
						results.add(moreFriendsExpand);
					}
				}
				refreshAdapter();
			}
		});
	}
	
	private void searchGroups(final String searchKey)
	{
		GroupManager.getInstance().queryGroupMembers(searchKey, new DbListeners.GroupListListener()
		{
			@Override
			public void onQueryGroupListInterface(final List<GroupData> mylist)
			{
				// Groups follow the same pattern as friends: keep at most three rows, add a "more"
				// row when more were found, and refresh even when nothing matched.
				List<GroupData> groupDataList = new ArrayList<>();
				if (ListUtils.isNotEmpty(mylist))
				{
					AppLogger.logInfo("搜索   群组数量   " + mylist.size());
					SearchExpandBean groupsExpand = new SearchExpandBean();
					// 如果大于三个 就只取前三条数据
					if (mylist.size() > 3)
						groupDataList.addAll(mylist.subList(0, 3));
					else
						groupDataList.addAll(mylist);
					AppLogger.logInfo("搜索   群组截取数量   " + groupDataList.size());
					List<SearchInfoBean> searchInfoList = new ArrayList<>();
					for (GroupData groupData : groupDataList)
					{
						SearchInfoBean searchInfoBean = new SearchInfoBean();
						// 群组头像
						searchInfoBean.avatarUrl = groupData.getMembers();
						if (!TextUtils.isEmpty(groupData.getPortrait()))
							searchInfoBean.name = groupData.getPortrait();
						searchInfoBean.currentDataSize = groupDataList.size();
						searchInfoBean.searchKey = searchKey;
						// The row's target id is taken from getName, which identifies the group
						// when its row is opened.
						searchInfoBean.targetId = groupData.getName();
						searchInfoBean.searchType = 2;
						searchInfoList.add(searchInfoBean);
					}
					groupsExpand.type = 1;
					groupsExpand.tagName = activity.getString(R.string.group_chat);
					groupsExpand.searchType = 2;
					groupsExpand.setSubItems(searchInfoList);
					// 全局群搜索
					results.add(groupsExpand);
					// 如果群结果大于三个 需要添加到底部群的更多
					if (mylist.size() > 3)
					{
						SearchExpandBean moreGroupsExpand = new SearchExpandBean();
						moreGroupsExpand.searchKey = searchKey;
						moreGroupsExpand.type = 3;
						moreGroupsExpand.searchType = 2;
						moreGroupsExpand.tagName = getString(R.string.more_group);
						results.add(moreGroupsExpand);
					}
				}
				// Refreshing here is needed because results may have changed, even when this
				// search added nothing.
				refreshAdapter();
			}
		});
	}
	/**
	 * 搜索聊天记录
	 * @param searchKey 搜索关键字
	 */
	private void searchChatRecords(String searchKey)
	{
		// 搜索所有回话的聊天记录
		Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager().getAllConversations();
		// Unlike the other two searches, this one collects at most one row per conversation,
		// holding a count of matches instead of the messages themselves.
		SearchExpandBean chatRecordExpand = new SearchExpandBean();
		List<SearchInfoBean> searchInfoList = new ArrayList<>();
		// Set when a fourth conversation is reached after three rows exist; it is checked before
		// that conversation is searched, so it means more conversations remain, not that more of
		// them matched.
		boolean isMoreChatRecord = false;
		for (Map.Entry<String, EMConversation> entry : conversationMap.entrySet())
		{
			// 全局搜索最多只显示3个会话的聊天记录
			EMConversation conversation = entry.getValue();
			if(searchInfoList.size()>=3)
			{
				isMoreChatRecord = true;
				break;
			}
			if(conversation!=null)
			{
				// Counts how many of the returned messages really contain the key as a text body
				// or file name; this count goes into the row's hint.
				int searchRecordNum = 0;
				// 从当前时间往前搜索最多4条匹配的消息
				List<EMMessage> messages = entry.getValue().searchMsgFromDB(searchKey, System.currentTimeMillis(), 4, "", EMConversation.EMSearchDirection.UP);
				AppLogger.logInfo("搜索 -------  聊天记录   会话id  " +entry.getKey());
				
				// Messages whose body is neither text nor file do not add to the count, although
				// they are still logged.
				for (EMMessage emMessage : messages)
				{
					
					// 文本消息
					if (emMessage.getBody() instanceof EMTextMessageBody)
					{
						EMTextMessageBody textMessageBody = (EMTextMessageBody) emMessage.getBody();
						if (textMessageBody != null && !TextUtils.isEmpty(textMessageBody.getMessage()))
						{
							if (textMessageBody.getMessage().contains(searchKey))
							{
								searchRecordNum++;
								AppLogger.logInfo("搜索 -------  聊天记录  文本消息   消息    " + textMessageBody.getMessage() + "  count   " + searchRecordNum);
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
								searchRecordNum++;
							}
						}
					}
					AppLogger.logInfo("搜索 -------  聊天记录   消息    " + emMessage.getFrom());
				}
				
				// 创建搜索聊天记录实体类
				if (searchRecordNum > 0)
				{
					// Stays null when the conversation is neither a group chat nor a one-to-one
					// chat, or when no local group or friend record exists, and such conversations
					// are left out.
					SearchInfoBean searchInfoBean = null;
					
					
					if (conversation.getType() == EMConversation.EMConversationType.GroupChat)
					{
						// 拿到群组信息
						GroupData groupData = GroupManager.getInstance().getGroup(conversation.conversationId());
						if (groupData != null)
						{
							AppLogger.logInfo("搜索 -------  聊天记录 -------  群聊天记录   " + groupData.getPortrait());
							// 群名称
							searchInfoBean = new SearchInfoBean();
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
							searchInfoBean = new SearchInfoBean();
							if (!TextUtils.isEmpty(friendData.avatar))
								searchInfoBean.name = friendData.getDisplayName();
							//好友聊天记录
							searchInfoBean.chatType = 1;
							searchInfoBean.avatarUrl = friendData.getAddress();
						
						}
					}
					if (searchInfoBean!=null)
					{
						searchInfoBean.targetId = conversation.conversationId();
						searchInfoBean.searchKey = searchKey;
						// currentDataSize here is the total number of conversations, unlike the
						// friend and group rows, which use the trimmed list size.
						searchInfoBean.currentDataSize = conversationMap.size();
						// The hint is a formatted string filled with the match count, e.g. 2
						// matching messages give the resource text with 2 inserted.
						searchInfoBean.hintText = activity.getString(R.string.relevant_chat_records_num,searchRecordNum);
						searchInfoBean.searchType = 3;
						searchInfoList.add(searchInfoBean);
					}
				}
			}
		}
		AppLogger.logInfo("搜索 -------  好友聊天记录   searchInfoList  " + searchInfoList.size());
		
		// The header is added only when at least one conversation gave a row; the "more" row below
		// depends only on the flag.
		if (searchInfoList.size() > 0)
		{
			chatRecordExpand.type = 1;
			chatRecordExpand.tagName = getString(R.string.chat_records);
			chatRecordExpand.searchType = 3;
			chatRecordExpand.setSubItems(searchInfoList);
			results.add(chatRecordExpand);
		}
		// 如果聊天记录汇总大于三则显示更多聊天记录
		if(isMoreChatRecord)
		{
			// Added after the chat record group, so it sits at the bottom of that section.
			SearchExpandBean moreChatRecordExpand = new SearchExpandBean();
			moreChatRecordExpand.searchKey = searchKey;
			moreChatRecordExpand.type = 3;
			moreChatRecordExpand.searchType = 3;
			moreChatRecordExpand.tagName = getString(R.string.more_chat_records);
			results.add(moreChatRecordExpand);
		}
		
		// Unlike the friend and group searches, this refresh runs as soon as the loop finishes,
		// within the same search call.
		refreshAdapter();
	}
	
	/**
	 * Shared by all three searches: the first call attaches an adapter built on results to the
	 * recycler view, and each later call only notifies it, so the adapter is never replaced.
	 */
	private void refreshAdapter()
	{
		if (adapter == null)
		{
			adapter = new SearchAdapter(activity, results);
			getView2().getRecyclerView().setAdapter(adapter);
		}
		else
		{
			adapter.notifyDataSetChanged();
		}
		// 展开列表组
		adapter.expandAll();
	}
}
