/*
 * Movement method that turns touches on a TextView into clicks on the ClickableSpan under the
 * finger. A down or up event is mapped from view coordinates to a character offset in the layout.
 * A span found there is clicked only on up. The singleton holds no state, so one instance can
 * serve many TextViews.
 */
package com.pelbenor.youyou.utils.link;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMethod extends BaseMovementMethod {

    private static LinkTouchMethod instance;

    public static LinkTouchMethod getInstance() {
        if (null == instance) {
            synchronized (LinkTouchMethod.class) {
                if (null == instance) {
                    instance = new LinkTouchMethod();
                }
            }
        }
        return instance;
    }

    private LinkTouchMethod() {
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Removing padding and adding scroll moves the point into layout coordinates; for
            // example, a touch at y=50 with 10 top padding and 20 scrolled gives y=60.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // An empty range at the offset returns the spans covering that character; when several
            // overlap, only the first is clicked.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                }
                return true;
            }
        }
        // Every event is reported as handled, including moves and touches outside links.
        return true;
    }
}
