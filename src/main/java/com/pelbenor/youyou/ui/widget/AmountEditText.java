/*
 * An EditText whose input filters are always replaced by one CashierInputFilter, whatever filters
 * a caller or its layout attributes pass to setFilters. The three constructors match EditText's
 * and only record the context.
 */
package com.pelbenor.youyou.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pelbenor.youyou.utils.CashierInputFilter;

@SuppressLint("AppCompatCustomView")
public class AmountEditText extends EditText {

    private Context context;

    public AmountEditText(Context context) {
        super(context);
        setContext(context);
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public AmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Ignores the given filters and always uses the amount input filter.
     */
    @Override
    public void setFilters(InputFilter[] filters) {
        // The incoming array is discarded whole, so a length limit or any other filter passed here
        // never takes effect; only the amount filter is installed.
        super.setFilters(new InputFilter[]{new CashierInputFilter()});
    }


}
