/*
 * A bottom-sliding chooser with two source entries whose click handlers callers attach through
 * chained setters; the popup does not close itself on either tap.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelbenor.youyou.R;

public class FilePopup extends BaseLoadingPop{

    @BindView(R.id.tvZhFile)
    TextView tvZhFile;
    @BindView(R.id.tvPhoneStorage)
    TextView tvPhoneStorage;

    public FilePopup(Context context) {
        super(context);

        // Uses the same entry animation and transparent background as the bottom-push sheet.
        setPopupAnimationStyle(R.style.PopupBottomPushStyle);
        setBackgroundColor(0);
    }

    /**
     * Returns this so both listeners can be set in one chain; a later call replaces the earlier
     * listener.
     */
    public FilePopup setZhFileListener(View.OnClickListener clickListener) {
        tvZhFile.setOnClickListener(clickListener);

        return this;
    }

    public FilePopup setPhoneStorageListener(View.OnClickListener clickListener) {
        tvPhoneStorage.setOnClickListener(clickListener);

        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_file_type;
    }

}
