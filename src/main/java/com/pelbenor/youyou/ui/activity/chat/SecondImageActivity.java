/*
 * Shows an image message blurred until the user presses and holds it. Pressing reveals the sharp
 * image and starts a five-second circular countdown. Releasing the press or reaching the end of
 * the countdown stops it, posts a MessageEvent for the message and closes the screen.
 * initListeners reads imageBody, so parseBundle must already have run. The sharp image loads from
 * the same URL, and only once the blurred copy has been shown.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.jaeger.library.StatusBarUtil;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.receiver.event.MessageEvent;
import com.pelbenor.youyou.ui.widget.CircleProgressbar;
import com.pelbenor.youyou.utils.AppLogger;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SecondImageActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.ivBlur)
    AppCompatImageView ivBlur;
    @BindView(R.id.ivSecondImg)
    AppCompatImageView mIvSecondImg;
    @BindView(R.id.progressBar)
    CircleProgressbar progressBar;
    @BindView(R.id.tvSecond)
    TextView tvSecond;

    /**
     * Read from the intent extra "messageInfo"; it is also the payload of every MessageEvent this
     * screen posts.
     */
    private EMMessage message;
    private EMImageMessageBody imageBody;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTransparentForImageView(this, ivBlur);
    }

    @Override
    protected void initLoadingView() {

    }

    @Override
    protected void parseBundle(@Nullable Bundle savedInstanceState) {
        message = getIntent().getParcelableExtra("messageInfo");
        // The cast assumes an image message; any other body type throws ClassCastException here.
        imageBody = (EMImageMessageBody)message.getBody();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListeners() {
        tvSecond.setVisibility(View.VISIBLE);
        // A long-clickable view consumes the whole touch stream, so onTouch still receives
        // ACTION_UP even though it returns false.
        ivBlur.setLongClickable(true);
        ivBlur.setOnTouchListener(this);
        progressBar.setOutLineColor(Color.TRANSPARENT);
        progressBar.setInCircleColor(Color.parseColor("#505559"));
        progressBar.setProgressColor(Color.parseColor("#1BB079"));
        progressBar.setProgressLineWidth(5);
        progressBar.setProgressType(CircleProgressbar.ProgressType.COUNT);
        progressBar.setTimeMillis(5000);
        // The id 1 registered here is the only value the listener's outer switch handles.
        progressBar.setProgressListener(1, progressListener);
        // A local file, when it exists, wins over the remote URL.
        String url = imageBody.getRemoteUrl();
        File localFile = new File(imageBody.getLocalUrl());
        if (localFile.exists()) {
            url = imageBody.getLocalUrl();
        }
        // With an empty URL nothing is loaded and the image views are left as they are.
        if (!TextUtils.isEmpty(url)) {
            // Blur radius 25, with the bitmap downsampled by a factor of 8 before blurring.
            BlurTransformation blurTransformation = new BlurTransformation(25, 8);
            RequestOptions options = RequestOptions.bitmapTransform(blurTransformation);
            // The anonymous target below needs an effectively final copy of url.
            String finalUrl = url;
            Glide.with(this)
                    .load(url)
                    .apply(options)
                    .into(new ImageViewTarget<Drawable>(ivBlur) {
                        @Override
                        protected void setResource(@Nullable Drawable resource) {
                            showBlurred(resource);
                        }

                        protected void showBlurred(@Nullable Drawable blurredImg) {
                            // The load can finish after the activity has been destroyed; starting
                            // a Glide load on a destroyed activity throws, so both steps are
                            // skipped then.
                            if (!isDestroyed()) {
                                ivBlur.setImageDrawable(blurredImg);
                                Glide.with(SecondImageActivity.this).load(finalUrl).into(mIvSecondImg);
                            }
                        }
                    });
            mIvSecondImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_second_image;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press hides the blur and the hint text and starts the countdown.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ivBlur.setVisibility(View.GONE);
            mIvSecondImg.setVisibility(View.VISIBLE);
            AppLogger.logInfo("onTouch长按");
            tvSecond.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            AppLogger.logInfo("onTouch抬起");
            progressBar.stop();
            EventBus.getDefault().post(new MessageEvent(message));
            // finishAfterTransition exists only from API 21, so older devices fall back to finish.
            if (Build.VERSION.SDK_INT >= 21) {
                finishAfterTransition();
            } else {
                finish();
            }
        }
        return false;
    }

    // Shows the remaining seconds every 20% and closes the image once the countdown ends.
    private CircleProgressbar.OnProgressListener progressListener = new CircleProgressbar.OnProgressListener() {
        @Override
        public void onProgress(int what, int progress) {
            // The 5000 ms run spread over 100 steps makes each 20-point mark one second. At
            // progress 40, two seconds in, the label shows 3. At 100 it shows 0, then the
            // countdown stops and the screen closes.
            switch (what) {
                case 1:
                    switch (progress) {
                        case 20:
                            progressBar.setText(String.valueOf(4));
                            break;
                        case 40:
                            progressBar.setText(String.valueOf(3));
                            break;
                        case 60:
                            progressBar.setText(String.valueOf(2));
                            break;
                        case 80:
                            progressBar.setText(String.valueOf(1));
                            break;
                        case 100:
                            progressBar.setText(String.valueOf(0));
                            progressBar.stop();
                            EventBus.getDefault().post(new MessageEvent(message));
                            if (Build.VERSION.SDK_INT >= 21) {
                                finishAfterTransition();
                            } else {
                                finish();
                            }
                            break;
                    }
                    break;
            }
        }
    };
}
