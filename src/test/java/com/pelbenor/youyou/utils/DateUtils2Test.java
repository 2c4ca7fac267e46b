/*
 * Pins the default time zone to Asia/Shanghai so that DateUtils2 renders one fixed Unix second
 * value the same way on any machine. It then checks the month-day output and the date-hour-minute
 * output, the latter from both a long and a string input.
 */
package com.pelbenor.youyou.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

// Server times are Unix seconds; the moment and group-news lists split "MM-dd" on "-", bills and
// red packets show "yyyy-MM-dd HH:mm".
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtils2Test {

    // 2020-03-05 08:07:09 in Beijing
    private static final long SECONDS = 1583366829L;
    private TimeZone saved;

    @Before
    public void setUp() {
        // The default zone is global to the JVM, so it is saved here and restored in tearDown to
        // keep the change from reaching other tests.
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void monthAndDayAreSplitOnADash() {
        // The split yields month then day only when format starts with MM-dd: "03-05..." gives
        // "03" and "05".
        String[] parts = DateUtils2.format(String.valueOf(SECONDS)).split("-");
        assertEquals("03", parts[0]);
        assertEquals("05", parts[1]);
        assertEquals("03-05", DateUtils2.formatMonthDay(String.valueOf(SECONDS)));
    }

    @Test
    public void timeIsDateHourMinute() {
        assertEquals("2020-03-05 08:07", DateUtils2.formatTime(SECONDS));
        // The string overload has to read the value as seconds, the same as the long overload.
        assertEquals("2020-03-05 08:07", DateUtils2.formatTime(String.valueOf(SECONDS)));
    }
}
