/*
 * Shows a share board for either a link or an image, offering WeChat and WeChat Moments plus two
 * in-app buttons. share2 stores the calling activity in the static currentActivity, attaches the
 * media to one ShareAction, registers a board click listener and then opens the board. A click
 * with a null SHARE_MEDIA comes from one of the added buttons and opens ForwardActivity or
 * MomentPublishActivity with a bundle. Any other click shares the same ShareAction to the chosen
 * platform, with shareCallback reporting the outcome. Because shareCallback and the click listener
 * read currentActivity, share2 must run before any of their callbacks fire.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.graphics.Color;
import android.os.Bundle;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.ui.activity.chat.ForwardActivity;
import com.pelbenor.youyou.ui.activity.discover.MomentPublishActivity;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.io.File;

public class ShareHelper {
	//转发时要用
	public static BaseTitleBarActivity currentActivity;

	/**
	 * Shared by every platform share that share2 starts. onStart does nothing, and the other three
	 * callbacks show a toast through currentActivity's application context.
	 */
	public static UMShareListener shareCallback = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}
		@Override
		public void onResult(SHARE_MEDIA share_media) {
			ToastUtils.showToast(currentActivity.getApplicationContext(), "分享成功");
		}
		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			ToastUtils.showToast(currentActivity.getApplicationContext(), "分享失败");
		}
		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			ToastUtils.showToast(currentActivity.getApplicationContext(), "分享取消");
		}
	};

	/**
	 * A shareType of 201 builds a web link and 200 builds an image. Any other value attaches no
	 * media but still opens the board. The parameters are final so the click listener can put them
	 * into bundles later.
	 */
	public static void share2(final BaseTitleBarActivity openActivity, final int shareType, final String shareTitle, final String shareDesc, final String shareImageUrl, final String shareUrl) {
		currentActivity = openActivity;

		// The board is shown without a title or indicator, on a light grey background.
		ShareBoardConfig config = new ShareBoardConfig();
		config.setTitleVisibility(false);
		config.setIndicatorVisibility(false);
		config.setShareboardBackgroundColor(Color.parseColor("#f5f5f5"));

		// The click listener reuses this one ShareAction, so the media attached below is what a
		// platform share sends.
		final ShareAction shareAction = new ShareAction(currentActivity);

		if (shareType == 201) {
//            链接
			UMWeb web = new UMWeb(shareUrl);
			// The link thumbnail is the image at shareImageUrl, which in turn uses the app logo as
			// its own thumb.
			web.setTitle(shareTitle);
			UMImage image = new UMImage(currentActivity, shareImageUrl);
			image.setThumb(new UMImage(currentActivity, R.mipmap.ic_logo));
			image.compressStyle = UMImage.CompressStyle.QUALITY;
			web.setThumb(image);

			web.setDescription(shareDesc);
			shareAction.withMedia(web);
		} else if (shareType == 200) {
//            图片
			UMImage umImage;
			// shareImageUrl is used as a local file when a file exists at that path. Otherwise the
			// string itself is handed to UMImage.
			File file = new File(shareImageUrl);
			if(file.exists()){
				umImage = new UMImage(currentActivity, file);
			} else {
				umImage = new UMImage(currentActivity, shareImageUrl);
			}
			umImage.setThumb(new UMImage(currentActivity, R.mipmap.ic_logo));
			umImage.setTitle(shareTitle);
			umImage.setDescription(shareDesc);
			umImage.compressStyle = UMImage.CompressStyle.QUALITY;
			shareAction.withMedia(umImage);
		}

		// Only the two WeChat targets are listed. The first argument of each addButton is the
		// keyword that onclick later compares against, so both sides must use the same string
		// resource.
		shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
		shareAction.addButton(ResourceUtils.getString2(R.string.app_name), ResourceUtils.getString2(R.string.app_name), "ic_share_app", "ic_share_app");
		shareAction.addButton(ResourceUtils.getString2(R.string.title_moment), ResourceUtils.getString2(R.string.title_moment), "ic_share_moment", "ic_share_moment");

		shareAction.setShareboardclickCallback(new ShareBoardlistener() {
			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				// The added buttons arrive with a null share_media and are told apart only by
				// mKeyword. A keyword that matches neither string does nothing.
				if (share_media == null) {
//                    社区分享
					if (snsPlatform.mKeyword.equals(ResourceUtils.getString2(R.string.app_name))) {
						// Bundle layout: forwardShare is true, shareType is always set, type 201
						// adds the URL, title, description and image, and type 200 adds only
						// shareImage. The Moments branch below builds the same layout.
						Bundle bundle = new Bundle();
						bundle.putBoolean("forwardShare", true);
						bundle.putInt("shareType", shareType);
						if (shareType == 201) {
							bundle.putString("shareUrl", shareUrl);
							bundle.putString("shareTitle", shareTitle);
							bundle.putString("shareDesc", shareDesc);
							bundle.putString("shareImage", shareImageUrl);
						} else if (shareType == 200) {
							bundle.putString("shareImage", shareImageUrl);
						}
						currentActivity.openActivityWithBundle(ForwardActivity.class, bundle);
					} else if (snsPlatform.mKeyword.equals(ResourceUtils.getString2(R.string.title_moment))) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("forwardShare", true);
                        bundle.putInt("shareType", shareType);
						if (shareType == 201) {
							bundle.putString("shareUrl", shareUrl);
							bundle.putString("shareTitle", shareTitle);
							bundle.putString("shareDesc", shareDesc);
							bundle.putString("shareImage", shareImageUrl);
						} else if (shareType == 200) {
							bundle.putString("shareImage", shareImageUrl);
						}
						currentActivity.openActivityWithBundle(MomentPublishActivity.class, bundle);
                    }

				} else {
//                    友盟分享
					shareAction.setPlatform(share_media)
							.setCallback(shareCallback)
							.share();
				}
			}
		});
		// Opening the board shares nothing by itself; everything waits for the listener above.
		shareAction.open(config);
	}

}
