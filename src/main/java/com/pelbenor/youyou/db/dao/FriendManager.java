/*
 * Links the local friend table, reached through FriendHelper, with the friend-profile endpoint.
 * Server replies are turned into FriendData, may be saved, and are announced over EventBus as
 * StartEvent, FriendEvent or TextEvent. convertFriend reuses the stored row for the same account
 * when one exists, so a refresh overwrites that row's fields rather than adding a second record.
 * The network callbacks save through saveFriend, which skips the signed-in user's own account. The
 * singleton is created lazily on first call.
 */
package com.pelbenor.youyou.db.dao;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.HiApp;
import com.pelbenor.youyou.bean.FriendInfoResponse;
import com.pelbenor.youyou.callback.FriendCallback;
import com.pelbenor.youyou.db.DbListeners;
import com.pelbenor.youyou.db.group.FriendHelper;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.FriendEvent;
import com.pelbenor.youyou.receiver.event.StartEvent;
import com.pelbenor.youyou.receiver.event.TextEvent;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.CacheManager;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FriendManager {

    private static FriendManager instance;
    public int limit = 50;

    public static FriendManager getInstance() {

        if (instance == null)
            instance = new FriendManager();

        return instance;
    }

    /**
     * friends must not be null, because size() is called on it. An empty list changes nothing: the
     * stored friend count keeps its previous value and the table is untouched.
     */
    public void saveFriendList(List<FriendData> friends) {

        if (friends.size() > 0) {

            AppLogger.logInfo("manager   好友 saveFriendList   " + friends.size());
            // The count is set to the size of this list, not added to the old count. For example,
            // saving a list of 12 records 12 even if some of those friends were already stored.
            SettingsStore.getInstance().setFriendNum(friends.size());
            FriendHelper.saveList(friends);
        }

    }

    /**
     * Returns nothing. The page for position is loaded by FriendHelper and handed to the listener.
     */
    public void queryFriends(int position, DbListeners.FriendListListener listener) {

        FriendHelper.queryPage(position, listener);
    }

    /**
     * The two count methods call different FriendHelper counts: getPageCount here and getCount
     * below.
     */
    public long getFriendCount() {

        return FriendHelper.getPageCount();
    }

    public long getNewFriendCount() {

        return FriendHelper.getCount();
    }

    public void queryFriend(String keywords, DbListeners.FriendListListener listener) {

        FriendHelper.searchFriends(keywords, listener);
    }

    public void saveFriend(FriendData friend) {

        // friend.getAccount() must be non-null, since equals is called on it before the try block.
        // Exceptions from FriendHelper are caught and printed, so callers inside network callbacks
        // carry on.
        if (friend != null) {

            // the current user is never stored as a friend
            if (friend.getAccount().equals(SettingsStore.getInstance().getUserId())) {
                return;
            }

            try {

                FriendHelper.saveOrUpdate(friend);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateRemark(String accid, String remark) {

        // getFriend must find a row for accid, because the result is used without a null check.
        // The remark is written through setAvatar, the field that convertFriend fills from
        // getDisplayName and that fetchAndCacheFriend caches as the name.
        FriendData friend = getFriend(accid);
        friend.setAvatar(remark);
        saveFriend(friend);

        EventBus.getDefault().post(new StartEvent());
    }

    /**
     * Loads the record first so FriendEvent can carry it. An unknown accid deletes nothing and
     * posts no event.
     */
    public void deleteFriend(String accid) {

        AppLogger.logInfo("" + accid);
        FriendData friendData = FriendHelper.findByAccId(accid);
        if (friendData != null) {

            removeFriend(friendData);
        }
    }

    public void removeFriend(FriendData friend) {

        // The delete comes first, so subscribers to FriendEvent receive a record that is already
        // gone from the table.
        FriendHelper.deleteFriend(friend);
        EventBus.getDefault().post(new FriendEvent(friend));

    }

    /**
     * Deletes by account without loading the record, so subscribers get only a generic StartEvent.
     */
    public void deleteFriendById(String accid) {

        FriendHelper.deleteByAccId(accid);

        EventBus.getDefault().post(new StartEvent());
    }

    public FriendData getFriend(String accid) {

        AppLogger.logInfo("" + accid);

        return FriendHelper.findByAccId(accid);
    }

    public void clearFriends() {

        FriendHelper.closeDb();
    }

    public FriendData convertFriend(FriendInfoResponse friendInfoResponse) {

        return convertFriend(friendInfoResponse, false);
    }

    /**
     * Starts from the stored row for the body's accid, or from a new FriendData when there is no
     * body or no stored row. Fields a reply does not set therefore keep their stored values. An
     * exception partway through is printed, and the partly filled object is still returned, so the
     * result is never null.
     */
    public FriendData convertFriend(FriendInfoResponse friendInfoResponse, boolean flag) {

        FriendInfoResponse.GetFriendInfoBody body = friendInfoResponse.getGet_friend_info();
        AppLogger.logInfo("" + (body == null ? null : body.getAccid()));
        FriendData friendData = body == null ? null : getFriend(body.getAccid());
        if (friendData == null) {
            friendData = new FriendData();
        }

        try {

            friendData.setAvatar(friendInfoResponse.getDisplayName());
            friendData.setLevel(friendInfoResponse.getIsfriend());
            friendData.setJob(friendInfoResponse.getSource());

            if (friendInfoResponse.getGet_friend_info() != null) {

                FriendInfoResponse.GetFriendInfoBody friendInfo = friendInfoResponse.getGet_friend_info();
                friendData.setAccount(friendInfo.getAccid());
                friendData.setRemark(friendInfo.getCode());
                friendData.setBirthday(friendInfo.getGender());
                friendData.setRegion(friendInfo.getUsername());
                friendData.setAddress(friendInfo.getAvatar());
                friendData.setCompany(friendInfo.getArea_str());
                friendData.setSignature(friendInfo.getMobile());
                // Verified is true only when getIdcard_vali is 1; any other value, such as 0 or 2,
                // stores false.
                friendData.setVerified(friendInfo.getIdcard_vali() == 1 ? true : false);

                // Online depends on flag. With flag true, a value of 0 sets online true and any
                // other value sets it false. With flag false, only a value of 1 forces false, and
                // any other value keeps the stored row's setting. For example, with flag false,
                // stored online true and value 0, online stays true.
                if (flag) {

                    friendData.setOnline(friendInfo.getIdcard_vali() == 0 ? true : false);
                }

                if (friendInfo.getIdcard_vali() == 1) {

                    friendData.setOnline(false);
                }

                friendData.setSource(friendInfo.getIs_seal());
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return friendData;
    }

    /**
     * Always builds a new FriendData without looking up the stored row. It always sets online to
     * false, and it also maps is_shop and have_shop. friendInfoResponse must be non-null, because
     * the logging line reads it outside the try block.
     */
    public FriendData convertShopFriend(FriendInfoResponse friendInfoResponse) {

        AppLogger.logInfo("" + (friendInfoResponse.getGet_friend_info() == null ? null : friendInfoResponse.getGet_friend_info().getAccid()));
        FriendData friendData = new FriendData();

        try {

            friendData.setAvatar(friendInfoResponse.getDisplayName());
            friendData.setLevel(friendInfoResponse.getIsfriend());

            if (friendInfoResponse.getGet_friend_info() != null) {

                FriendInfoResponse.GetFriendInfoBody friendInfo = friendInfoResponse.getGet_friend_info();
                friendData.setAccount(friendInfo.getAccid());
                friendData.setRemark(friendInfo.getCode());
                friendData.setBirthday(friendInfo.getGender());
                friendData.setRegion(friendInfo.getUsername());
                friendData.setAddress(friendInfo.getAvatar());
                friendData.setCompany(friendInfo.getArea_str());
                friendData.setSignature(friendInfo.getMobile());
                friendData.setVerified(friendInfo.getIdcard_vali() == 1 ? true : false);
                friendData.setOnline(false);

                if (friendInfo.getIdcard_vali() == 1) {

                    friendData.setOnline(false);
                }

                friendData.setSource(friendInfo.getIs_seal());
            }

            // Only a value of 1 becomes true for starred and muted. These fields and job are set
            // even when get_friend_info is null.
            friendData.setStarred(friendInfoResponse.getIs_shop() == 1 ? true : false);
            friendData.setMuted(friendInfoResponse.getHave_shop() == 1 ? true : false);
            friendData.setJob(friendInfoResponse.getSource());

        } catch (Exception e) {

            e.printStackTrace();
        }

        return friendData;
    }

    /**
     * Posts friend_id to the profile endpoint, tagged with the caller's context. A converted
     * record goes to onFriend without being saved. A server failure or transport error goes to
     * onError. A successful reply with null data reaches neither onFriend nor onError.
     */
    public void requestFriendInfo(Context context, final String friend_id, final FriendCallback callback) {

        PostRequest<HiResponse<FriendInfoResponse>> request = OkGo.<HiResponse<FriendInfoResponse>>post(ApiUrls.FriendApi.friendProfileUrl)
                .tag(context);

        request.params("friend_id", friend_id);

        request.execute(new BaseJsonCallback<HiResponse<FriendInfoResponse>>() {

                @Override
                public void onSuccess(Response<HiResponse<FriendInfoResponse>> httpResponse) {

                    HiResponse<FriendInfoResponse> response = httpResponse.body();
                    if (response.isSuccess()) {

                        FriendInfoResponse friendBody = response.data;
                        if (friendBody != null) {

                            FriendData friendData = convertFriend(friendBody);
                            if (callback != null && friendData != null) {

                                callback.onFriend(friendData);
                            }
                        }

                    } else {

                        if (callback != null) {
                            callback.onError(response.msg);
                        }
                    }
                }

                @Override
                public void onError(Response<HiResponse<FriendInfoResponse>> httpResponse) {

                    super.onError(httpResponse);

                    if (callback != null) {
                        // The transport error's message is passed on as it is, and getException()
                        // is expected to be non-null here.
                        callback.onError(httpResponse.getException().getMessage());
                    }
                }

                @Override
                public void onFinish() {

                    super.onFinish();

                    // onFinish runs after both success and error, so onStart here marks the end of
                    // the request, not its start.
                    if (callback != null) {

                        callback.onStart();
                    }
                }
            });
    }

    /**
     * Sends the same request as requestFriendInfo. Only a record with level 1 (the server's
     * isfriend value) is delivered and saved. Because callback != null is part of the same
     * condition, nothing is saved when no callback is passed.
     */
    public void requestAndCacheFriend(Context context, final String friend_id, final FriendCallback callback) {

        PostRequest<HiResponse<FriendInfoResponse>> request = OkGo.<HiResponse<FriendInfoResponse>>post(ApiUrls.FriendApi.friendProfileUrl)
                .tag(context);

        request.params("friend_id", friend_id);

        request.execute(new BaseJsonCallback<HiResponse<FriendInfoResponse>>() {

                @Override
                public void onSuccess(Response<HiResponse<FriendInfoResponse>> httpResponse) {

                    HiResponse<FriendInfoResponse> response = httpResponse.body();
                    if (response.isSuccess()) {

                        FriendInfoResponse friendBody = response.data;
                        if (friendBody != null) {

                            FriendData friendData = convertFriend(friendBody);
                            if (callback != null && friendData != null && friendData.getLevel() == 1) {

                                // The callback gets the record before saveFriend runs. If the save
                                // is skipped for the user's own account, or fails, the caller
                                // still receives the record.
                                callback.onFriend(friendData);
                                saveFriend(friendData);
                            }
                        }

                    } else {

                        if (callback != null) {
                            callback.onError(response.msg);
                        }
                    }
                }

                @Override
                public void onError(Response<HiResponse<FriendInfoResponse>> httpResponse) {

                    super.onError(httpResponse);

                    if (callback != null) {
                        callback.onError(httpResponse.getException().getMessage());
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
     * Fetches a friend's profile without a tag or callback, so non-success replies and transport
     * errors are ignored silently. On success it saves the friend, adds a conversation entry,
     * writes the name and avatar to CacheManager, and then posts StartEvent and TextEvent with the
     * requested id.
     */
    public void fetchAndCacheFriend(final String friend_id) {

        PostRequest<HiResponse<FriendInfoResponse>> request = OkGo.<HiResponse<FriendInfoResponse>>post(ApiUrls.FriendApi.friendProfileUrl);

        request.params("friend_id", friend_id);

        request.execute(new BaseJsonCallback<HiResponse<FriendInfoResponse>>() {

                @Override
                public void onSuccess(Response<HiResponse<FriendInfoResponse>> httpResponse) {

                    HiResponse<FriendInfoResponse> response = httpResponse.body();
                    if (response.isSuccess()) {

                        FriendInfoResponse friendBody = response.data;
                        if (friendBody != null) {

                            FriendData friendData = convertFriend(friendBody);

                            if (friendData != null) {

                                // The user's own account returns here, before any save, cache
                                // write or event. getAccount() must be non-null.
                                if (friendData.getAccount().equals(SettingsStore.getInstance().getUserId())) {
                                    return;
                                }

                                saveFriend(friendData);

                                ConversationCache.getInstance().addConversation(friendData.getAccount(),
                                        friendData.getAvatar(), friendData.getAddress());

                                // avatar and name are cached for one week
                                CacheManager cacheManager = CacheManager.getInstance(HiApp.getAppContext());
                                // Keys are a prefix plus the account. The lifetime is 60 * 60 * 24
                                // * 7 = 604800 seconds.
                                cacheManager.put("acacheAvatar" + friendData.getAccount(), friendData.getAddress(), 60 * 60 * 24 * 7);
                                // The name falls back to the region field, which convertFriend
                                // fills from username, when the display name held in the avatar
                                // field is blank. For example, a blank display name and username
                                // "abc" cache "abc".
                                cacheManager.put("acacheName" + friendData.getAccount(), StringUtils.isBlank(friendData.getAvatar()) ? friendData.getRegion() : friendData.getAvatar(), 60 * 60 * 24 * 7);

                                EventBus.getDefault().post(new StartEvent());
                                EventBus.getDefault().post(new TextEvent(friend_id));
                            }
                        }
                    }
                }
            });
    }

    /**
     * Converts with flag true, so online follows idcard_vali being 0. For another account, each
     * successful reply raises the stored friend count by one, whether or not that account was
     * already saved.
     */
    public void addFriend(final String friend_id) {

        PostRequest<HiResponse<FriendInfoResponse>> request = OkGo.<HiResponse<FriendInfoResponse>>post(ApiUrls.FriendApi.friendProfileUrl);

        request.params("friend_id", friend_id);

        request.execute(new BaseJsonCallback<HiResponse<FriendInfoResponse>>() {

            @Override
            public void onSuccess(Response<HiResponse<FriendInfoResponse>> httpResponse) {

                HiResponse<FriendInfoResponse> response = httpResponse.body();
                if (response.isSuccess()) {

                    FriendInfoResponse friendBody = response.data;
                    if (friendBody != null) {

                        FriendData friendData = convertFriend(friendBody, true);

                        if (friendData != null) {

                            if (friendData.getAccount().equals(SettingsStore.getInstance().getUserId())) {
                                return;
                            }

                            SettingsStore.getInstance().setFriendNum(SettingsStore.getInstance().getFriendNum() + 1);

                            // Level 1 is the value that requestAndCacheFriend requires before it
                            // delivers and saves a record.
                            friendData.setLevel(1);
                            saveFriend(friendData);
                            EventBus.getDefault().post(new StartEvent());
                        }
                    }
                }
            }
        });
    }
}
