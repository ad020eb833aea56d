/*
 * Adapter for a fixed list of widget entries, each with an icon and a download button that opens a
 * web address in a viewer activity. The icon and downUrl arrays are parallel: position n uses
 * icon[n] and downUrl[n]. The item count comes from icon.length, so downUrl needs at least as many
 * entries.
 */
package com.brinedor.weather.widget.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinedor.weather.widget.R;

public class WidgetAdapter extends RecyclerView.Adapter<WidgetAdapter.ViewHolder> {

    /**
     * The item count is taken from this array; with three entries the list has positions 0 to 2.
     */
    private int[] icon = {R.mipmap.smallshow_apolo, R.mipmap.smallshow_breeze, R.mipmap.smallshow_astro};
    private String[] downUrl = {"https://play.google.com/store/apps/details?id=com.brinedor.weather.widget.apollo"
            , "https://play.google.com/store/apps/details?id=com.brinedor.weather.widget.breeze"
            , "https://play.google.com/store/apps/details?id=com.brinedor.weather.widget.astro"};
    /**
     * Used only to start the view activity from click handlers.
     */
    Context context;

    public WidgetAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.imageView.setImageResource(icon[position]);
        // The listener captures position at bind time, so the row bound at 1 opens downUrl[1];
        // each rebind replaces the listener.
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(downUrl[position]);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return icon.length;
    }


    /**
     * Holds the two image views, which are looked up once per inflated row, so binding does no
     * view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView download;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
            download = (ImageView) itemView.findViewById(R.id.iv_download);
        }
    }
}
