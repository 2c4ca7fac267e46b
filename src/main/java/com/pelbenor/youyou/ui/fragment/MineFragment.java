/*
 * Drives the "mine" tab: it shows the signed-in user's avatar, nickname, account code, sex icon
 * and real-name icon, and opens the account-related screens from its rows. Every profile value is
 * read from the SettingsStore singleton. updateUserInfo fills the header once when the base
 * fragment sets up listeners, and again on each OpenEvent that arrives on the main thread. The
 * fragment stays registered with the default EventBus from its first onStart until onDestroy.
 * MineFragment_ViewBinding sets the view fields and sends all 13 clickable views to onViewClicked,
 * which picks the action by view id.
 */
package com.pelbenor.youyou.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseMVPFragment;
import com.pelbenor.youyou.db.group.GroupHelper;
import com.pelbenor.youyou.receiver.event.OpenEvent;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.collection.CollectionActivity;
import com.pelbenor.youyou.ui.activity.discover.MomentRoomActivity;
import com.pelbenor.youyou.ui.activity.mine.AboutActivity;
import com.pelbenor.youyou.ui.activity.mine.AccountInfoActivity;
import com.pelbenor.youyou.ui.activity.mine.FeedBackActivity;
import com.pelbenor.youyou.ui.activity.mine.GroupRecommendActivity;
import com.pelbenor.youyou.ui.activity.mine.NearbyActivity;
import com.pelbenor.youyou.ui.activity.mine.QRCodeActivity;
import com.pelbenor.youyou.ui.activity.mine.SettingActivity;
import com.pelbenor.youyou.ui.activity.wallet.WalletActivity;
import com.pelbenor.youyou.ui.fragment.mvp.presenter.NullPresenter;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 我的页面
 */
public class MineFragment extends BaseMVPFragment {

