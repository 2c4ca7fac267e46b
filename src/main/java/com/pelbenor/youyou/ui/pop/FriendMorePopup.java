/*
 * A bottom menu of friend actions: blacklist, delete, complain and cancel. One click handler,
 * wired by the generated binding, maps the tapped view's id to the matching listener method and
 * then closes the popup. Every entry, including cancel, therefore dismisses it.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.utils.ResourceUtils;

public class FriendMorePopup extends BaseLoadingPop {

    @BindView(R.id.tvJoinBlackList)
    TextView mTvJoinBlackList;

    private OnFriendInfoListener friendInfoListener;

    public FriendMorePopup(Context context) {
        super(context);

        setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setAllowInterceptTouchEvent(false);

        // The width is 90% of the screen width, truncated; a 1080-pixel-wide screen gives 972.
        setWidth((int) (ResourceUtils.getScreenWidth() * 0.9));
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_friend_info_more;
    }

    /**
     * Optional; with no listener set, the entries only close the popup.
     */
    public void setOnFriendInfoListener(OnFriendInfoListener friendInfoListener) {
        this.friendInfoListener = friendInfoListener;
    }

    @OnClick({R.id.tvJoinBlackList, R.id.tvDelete, R.id.tvComplaint, R.id.tvCancel})
    public void onViewClicked(View view) {
        // Cancel has no case, so a tap on it goes straight to dismiss.
        switch (view.getId()) {
            case R.id.tvJoinBlackList:
                if (friendInfoListener != null) {
                    friendInfoListener.onJoinBlacklist();
                }
                break;
            case R.id.tvDelete:
                if (friendInfoListener != null) {
                    friendInfoListener.onDelete();
                }
                break;
            case R.id.tvComplaint:
                if (friendInfoListener != null) {
                    friendInfoListener.onComplain();
                }
                break;
        }

        // Runs after the listener, so the listener sees the popup still showing.
        dismiss();
    }

    public interface OnFriendInfoListener {
        void onJoinBlacklist();

        void onDelete();

        void onComplain();
    }
}
