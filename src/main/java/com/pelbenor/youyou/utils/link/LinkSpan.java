/*
 * A clickable text span that hands each click on its range to a LinkClickListener, passing the
 * clicked view. With a null listener, a click does nothing.
 */
package com.pelbenor.youyou.utils.link;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class LinkSpan extends ClickableSpan {

    private String text = null;
    private LinkClickListener listener;

    public LinkSpan(String text, LinkClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View view) {
        if (listener != null) {
            listener.onLinkClicked(view);
        }
    }

    public interface LinkClickListener {

        void onLinkClicked(View view);
    }
}
