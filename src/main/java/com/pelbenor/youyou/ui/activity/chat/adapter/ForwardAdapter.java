/*
 * Fills each row of a forward-target list from a chat conversation with a name and an image. Group
 * conversations take these from the local group store, then a key-value cache, then a server
 * request. A few fixed conversation ids and the current user's own id get preset labels and
 * images. All other ids follow the same store, cache and request path, using friend data. The name
 * view's tag holds the bound conversation id so late replies can tell whether the row was reused,
 * and the avatar view's tag holds the last address loaded through loadAvatar.
 */
package com.pelbenor.youyou.ui.activity.chat.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.callback.FriendCallback;
import com.pelbenor.youyou.callback.GroupCallback;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.CacheManager;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;

import java.util.List;

public class ForwardAdapter extends BaseQuickAdapter<EMConversation, ForwardAdapter.ViewHolder> {

    /**
     * The list may be null; the context is kept in the base class's mContext, which loadAvatar and
     * the cache lookups read.
     */
    public ForwardAdapter(Context context, @Nullable List<EMConversation> data) {
        super(R.layout.item_forward, data);
        this.mContext = context;
    }

    /**
     * Builds the holder directly, so its constructor runs the view binding for every row.
     */
    @Override
    protected ViewHolder createBaseViewHolder(View view) {
        return createViewHolder(view);
    }

    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder holder, EMConversation conversation) {
        bindConversation(holder, conversation);
    }

    /**
     * Picks one source for the row's name and image by checking in order: group type, the fixed
     * ids, the user's own id, and finally the friend path. A group whose id matches a fixed id
     * still takes the group path.
     */
    protected void bindConversation(final ViewHolder holder, EMConversation conversation) {
        String conversationId = conversation.conversationId();
        // Both views are optional bindings, so a layout lacking either one leaves the row
        // untouched.
        if (holder.ivAvatar == null || holder.tvNickName == null) return;
        // Set before any async request, so the callbacks can compare it with their own
        // conversation id.
        holder.tvNickName.setTag(conversationId);

        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            // Group images are loaded without loadAvatar, so the old address tag is dropped here.
            // Otherwise a holder reused later for a friend with that same address would skip the
            // load and keep showing the group image.
            holder.ivAvatar.setTag(null);
            GroupData groupData = GroupManager.getInstance().getGroup(conversationId);
            if (groupData != null) {
                // getPortrait supplies the displayed name and getMembers the image address, here
                // and in the callback below.
                holder.tvNickName.setText(groupData.getPortrait());
                Phoenix.with(holder.ivAvatar).load(groupData.getMembers());
            } else {
//                1、判断缓存中是否有头像和昵称
// 2、没有去请求服务端的同时显示本地的头像和昵称（优先从SDK中获取，没有显示conversationID）
                final CacheManager cache = CacheManager.get(mContext);//初始化
                EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(conversationId);
                // Shown first as a fallback: the SDK's group name if the SDK knows the group,
                // otherwise the raw id. A cache hit or the server reply may overwrite it.
                holder.tvNickName.setText(emGroup != null ? emGroup.getGroupName() : conversationId);
                String nickname = cache.getAsString("acacheName" + conversationId);//从缓存中获取名字
                // A non-blank cached name counts as a hit; the avatar entry is read without a
                // check of its own.
                if (!StringUtils.isBlank(nickname)) {
                    holder.tvNickName.setText(cache.getAsString("acacheName" + conversationId));
                    Phoenix.with(holder.ivAvatar).load(cache.getAsString("acacheAvatar" + conversationId));
                } else {
                    // If the reply arrives after this holder has been rebound to another
                    // conversation, it only updates the cache. On error the row keeps the
                    // SDK name or id.
                    GroupManager.getInstance().loadGroupInfo(conversationId, new GroupCallback() {
                        @Override
                        public void onGroup(GroupData groupData) {
                            // Group entries are stored with no lifetime argument, unlike the
                            // friend entries below.
                            cache.put("acacheAvatar" + conversationId, groupData.getMembers());//缓存头像
                            cache.put("acacheName" + conversationId, groupData.getPortrait());//缓存昵称
                            if (!conversationId.equals(holder.tvNickName.getTag())) return;
                            holder.tvNickName.setText(groupData.getPortrait());
                            Phoenix.with(holder.ivAvatar).load(groupData.getMembers());
                        }

                        @Override
                        public void onError(String message) {

                        }

                        @Override
                        public void onStart() {

                        }
                    });
                }
            }

        } else if (conversation.conversationId().equals("60ccefdb05f4e32652543245c92a06647ee5")) {//系统消息
            loadAvatar("http://img.cdn.example/mipmap-xxhdpi_ic_system_message.png", holder.ivAvatar);
            holder.tvNickName.setText("系统消息");
        } else if (conversation.conversationId().equals("367205ae63e545e2ba402a9dffe077f6")) {//团队
            loadAvatar("http://img.cdn.example/mipmap-xxhdpi_ic_zh_message.png", holder.ivAvatar);
            holder.tvNickName.setText("示例团队");
        } else if (conversation.conversationId().equals("60ccefdb05f4e344c55fc92a06647ee5")) {//支付助手
            AppLogger.logInfo("dev", "样例支付 支付助手————————————————————  " + conversation.conversationId());
            loadAvatar("http://img.cdn.example/mipmap-xxhdpi_ic_payment_message.png", holder.ivAvatar);
            holder.tvNickName.setText("示例支付助手");
        } else if (conversation.conversationId().equals("60ccefdb05f4e344c55fc92a06647ee6")) {//群助手
            loadAvatar("http://img.cdn.example/gtool.jpg", holder.ivAvatar);
            holder.tvNickName.setText("群助手");
        } else if (conversation.conversationId().equals("d35a1eb2d6a98c7de653389fea8c4f99")) {//开放平台
            loadAvatar("http://img.cdn.example/mipmap-xxhdpi_ic_system_message.png", holder.ivAvatar);
            holder.tvNickName.setText("开放平台");
        } else if (conversation.conversationId().equals(SettingsStore.getInstance().getUserId())) { //文件传输助手
            loadAvatar("http://img.cdn.example/mipmap-xxhdpi_ic_content_file.png", holder.ivAvatar);
            holder.tvNickName.setText("文件传输助手");
        } else {
            //好友显示名字和头像
            FriendData friendData = FriendManager.getInstance().getFriend(conversationId);
            if (friendData != null) {
                // The name falls back to getRegion when getAvatar is blank; getAddress is the
                // image address.
                holder.tvNickName.setText(StringUtils.isBlank(friendData.getAvatar()) ? friendData.getRegion() : friendData.getAvatar());
                loadAvatar(friendData.getAddress(), holder.ivAvatar);
            } else {//请求API
//                1、判断缓存中是否有头像和昵称
// 2、没有则去请求服务端
                final CacheManager cache = CacheManager.get(mContext);//初始化
                String nickname = CacheManager.get(mContext).getAsString("acacheName" + conversationId);//从缓存中获取名字
                if (!StringUtils.isBlank(nickname)) {
                    holder.tvNickName.setText(cache.getAsString("acacheName" + conversationId));
                    loadAvatar(cache.getAsString("acacheAvatar" + conversationId), holder.ivAvatar);
                } else {
                    FriendManager.getInstance().requestAndCacheFriend(mContext, conversationId, new FriendCallback() {
                        @Override
                        public void onFriend(FriendData friendData) {
                            // 3600 * 24 * 7 = 604800, which is one week when counted in seconds,
                            // as the comment says. Name and avatar get the same lifetime.
                            cache.put("acacheAvatar" + conversationId, friendData.getAddress(), 3600 * 24 * 7);//缓存头像一周
                            cache.put("acacheName" + conversationId, StringUtils.isBlank(friendData.getAvatar()) ? friendData.getRegion() : friendData.getAvatar(), 3600 * 24 * 7);//缓存昵称一周
                            // Same reuse check as in the group callback: a mismatched tag means
                            // only the cache is updated.
                            if (!conversationId.equals(holder.tvNickName.getTag())) return;
                            holder.tvNickName.setText(StringUtils.isBlank(friendData.getAvatar()) ? friendData.getRegion() : friendData.getAvatar());
                            loadAvatar(friendData.getAddress(), holder.ivAvatar);
                        }

                        @Override
                        public void onError(String message) {

                        }

                        @Override
                        public void onStart() {

                        }
                    });
                }
            }
        }
    }

    /**
     * Skips empty addresses and any address equal to the view's tag. For example, once address A
     * has been loaded and the tag set to A, rebinding the row to A starts no second load. The tag
     * is set only after a load has been issued.
     */
    private void loadAvatar(String address, SimpleDraweeView sdvAvatar) {
        if (StringUtils.isEmpty(address)) return;
        String tag = (String) sdvAvatar.getTag();
        if (StringUtils.isEmpty(tag) || !address.equals(tag)) {
            Phoenix.with(sdvAvatar)
                    .setSmallDiskCache(true)//图片较小则请设置此项, 建议开启
                    .setDiskCacheDir(mContext.getCacheDir().getAbsolutePath())//设置二级硬盘缓存目录
                    .load(address);
            sdvAvatar.setTag(address);
        }
    }

    /**
     * Fields stay null when the layout lacks the id, which bindConversation checks before using
     * them.
     */
    public static class ViewHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;

        @Nullable
        @BindView(R.id.tvNickName)
        AppCompatTextView tvNickName;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills ivAvatar and tvNickName through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
