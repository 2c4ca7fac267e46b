/*
 * Fills each row of a message list with a title, body, time and avatar read from string attributes
 * on each EMMessage. convert casts the row holder to ViewHolder, which works because
 * createBaseViewHolder always builds that type. When the message has no nickname, the name and
 * avatar come from a per-user cache or, on a cache miss, from an asynchronous friend lookup that
 * writes both the cache and the row. loadAvatar remembers the last loaded URL in the view's tag,
 * so binding the same avatar again does not start a new load.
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
import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.callback.FriendCallback;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.utils.CacheManager;
import com.pelbenor.youyou.utils.DateUtils;
import com.pelbenor.youyou.utils.StringUtils;

import java.util.List;
import java.util.Objects;

public class SystemAdapter extends BaseQuickAdapter {

    /**
     * mContext is a field of BaseQuickAdapter; loadAvatar and the cache lookups read it, so it
     * must be set here.
     */
    public SystemAdapter(Context context, @Nullable List<EMMessage> systemBeans) {
        super(R.layout.item_system_chat_list, systemBeans);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        EMMessage systemBean = (EMMessage) item;
        // The cast holds because createBaseViewHolder returns a ViewHolder for every row.
        ViewHolder holder = (ViewHolder) helper;
        fillMessageView(holder, systemBean);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return createViewHolder(view);
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivAvatar)
        @Nullable
        SimpleDraweeView ivAvatar;

        @BindView(R.id.tvNickName)
        @Nullable
        AppCompatTextView tvNickName;

        @BindView(R.id.tvTime)
        @Nullable
        AppCompatTextView tvTime;

        @BindView(R.id.tvMessage)
        @Nullable
        AppCompatTextView tvMessage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected void fillMessageView(final ViewHolder holder, final EMMessage msg) {
        // The holder fields are optional bindings, so each use goes through requireNonNull and
        // throws if the layout lacks that view.
        if (holder == null)
            return;
        // The fixed title is the default; a non-empty nickname attribute replaces it further down.
        Objects.requireNonNull(holder.tvNickName).setText("入群申请");
        if (StringUtils.isNotEmpty(msg.getStringAttribute("message", ""))) {
            String content = msg.getStringAttribute("message", "");
            Objects.requireNonNull(holder.tvMessage).setText(content);
        }

        // Stays null when the message has no nickname, and that null sends control into the cache
        // or friend lookup below.
        String accountName = null;
        if (StringUtils.isNotEmpty(msg.getStringAttribute("nickname", ""))) {
            accountName = msg.getStringAttribute("nickname", "");
            holder.tvNickName.setText(accountName);
        }

        Objects.requireNonNull(holder.tvTime).setText(DateUtils.formatFriendlyDate(msg.getMsgTime()));

        if (StringUtils.isNotEmpty(msg.getStringAttribute("avatar", ""))) {
            loadAvatar(msg.getStringAttribute("avatar", ""), holder.ivAvatar);
        }

        // No nickname in the message: use the cached friend info, or request it
        if (StringUtils.isEmpty(accountName)) {
            CacheManager cache = CacheManager.getInstance(mContext);
            if (!StringUtils.isEmpty(msg.getStringAttribute("userId", ""))) {
                String userId = msg.getStringAttribute("userId", "");
                msg.getStringAttribute("groupId", "");


                // Cache keys are the prefix plus the userId, for example "acacheName" + "42" gives
                // "acacheName42". A blank cached name counts as a miss.
                if (!StringUtils.isBlank(cache.get("acacheName" + userId))) {
                    holder.tvNickName.setText(cache.get("acacheName" + userId));
                    loadAvatar(cache.get("acacheAvatar" + userId), holder.ivAvatar);
                } else {

                    // The reply arrives later through the callback. By then the holder may show
                    // another row, and the callback still writes into it.
                    FriendManager.getInstance().requestFriendInfo(mContext,
                            userId,
                            new FriendCallback() {
                                @Override
                                public void onFriend(FriendData friendData) {
                                    String name;
                                    // The displayed name is getAvatar() when that is non-empty,
                                    // otherwise getRegion(). The avatar URL is getAddress().
                                    if (!StringUtils.isEmpty(friendData.getAvatar())) {
                                        name = friendData.getAvatar();
                                    } else {
                                        name = friendData.getRegion();
                                    }
                                    // Both entries get the same lifetime value, 604800, so the
                                    // name and the avatar are stored together.
                                    cache.put("acacheAvatar" + userId, friendData.getAddress(), 604800);
                                    cache.put("acacheName" + userId, name, 604800);

                                    holder.tvNickName.setText(name);
                                    loadAvatar(friendData.getAddress(), holder.ivAvatar);
                                }

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onError(String s) {

                                }
                            });
                }
            }


        }

    }

    /**
     * An empty URL does nothing. Otherwise the view's tag holds the last URL loaded into it. With
     * tag "a.jpg" and avatar "a.jpg" no load happens; with avatar "b.jpg" Phoenix loads it into
     * the app cache dir and the tag becomes "b.jpg".
     */
    private void loadAvatar(String avatar, SimpleDraweeView avatarView) {
        if (!StringUtils.isEmpty(avatar)) {
            String tempTag = (String) avatarView.getTag();
            if (StringUtils.isEmpty(tempTag) || (!avatar.equals(tempTag))) {
                Phoenix.with(avatarView).setSmallDiskCache(true).setDiskCacheDir(mContext.getCacheDir().getAbsolutePath()).load(avatar);
                avatarView.setTag(avatar);
            }
        }
    }

    /**
     * Protected so a subclass can return its own holder; createBaseViewHolder routes every row
     * through here.
     */
    protected ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

}
