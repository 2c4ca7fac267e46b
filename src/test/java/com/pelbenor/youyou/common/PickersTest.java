/*
 * Covers two choosers. The fee chooser rejects OK with nothing chosen. Its row 0 is free admission
 * and returns "0". Its last row, position 10, takes a typed amount: an empty field is rejected,
 * and a value is returned as a FreeChooseBean under "content". The time-window chooser starts from
 * the time_start and time_end extras. Each end is set through a dialog's hour and minute wheels,
 * and the title-bar right text returns both times as HH:mm strings.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.bean.FreeChooseBean;
import com.pelbenor.youyou.ui.activity.comm.FreeChooseActivity;
import com.pelbenor.youyou.ui.activity.comm.TimePeriodChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 174–175: pick an entry fee (free, a listed amount or one typed in) and a start–end time window. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * Calls SearchTest.rows only for its effect on the list and ignores its result, then asks the
     * layout manager for the view at that position; it returns null if that row is not laid out.
     */
    private static View row(RecyclerView list, int position) {
        SearchTest.rows(list);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void entryFeeMustBeChosenAndACustomAmountTyped() throws Exception {
        TestApp.clearLeftovers();
        FreeChooseActivity fees = Robolectric.buildActivity(FreeChooseActivity.class).setup().get();
        RecyclerView list = fees.findViewById(R.id.rvList);
        TestApp.tap(fees.findViewById(R.id.btnOk));
        assertEquals("请选择付费金额", ShadowToast.getTextOfLatestToast());
        assertEquals(fees.getString(R.string.freeAdmission), ((TextView) row(list, 0).findViewById(R.id.tvName)).getText().toString());

        // the last row takes a typed amount
        list.scrollToPosition(10);
        // The scroll to position 10 comes first so the last row has a view to tap.
        TestApp.tap(row(list, 10));
        TestApp.tap(fees.findViewById(R.id.btnOk));
        assertEquals("请请输入付费金额", ShadowToast.getTextOfLatestToast());
        EditText money = row(list, 10).findViewById(R.id.etMoney);
        // an amount typed and cleared again is asked for, not returned
        money.setText("20");
        money.setText("");
        // The expected toast has the same text as the previous one, so toasts are reset to prove
        // this tap produced it again.
        ShadowToast.reset();
        TestApp.tap(fees.findViewById(R.id.btnOk));
        assertEquals("请请输入付费金额", ShadowToast.getTextOfLatestToast());
        assertFalse(fees.isFinishing());
        money.setText("30");
        TestApp.tap(fees.findViewById(R.id.btnOk));
        assertTrue(fees.isFinishing());
        Intent result = shadowOf(fees).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(fees).getResultCode());
        // The amount comes back as the typed string, "30", not as a number.
        assertEquals("30", ((FreeChooseBean) result.getExtras().getParcelable("content")).value);
    }

    @Test
    public void freeAdmissionIsReturned() throws Exception {
        TestApp.clearLeftovers();
        FreeChooseActivity fees = Robolectric.buildActivity(FreeChooseActivity.class).setup().get();
        RecyclerView list = fees.findViewById(R.id.rvList);
        TestApp.tap(row(list, 0));
        TestApp.tap(fees.findViewById(R.id.btnOk));
        // Choosing the free-admission row returns the value "0".
        assertEquals("0", ((FreeChooseBean) shadowOf(fees).getResultIntent().getExtras().getParcelable("content")).value);
    }

    /**
     * Walks the dialog's views by fixed indices. Under the content view's first child, the child
     * at index 1 holds the wheels, with hours at index 0 and minutes at index 2. The confirm
     * control is child 2 of the first child. Any change to the dialog layout breaks these indices.
     */
    private static void pick(TimePeriodChooseActivity screen, int id, int hour, int minute) {
        TestApp.tap(screen.findViewById(id));
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
        root = (ViewGroup) root.getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(2)).setValue(minute);
        TestApp.tap(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }

    @Test
    public void aTimeWindowIsPickedAndReturned() throws Exception {
        TestApp.clearLeftovers();
        // The extras prefill both ends, which the start label shows before anything is picked.
        Intent open = new Intent().putExtra("time_start", "08:00").putExtra("time_end", "20:00");
        TimePeriodChooseActivity window = Robolectric.buildActivity(TimePeriodChooseActivity.class,
                open.setClassName("com.pelbenor.youyou", TimePeriodChooseActivity.class.getName())).setup().get();
        assertEquals("08:00", ((TextView) window.findViewById(R.id.tvStartTime)).getText().toString());
        pick(window, R.id.rlStartTime, 9, 30);
        pick(window, R.id.rlEndTime, 18, 5);
        assertEquals("09:30", ((TextView) window.findViewById(R.id.tvStartTime)).getText().toString());
        TestApp.tap(window.findViewById(R.id.tvTitleBarRightText));
        Intent result = shadowOf(window).getResultIntent();
        assertEquals("09:30", result.getStringExtra("time_start"));
        // Minute 5 comes back zero-padded, so picking 18 and 5 yields "18:05".
        assertEquals("18:05", result.getStringExtra("time_end"));
    }
}
