/*
 * Feeds one keystroke at a time through CashierInputFilter.filter as if typed at the end of the
 * field, then checks what the field would hold. Amounts get at most two decimals, a lone leading
 * zero takes only a point, and a point cannot be typed first.
 */
package com.pelbenor.youyou.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The money fields (top-up, withdraw, red packet, transfer) accept amounts through this filter.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashierInputFilterTest {

    private final CashierInputFilter filter = new CashierInputFilter();

    /** The text the field holds after typing source at the end of dest. */
    private String type(String dest, String source) {
        // Start and end are both dest.length(), so the source is inserted at the end and nothing
        // is replaced; an empty result means the keystroke is dropped.
        CharSequence kept = filter.filter(source, 0, source.length(), new SpannedString(dest), dest.length(), dest.length());
        return dest + kept;
    }

    @Test
    public void atMostTwoDecimals() {
        assertEquals("12.3", type("12.", "3"));
        assertEquals("12.34", type("12.3", "4"));
        // A third decimal is dropped: "12.34" plus "5" stays "12.34".
        assertEquals("12.34", type("12.34", "5"));
    }

    @Test
    public void noLeadingZeroBeforeDigits() {
        // A digit after a lone "0" is dropped, so "05" can never appear.
        assertEquals("0", type("0", "5"));
        assertEquals("0.", type("0", "."));
        assertEquals("0.5", type("0.", "5"));
    }

    @Test
    public void pointCannotComeFirst() {
        assertEquals("", type("", "."));
        assertEquals("8", type("", "8"));
    }
}
