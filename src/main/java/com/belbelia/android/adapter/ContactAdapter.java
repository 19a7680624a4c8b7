/*
 * RecyclerView adapter that shows a fixed header row followed by one row per ProjectReferent from
 * a Realm result set. Position 0 is the header (view type 0) and position n shows contacts.get(n -
 * 1) (view type 1), so the item count is always one more than the number of contacts.
 * newViewHolder inflates the layout for the type, ContactViewHolder finds only the views that
 * layout has, and bindViewHolder fills them. Rows alternate colours, and the last row gets a
 * rounded bottom. Row clicks go to the OnContactClickListener with the adapter position, counting
 * the header.
 */
package com.belbelia.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belbelia.android.model.realm.v2.ProjectReferent;
import com.belbelia.android.ui.FontTextView;
import com.belbelia.android.util.BubbleUtils;
import com.belbelia.android.util.ImageUrls;

import fr.vauban.belbelia.android.R;

import io.realm.RealmResults;

public class ContactAdapter extends RecyclerView.Adapter {
    /**
     * Receives the tapped row view and its adapter position; because the header takes position 0,
     * the contact index is position - 1.
     */
    public interface OnContactClickListener {
        public void onItemClick(View view, int position);
    }

    private Context context;
    private OnContactClickListener listener;
    private RealmResults<ProjectReferent> contacts;

    public ContactAdapter(Context context, RealmResults<ProjectReferent> contacts, OnContactClickListener listener) {
        this.context = context;
        this.contacts = contacts;
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemCount() {
        // The extra item is the header, so an empty result still shows one row.
        return this.contacts.size() + 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemViewType(int position) {
        // Only two types exist: 0 for the header at position 0 and 1 for every contact row.
        // newViewHolder and the ContactViewHolder constructor both rely on these values.
        return (position == 0) ? 0 : 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return newViewHolder(viewGroup, viewType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because newViewHolder always returns a ContactViewHolder.
        bindViewHolder((ContactViewHolder) viewHolder, position);
    }

    /**
     * Bind view holder
     * @param viewHolder custom view holder used to recycle view
     * @param position position in adapter array
     */
    public void bindViewHolder(ContactViewHolder viewHolder, int position) {
        if (position > 0) {
            // The index is shifted by one to skip the header.
            ProjectReferent contact = contacts.get(position - 1);
            // A holder gets its listener only here, at bind time, and onClick relies on it being
            // set.
            viewHolder.setListener(this.listener);

            // background color
            int color = position % 2 == 0 ? android.R.color.white : R.color.value4;
            viewHolder.container.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, color));

            // contact informations
            if (contact.getUser() == null) {
                viewHolder.nameView.setText("");
                viewHolder.roleView.setText("");
                viewHolder.avatar.setImageDrawable(null);
            } else {
                viewHolder.nameView.setText(contact.getUser().getName());
                viewHolder.roleView.setText(contact.getUser().getFunction());

                if (contact.getUser().getAvatar() != null) {
                    String avatarUrl = ImageUrls.buildUrl(1, contact.getUser().getAvatar().getFileWebPath());
                    Glide.with(context)
                            .load(avatarUrl)
                            .asBitmap()
                            .centerCrop()
                            .into(viewHolder.avatar);
                } else {
                    // Clearing cancels any pending load and removes the bitmap that a recycled
                    // holder may still show.
                    Glide.clear(viewHolder.avatar);
                }

                // position equals contacts.size() only for the last contact (index size - 1). For
                // example, with 3 contacts, position 3 gets the rounded-bottom bubble tinted in
                // that row's colour.
                if (position == this.contacts.size()) {
                    // generate background
                    Drawable originalDrawable = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.bottom_rounded_background);
                    int backgroundColor = android.support.v4.content.ContextCompat.getColor(context, color);
                    Drawable drawable = BubbleUtils.createBubble(originalDrawable, backgroundColor, false);

                    viewHolder.container.setBackground(drawable);
                }
            }
        } else {
            // generate background
            Drawable originalDrawable = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.contact_header);
            // The header background is the contact_header drawable tinted with value2 through
            // BubbleUtils.
            int backgroundColor = android.support.v4.content.ContextCompat.getColor(context, R.color.value2);
            Drawable drawable = BubbleUtils.createBubble(originalDrawable, backgroundColor, false);

            viewHolder.headerView.setBackground(drawable);
        }
    }

    /**
     * Create view holder
     * @param viewGroup viewGroup used
     * @param viewType view type (normal row or header)
     * @return ContactViewHolder
     */
    public ContactViewHolder newViewHolder(ViewGroup viewGroup, int viewType) {
        View v = null;

        // View type 0 inflates the header layout; any other value, including 1, inflates the
        // contact row.
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_contact_header, viewGroup, false);
                break;
            default:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_contact, viewGroup, false);
                break;
        }

        return new ContactViewHolder(v, viewType);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FrameLayout container;
        public ImageView avatar;
        public FontTextView nameView;
        public FontTextView roleView;
        public FontTextView headerView;
        private OnContactClickListener listener;

        /**
         * Constructor
         * @param v view used to display data
         * @param viewType view type (normal row or header)
         */
        public ContactViewHolder(View v, int viewType) {
            super(v);

            // Header holders get only headerView, so container, avatar, nameView and roleView stay
            // null and may only be used for positions above 0. Header rows also get no click
            // listener.
            if (viewType == 1) {
                container = (FrameLayout) v.findViewById(R.id.contact_container);
                avatar = (ImageView) v.findViewById(R.id.contact_media);
                nameView = (FontTextView) v.findViewById(R.id.contact_name);
                roleView = (FontTextView) v.findViewById(R.id.contact_role);
                v.setOnClickListener(this);
            } else {
                headerView = (FontTextView) v.findViewById(R.id.contact_header);
            }
        }

        /**
         * Set click listener
         * @param listener OnContactClickListener
         */
        public void setListener(OnContactClickListener listener) {
            this.listener = listener;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onClick(View v) {
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) when the holder is no
            // longer bound or adapter changes are pending, so the listener may receive -1.
            this.listener.onItemClick(v, getAdapterPosition());
        }
    }
}
