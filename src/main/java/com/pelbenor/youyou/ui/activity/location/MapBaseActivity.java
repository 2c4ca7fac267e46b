/*
 * Gives subclasses a shared title bar with a back button and puts their own layout below it.
 * onCreate installs activity_map_base and finds the bar views and the ViewFlipper. The overridden
 * setContentView then inflates the subclass layout and adds it to that flipper, so a subclass must
 * call setContentView only after super.onCreate, or containerFlipper is still null.
 */
package com.pelbenor.youyou.ui.activity.location;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbenor.youyou.R;

public class MapBaseActivity extends AppCompatActivity {

    private ViewFlipper containerFlipper;
    protected ViewGroup titleBar;
    protected ImageView searchIcon;
    protected TextView titleText;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is called here to skip the override below, which would otherwise try to add the
        // base layout to a flipper that does not exist yet.
        super.setContentView(R.layout.activity_map_base);
        titleBar = (ViewGroup) findViewById(R.id.rc_ac_ll_base_title);
        searchIcon =  (ImageView) findViewById(R.id.rc_search);
        titleText =  (TextView) findViewById(R.id.rc_action_bar_title);
        findViewById(R.id.rc_action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button simply closes this activity.
                MapBaseActivity.this.finish();
            }
        });
        containerFlipper = (ViewFlipper) findViewById(R.id.rc_base_container);
    }

    @Override
    public void setContentView(int layoutResID) {
        View containerView = LayoutInflater.from(this).inflate(layoutResID, null);
        // Weight 1 makes the content fill the space left after the title bar.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Each call adds another child, and the flipper shows its first child unless it is told to
        // flip, so only the first layout added is visible.
        containerFlipper.addView(containerView, lp);
    }

}
