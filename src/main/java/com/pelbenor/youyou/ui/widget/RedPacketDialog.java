/*
 * Shows a full-width dialog for a red packet. It reads the group, user, packet id, chat type and
 * greeting from the arguments, looks up the user in the local group-member or friend store
 * (fetching it when not cached), and fills in the avatar, name line and greeting. Tapping the open
 * image starts a frame animation and posts an open request. A server reply goes to a
 * RedPacketListener as success, failure or expiry and closes the dialog, while a transport error
 * only stops the animation so the user can tap again. frameAnimator doubles as the in-flight flag,
 * and dismiss stops the animation before closing.
 */
package com.pelbenor.youyou.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.bean.GroupMemberInfoResponse;
import com.pelbenor.youyou.callback.FriendCallback;
import com.pelbenor.youyou.callback.GroupMemberCallback;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupUserData;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.PacketOpenModel;
import com.pelbenor.youyou.utils.FrameAnimator;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.ResourceUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Objects;

public class RedPacketDialog extends DialogFragment {

    /**
     * Returned by ButterKnife.bind in onCreateDialog and released in onDestroy; unbinding nulls
     * the view fields below.
     */
    Unbinder unbinder;
    @BindView(R.id.ivClose)
    AppCompatImageView ivClose;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tvNickName)
    AppCompatTextView tvNickName;
    @BindView(R.id.tvGreeting)
    AppCompatTextView tvGreeting;
    @BindView(R.id.iv_open)
    AppCompatImageView ivOpen;
    private Context context;
    private String groupId;
    private String userId;
    private String redPacketId;

    private int chatType;
    private String desc;
    /**
     * Only one of friend and groupUser is looked up: groupUser when chatType is 2, friend
     * otherwise. Either may stay null until its lookup returns, and openPacket falls back to an
     * empty name then.
     */
    FriendData friend;

    private GroupUserData groupUser;

    // 图片id资源文件
    private int[] frameDrawables = {R.mipmap.icon_open_red_packet1, R.mipmap.icon_open_red_packet2, R.mipmap.icon_open_red_packet3, R.mipmap.icon_open_red_packet4, R.mipmap.icon_open_red_packet5, R.mipmap.icon_open_red_packet6, R.mipmap.icon_open_red_packet7, R.mipmap.icon_open_red_packet8, R.mipmap.icon_open_red_packet9, R.mipmap.icon_open_red_packet4, R.mipmap.icon_open_red_packet10, R.mipmap.icon_open_red_packet11};
    /**
     * Set by startAnimation and cleared by stopAnimation. While it is set, further taps on the
     * open image are ignored, so only one open request runs at a time.
     */
    private FrameAnimator frameAnimator;
    /**
     * Optional; every use checks it for null, so results are dropped silently when none is
     * registered.
     */
    private RedPacketListener listener;

    /**
     * This is the only shown code that fills the arguments onCreateDialog reads. chatType 2
     * selects the group-member path and any other value the friend path.
     */
    public static RedPacketDialog newInstance3(String groupId, String userId, String redPacketId, int type, String desc) {
        RedPacketDialog dialog = new RedPacketDialog();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putString("userId", userId);
        args.putString("redPacketId", redPacketId);
        args.putInt("chatType", type);
        args.putString("desc", desc);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        context = getActivity();
        // Each getArguments() call is wrapped in requireNonNull, so a dialog built without
        // newInstance3 fails here with a NullPointerException.
        groupId = Objects.requireNonNull(getArguments()).getString("groupId");
        userId = Objects.requireNonNull(getArguments()).getString("userId");
        redPacketId = Objects.requireNonNull(getArguments()).getString("redPacketId");
        chatType = Objects.requireNonNull(getArguments()).getInt("chatType");
        desc = Objects.requireNonNull(getArguments()).getString("desc");
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.redpacketDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_redpacket, null);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        WindowManager.LayoutParams p = Objects.requireNonNull(dialogWindow).getAttributes();
        p.gravity = Gravity.CENTER;

        // Width is the full screen width in pixels from the default display, so the dialog spans
        // edge to edge whatever width the style gives.
        p.width = dm.widthPixels;
        dialogWindow.setAttributes(p);
        // Binding must follow setContentView because views are looked up inside the dialog's
        // content. It must also precede loadRecipient, which may fill them at once from the cache.
        unbinder = ButterKnife.bind(this, dialog);
        dialog.show();
        loadRecipient();
        return dialog;
    }

    /**
     * Tries the local store first and binds immediately on a hit. On a miss it fetches
     * asynchronously and binds from the callback, and a failed fetch shows the error message and
     * closes the dialog.
     */
    private void loadRecipient() {
        if (chatType == 2) {
            groupUser = GroupMemberManager.getInstance().getGroupUser(groupId, userId);
            if (groupUser != null) {
                bindRecipient();
            } else {
                GroupMemberManager.getInstance().fetchGroupMember(groupId, userId, new GroupMemberCallback() {
                    @Override
                    public void onMember(GroupUserData groupUserData, GroupMemberInfoResponse response) {
                        // This callback may arrive after the dialog has been destroyed;
                        // bindRecipient's null check on ivAvatar covers that case.
                        groupUser = groupUserData;
                        bindRecipient();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailed(int errcode, String message) {
                        ToastUtils.showToast(context, message);
                        dismiss();
                    }
                });
            }
        } else {
            friend = FriendManager.getInstance().getFriend(userId);
            if (friend != null) {
                bindRecipient();
            } else {
                FriendManager.getInstance().requestAndCacheFriend(context, userId, new FriendCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFriend(FriendData friend) {
                        RedPacketDialog.this.friend = friend;
                        bindRecipient();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.showToast(context, message);
                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * Returns early when ivAvatar is null, which is the state after unbind, so a late lookup
     * callback does not touch released views. The name line is the red_packet_from format string
     * filled with one value taken from the user record.
     */
    private void bindRecipient() {
        if (ivAvatar == null) return;
        if (chatType == 2) {
            Phoenix.with(ivAvatar).load(groupUser.getRegion());
            tvNickName.setText(ResourceUtils.getFormattedString(R.string.red_packet_from, new String[]{groupUser.getSignature()}));
            tvGreeting.setText(desc);
        } else {
            Phoenix.with(ivAvatar).load(friend.getAddress());
            tvNickName.setText(ResourceUtils.getFormattedString(R.string.red_packet_from, new String[]{friend.getAvatar()}));
            tvGreeting.setText(desc);
        }
    }


    @OnClick({R.id.ivClose, R.id.iv_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                stopAnimation();
                dismiss();
                break;
            case R.id.iv_open:
                // A tap while frameAnimator is set is ignored. Another open request becomes
                // possible once stopAnimation clears it, as the transport-error path does.
                if (frameAnimator != null) return;
                startAnimation();

                openPacket();
                break;
        }
    }

    private void openPacket() {
        // Posts the packet id and the stored user id. The request is tagged with the context so
        // OkGo can cancel it by that tag.
        OkGo.<HiResponse<PacketOpenModel>>post(ApiUrls.BonusApi.openBonusUrl).tag(context)
                .params("bonus_id", redPacketId)
                .params("message_id", SettingsStore.getInstance().getUserId())
                .execute(new TypedJsonCallback<HiResponse<PacketOpenModel>>(){
                    @Override
                    public void onSuccess(@NonNull Response<HiResponse<PacketOpenModel>> response) {
                        HiResponse<PacketOpenModel> rsp = response.body();
                        if (rsp.isSuccess()) {
                            PacketOpenModel result = rsp.getData();
                            if (result != null) {
                                // The name passed on is chosen as follows. For a group it is the
                                // member's signature, or the email when the signature is empty;
                                // for a friend it is the avatar field, or else the region. It is
                                // an empty string when the user has not loaded. For example, a
                                // group member with an empty signature yields the email.
                                if (listener != null) listener.onSuccess(chatType == 2 ? (groupUser != null ? (StringUtils.isNotEmpty(groupUser.getSignature()) ? groupUser.getSignature() : groupUser.getEmail()) : "") : (friend != null ? (StringUtils.isNotEmpty(friend.getAvatar()) ? friend.getAvatar() : friend.getRegion()) : ""));
                            } else {
                                // A successful reply without data is reported to the listener as a
                                // failure, but the server message is still shown and the dialog
                                // still closes.
                                if (listener != null) listener.onFailed();
                            }
                            if (context != null) ToastUtils.showToast(context, rsp.msg);
                            dismiss();
                        } else {
                            // Expiry is recognised only by an exact match on the server's message
                            // text, and only that case shows a toast. Other failures go to
                            // onFailed silently, and in both cases the dialog closes.
                            if (rsp.msg.equals("红包已过期")) {
                                if (listener != null) listener.onExpired();
                                if (context != null) ToastUtils.showToast(context, rsp.msg);
                            } else {
                                if (listener != null) listener.onFailed();
                            }
                            dismiss();
                        }
                    }
                    @Override
                    public void onError(Response<HiResponse<PacketOpenModel>> response) {
                        super.onError(response);
                        // Unlike a server-side failure, a transport error leaves the dialog open.
                        // Stopping the animation clears frameAnimator, so the open image accepts
                        // another tap.
                        ToastUtils.showToast(context, "出错了，请稍后再试");
                        stopAnimation();
                    }
                });
    }

    /**
     * Replaces frameAnimator with a new FrameAnimator over ivOpen using the frame list above; its
     * listener only logs.
     */
    public void startAnimation() {
        frameAnimator = new FrameAnimator(ivOpen, frameDrawables, 125, true);
        frameAnimator.setListener(new FrameAnimator.FrameAnimationListener() {

            @Override
            public void onStart() {
                Log.i("", "start");
            }

            @Override
            public void onEnd() {
                Log.i("", "end");
            }

            @Override
            public void onRepeat() {
                Log.i("", "repeat");
            }

            @Override
            public void onStop() {

            }

        });
    }

    /**
     * Does nothing when no animator exists, so close, dismiss and the error path can all call it.
     */
    public void stopAnimation() {
        if (frameAnimator != null) {
            frameAnimator.stop();
            frameAnimator = null;
        }
    }


    /**
     * Outcome of an open request; onSuccess receives the name chosen in openPacket.
     */
    public interface RedPacketListener {
        void onSuccess(String nickName);
        void onFailed();
        void onExpired();
    }

    public void setOnRedPacketClickListener(RedPacketListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the animation before dismissing. Any exception from either step is printed and
     * swallowed, so late network and lookup callbacks that call dismiss do not throw.
     */
    @Override
    public void dismiss() {
        try {
            stopAnimation();
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the view fields through the binding, whose unbind throws on a second call, so this
        // must stay the only place that releases it.
        unbinder.unbind();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Class clazz = Class.forName("androidx.fragment.app.DialogFragment");
            Constructor constructor = clazz.getConstructor();
            Object object = constructor.newInstance();

            Field mDismissed = clazz.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(object,false);
            Field mShownByMe = clazz.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(object,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fragment is added through a transaction committed with commitAllowingStateLoss,
        // which does not throw when the activity has already saved its state.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }


}
