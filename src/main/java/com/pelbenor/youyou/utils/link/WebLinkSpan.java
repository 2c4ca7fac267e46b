/*
 * Clickable span that opens WebActivity for one fixed URL. On each click it packs the url, a
 * type_key of 1 and an empty title into a Bundle. That Bundle is attached under the "bundle" extra
 * of an explicit intent.
 */
package com.pelbenor.youyou.utils.link;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelbenor.youyou.ui.activity.WebActivity;

public class WebLinkSpan extends ClickableSpan {

    private Context context;
    private String url;


    public WebLinkSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("type_key", 1);
        bundle.putString("title", "");

        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("bundle", bundle);
        // Started from the context given at construction, which this span keeps for as long as it
        // exists.
        context.startActivity(intent);
    }
}
