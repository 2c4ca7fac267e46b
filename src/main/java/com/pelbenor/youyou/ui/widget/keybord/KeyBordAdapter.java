/*
 * Adapter for a 12-key keypad grid backed by a list of label strings. Each cell gets its label,
 * icon and background by position: position 9 shows its label on the delete-style background,
 * position 11 shows only the delete icon, and every other position shows its label on the number
 * background. A click reports only the cell's position to the one registered listener, which
 * decides what the key means.
 */
package com.pelbenor.youyou.ui.widget.keybord;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.R;

import java.util.List;

public class KeyBordAdapter extends RecyclerView.Adapter {
    private List<String> items;
    private Context context;
    private KeyBordAdapter.OnItemClickListener listener;

    /**
     * 绑定item View
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder producing only ItemHolder instances.
        bindItemView((ItemHolder) holder, position);
    }

    /**
     * 创建item View
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }


    public KeyBordAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(KeyBordAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The size follows the list handed to the constructor, which is kept by reference.
        return items.size();
    }

    /**
     * 创建item View
     */
    @NonNull
    public ItemHolder createItemView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.keybord_recycle_item, parent, false);
        return new ItemHolder(view);
    }

    public void bindItemView(@NonNull ItemHolder holder, final int position) {
        // Positions 9 and 11 are fixed slots, which fits the 12-item list that KeyboardView
        // builds. Visibility is set in every branch because a recycled holder keeps the state from
        // its previous bind.
        switch (position) {
            case 9:
                // The label is set only when it is non-empty; with an empty label the view keeps
                // whatever text it already held.
                if (!TextUtils.isEmpty(items.get(position))) {
                    holder.textView.setText(items.get(position));
                }
                holder.textView.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.GONE);
                holder.buttonLayout.setBackgroundResource(R.drawable.selector_keyboard_delete_rl);
                break;
            case 11:
                holder.textView.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.buttonLayout.setBackgroundResource(R.drawable.selector_keyboard_delete_rl);
                break;
            default:
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(items.get(position));
                holder.deleteIcon.setVisibility(View.GONE);
                holder.buttonLayout.setBackgroundResource(R.drawable.selector_keyboard_number_rl);
                break;
        }
        // A fresh click listener is attached on every bind and captures this bind's position. The
        // listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private RelativeLayout buttonLayout;
        private ImageView deleteIcon;

        private ItemHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tvKeyBord);
            buttonLayout = view.findViewById(R.id.rlButton);
            deleteIcon = view.findViewById(R.id.ivDelete);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