    @BindView(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.ivRealName)
    ImageView mIvRealName;
    @BindView(R.id.ivSex)
    ImageView mIvSex;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.userInfoLin)
    LinearLayoutCompat userInfoLin;
    @BindView(R.id.mineSetting)
    TextView mineSetting;
    @BindView(R.id.mineNearby)
    TextView mineNearby;
    @BindView(R.id.mineGroupRecommed)
    TextView mineGroupRecommed;
    @BindView(R.id.mineCollection)
    TextView mineCollection;
    @BindView(R.id.mineWallet)
    TextView mineWallet;

    @BindView(R.id.mineMoment)
    TextView mineMoment;
    @BindView(R.id.mineQuestion)
    TextView mineQuestion;
    @BindView(R.id.mineFeedback)
    TextView mineFeedback;
    @BindView(R.id.mineAbout)
    TextView mineAbout;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;

    /**
     * Hands the base class whatever newPresenter returns, so a subclass that overrides
     * newPresenter changes the presenter this fragment runs with.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected NullPresenter newPresenter() {
        return new NullPresenter(activity);
    }

    /**
     * Puts the toolbar in place as the activity's action bar and shows the tab title in its own
     * TextView instead of the toolbar's built-in title.
     */
    private void initToolbar() {

        // The toolbar title is blanked so the text is not shown twice, once by the toolbar and
        // once by mTvTitle.
        allToolbar.setTitle("");
        mTvTitle.setText(getString(R.string.main_tab_mine));
        activity.setSupportActionBar(allToolbar);

        // getSupportActionBar is only non-null after setSupportActionBar, so this check guards the
        // case where the activity did not accept the toolbar.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Enabling home-as-up gives the toolbar a navigation icon, so it is cleared here, after
        // that call, to leave the tab with no back arrow.
        allToolbar.setNavigationIcon(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View view) {
        initToolbar();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills the profile header from SettingsStore; later changes reach the header only through
     * onUpdatePortrait.
     */
    @Override
    protected void initListeners() {
        updateUserInfo();

    }


    /**
     * One handler serves every clickable view, keyed by id; most cases open an activity, and three
     * of them send extras in a Bundle.
     */
    @OnClick({R.id.userInfoLin, R.id.ivCode, R.id.tvCopy, R.id.ivAvatar, R.id.mineGroupRecommed, R.id.mineWallet,
            R.id.mineCollection, R.id.mineMoment, R.id.mineSetting, R.id.mineNearby, R.id.mineQuestion,
            R.id.mineFeedback, R.id.mineAbout})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            // Copies the stored account string to the system clipboard as plain text; if the
            // clipboard service is null, nothing is copied, but the success toast is still shown.
            case R.id.tvCopy:
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", SettingsStore.getInstance().getUserAccount());
                if (cmb != null) {
                    cmb.setPrimaryClip(clip);
                }
                ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.copy_success));
                break;
            // The avatar and the user-info row both open the same account screen.
            case R.id.ivAvatar:
                startActivity2(AccountInfoActivity.class);
                break;
            case R.id.userInfoLin:   //个人信息
                startActivity2(AccountInfoActivity.class);
                break;
            case R.id.mineWallet:
                startActivity2(WalletActivity.class);
                break;
            case R.id.mineCollection:
                // Opens the collection screen with collectionShare set to false.
                bundle = new Bundle();
                bundle.putBoolean("collectionShare", false);
                startActivityWithBundle(CollectionActivity.class, bundle);
                break;
            case R.id.mineMoment:
                startActivity2(MomentRoomActivity.class);
                break;
            case R.id.mineSetting:
                startActivity2(SettingActivity.class);
                break;

            case R.id.mineGroupRecommed:
                // The recommend screen opens only when GroupHelper.countValid() is not zero; at
                // zero, a fixed toast is shown and no activity starts.
                if (GroupHelper.countValid() == 0) {
                    ToastUtils.showToast(activity, "请先创建群");
                } else {
                    startActivity2(GroupRecommendActivity.class);
                }
                break;
            case R.id.mineNearby:
                startActivity2(NearbyActivity.class);
                break;
            case R.id.mineQuestion:
                // Opens the shared WebActivity with a fixed page address, type_key 1 and the
                // localized question title as extras.
                bundle = new Bundle();
                bundle.putString("url", "http://www.company.example/h5/app.html");
                bundle.putInt("type_key", 1);
                bundle.putString("title", ResourceUtils.getString2(R.string.mine_question));
                startActivityWithBundle(WebActivity.class, bundle);
                break;
            case R.id.mineFeedback:
                startActivity2(FeedBackActivity.class);
                break;
            case R.id.mineAbout:
                startActivity2(AboutActivity.class);
                break;

            case R.id.ivCode: // 二维码
                // Passes the user's id, nickname and avatar, with keyType 1, to the QR code
                // screen.
                bundle = new Bundle();
                bundle.putString("keyId", SettingsStore.getInstance().getUserId());
                bundle.putInt("keyType", 1);
                bundle.putString("keyName", SettingsStore.getInstance().getUserNick());
                bundle.putString("keyAvatar", SettingsStore.getInstance().getUserAvatar());
                startActivityWithBundle(QRCodeActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * onStart can run many times; the isRegistered check stops a second register call, which
     * EventBus rejects for a subscriber that is already registered.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Unregistering waits until onDestroy, so OpenEvents are still delivered while the fragment is
     * stopped but not yet destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                // This clears every sticky event held by the default bus, not only those of
                // OpenEvent, before the fragment unregisters.
                EventBus.getDefault().removeAllStickyEvents();
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the main thread, so it can touch the views directly; it ignores the event's contents
     * and rereads everything from SettingsStore.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePortrait(OpenEvent event) {
        updateUserInfo();
    }


    /**
     * 更新个人头像与昵称
     */

    private void updateUserInfo() {
        // The whole header is rebuilt from SettingsStore on each call, so calling it again after
        // any profile change is enough to bring the view up to date.
        AppLogger.logInfo("我的   头像           " + SettingsStore.getInstance().getUserAvatar());
        // Loads the avatar into the drawee view, sized to 64dp in both width and height.
        Phoenix.with(ivAvatar).setWidth(ResourceUtils.dp2px(64)).setHeight(ResourceUtils.dp2px(64))
                .load(SettingsStore.getInstance().getUserAvatar());
        tvNick.setText(SettingsStore.getInstance().getUserNick());
        // The account is put into the user_code string resource with String.format, so that
        // resource must hold one placeholder for the account.
        tvAccount.setText(String.format(ResourceUtils.getString2(R.string.user_code), SettingsStore.getInstance().getUserAccount()));
        // The sex icon is made visible again at the start of every update, because the unverified
        // branch below may have hidden it last time.
        mIvSex.setVisibility(View.VISIBLE);
        // For verified users, a sex value of "1" or "2" sets both the sex icon and a matching
        // real-name icon; any other value shows a neutral sex icon and leaves the real-name icon
        // as it was.
        if (SettingsStore.getInstance().isRealNameAuthentication()) {
            if (SettingsStore.getInstance().getUserSex().equals("1")) {
                mIvSex.setImageResource(R.mipmap.ic_sex_man);
                mIvRealName.setImageResource(R.mipmap.ic_real_name_sex_man);
            } else if (SettingsStore.getInstance().getUserSex().equals("2")) {
                mIvSex.setImageResource(R.mipmap.ic_sex_woman);
                mIvRealName.setImageResource(R.mipmap.ic_real_name_sex_woman);
            } else {
                mIvSex.setImageResource(R.mipmap.ic_real_name_sex);
            }
        } else {
            if (SettingsStore.getInstance().getUserSex().equals("1")) {
                mIvSex.setImageResource(R.mipmap.ic_sex_man);
            } else if (SettingsStore.getInstance().getUserSex().equals("2")) {
                mIvSex.setImageResource(R.mipmap.ic_sex_woman);
            } else {
                // For an unverified user with another sex value, the sex icon is hidden. It is
                // made visible again at the start of the next update.
                mIvSex.setVisibility(View.GONE);
            }
            // For unverified users, the real-name icon is always set to the not-verified image,
            // whatever the sex value.
            mIvRealName.setImageResource(R.mipmap.ic_real_name_no);
        }
    }

}
