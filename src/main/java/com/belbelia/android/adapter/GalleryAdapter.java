/*
 * Binds a list of image URLs to RecyclerView thumbnails loaded by Glide and marks one of them as
 * selected. Each bind gives the holder the adapter's click listener, so a tap reports the tapped
 * view and the holder's current adapter position back to the caller. The selection lives only in
 * selectedPosition; setSelectedPosition changes it and asks for the old and new rows to be
 * rebound, and the rebind is where their highlighting is switched.
 */
package com.belbelia.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import fr.vauban.belbelia.android.R;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ThumbnailHolder> {
    private Context context;
    private List<String> items;
    /**
     * Index of the highlighted thumbnail. It starts at 0, so the first item is marked before any
     * selection is made.
     */
    private int selectedPosition;
    private OnThumbnailClickListener listener;

    private int thumbnailPadding;

    public interface OnThumbnailClickListener {
        void onThumbnailClick(View v, int position);
    }

    public static class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FrameLayout container;
        public ImageView thumbView;
        public ImageView selectedView;

        private OnThumbnailClickListener listener;

        public ThumbnailHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            container = (FrameLayout) itemView.findViewById(R.id.gallery_thumbnail_container);
            thumbView = (ImageView) itemView.findViewById(R.id.gallery_thumbnail);
            selectedView = (ImageView) itemView.findViewById(R.id.gallery_thumbnail_selected);
        }

        public void setListener(OnThumbnailClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The listener is set in bindThumbnail, so it is present only after the holder has
            // been bound. getAdapterPosition returns RecyclerView.NO_POSITION when the item has
            // been removed and layout is still pending.
            listener.onThumbnailClick(v, getAdapterPosition());
        }
    }

    public GalleryAdapter(Context context, List<String> items, OnThumbnailClickListener listener) {
        this.selectedPosition = 0;
        this.context = context;
        this.items = items;
        this.listener = listener;

        this.thumbnailPadding = (int) context.getResources().getDimension(R.dimen.gallery_thumbnail_container_padding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThumbnailHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, int position) {
        bindThumbnail(holder, position);
    }

    public void bindThumbnail(ThumbnailHolder holder, int position) {
        // Set on every bind so that each holder, recycled ones included, carries this adapter's
        // listener.
        holder.setListener(listener);

        Glide.with(context)
                .load(items.get(position))
                .centerCrop()
                .crossFade()
                .into(holder.thumbView);

        if (position == selectedPosition) {
            holder.container.setBackgroundResource(R.drawable.row_thumbnail_background);
            holder.selectedView.setVisibility(View.VISIBLE);
        }
        else {
            // Both branches set the background and the check view, because a recycled holder may
            // still show the selection styling of the item it bound before.
            holder.container.setBackground(null);
            holder.selectedView.setVisibility(View.GONE);
        }
    }

    public ThumbnailHolder createThumbnailHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_gallery_thumbnail, parent, false);
        return new ThumbnailHolder(v);
    }

    /**
     * The old position is saved before the field is overwritten, so notifyItemChanged receives both
     * positions. For example, moving from 2 to 5 passes 2 and then 5. Selecting the current
     * position again passes the same value twice.
     */
    public void setSelectedPosition(int position) {
        int formerPosition = selectedPosition;
        selectedPosition = position;
        // Each notifyItemChanged rebinds that row through bindThumbnail, which draws the old row
        // plain and the new row selected.
        notifyItemChanged(formerPosition);
        notifyItemChanged(selectedPosition);
    }
}
