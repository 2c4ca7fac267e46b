/*
 * Runs one kind of keyword search (contacts, groups or chat history) and shows grouped results in
 * the host's list through SearchAdapter. search dispatches on type 1, 2 or 3. Each branch builds a
 * SearchExpandBean header holding SearchInfoBean children, appends it to the shared results list
 * and then calls refreshAdapter. Contact and group queries finish in DbListeners callbacks, while
 * chat history is read synchronously from the Hyphenate conversations. results is only ever
 * appended to here.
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
import com.pelbenor.youyou.ui.activity.comm.recycler.RecyclerViewHost;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends BasePresenter<RecyclerViewHost> {

    /**
     * Created on the first refreshAdapter call and reused after that.
     */
    private SearchAdapter searchAdapter;
    /**
     * The adapter holds this same list instance, so sections added later show up after
     * notifyDataSetChanged.
     */
    private List<MultiItemEntity> results = new ArrayList<>();

    public SearchPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    public void search(int type, String key) {
        // A null or empty key returns before any refresh, and a type other than 1 to 3 does
        // nothing.
        if (TextUtils.isEmpty(key))return;
        switch (type) {
            case 1:
                searchContacts(key);
                break;
            case 2:
                searchGroups(key);
                break;
            case 3:
                searchChatHistory(key);
                break;
        }
    }

    /**
     * 搜索联系人
     */
    private void searchContacts(String key) {
        AppLogger.logInfo("搜搜  更多列表    loadContracts   " + key);
        //展示联系人 数据
        FriendManager.getInstance().queryFriend(key, new DbListeners.FriendListListener() {
            @Override
            public void onFriendsLoaded(List<FriendData> friendDatas) {
                // An empty result adds no section, but refreshAdapter still runs so the adapter
                // gets attached.
                if (ListUtils.isNotEmpty(friendDatas)) {

                    AppLogger.logInfo("搜索   好友数量 222222222  " + friendDatas.size());
                    SearchExpandBean searchExpandBean = new SearchExpandBean();
                    List<SearchInfoBean> searchInfoBeanList1 = new ArrayList<>();
                    for (FriendData friendData : friendDatas) {
                        SearchInfoBean searchInfoBean = new SearchInfoBean();
                        searchInfoBean.avatarUrl = friendData.getAddress();
                        // The nickname is used when it contains the key, and the remark overrides
                        // it when it also matches. If neither contains the key (a case-sensitive
                        // check), name stays null and the adapter leaves the name text unset.
                        if (!TextUtils.isEmpty(friendData.getNickname()) && friendData.getNickname().contains(key)) {
                            searchInfoBean.name = friendData.getNickname();
                        }
                        if (!TextUtils.isEmpty(friendData.remark) && friendData.remark.contains(key)) {
                            searchInfoBean.name = friendData.remark;
                        }
                        // Every child stores the full section size, which SearchAdapter compares
                        // with the child's index to hide the divider under the last row.
                        searchInfoBean.currentDataSize = friendDatas.size();
                        searchInfoBean.searchKey = key;
                        searchInfoBean.targetId = friendData.getUserId();
                        searchInfoBean.searchType = 1;
                        searchInfoBeanList1.add(searchInfoBean);
                    }
                    AppLogger.logInfo("搜索    搜索结果   好友数量   " + searchInfoBeanList1.size());
                    // Type 1 matches the adapter's header view type, and searchType 1 picks the
                    // contact title on the "more" screen.
                    searchExpandBean.type = 1;
                    searchExpandBean.tagName = activity.getString(R.string.contract);
                    searchExpandBean.searchType = 1;
                    searchExpandBean.setSubItems(searchInfoBeanList1);
                    results.add(searchExpandBean);
                }
                refreshAdapter();
            }
        });
    }

    /**
     * 搜索群组
     */
    private void searchGroups(String key) {
        AppLogger.logInfo("搜搜  更多列表    群聊  " + key);
        GroupManager.getInstance().queryGroupMembers(key, new DbListeners.GroupListListener() {
            @Override
            public void onQueryGroupListInterface(List<GroupData> groupDatas) {
                if (ListUtils.isNotEmpty(groupDatas)) {

                    AppLogger.logInfo("搜索   群组数量   " + groupDatas.size());
                    SearchExpandBean searchGroupBean = new SearchExpandBean();
                    AppLogger.logInfo("搜索   群组截取数量   " + groupDatas.size());
                    List<SearchInfoBean> searchInfoBeanList2 = new ArrayList<>();
                    for (GroupData groupData : groupDatas) {
                        SearchInfoBean searchInfoBean = new SearchInfoBean();
                        // The avatar URL comes from getMembers and the display name from
                        // getPortrait, and name stays null when getPortrait is empty.
                        searchInfoBean.avatarUrl = groupData.getMembers();
                        if (!TextUtils.isEmpty(groupData.getPortrait())) {
                            searchInfoBean.name = groupData.getPortrait();
                        }
                        searchInfoBean.currentDataSize = groupDatas.size();
                        searchInfoBean.searchKey = key;
                        searchInfoBean.targetId = groupData.getGroupId();
                        searchInfoBean.searchType = 2;
                        searchInfoBeanList2.add(searchInfoBean);
                    }
                    searchGroupBean.type = 1;
                    searchGroupBean.tagName = activity.getString(R.string.group_chat);
                    searchGroupBean.searchType = 2;
                    searchGroupBean.setSubItems(searchInfoBeanList2);
                    results.add(searchGroupBean);
                }
                // The refresh runs whether or not any group matched.
                refreshAdapter();
            }
        });
    }

    private void searchChatHistory(String searchKey) {
        AppLogger.logInfo("搜搜  更多列表    聊天记录  " + searchKey);
        // Every local conversation is scanned on the calling thread, and a conversation produces
        // at most one result row.
        Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager().getAllConversations();
        SearchExpandBean searchRecordBean = new SearchExpandBean();
        List<SearchInfoBean> searchInfoList = new ArrayList<>();
        for (Map.Entry<String, EMConversation> entry : conversationMap.entrySet()) {
            EMConversation conversation = entry.getValue();
            if (conversation != null) {
                // At most 4 messages older than now are fetched per conversation, searching
                // backward, so each conversation's count ranges from 0 to 4.
                List<EMMessage> allMessages = entry.getValue()
                        .searchMsgFromDB(searchKey, System.currentTimeMillis(),
                                4,
                                "",
                                EMConversation.EMSearchDirection.UP);
                AppLogger.logInfo("搜索 -------  聊天记录   会话id  " + entry.getKey());
                // i counts fetched messages whose text body, or whose file body's display name,
                // contains the key.
                int i = 0;
                for (EMMessage allMessage : allMessages) {

                    if (allMessage.getBody() instanceof EMTextMessageBody) {
                        EMTextMessageBody messageBody = (EMTextMessageBody) allMessage.getBody();
                        if (messageBody != null && !TextUtils.isEmpty(messageBody.getMessage()) && messageBody.getMessage().contains(searchKey)) {
                            i++;
                            AppLogger.logInfo("搜索 -------  聊天记录  文本消息   消息    " + messageBody.getMessage() + "  count   " + i);
                        }
                    }

                    if (allMessage.getBody() instanceof EMFileMessageBody) {
                        EMFileMessageBody messageBody = (EMFileMessageBody) allMessage.getBody();
                        if (messageBody != null && !TextUtils.isEmpty(messageBody.displayName()) && messageBody.displayName().contains(searchKey)) {
                            i++;
                        }
                    }
                    AppLogger.logInfo("搜索 -------  聊天记录   消息    " + allMessage.getFrom());

                }

                // A row is built only when something matched and the conversation maps to a known
                // group or friend, and any other conversation is skipped.
                SearchInfoBean searchInfoBean = null;
                if (i > 0) {
                    if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                        GroupData groupData = GroupManager.getInstance().getGroup(conversation.conversationId());
                        if (groupData != null) {
                            AppLogger.logInfo("搜索 -------  聊天记录 -------  群聊天记录   " + groupData.getPortrait());
                            searchInfoBean = new SearchInfoBean();
                            if (!TextUtils.isEmpty(groupData.getPortrait())) {
                                searchInfoBean.name = groupData.getPortrait();
                            }
                            searchInfoBean.avatarUrl = groupData.getMembers();
                            searchInfoBean.chatType = 2;
                        }
                    } else if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                        FriendData friendData = FriendManager.getInstance().getFriend(conversation.conversationId());
                        if (friendData != null) {
                            AppLogger.logInfo("搜索 -------  聊天记录 -------  好友聊天记录   " + friendData.getAvatar());
                            searchInfoBean = new SearchInfoBean();
                            // name is taken from getAvatar, and only when remark is non-empty.
                            if (!TextUtils.isEmpty(friendData.remark)) {
                                searchInfoBean.name = friendData.getAvatar();
                            }
                            searchInfoBean.avatarUrl = friendData.getAddress();
                            searchInfoBean.chatType = 1;
                        }
                    }
                    if (searchInfoBean != null) {
                        searchInfoBean.targetId = conversation.conversationId();
                        searchInfoBean.searchKey = searchKey;
                        // currentDataSize here is the number of all conversations, not the number
                        // of matching rows.
                        searchInfoBean.currentDataSize = conversationMap.size();
                        // The hint shows the count, so a conversation with 2 matching messages
                        // formats relevant_chat_records_num with 2.
                        searchInfoBean.hintText = activity.getString(R.string.relevant_chat_records_num, i);
                        searchInfoBean.searchType = 3;
                        searchInfoList.add(searchInfoBean);
                    }
                }
            }
        }
        AppLogger.logInfo("搜索 -------  好友聊天记录   searchInfoList  " + searchInfoList.size());
        // The chat-record section is added only when at least one conversation produced a row.
        if (searchInfoList.size() > 0) {
            searchRecordBean.type = 1;
            searchRecordBean.tagName = getString(R.string.chat_records);
            searchRecordBean.searchType = 3;
            searchRecordBean.setSubItems(searchInfoList);
            results.add(searchRecordBean);
        }
        refreshAdapter();
    }

    private void refreshAdapter() {
        // On the first call the adapter is built over results and attached to the host's list, and
        // later calls only notify it of changes. expandAll then runs every time, so the result
        // rows appear under their headers.
        if (searchAdapter == null) {
            searchAdapter = new SearchAdapter(activity, results);
            getView2().getListRecyclerView().setAdapter(searchAdapter);
        } else {
            searchAdapter.notifyDataSetChanged();
        }
        searchAdapter.expandAll();
    }
}
