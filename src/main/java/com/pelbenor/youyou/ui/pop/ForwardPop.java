/*
 * A centered confirmation for sending to one user. setUserInfo fills in the recipient's avatar and
 * nickname and keeps the id. The cancel and send buttons each run an optional caller listener and
 * then close the popup. The send listener receives the stored id at tap time, so setUserInfo
 * should be called before the user can tap send.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;

public class ForwardPop extends BaseLoadingPop {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tvNickName)
    AppCompatTextView tvNickName;
    @BindView(R.id.layoutInfo)
    RelativeLayout layoutInfo;
    @BindView(R.id.btnCancel)
    AppCompatButton btnCancel;
    @BindView(R.id.btnSend)
    AppCompatButton btnSend;

    /**
     * Null until setUserInfo runs; it is passed unchanged to the send listener.
     */
    private String userId;

    public ForwardPop(Context context) {
        super(context);

        setPopupGravity(Gravity.CENTER);
    }

    /**
     * The avatar string goes to Phoenix for loading into the avatar view, and the nickname is
     * shown as given.
     */
    public ForwardPop setUserInfo(String userId, String avatar, String nickname) {
        this.userId = userId;
        Phoenix.with(ivAvatar).load(avatar);
        tvNickName.setText(nickname);

        return this;
    }

    /**
     * A null listener is allowed; the popup still closes on cancel.
     */
    public ForwardPop setCancelListener(View.OnClickListener listener) {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                ForwardPop.this.dismiss();
            }
        });

        return this;
    }

    /**
     * userId is read when the button is tapped, not when the listener is set, so the latest
     * setUserInfo call wins.
     */
    public ForwardPop setSendListener(OnSendListener listener) {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSend(userId);
                }
                ForwardPop.this.dismiss();
            }
        });
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_forward;
    }

    /**
     * Receives the recipient id held by the popup.
     */
    public interface OnSendListener {
        void onSend(String userId);
    }
}
