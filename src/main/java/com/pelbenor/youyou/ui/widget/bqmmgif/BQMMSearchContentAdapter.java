/*
 * Displays a list of BQMMGif stickers, building each row in code as a padded white LinearLayout
 * that holds one BQMMGifView. Data enters through setGifs, which replaces the list, or addGifs,
 * which appends to it. Each bound row chooses a thumbnail or the full sticker, and a tap reports
 * that row's gif to the click listener.
 */
package com.pelbenor.youyou.ui.widget.bqmmgif;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melink.baseframe.utils.DensityUtils;
import com.melink.bqmmsdk.bean.BQMMGif;
import com.melink.bqmmsdk.widget.BQMMGifView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class BQMMSearchContentAdapter extends RecyclerView.Adapter {
    private SearchContentClickListener clickListener;
    /**
     * Final and owned by this adapter. Callers change it only through setGifs and addGifs, which
     * keep out nulls and objects that are not BQMMGif.
     */
    private final List<BQMMGif> gifs = new ArrayList<>();


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createGifHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createGifHolder, so this cast always receives a GifViewHolder.
        bindGif((GifViewHolder) holder, position);
    }

    @NonNull
    public GifViewHolder createGifHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.WHITE);
        // Dip values are converted to pixels for the current screen. Each cell gets 5dp of padding
        // on both sides and 7.5dp above and below.
        int padding = DensityUtils.dip2px(5f);
        int padding_top = DensityUtils.dip2px(7.5f);
        int padding_bottom = DensityUtils.dip2px(7.5f);

        layout.setPadding(padding, padding_top, padding, padding_bottom);
        BQMMGifView gifView = new BQMMGifView(parent.getContext());
        layout.addView(gifView);
        return new GifViewHolder(layout, gifView);
    }

    public void bindGif(@NonNull GifViewHolder holder, int position) {
        final BQMMGif gif = gifs.get(position);
        // Every sticker is drawn as an 80dp square, whichever source is used below.
        int wh_size = DensityUtils.dip2px(80);
        // Source order: gif_thumb if it is set, animated only when is_gif is 1; otherwise the
        // static thumb; otherwise the full sticker_url through showGif. For example, a gif with an
        // empty gif_thumb but a thumb set is shown from thumb, with animation off.
        if(!TextUtils.isEmpty(gif.getGif_thumb())){
            holder.gifView.showThumbnail(gif.getSticker_id(), gif.getGif_thumb(),wh_size,wh_size, gif.getIs_gif() == 1);
        }else if(!TextUtils.isEmpty(gif.getThumb())){
            holder.gifView.showThumbnail(gif.getSticker_id(), gif.getThumb(),wh_size,wh_size, false);
        }else {
            holder.gifView.showGif(gif.getSticker_id(), gif.getSticker_url(), wh_size,wh_size, gif.getIs_gif() == 1);
        }
        // The listener is set again on each bind and captures this position's gif, so a recycled
        // view reports the item it shows now, not an earlier one.
        holder.gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener !=null){
                    clickListener.onGifClick(gif);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifs.size();
    }

    public void setSearchContentClickListener(SearchContentClickListener searchContentClickListener){
        this.clickListener = searchContentClickListener;
    }

    /**
     * Clears first and then reuses addGifs, so a null collection leaves the list empty and the
     * view still refreshes.
     */
    public void setGifs(@Nullable Collection gifCollection){
        gifs.clear();
        addGifs(gifCollection);
    }

    public void addGifs(@Nullable Collection gifCollection){
        if(gifCollection != null){
            Iterator iterator = gifCollection.iterator();
            while (iterator.hasNext()){
                Object item = iterator.next();
                // Non-matching entries are skipped without an error. For example, a collection of
                // a gif, a null and a String adds only the gif.
                if(item!=null && item instanceof BQMMGif){
                    gifs.add((BQMMGif)item);
                }
            }
        }
        // Runs even when nothing was added, and redraws the whole list.
        notifyDataSetChanged();
    }

    interface SearchContentClickListener{
        void onGifClick(@NonNull BQMMGif gif);
    }

    class GifViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        BQMMGifView gifView;

        GifViewHolder(LinearLayout v,BQMMGifView gifView) {
            super(v);
            layout = v;
            this.gifView = gifView;
        }
    }
}
