/*
 * Drives QuickIndexBar with synthetic touches and records its listener callbacks, to show that a
 * letter is reported only when the touched entry changes and that lifting the finger calls
 * onTouchUp.
 */
package com.pelbenor.youyou.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.pelbenor.youyou.ui.widget.QuickIndexBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The contacts' index bar: the letter under the finger is reported once, lifting ends the touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickIndexBarTest {

    @Test
    public void reportsLetterUnderFingerOnceAndTouchUp() {
        QuickIndexBar bar = new QuickIndexBar(RuntimeEnvironment.getApplication());
        // 29 entries (↑ ☆ A–Z #), 10 px each
        bar.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(290, View.MeasureSpec.EXACTLY));
        // Layout fixes the height the bar divides among its entries. Entry index is y / 10: y 5
        // gives 0 (↑), y 31 and 39 both give 3 (B, after ↑, ☆ and A), and y 285 gives 28 (#), so
        // the move to 39 must add nothing.
        bar.layout(0, 0, 30, 290);
        List<String> events = new ArrayList<>();
        bar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterSelected(String letter) {
                events.add(letter);
            }

            @Override
            public void onTouchUp() {
                events.add("up");
            }
        });

        touch(bar, MotionEvent.ACTION_DOWN, 5);    // ↑
        touch(bar, MotionEvent.ACTION_MOVE, 31);   // B
        touch(bar, MotionEvent.ACTION_MOVE, 39);   // still B
        touch(bar, MotionEvent.ACTION_MOVE, 285);  // #
        touch(bar, MotionEvent.ACTION_UP, 285);

        assertEquals(Arrays.asList("↑", "B", "#", "up"), events);
    }

    /**
     * Down time and event time are both 0, and x 10 lies inside the 30 px width. The event is
     * recycled after dispatch returns, so it goes back to MotionEvent's pool.
     */
    private static void touch(View view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
