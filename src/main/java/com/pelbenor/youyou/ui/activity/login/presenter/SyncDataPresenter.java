/*
 * Runs the post-login sync as a chain of asynchronous OkGo requests, each tagged with the hosting
 * activity. A zip of contact data is downloaded and unzipped, and its JSON files are saved as
 * friends, groups and group members. Then the no-disturb list and the pinned-conversation list are
 * fetched and stored in SettingsStore, and the last step opens HomeActivity. Each stage starts the
 * next one from its own success or error path. A failed download or an empty archive goes straight
 * home, while a failure in parsing or in either list request skips ahead to the next stage.
 */
package com.pelbenor.youyou.ui.activity.login.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.ConversationBean;
import com.pelbenor.youyou.bean.NotDisturbBean;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.pool.ThreadPoolHolder;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ApiSignUtils;
import com.pelbenor.youyou.utils.ContactJsonParser;
import com.pelbenor.youyou.utils.FileUtils;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 同步数据 功能：请求 好友列表 群列表 群成员列表
 */

public class SyncDataPresenter extends BasePresenter<Object> {

    /**
     * The activity serves as the request tag, as the context for the download directory and as the
     * screen that goHome closes.
     */
    public SyncDataPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * 请求后台接口 同步 好友列表 群列表 群成员列表一堆的
     */
    public void loadGlobalData() {

        // The signed parameter map starts empty, so only what ApiSignUtils.signParams adds is
        // sent; the response is streamed to fetch_global_data.zip in the zip directory.
        PostRequest postRequest = OkGo.<File>post(ApiUrls.UserApi.fetchGlobalDataUrl)
                .tag(activity)
                .cacheMode(CacheMode.NO_CACHE)
                .params(ApiSignUtils.signParams(new HashMap<>()));

        postRequest.execute(new FileCallback(FileUtils.getZipDir(activity), "fetch_global_data.zip") {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                // The Bearer header is added to the request in onStart, and only when a token is
                // stored; with no token the download goes out without it.
                if (!TextUtils.isEmpty(SettingsStore.getInstance().getToken())) {
                    request.headers("Authorization", "Bearer " + SettingsStore.getInstance().getToken());
                }
            }

            @Override
            public void onSuccess(Response<File> response) {
                File zipFile = response.body();
                // A missing file, or an archive that unzips to zero entries, ends the sync at
                // once: the no-disturb and pinned lists are not fetched on these paths.
                if (zipFile.exists()) {
                    List<File> unzipFileList = ZipUtils.unzipFile(zipFile, FileUtils.getFetchGlobalDataPath(activity));
                    if (unzipFileList.size() > 0) {
                        AppLogger.logDebug("解压压缩包 成功------------------  " + unzipFileList.size());

                        parseZipFiles(unzipFileList);
                    } else {
                        goHome();
                    }
                } else {
                    goHome();
                }
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // A download error also goes straight home, skipping the two list syncs.
                goHome();
            }
        });

    }


    /**
     * Each unzipped file is matched by its exact name; a file whose text is empty is skipped, and
     * any other name is only logged. Parsed lists are saved only when non-empty, so an empty list
     * makes no save call.
     */
    private void parseZipFiles(List<File> files) {
        try {
            for (File file : files) {
                String fileContents = FileUtils.readFileToString(file.getAbsolutePath());
                if (TextUtils.isEmpty(fileContents)) {
                    continue;
                }
                AppLogger.logDebug("zip解析数据 --- 解析  数据 ---》 " + file.getName());

                switch (file.getName()) {
                    case "friend.all.json":
                        AppLogger.logDebug("zip解析数据 --- 解析 好友列表》" + file.getName());

                        List friendLists = ContactJsonParser.parseFriendList(fileContents);
                        if (ListUtils.isNotEmpty(friendLists)) {
                            FriendManager.getInstance().saveFriendList(friendLists);

                            AppLogger.logDebug("zip解析数据 --- 解析 好友数量》" + friendLists.size());
                        }

                        break;
                    case "group.all.json":
                        AppLogger.logInfo("zip解析数据 --- 解析  群列表  " + file.getName());
                        List groups = ContactJsonParser.parseGroupList(fileContents);
                        if (ListUtils.isNotEmpty(groups)) {
                            GroupManager.getInstance().saveGroupList(groups);

                            AppLogger.logInfo("zip解析数据 --- 解析  群列表 群数量-------- " + groups.size());
                        }
                        break;
                    case "group.members.json":
                        AppLogger.logDebug("zip解析数据 --- 解析  群成员列表》   " + file.getName());
                        List groupUsers = ContactJsonParser.parseGroupUserList(fileContents);
                        if (ListUtils.isNotEmpty(groupUsers)) {
                            GroupMemberManager.getInstance().saveGroupMemberList(groupUsers);

                            AppLogger.logInfo("zip解析数据 --- 解析  群成员 数量-------- " + groupUsers.size());
                        }
                        break;


                    default:
                        AppLogger.logDebug("zip解析数据 --- 解析  其他列表》  " + file.getName());
                        break;
                }
            }

            // An exception in any file stops the loop and leaves later files unparsed, but the
            // chain still moves on to the no-disturb sync through the catch block.
            syncNotDisturb();

        } catch (Exception e) {
            e.printStackTrace();

            syncNotDisturb();
        }
    }

    /**
     * 免打扰 id
     */
    private void syncNotDisturb() {
        AppLogger.logInfo("wu", "---------同步数据 Service---------同步免打扰");
        PostRequest postRequest = OkGo.<HiResponse<List<NotDisturbBean>>>post(ApiUrls.ChatApi.noDisturbListUrl)
                .tag(activity)
                .cacheMode(CacheMode.NO_CACHE);


        postRequest.execute(new BaseJsonCallback<HiResponse<List<NotDisturbBean>>>() {
            @Override
            public void onSuccess(Response<HiResponse<List<NotDisturbBean>>> response) {
                try {
                    HiResponse<List<NotDisturbBean>> hiResponse = response.body();
                    if (hiResponse.isSuccess()
                            && hiResponse.data != null && hiResponse.data.size() > 0) {
                        List<NotDisturbBean> notDisturbBeans = hiResponse.data;

                        // Every chat id goes into the set stored as the no-disturb list, and the
                        // set drops repeats. Only entries with chat_type 2 also go into the list
                        // whose offline push is switched off through the chat SDK.
                        Set<String> setNotDisturbIds = new HashSet<>();
                        List<String> listNotDisturbIds = new ArrayList<>();
                        for (NotDisturbBean notDisturbBean : notDisturbBeans) {
                            setNotDisturbIds.add(notDisturbBean.getChat_id());

                            if (notDisturbBean.getChat_type() == 2) {
                                listNotDisturbIds.add(notDisturbBean.getChat_id());
                                AppLogger.logInfo("屏蔽离线推送的消息 id     " + notDisturbBean.getChat_id());
                            }
                        }

                        // The push update is queued only when at least one chat_type 2 entry came
                        // back; the full set is stored either way.
                        if (listNotDisturbIds.size() > 0) {
                            pushNotDisturbGroups(listNotDisturbIds);
                        }

                        SettingsStore.getInstance().addAllMessageDisture(setNotDisturbIds);

                        AppLogger.logInfo("会话     存储 免打扰id列表 " + setNotDisturbIds);
                    }

                    // The pinned-list sync follows on success, after a thrown exception and on a
                    // request error alike.
                    syncTopConversations();
                } catch (Exception e) {
                    e.printStackTrace();

                    syncTopConversations();
                }
            }

            @Override
            public void onError(Response<HiResponse<List<NotDisturbBean>>> response) {
                super.onError(response);
                syncTopConversations();
            }
        });
    }


    private void pushNotDisturbGroups(final List<String> ids) {
        // The SDK call runs on the shared pool thread, so the HTTP callback returns without
        // waiting for it.
        ThreadPoolHolder.getExecutor().execute(() -> updatePushForGroups(ids));
    }

    private static void updatePushForGroups(List ids) {
        try {
            // A HyphenateException from the update is only printed; nothing retries it or reports
            // it to the chain.
            EMClient.getInstance().pushManager().updatePushServiceForGroup(ids, true);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 置顶 ids
     */
    private void syncTopConversations() {
        // Collects the chat id of each pinned conversation into a set and stores it with
        // addAllTop; when the list is empty or the request fails, the chain still ends in goHome.
        PostRequest postRequest = OkGo.<HiResponse<List<ConversationBean>>>post(ApiUrls.ChatApi.chatTopListUrl)
                .tag(activity)
                .cacheMode(CacheMode.NO_CACHE);

        postRequest.execute(new BaseJsonCallback<HiResponse<List<ConversationBean>>>() {
            @Override
            public void onSuccess(Response<HiResponse<List<ConversationBean>>> response) {
                HiResponse<List<ConversationBean>> hiResponse = response.body();
                if (hiResponse.isSuccess()
                        && hiResponse.data != null && hiResponse.data.size() > 0) {
                    List<ConversationBean> conversations = hiResponse.data;
                    Set<String> setTopIds = new HashSet<>();
                    for (ConversationBean conversation : conversations) {
                        setTopIds.add(conversation.getChat_id());
                    }

                    //存储所有置顶id
                    SettingsStore.getInstance().addAllTop(setTopIds);

                    AppLogger.logInfo("会话     存储 置顶id列表 " + setTopIds.toString());
                }

                goHome();
            }

            @Override
            public void onError(Response<HiResponse<List<ConversationBean>>> response) {
                super.onError(response);

                goHome();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    // Go to home
    private void goHome() {
        // With no activity there is nothing to start from, so the sync ends without navigating.
        // Otherwise HomeActivity opens and the current activity is finished, so back does not
        // return to it.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
