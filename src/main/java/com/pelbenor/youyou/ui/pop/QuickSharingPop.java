/*
 * Shows a QR-code share card. Tapping the share row turns that card into an image file and passes
 * it to the Umeng share SDK for QQ or WeChat. initLoading reads the QuickShareBean to choose the
 * platform, hint texts and target label and to load the QR image; it runs from the constructor and
 * again from setShareBean. onShareClick renders the card once per bean, caching the file, and
 * starts a ShareAction. The action's callback dismisses the popup when sharing starts and shows a
 * toast on error or cancel.
 */
package com.pelbenor.youyou.ui.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.bean.QuickShareBean;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ShareImageUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.io.File;

public class QuickSharingPop extends BaseLoadingPop {

    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvSharingExplain)
    TextView mTvSharingExplain;
    @BindView(R.id.rlShareContent)
    RelativeLayout mRlShareContent;
    @BindView(R.id.tvShareTypeName)
    TextView mTvShareTypeName;
    @BindView(R.id.llShare)
    LinearLayout mLlSharing;


    /**
     * Set only for shareType 1 or 2. A bean with another type keeps the previous value, which
     * stays null if none was ever set, and a null value blocks sharing in onShareClick.
     */
    private SHARE_MEDIA shareMedia;
    private QuickShareBean shareBean;
    /**
     * Label chosen from isGroup and drawn into the rendered share image.
     */
    private String shareTargetName;
    private Activity activity;
    /**
     * Cached rendering of mRlShareContent; null until the first share tap and again after
     * setShareBean.
     */
    private File shareImageFile;

    public QuickSharingPop(Activity activity, QuickShareBean shareBean) {
        super(activity);
        this.activity = activity;
        setPopupGravity(Gravity.CENTER);
        this.shareBean = shareBean;
        initLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_quick_sharing;
    }

    /**
     * Reruns the setup with the new bean. shareImageFile is cleared, so the next tap renders the
     * image from the new bean.
     */
    public void setShareBean(QuickShareBean shareBean) {
        this.shareBean = shareBean;
        shareImageFile = null;
        initLoading();
    }

    private void initLoading() {
        if (shareBean != null) {
            // 设置分享类型
            if (shareBean.shareType == 2) {
                shareMedia = SHARE_MEDIA.QQ;
                mTvSharingExplain.setText(R.string.sharing_img_kl_qq_hint);
                mTvShareTypeName.setText(R.string.add_qq_friend);
            } else if (shareBean.shareType == 1) {
                shareMedia = SHARE_MEDIA.WEIXIN;
                mTvShareTypeName.setText(R.string.add_wx_friend);
                mTvSharingExplain.setText(R.string.sharing_img_kl_wx_hint);
            }
            // 设置分享内容是群还是朋友
            if (shareBean.isGroup) {
                shareTargetName = getContext().getString(R.string.quick_sharing_group);
            } else {
                shareTargetName = getContext().getString(R.string.quick_sharing_friend);
            }
            // 分享二维码
            Phoenix.with(mIvAvatar).load(shareBean.qrCodeUrl);
            mTvName.setText(R.string.sharing_img_kl);
        }
        // Setting the listener on every initLoading call replaces the earlier one rather than
        // adding another.
        mLlSharing.setOnClickListener(this::onShareClick);
    }

    private void onShareClick(View view) {
        try {
            // The image is rendered on the first tap only and reused on later taps until the bean changes.
            if (shareImageFile == null) {
                // Draws the on-screen card plus the bean name, target label and hint text into a
                // file; a null result leaves the cache empty, so the next tap tries again.
                shareImageFile = ShareImageUtils.createShareImage(mRlShareContent, shareBean.name, shareTargetName,
                        getContext().getString(R.string.quick_sharing_hint_msg));
            }
            // Sharing needs both an existing file and a platform; otherwise the tap has no visible
            // effect.
            if (shareImageFile != null && shareImageFile.exists() && shareMedia != null) {
                AppLogger.logInfo("快速分享   图片 path  " + shareImageFile.getPath());
                UMImage image = new UMImage(getContext(), shareImageFile);
                // The same file serves as both the shared image and its thumbnail.
                image.setThumb(new UMImage(getContext(), shareImageFile));
                // The Activity lets the SDK open the target app, and results arrive through
                // shareListener.
                new ShareAction(activity).setPlatform(shareMedia).withMedia(image).setCallback(shareListener).share();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
            AppLogger.logInfo("快速分享       onStart  " + shareMedia.toString());
            // The popup closes as soon as the SDK starts sharing, before the outcome is known.
            dismiss();
        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            AppLogger.logInfo("快速分享       onResult  " + shareMedia.toString());
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.sharing_success));
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            // A cancelled share only shows a toast; the popup was already dismissed in onStart.
            ToastUtils.showToast(getContext(), getContext().getString(R.string.sharing_cancel));
        }
    };

}
