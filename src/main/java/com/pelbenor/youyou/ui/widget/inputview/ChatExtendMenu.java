/*
 * Shows a grid of icon-and-label menu items for the chat input's extension panel. Callers add
 * entries with addItem or addItemFromResource and then call applyAdapter. MenuAdapter draws each
 * entry with a MenuItemView. A click sends that entry's actionId and the clicked view to the
 * entry's own OnItemClickListener. Every constructor ends in applyAttributes, which sets the
 * column count, spacing and gravity.
 */
package com.pelbenor.youyou.ui.widget.inputview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ExpandGridView;
import com.pelbenor.youyou.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天拓展菜单，以GridView展示菜单项并响应点击事件
 */

public class ChatExtendMenu extends ExpandGridView {

    /**
     * Backing list that applyAdapter hands to MenuAdapter. Items added after applyAdapter go into
     * the same list, but nothing notifies the adapter.
     */
    private List<MenuItem2> items = new ArrayList<MenuItem2>();

    protected Context context;

    public ChatExtendMenu(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public ChatExtendMenu(Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ChatExtendMenu(final Context context, final AttributeSet attrs, final int defStyle) {
        this(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // The column count is the first attribute of the ChatExtendMenu styleable and defaults to
        // 4. With attrs null, as from the one-argument constructor, the default applies.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ChatExtendMenu);
        int numColumns = a.getInt(0, 4);
        a.recycle();
        setBackground(null);
        setNumColumns(numColumns);
        // Columns stretch to fill the width from a 54dp base, with 30dp between rows and between
        // columns.
        setStretchMode(ExpandGridView.STRETCH_COLUMN_WIDTH);
        setColumnWidth(ResourceUtils.dp2px(54));
        setGravity(Gravity.CENTER_VERTICAL);
        setVerticalSpacing(ResourceUtils.dp2px(30));
        setHorizontalSpacing(ResourceUtils.dp2px(30));
    }

    /**
     * Each call creates a new adapter over the current item list, so call it once the items are
     * added.
     */
    public void applyAdapter() {
        MenuAdapter adapter = new MenuAdapter(context, items);
        setAdapter(adapter);
    }

    public void addItem(String title, int image, int actionId,
                        OnItemClickListener listener) {
        MenuItem2 item = new MenuItem2();
        item.label = title;
        item.iconRes = image;
        item.actionId = actionId;
        item.listener = listener;
        items.add(item);
    }

    public void addItemFromResource(int title, int image, int actionId,
                                    OnItemClickListener listener) {
        // title is a string resource id, resolved with the context saved in applyAttributes.
        addItem(context.getString(title), image, actionId, listener);
    }

    /**
     * 监听item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int actionId, View view);
    }

    class MenuItem2 {
        String label;
        int iconRes;
        int actionId;
        OnItemClickListener listener;
    }

    private class MenuAdapter extends ArrayAdapter<MenuItem2> {

        private Context context;

        public MenuAdapter(Context context, List<MenuItem2> objects) {
            super(context, 1, objects);
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A null convertView gets a new MenuItemView, otherwise the old
            // view is rebound, so icon, text and click listener are all reset for the current
            // position.
            if (convertView == null) {
                convertView = new MenuItemView(context);
            }
            final MenuItemView menuItem = (MenuItemView) convertView;
            menuItem.setIcon(getItem(position).iconRes);
            menuItem.setText(getItem(position).label);
            menuItem.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The item is looked up again at click time, and an item with a null listener
                    // ignores the click.
                    if (getItem(position).listener != null) {
                        getItem(position).listener.onItemClick(getItem(position).actionId, v);
                    }
                }

            });
            return convertView;
        }
    }

    class MenuItemView extends LinearLayout {
        private ImageView icon;

        private TextView label;

        public MenuItemView(Context context) {
            super(context);
            initView(context, null);
        }

        private void initView(Context context, AttributeSet attrs) {
            // The chat_menu_item layout must contain an ImageView with id image and a TextView
            // with id text, or the setters below fail on null.
            LayoutInflater.from(context).inflate(R.layout.chat_menu_item, this);
            icon = (ImageView) findViewById(R.id.image);
            label = (TextView) findViewById(R.id.text);
        }

        public void setIcon(int resid) {
            icon.setImageResource(resid);
        }

        public void setText(String title) {
            label.setText(title);
        }
    }
}
