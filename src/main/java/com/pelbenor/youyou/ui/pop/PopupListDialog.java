/*
 * Shows an array of strings as a tappable list in an AlertDialog and reports the chosen index to a
 * listener. Callers create it with newInstance, attach an ItemSelectListener and call show.
 * onStart then inflates the list layout, sets it as content and sizes the window to the screen
 * width less twice the dp_40 dimension. A tap hands the position to the listener and dismisses the
 * dialog. show does nothing when the owning Activity is finishing.
 */
package com.pelbenor.youyou.ui.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.utils.ScreenUtils;

import java.util.Objects;

public class PopupListDialog extends AlertDialog {
    private Context context;
    private String[] items;
    private ItemSelectListener listener;

    public static PopupListDialog newInstance(Context context, String[] items) {
        return new PopupListDialog(context, items);
    }

    private PopupListDialog(@NonNull Context context, String[] items) {
        super(context);
        this.context = context;
        this.items = items;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onStart() {
        super.onStart();

        // A null parent is used because setContentView attaches the view below. onStart runs on
        // each show, so the view and adapter are rebuilt every time the dialog appears.
        View command = LayoutInflater.from(context).inflate(R.layout.dialog_popup_list, null);
        ListView listView = command.findViewById(R.id.listView);
        // Each string is placed in the tvItemName view of an item_dialog_popup row, and the list
        // position equals the array index passed to onSelect.
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.item_dialog_popup, R.id.tvItemName, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);

        setContentView(command);
        //设置窗口的宽
        WindowManager.LayoutParams layoutParams = Objects.requireNonNull(this.getWindow()).getAttributes();
        // Example: on a 1080px-wide screen where dp_40 resolves to 120px, the width is 1080 - 2 *
        // 120 = 840px.
        layoutParams.width = getDialogWidth();
        layoutParams.height = (int) WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }


    private void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Without a listener the tap is ignored and the dialog stays open.
        if (listener != null) {
            listener.onSelect(i);
            this.dismiss();
        }
    }

    public PopupListDialog setOnItemSelectedListener(ItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    private int getDialogWidth() {
        int outMaxWith = (int) context.getResources().getDimension(R.dimen.dp_40);
        return getScreenWidth() - outMaxWith * 2;
    }

    private int getScreenWidth() {
        return ScreenUtils.getScreenWidth(context);
    }

    @Override
    public void show() {
        // Showing a dialog for a finishing Activity can fail with a bad window token, so the call
        // is skipped; non-Activity contexts are always shown.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    public interface ItemSelectListener {
        void onSelect(int index);
    }
}
