/*
 * Binds the views of a news detail layout into the fields of a NewsDetailActivity and routes
 * clicks on five of them to its single onViewClicked method. The constructor finds each required
 * view under the given root, casts it to its field's type and stores it on the activity. For each
 * clickable view it attaches a debounced listener and also keeps the view in a field of its own.
 * unbind reverses all of this: it clears the activity's view fields and detaches the listeners. It
 * may be called only once.
 */
package com.pelbenor.youyou.ui.activity.discover;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ninegridview.NineGridView;

/**
 * Implements Unbinder, so the owner keeps this object and calls unbind when the views should be
 * released.
 */
public class NewsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private NewsDetailActivity target;

    /**
     * Each of these view fields keeps a clickable view so unbind can remove its listener. The
     * target's own fields are nulled first, so they cannot serve for that.
     */
    private View viewRlTitleBarRight;

    private View viewBtnJoinGroup;

    private View viewLayoutVideo;

    private View viewLayoutWeb;

    private View viewTvLike;

    @UiThread
    public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.ivTitleBarRightImg = Utils.findRequiredViewAsType(source, R.id.ivTitleBarRightImg, "field 'ivTitleBarRightImg'", AppCompatImageView.class);
        View view;
        // The raw View is fetched before the cast because it is needed for the listener and must
        // be kept for unbind.
        view = Utils.findRequiredView(source, R.id.rlTitleBarRight, "field 'rlTitleBarRight' and method 'onViewClicked'");
        target.rlTitleBarRight = Utils.castView(view, R.id.rlTitleBarRight, "field 'rlTitleBarRight'", RelativeLayout.class);
        viewRlTitleBarRight = view;
        // The DebouncingOnClickListener filters rapid repeat clicks before calling doClick. The
        // anonymous class captures target, so the view holds a reference to the activity until the
        // listener is removed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five click listeners call the same method, and the activity tells the
                // sources apart by the clicked view's id.
                target.onViewClicked(v);
            }
        });
        target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
        target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tvGroupCount, "field 'tvGroupCount'", TextView.class);
        // This follows the same find, cast, keep and listen steps as rlTitleBarRight, here for the
        // join button.
        View view1 = Utils.findRequiredView(source, R.id.btnJoinGroup, "field 'btnJoinGroup' and method 'onViewClicked'");
        target.btnJoinGroup = Utils.castView(view1, R.id.btnJoinGroup, "field 'btnJoinGroup'", TextView.class);
        viewBtnJoinGroup = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AppCompatTextView.class);
        target.nineGridView = Utils.findRequiredViewAsType(source, R.id.nineGridView, "field 'nineGridView'", NineGridView.class);
        target.ivWebCover = Utils.findRequiredViewAsType(source, R.id.ivWebCover, "field 'ivWebCover'", SimpleDraweeView.class);
        target.tvWebTitle = Utils.findRequiredViewAsType(source, R.id.tvWebTitle, "field 'tvWebTitle'", AppCompatTextView.class);
        View view2;
        // The web card is clickable as a whole layout, not just its cover or title.
        view2 = Utils.findRequiredView(source, R.id.layoutWeb, "field 'layoutWeb' and method 'onViewClicked'");
        target.layoutWeb = Utils.castView(view2, R.id.layoutWeb, "field 'layoutWeb'", LinearLayout.class);
        viewLayoutWeb = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", SimpleDraweeView.class);
        View view3;
        // The video area is clickable through its enclosing layout; ivVideo itself gets no
        // listener.
        view3 = Utils.findRequiredView(source, R.id.layoutVideo, "field 'layoutVideo' and method 'onViewClicked'");
        target.layoutVideo = Utils.castView(view3, R.id.layoutVideo, "field 'layoutVideo'", RelativeLayout.class);
        viewLayoutVideo = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", AppCompatTextView.class);
        View view4;
        // The like text view is bound both as a field and as a click source.
        view4 = Utils.findRequiredView(source, R.id.tvLike, "field 'tvLike' and method 'onViewClicked'");
        target.tvLike = Utils.castView(view4, R.id.tvLike, "field 'tvLike'", AppCompatTextView.class);
        viewTvLike = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NewsDetailActivity target = this.target;
        // A second unbind, or one after the target is gone, fails here instead of touching stale
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled first so the object counts as unbound even if a later step throws.
        this.target = null;

        // Nulling the activity's view fields lets the view hierarchy be released while the
        // activity object lives on.
        target.tvTitle = null;
        target.ivTitleBarRightImg = null;
        target.rlTitleBarRight = null;
        target.allToolbar = null;
        target.ivAvatar = null;
        target.tvGroupName = null;
        target.tvGroupCount = null;
        target.btnJoinGroup = null;
        target.tvContent = null;
        target.nineGridView = null;
        target.ivWebCover = null;
        target.tvWebTitle = null;
        target.layoutWeb = null;
        target.ivVideo = null;
        target.layoutVideo = null;
        target.tvPlace = null;
        target.tvLike = null;

        // Removing each listener breaks the view-to-activity reference held by the anonymous
        // listener. The kept view field is then dropped.
        viewRlTitleBarRight.setOnClickListener(null);
        viewRlTitleBarRight = null;
        viewBtnJoinGroup.setOnClickListener(null);
        viewBtnJoinGroup = null;
        viewLayoutWeb.setOnClickListener(null);
        viewLayoutWeb = null;
        viewLayoutVideo.setOnClickListener(null);
        viewLayoutVideo = null;
        viewTvLike.setOnClickListener(null);
        viewTvLike = null;
    }
}
