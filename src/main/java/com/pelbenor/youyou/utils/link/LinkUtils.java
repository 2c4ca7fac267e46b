/*
 * Rewrites a TextView's web URL spans into WebLinkSpan so that taps open WebActivity. It then
 * installs LinkTouchMethod to deliver those taps. Text that is not Spannable, or has no URLSpan,
 * is left as it is and keeps its movement method.
 */
package com.pelbenor.youyou.utils.link;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;

import androidx.appcompat.widget.AppCompatTextView;

public class LinkUtils {
    /**
     * Replaces each http/https URLSpan with a WebLinkSpan. Text that is not Spannable, or has no
     * URLSpan, is left untouched.
     */
    public static void linkify(Context context, AppCompatTextView tv) {
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();

            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            if (urlSpans.length == 0) {
                return;
            }

            // 要经过处理才可以正确加入自定义ClickableSpan
            SpannableStringBuilder style = new SpannableStringBuilder(text);

            for (URLSpan urlSpan : urlSpans) {
                String url = urlSpan.getURL();
                if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                    WebLinkSpan span = new WebLinkSpan(context, url);
                    style.setSpan(span, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    style.removeSpan(urlSpan);
                }
            }

            // The text and movement method are set whenever any URLSpan existed, even if none of
            // them qualified for replacement.
            tv.setText(style);
            tv.setMovementMethod(LinkTouchMethod.getInstance());
        }
    }

}
