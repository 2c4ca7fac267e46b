/*
 * Shows one saved chat-record or voice item that CollectionTypeActivity passes in under the key
 * "collection_item_info". parseBundle stores the CollectionBean. initListeners fills in the sender
 * and the time, then either the message text or the voice duration. loadData attaches a click
 * handler that toggles playback through the shared AudioPlayer singleton and runs the frame
 * animation behind mIvAudio. Both of those methods read the bean, so parseBundle must run before
 * them, and onDestroy stops the player when the screen closes.
 */
package com.pelbenor.youyou.ui.activity.collection;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.CollectionBean;
import com.pelbenor.youyou.enums.CollectionTypeEnum;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.utils.DateUtils;
import com.pelbenor.youyou.utils.link.LinkSpan;
import com.pelbenor.youyou.utils.uri.AudioPlayer;
import com.pelbenor.youyou.utils.uri.UriCallback;

/**
 * 收藏聊天记录详情
 */
public class CollectionInfoActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.tvTextMsg)
    TextView mTvMsg;
    @BindView(R.id.ivAudio)
    AppCompatImageView mIvAudio;
    @BindView(R.id.tvDuration)
    TextView mTvDuration;
    @BindView(R.id.rlVoice)
    RelativeLayout mRlVoice;
    @BindView(R.id.tvSendUserName)
    TextView mTvSendUserName;
    @BindView(R.id.tvCollectionTime)
    TextView mTvCollectionTime;

    @BindView(R.id.llSendInfo)
    LinearLayout llSendInfo;

    /**
     * Set once in parseBundle. initListeners and the voice click handler then dereference it with
     * no null check of their own.
     */
    private CollectionBean collectionBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_info;
    }


    @Override
    protected void initLoadingView() {
        tvTitle.setText("详情");
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void parseBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            // The key must match the one CollectionTypeActivity.onItemClick writes. A missing
            // extra, or one of another type, gives null, and the screen is closed.
            collectionBean = (CollectionBean) bundle.getSerializable("collection_item_info");
            if (collectionBean == null) {
                finish();
            }
        }
    }

    @Override
    protected void initListeners() {
        mTvSendUserName.setText(collectionBean.getFrom());
        // create_time is scaled by 1000 before formatting, so it is taken as seconds. The L suffix
        // keeps the product a long, so 2,000,000,000 becomes 2,000,000,000,000 with no int wrap.
        mTvCollectionTime.setText(DateUtils.formatFriendlyDate(collectionBean.getCreate_time() * 1000L));
        // Only the ChatRecords type value shows text. Any other value, not just voice, takes the
        // voice layout below.
        if (collectionBean.getType() == CollectionTypeEnum.ChatRecords.value) {
            mRlVoice.setVisibility(View.GONE);
            mTvMsg.setVisibility(View.VISIBLE);
            mTvMsg.setText(collectionBean.getMessageContent().getContent());
            CharSequence text = collectionBean.getMessageContent().getContent();
            // Links are rewritten only when the content already carries spans. A plain String
            // keeps the text set just above.
            if (text instanceof Spannable) {
                int end = text.length();
                // spannable serves only as the source of the URLSpan objects and their positions.
                // styledText copies the characters, drops every span, and then gets one LinkSpan
                // per URL over the same range, so a URL at characters 4 to 20 gets its LinkSpan on
                // 4 to 20.
                Spannable spannable = new SpannableString(text);
                //获得所有web地址的链接
                URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder styledText = new SpannableStringBuilder(text);
                styledText.clearSpans();
                for (URLSpan span : urlSpans) {
                    // A tap opens WebActivity with type_key 1 and an empty title. These are the
                    // same keys that the link branch of CollectionTypeActivity.onItemClick sends
                    // with a real title.
                    LinkSpan linkSpan = new LinkSpan(span.getURL(), new LinkSpan.LinkClickListener() {
                        @Override
                        public void onLinkClicked(View widget) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", span.getURL());
                            bundle.putInt("type_key", 1);
                            bundle.putString("title", "");
                            openActivityWithBundle(WebActivity.class, bundle);
                        }
                    });
                    styledText.setSpan(linkSpan, spannable.getSpanStart(span),
                            spannable.getSpanEnd(span),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Runs once per URL span. With no URL spans it never runs, and the text set
                    // earlier stays, spans included.
                    mTvMsg.setText(styledText);
                }
            }
        } else {
            mRlVoice.setVisibility(View.VISIBLE);
            mTvMsg.setVisibility(View.GONE);
            // voice_duration is a format string, filled here with the duration from the message
            // content.
            mTvDuration.setText(String.format(getString(R.string.voice_duration), collectionBean.getMessageContent().getDuration()));
        }
    }

    @Override
    protected void loadData() {
        // The handler asks the singleton whether it is playing. If it is, playback stops and the
        // animation rewinds to frame 0. If not, playback of voiceUrl starts with a callback that
        // drives the icon.
        mRlVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stop();
                    // The view and type check skips the animation when the view has been unbound
                    // or its background is not a frame animation.
                    if (mIvAudio != null && mIvAudio.getBackground() instanceof AnimationDrawable) {
                        AnimationDrawable voicePlay = (AnimationDrawable) mIvAudio.getBackground();
                        voicePlay.stop();
                        voicePlay.selectDrawable(0);
                    }
                } else {
                    AudioPlayer.getInstance().play(activity, Uri.parse(collectionBean.getMessageContent().getVoiceUrl()), new UriCallback() {
                        // onUriClicked starts the frame animation. onUriLongPressed and
                        // onUriResolved stop it and show frame 0, so the icon returns to its
                        // resting frame.
                        @Override
                        public void onUriClicked(Uri uri) {
                            if (mIvAudio != null && mIvAudio.getBackground() instanceof AnimationDrawable) {
                                AnimationDrawable voicePlay = (AnimationDrawable) mIvAudio.getBackground();
                                voicePlay.start();
                            }
                        }

                        @Override
                        public void onUriLongPressed(Uri uri) {
                            if (mIvAudio != null && mIvAudio.getBackground() instanceof AnimationDrawable) {
                                AnimationDrawable voicePlay = (AnimationDrawable) mIvAudio.getBackground();
                                voicePlay.stop();
                                voicePlay.selectDrawable(0);
                            }
                        }

                        @Override
                        public void onUriResolved(Uri uri) {
                            if (mIvAudio != null && mIvAudio.getBackground() instanceof AnimationDrawable) {
                                AnimationDrawable voicePlay = (AnimationDrawable) mIvAudio.getBackground();
                                voicePlay.stop();
                                voicePlay.selectDrawable(0);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is a singleton that lives past this activity, so it is stopped here.
        AudioPlayer.getInstance().stop();
    }
}
