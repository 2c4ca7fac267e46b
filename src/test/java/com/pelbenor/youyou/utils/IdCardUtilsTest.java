/*
 * Exercises IdCardUtils.isValid on 18-digit numbers and their check code, including a lower-case
 * x. It also covers birth dates that do not exist or lie in the future, 15-digit numbers whose
 * two-digit year is read as 19xx, and malformed input including null and the empty string.
 */
package com.pelbenor.youyou.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// VerifyNameActivity refuses the real-name form unless IdCardUtils.isValid passes.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdCardUtilsTest {

    @Test
    public void eighteenDigitsNeedTheRightCheckCode() {
        assertTrue(IdCardUtils.isValid("11010519491231002X"));
        // The check character is accepted in either case.
        assertTrue(IdCardUtils.isValid("11010519491231002x"));
        assertTrue(IdCardUtils.isValid("440524198001010013"));
        // The same first 17 digits as the valid numbers above with a different last character, so
        // only the check code is wrong; the next line does the same for the all-digit number.
        assertFalse(IdCardUtils.isValid("110105194912310021"));
        assertFalse(IdCardUtils.isValid("440524198001010014"));
    }

    @Test
    public void birthDateMustBeARealPastDay() {
        // check codes computed for these numbers, so only the date is wrong
        assertFalse(IdCardUtils.isValid("110105194902300012"));
        // A birth year in the future is refused even though the day itself exists.
        assertFalse(IdCardUtils.isValid("110105209901010012"));
    }

    @Test
    public void fifteenDigitsAreNineteenHundreds() {
        // The 15-digit form has yymmdd at positions 7-12, so "491231" is read as 1949-12-31; the
        // next line fails on month 13.
        assertTrue(IdCardUtils.isValid("110105491231002"));
        assertFalse(IdCardUtils.isValid("110105491301002"));
    }

    @Test
    public void otherShapesFail() {
        assertFalse(IdCardUtils.isValid(null));
        assertFalse(IdCardUtils.isValid(""));
        // Sixteen characters, a leading zero and a letter in the digit part must each fail on
        // shape alone.
        assertFalse(IdCardUtils.isValid("1101051949123100"));
        assertFalse(IdCardUtils.isValid("01010519491231002X"));
        assertFalse(IdCardUtils.isValid("1101051949123100AX"));
    }
}
