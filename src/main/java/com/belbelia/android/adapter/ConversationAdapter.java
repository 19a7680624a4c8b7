/*
 * RecyclerView adapter with one row per Conversation from a Realm result set and no header, so
 * adapter positions equal result indexes. bindViewHolder fills each ConversationViewHolder from
 * the conversation and its last message and decides the unread icon by comparing against the held
 * user. It also looks up the promoter's Person in the default Realm to get the avatar. Clicks
 * reach the OnConversationClickListener with the adapter position, and findPositionById maps a
 * conversation id back to that position.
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
import com.belbelia.android.model.realm.v2.Conversation;
import com.belbelia.android.model.realm.v2.Person;
import com.belbelia.android.model.realm.v2.User;
import com.belbelia.android.ui.FontTextView;
import com.belbelia.android.util.DateFormatter;
import com.belbelia.android.util.ImageUrls;

import fr.vauban.belbelia.android.R;

import io.realm.Realm;
import io.realm.RealmResults;

public class ConversationAdapter extends RecyclerView.Adapter {
    public interface OnConversationClickListener {
        public void onItemClick(View view, int position);
    }

    private Context context;
    private OnConversationClickListener listener;
    private RealmResults<Conversation> conversations;
    /**
     * Compared with each last message's sender to decide the unread icon, so it must be non-null
     * whenever a conversation has a last message.
     */
    private User user;

    public ConversationAdapter(Context context, User user, RealmResults<Conversation> conversations, OnConversationClickListener listener) {
        this.context = context;
        this.user = user;
        this.conversations = conversations;
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemCount() {
        return this.conversations.size();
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
        bindViewHolder((ConversationViewHolder) viewHolder, position);
    }

    /**
     * Bind view holder
     * @param viewHolder custom view holder used to recycle view
     * @param position position in adapter array
     */
    public void bindViewHolder(ConversationViewHolder viewHolder, int position) {
        Conversation conversation = conversations.get(position);
        // A holder gets its listener only here, and onClick depends on a bind having happened
        // first.
        viewHolder.setListener(this.listener);

        // background color
        int backgroundColor = position % 2 == 0 ? android.support.v4.content.ContextCompat.getColor(context, android.R.color.white)
                : android.support.v4.content.ContextCompat.getColor(context, R.color.value4);
        // Position 0 is white, then rows alternate with value4. Setting the colour on every bind
        // gives recycled rows the right colour.
        viewHolder.container.setBackgroundColor(backgroundColor);

        // contact informations
        viewHolder.contactName.setText(conversation.getPromoterName());

        // title
        viewHolder.titleView.setText(conversation.getSubject());

        // archived
        viewHolder.archivedView.setVisibility(conversation.isArchived() ? View.VISIBLE : View.GONE);

        // conversation message informations
        if (conversation.getLastMessage() != null) {
            viewHolder.contentView.setText(conversation.getLastMessage().getContent());
        } else {
            viewHolder.contentView.setText("");
        }

        // default : hide unread icon
        viewHolder.unreadIcon.setVisibility(View.GONE);

        // The unread icon is hidden by default so a recycled row never keeps it. It is shown only
        // when a last message exists, was not sent by this user, and has no readAt value.
        if (conversation.getLastMessage() != null) {
            viewHolder.dateView.setText(DateFormatter.format(context, conversation.getLastMessage().getPostedAt()));

            // Example: a last message whose sender equals user.getId() never shows the icon, even
            // if unread. A message from anyone else shows the icon until readAt is set.
            if (conversation.getLastMessage().getSender() == this.user.getId() || conversation.getLastMessage().getReadAt() != null) {
                viewHolder.unreadIcon.setVisibility(View.GONE);
            } else {
                viewHolder.unreadIcon.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.dateView.setText("");
        }

        // contact media
        Realm db = Realm.getDefaultInstance();
        // Each bind opens the default Realm only to find the Person whose id equals the promoter
        // id; findFirst yields null when no Person matches.
        Person contact = db.where(Person.class)
                .equalTo("id", conversation.getPromoterId())
                .findFirst();

        if (contact != null && contact.getAvatar() != null) {
            String avatarUrl = ImageUrls.buildUrl(1, contact.getAvatar().getFileWebPath());
            Glide.with(context)
                    .load(avatarUrl)
                    .asBitmap()
                    .centerCrop()
                    .into(viewHolder.avatar);
        } else {
            // Without a contact or avatar the image is emptied, so a recycled row does not keep
            // another conversation's picture.
            viewHolder.avatar.setImageDrawable(null);
        }

        // The Realm is closed at the end of the bind; the Person was only needed for its avatar
        // path, which was already read into avatarUrl.
        db.close();
    }

    /**
     * Create view holder
     * @param viewGroup viewGroup used
     * @return ConversationViewHolder
     */
    public ConversationViewHolder newViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type inflates the same row layout.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_conversation, viewGroup, false);
        return new ConversationViewHolder(v);
    }

    public static class ConversationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FrameLayout container;
        public ImageView avatar;
        public FontTextView contactName;
        public FontTextView titleView;
        public FontTextView contentView;
        public FontTextView dateView;
        public ImageView unreadIcon;
        public FontTextView archivedView;

        private OnConversationClickListener listener;

        /**
         * Constructor
         * @param v view used to display data
         */
        public ConversationViewHolder(View v) {
            super(v);
            container = (FrameLayout) v.findViewById(R.id.conversation_container);
            avatar = (ImageView) v.findViewById(R.id.conversation_contact_media);
            contactName = (FontTextView) v.findViewById(R.id.conversation_contact_name);
            titleView = (FontTextView) v.findViewById(R.id.conversation_message_title);
            contentView = (FontTextView) v.findViewById(R.id.conversation_message_content);
            dateView = (FontTextView) v.findViewById(R.id.conversation_message_date);
            archivedView = (FontTextView) v.findViewById(R.id.conversation_message_archived);
            unreadIcon = (ImageView) v.findViewById(R.id.conversation_unread);
            // The whole row is clickable, not just one child view.
            v.setOnClickListener(this);
        }

        /**
         * Set click listener
         * @param listener OnConversationClickListener
         */
        public void setListener(OnConversationClickListener listener) {
            this.listener = listener;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onClick(View v) {
            // The position may be RecyclerView.NO_POSITION (-1) if the holder is unbound or
            // updates are pending.
            this.listener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * Get item position by id
     * @param id id search
     * @return int position or -1
     */
    public int findPositionById(int id) {
        // Scans the live results linearly and returns the first index whose id matches. For ids
        // [5, 9, 12], id 9 gives 1 and id 7 gives -1. With no header row, this index is also the
        // adapter position.
        for (int i = 0; i < this.conversations.size(); i++) {
            Conversation conversation = this.conversations.get(i);

            if (conversation.getId() == id) {
                return i;
            }
        }

        return -1;
    }
}
