/*
 * A full-window transparent overlay lets the user drag a copy of a view away from its place,
 * drawing a red elastic neck between the original centre and the finger. attachTips installs a
 * touch listener on the target. On touch-down it hides the target, adds a copy at the same centre
 * and blocks parent interception; moves update the finger and control points and redraw. On up or
 * cancel, a drag that stretched the neck past its break point plays a bubble animation there and
 * reports onFinished a second later; otherwise the target reappears and onCancel fires. obtain
 * keeps one overlay per activity.
 */
package com.pelbenor.youyou.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbenor.youyou.R;

import java.lang.ref.WeakReference;

public class TipsView extends FrameLayout {
    private Paint paint;
    private Path path;

    /**
     * All coordinates are in this overlay's local pixels. Anchor is the target's centre, touch is
     * the finger, control is the quadratic control point, and origin is the overlay's screen
     * position, used to convert raw event coordinates.
     */
    float touchX = 0;
    float touchY = 0;
    float controlX = 0;
    float controlY = 0;
    float anchorX = 500;
    float anchorY = 100;
    float originX = 0;
    float originY = 0;

    /**
     * Circle and neck radius, recomputed in updatePath from the drag distance.
     */
    float radius = 20;

    boolean touching;
    /**
     * True once the drag is long enough to break the neck; on release it decides between the
     * bubble and the target's return.
     */
    boolean shrunk;

    ImageView bubbleView;
    View contentView;

    public TipsView(Context context) {
        super(context);
        init();
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A background, even a transparent one, also makes this ViewGroup run onDraw, which it
        // skips when it has none.
        setBackgroundColor(Color.TRANSPARENT);

        path = new Path();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0xFFED5050);

        FrameLayout.LayoutParams bubbleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bubbleView = new ImageView(getContext());
        bubbleView.setLayoutParams(bubbleLayoutParams);
        bubbleView.setImageResource(R.drawable.tips_bubble);
        // Hidden until a drag ends broken; it is then placed at the release point and its
        // animation played.
        bubbleView.setVisibility(INVISIBLE);
        addView(bubbleView);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    private void updatePath() {
        // The radius falls from 20 by one pixel per 15 pixels of distance. A 150 px drag gives 10,
        // and beyond 225 px it drops below 5 and the drag counts as broken.
        radius = 20 - (float) Math.sqrt(Math.pow(touchY - anchorY, 2) + Math.pow(touchX - anchorX, 2)) / 15;
        shrunk = radius < 5;

        // The angle of the anchor-to-finger line comes from atan of its slope. Offsetting each
        // centre by the radius along (-sin, cos) and its reverse gives edge points on both sides
        // of both circles, perpendicular to that line.
        float x1 = anchorX - (float) (radius * Math.sin(Math.atan((touchY - anchorY) / (touchX - anchorX))));
        float y1 = anchorY + (float) (radius * Math.cos(Math.atan((touchY - anchorY) / (touchX - anchorX))));
        float x2 = touchX - (float) (radius * Math.sin(Math.atan((touchY - anchorY) / (touchX - anchorX))));
        float y2 = touchY + (float) (radius * Math.cos(Math.atan((touchY - anchorY) / (touchX - anchorX))));
        float x3 = touchX + (float) (radius * Math.sin(Math.atan((touchY - anchorY) / (touchX - anchorX))));
        float y3 = touchY - (float) (radius * Math.cos(Math.atan((touchY - anchorY) / (touchX - anchorX))));
        float x4 = anchorX + (float) (radius * Math.sin(Math.atan((touchY - anchorY) / (touchX - anchorX))));
        float y4 = anchorY - (float) (radius * Math.cos(Math.atan((touchY - anchorY) / (touchX - anchorX))));

        // The outline runs from one side of the anchor to the finger, across the finger circle,
        // and back along the other side. Both curves bend toward the control point on the centre
        // line, so the neck narrows toward the middle.
        path.reset();
        path.moveTo(x1, y1);
        path.quadTo(controlX, controlY, x2, y2);
        path.lineTo(x3, y3);
        path.quadTo(controlX, controlY, x4, y4);
        path.lineTo(x1, y1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updatePath();

        // The neck and both circles are drawn only while a finger is down, a dragged view exists
        // and the neck is not broken; otherwise only the transparent colour is drawn.
        if (!shrunk && touching && contentView != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.OVERLAY);
            canvas.drawPath(path, paint);
            canvas.drawCircle(anchorX, anchorY, radius, paint);
            canvas.drawCircle(touchX, touchY, radius, paint);
        } else {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.OVERLAY);
        }

