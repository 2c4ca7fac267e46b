/*
 * Keeps a single in-memory map from conversation id to its display info (nickname, avatar and
 * draft), and sends pin and do-not-disturb changes to the server. The map is filled through the
 * put and add methods and read through getConversation. setDraft edits an entry in place and posts
 * a SyncEvent only when the draft actually changes. Each network method updates SettingsStore only
 * after the server reports success, then posts a PingEvent so listeners read the new state. For
 * chat type 2, the do-not-disturb change is also pushed to the Hyphenate push manager on a pool
 * thread.
 */
package com.pelbenor.youyou.db.dao;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.HiApp;
import com.pelbenor.youyou.app.ConfigManager;
import com.pelbenor.youyou.bean.ConversionInfoBean;
import com.pelbenor.youyou.callback2.ActionCallback;
import com.pelbenor.youyou.callback2.SimpleCallback;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.pool.ThreadPoolHolder;
import com.pelbenor.youyou.receiver.event.PingEvent;
import com.pelbenor.youyou.receiver.event.SyncEvent;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话缓存管理
 */
public class ConversationCache {

    /**
     * The instance is created on first use, and every caller shares its map through it.
     */
    private static ConversationCache instance;

    /** 内存中的会话 Map */
    private Map<String, ConversionInfoBean> conversationMap = new HashMap();

    /**
     * The first call creates the cache, and later calls return that same object.
     */
    public static ConversationCache getInstance() {
        if (instance == null) {
            instance = new ConversationCache();
        }
        return instance;
    }

    // ==================== 会话查询与存储 ====================

    public ConversionInfoBean getConversation(String conversationId) {
        // Null is returned both when the id is absent and when the id is stored with a null bean.
        if (conversationMap != null && conversationMap.containsKey(conversationId)) {
            AppLogger.logInfo("数据库存储   会话管理   mapData    查询会话   " + conversationId);
            return conversationMap.get(conversationId);
        }
        return null;
    }

    public void putConversation(String conversationId, ConversionInfoBean info) {
        // The map is rebuilt here if it was set to null, so the put below never runs on a null
        // map.
        if (conversationMap == null) {
            conversationMap = new HashMap();
        }
        conversationMap.put(conversationId, info);
    }

    public void addConversation(String conversationId, String nickname, String avatarUrl) {
        if (conversationMap == null) {
            conversationMap = new HashMap();
        }
        AppLogger.logInfo("会话   插入内存会话     mapData     " + conversationId + "           " + nickname + "        " + avatarUrl);
        // Any bean already stored under the id is replaced by a new one rather than merged, so
        // fields held by the old bean are not carried over.
        conversationMap.put(conversationId, new ConversionInfoBean(nickname, avatarUrl));
    }

    /**
     * 添加会话（携带草稿）
     */
    public void addConversationWithDraft(String conversationId, String nickname, String avatarUrl, String draftMessage) {
        if (conversationMap == null) {
            conversationMap = new HashMap();
        }
        AppLogger.logInfo("会话    插入内存会话带草稿     mapData    存入会话   "
                + conversationId + "   " + nickname + "    " + avatarUrl + "      草稿消息    " + draftMessage);
        conversationMap.put(conversationId,
                new ConversionInfoBean(nickname, avatarUrl, draftMessage));
    }