        super.onDraw(canvas);
    }

    /**
     * Renders the view at its current size. Bitmap.createBitmap throws if the width or height is
     * 0, so the target must already be laid out.
     */
    public static Bitmap captureBitmap(View target) {
        Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        target.draw(canvas);
        return bitmap;
    }

    /**
     * Uses a bitmap snapshot of the target as the dragged view. The snapshot is taken anew on each
     * touch-down, so it shows the target as it looks at that moment.
     */
    public void attachTips(final View target, final TipsListener listener) {
        attachTipsWithView(target, new ViewProvider() {
            @Override
            public Object createView() {
                return snapshotView();
            }

            public View snapshotView(){
                Bitmap contentBitmap = captureBitmap(target);
                ImageView snapshotView = new ImageView(getContext());
                snapshotView.setImageBitmap(contentBitmap);
                return snapshotView;
            }
        }, listener);
    }

    public void attachTipsWithView(final View target, final ViewProvider<View> provider, final TipsListener listener) {
        // Raises the overlay above its siblings so the neck and the dragged view draw over the
        // activity content.
        bringToFront();

        target.setOnTouchListener(new OnTouchListener() {
            protected void showTips() {
                int[] anchorLocation = new int[2];
                target.getLocationOnScreen(anchorLocation);

                int[] originLocation = new int[2];
                getLocationOnScreen(originLocation);

                // The anchor is the target's centre relative to this overlay: its screen position
                // minus the overlay's, plus half its size.
                anchorX = anchorLocation[0] - originLocation[0] + target.getWidth() / 2;
                anchorY = anchorLocation[1] - originLocation[1] + target.getHeight() / 2;
                touchX = anchorX;
                touchY = anchorY;

                contentView = provider.createView();
                contentView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                addView(contentView);
                // Measured by hand because the new view has not been laid out yet, so its width
                // would still be 0 when centring it on the anchor.
                contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                contentView.setX(anchorX - contentView.getMeasuredWidth() / 2);
                contentView.setY(anchorY - contentView.getMeasuredHeight() / 2);

                // Hiding the original makes the copy look lifted out of place; the original
                // becomes visible again only when a drag is cancelled.
                target.setVisibility(View.INVISIBLE);
                setParentInterceptTouch(target, true);
                if (listener != null) {
                    listener.onShown();
                }
            }

            protected void hideTips() {
                removeView(contentView);
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on touch-down claims the gesture, so later move and up events
                // reach this listener. Non-down events arriving while touching is false are passed
                // back with false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showTips();
                    touching = true;

                    int[] originLocation = new int[2];
                    getLocationOnScreen(originLocation);
                    // The overlay's screen position, saved once per gesture, turns the raw screen
                    // coordinates of later events into local ones.
                    originX = originLocation[0];
                    originY = originLocation[1];
                    invalidate();
                    return true;
                } else if (!touching) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    touching = false;
                    hideTips();
                    setParentInterceptTouch(target, false);

                    // A broken drag keeps the target hidden and plays the bubble where the finger
                    // was released. onFinished follows 1000 ms later, when shrunk is also reset.
                    if (shrunk) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                shrunk = false;
                                if (listener != null) {
                                    listener.onFinished();
                                }
                            }
                        }, 1000);

                        // The bubble is centred on the release point. AnimationDrawable.start does
                        // nothing while the animation is already running, so it is stopped first
                        // to replay from the first frame. tips_bubble must be an animation
                        // drawable or the cast throws.
                        bubbleView.setX(touchX - bubbleView.getWidth() / 2);
                        bubbleView.setY(touchY - bubbleView.getHeight() / 2);
                        bubbleView.setVisibility(VISIBLE);
                        ((AnimationDrawable)bubbleView.getDrawable()).stop();
                        ((AnimationDrawable)bubbleView.getDrawable()).start();
                    } else {
                        target.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }

                // FINGER MOVING
                controlX = (event.getRawX() - originX + anchorX) / 2;
                // controlX above and controlY here form the midpoint between finger and anchor;
                // for example, an anchor at (100, 100) and a finger at local (300, 100) give (200,
                // 100). Up and cancel events also pass through this update.
                controlY = (event.getRawY() - originY + anchorY) / 2;
                touchX = event.getRawX() - originX;
                touchY = event.getRawY() - originY;
                // Uses the laid-out width, available by now, to keep the dragged view centred
                // under the finger.
                contentView.setX(touchX - contentView.getWidth() / 2);
                contentView.setY(touchY - contentView.getHeight() / 2);
                invalidate();
                return true;
            }
        });
    }

    /**
     * requestDisallowInterceptTouchEvent is passed up through the ancestors by ViewGroup, so a
     * scrolling container does not take over the drag while the finger is down.
     */
    protected void setParentInterceptTouch(View target, boolean disallow) {
        if (target.getParent() instanceof ViewGroup) {
            ((ViewGroup)target.getParent()).requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * Held weakly so the static field does not keep an overlay alive after it is gone; the tag
     * records which activity owns it.
     */
    private static WeakReference<TipsView> instance;
    public static TipsView obtain(AppCompatActivity activity) {
        // A new overlay is created when none exists, when it has been collected, or when it
        // belongs to another activity. It is added over the activity content with MATCH_PARENT in
        // both directions.
        if (instance == null || instance.get() == null || instance.get().getTag() != activity) {
            instance = new WeakReference<>(new TipsView(activity));
            instance.get().setTag(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.addContentView(instance.get(), layoutParams);
        }

        TipsView tipsView = instance.get();
        return tipsView;
    }

    public interface TipsListener {
        void onShown();
        void onFinished();
        void onCancel();
    }

    /**
     * Supplies the dragged view on every touch-down. attachTips passes a raw-typed provider whose
     * createView returns Object.
     */
    public interface ViewProvider<Tresult> {
        Tresult createView();
    }
}