    /**
     * 设置草稿
     */
    public void setDraft(String conversationId, String draft) {
        try {
            AppLogger.logInfo("会话    设置草稿   会话管理   mapData         conversationId   " + conversationId + "      草稿   " + draft);
            // If no entry exists for the id, nothing is stored and no event is posted.
            ConversionInfoBean info = conversationMap.get(conversationId);
            AppLogger.logInfo("会话    设置草稿  会话管理   mapData      !=null    " + draft);
            if (info != null) {
                // If the stored draft is null, this call throws and the catch below handles it.
                // Passing a null draft against a non-null stored one counts as a change.
                if (!info.getMsgDraft().equals(draft)) {
                    info.setMsgDraft(draft);
                    conversationMap.put(conversationId, info);
                    AppLogger.logInfo("会话    设置草稿  会话管理   mapData      != mapData.put(conversationId, bean)    " + draft);
                    // The event is posted only after the map holds the new draft, and only when
                    // the draft differs, so unchanged drafts trigger no sync.
                    EventBus.getDefault().post(new SyncEvent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error is shown to the user only in debug mode; otherwise it is only printed.
            if (ConfigManager.getInstance().getDebugMode()) {
                ToastUtils.showToast(HiApp.getAppContext(), "草稿出错-----------" + e.getMessage());
            }
        }
    }

    // ==================== 网络操作 ====================

    /**
     * 设置/取消置顶
     */
    public void setConversationPinned(boolean isTop, String chatId, ActionCallback callback) {
        ((PostRequest)
                (OkGo.post(isTop ? ApiUrls.ChatApi.setChatTopUrl : ApiUrls.ChatApi.unsetChatTopUrl))
                        .tag(this))
                .params("chat_id", chatId)
                .execute(new TypedJsonCallback<HiResponse<String>>() {
                    // The server's success flag, not the HTTP status alone, decides whether the
                    // local pin list changes.
                    @Override
                    public void onSuccess(Response<HiResponse<String>> response) {
                        HiResponse body = response.body();
                        if (body.isSuccess()) {
                            // The local top list in SettingsStore follows the server, adding or
                            // removing chatId to match the isTop value the request was sent with.
                            if (isTop) {
                                SettingsStore.getInstance().addTop(chatId);
                            } else {
                                SettingsStore.getInstance().removeTop(chatId);
                            }
                            // The PingEvent is posted after SettingsStore is updated, so listeners
                            // that react to it see the new pin state.
                            EventBus.getDefault().post(new PingEvent());
                            if (callback != null) {
                                callback.onResult(isTop, chatId, body.msg);
                            }
                        } else if (callback != null) {
                            // On a failed response only the server message reaches the caller, and
                            // local state is left as it was.
                            callback.onMessage(body.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish once the request ends, after success or error, so
                        // onConfirm marks completion either way.
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                });
    }

    /**
     * 免打扰操作
     */
    public void setNoDisturb(boolean disturb, String chatId, int chatType, SimpleCallback callback) {
        AppLogger.logInfo("免打扰" + (disturb ? "开启" : "关闭") + "免打扰                    请求网络---------------" + chatId);
        ((PostRequest) ((PostRequest)
                (OkGo.post(disturb ? ApiUrls.ChatApi.setNoDisturbUrl : ApiUrls.ChatApi.unsetNoDisturbUrl))
                        .tag(this))
                .params("chat_id", chatId))
                .params("chat_type", chatType)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        try {
                            HiResponse body = response.body();
                            if (body.isSuccess()) {
                                // A one-element list holding chatId, which the push manager update
                                // needs as its argument.
                                List chatIds = new ArrayList();
                                chatIds.add(chatId);
                                if (disturb) {
                                    SettingsStore.getInstance().addMessageDisture(chatId);
                                } else {
                                    SettingsStore.getInstance().removeMessageDisture(chatId);
                                }
                                EventBus.getDefault().post(new PingEvent());
                                if (callback != null) {
                                    callback.onFinish(disturb, chatId);
                                }
                                // Only for chat type 2 is the same enable flag also sent to the
                                // Hyphenate push service, through a pool thread.
                                if (chatType == 2) {
                                    pushGroupSetting(chatIds, disturb);
                                }
                            } else if (callback != null) {
                                // A failed server response passes its message to
                                // callback.onSuccess, and local state is left unchanged.
                                callback.onSuccess(body.msg);
                            }
                        } catch (Exception e) {
                            // Any exception while handling the body is only printed, and the
                            // callback is not told.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<Object>> response) {
                        super.onError(response);
                        if (callback != null) {
                            // On error, onStart runs here and then again from onFinish.
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
    }

    /**
     * 推送群消息设置
     */
    private void pushGroupSetting(final List<String> list, final boolean enable) {
        // The SDK call runs on a pool thread instead of the request callback's thread.
        ThreadPoolHolder.getExecutor().execute(() -> updatePushService(list, enable));
    }

    private static void updatePushService(List list, boolean enable) {
        try {
            // A HyphenateException is only printed, and the caller is not told that the push
            // setting failed.
            EMClient.getInstance().pushManager().updatePushServiceForGroup(list, enable);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
}
