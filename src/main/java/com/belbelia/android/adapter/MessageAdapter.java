/*
 * Binds Realm messages to RecyclerView rows laid out as a chat, with the current user's messages
 * on the right and everyone else's on the left. Each row holds both sides. bindMessage shows one
 * side, clears its inner layout and rebuilds it with a text bubble, one bubble-shaped preview per
 * attached document, the sender's avatar and the posting date. Person and document records are
 * looked up in a Realm instance that is open only while a row is being bound. A tap on a preview
 * reaches the caller's listener with the row position and the tapped document.
 */
package com.belbelia.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.belbelia.android.model.realm.v2.Document;
import com.belbelia.android.model.realm.v2.Message;
import com.belbelia.android.model.realm.v2.Person;
import com.belbelia.android.model.realm.v2.RealmInteger;
import com.belbelia.android.model.realm.v2.User;
import com.belbelia.android.ui.FontTextView;
import com.belbelia.android.util.BubbleUtils;
import com.belbelia.android.util.DateFormatter;
import com.belbelia.android.util.ImageUrls;

import fr.vauban.belbelia.android.R;

import io.realm.Realm;
import io.realm.RealmResults;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
    private OnDocumentClickListener listener;

    private Context context;
    private RealmResults<Message> messages;
    private User user;

    /**
     * Preview size in pixels, read once here and used to shape each loaded bitmap into a bubble of
     * that size.
     */
    private int previewWidth;
    private int previewHeight;

    public interface OnDocumentClickListener {
        void onDocumentClick(View v, int position, Document document);
    }

    public static class MessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Replaced on every bind by the adapter's listener. It may be null, and
         * notifyDocumentClick allows for that.
         */
        private OnDocumentClickListener listener;

        public LinearLayout leftContainer;
        public LinearLayout leftLayout;
        public ImageView leftAttachment;
        public ImageView leftMedia;
        public FontTextView leftDate;

        public LinearLayout rightContainer;
        public LinearLayout rightLayout;
        public ImageView rightAttachment;
        public ImageView rightMedia;
        public FontTextView rightDate;

        public MessageHolder(View itemView) {
            super(itemView);

            leftContainer = (LinearLayout) itemView.findViewById(R.id.conversation_message_left);
            leftAttachment = (ImageView) itemView.findViewById(R.id.conversation_message_left_attachment);
            leftMedia = (ImageView) itemView.findViewById(R.id.conversation_message_left_media);
            leftDate = (FontTextView) itemView.findViewById(R.id.conversation_message_left_date);

            rightContainer = (LinearLayout) itemView.findViewById(R.id.conversation_message_right);
            rightAttachment = (ImageView) itemView.findViewById(R.id.conversation_message_right_attachment);
            rightMedia = (ImageView) itemView.findViewById(R.id.conversation_message_right_media);
            rightDate = (FontTextView) itemView.findViewById(R.id.conversation_message_right_date);

            leftLayout = (LinearLayout) itemView.findViewById(R.id.conversation_message_left_layout);
            rightLayout = (LinearLayout) itemView.findViewById(R.id.conversation_message_right_layout);

            itemView.setOnClickListener(this);
        }

        /**
         * Called from each preview's own click handler, not from the row's onClick, so only a tap
         * on a preview whose document was found reports anything.
         */
        public void notifyDocumentClick(View v, Document document) {
            if (listener != null) {
                listener.onDocumentClick(v, getAdapterPosition(), document);
            }
        }

        public void setListener(OnDocumentClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {

        }
    }

    public MessageAdapter(Context context, User user, RealmResults<Message> messages, OnDocumentClickListener listener) {
        this.context = context;
        this.user = user;
        this.messages = messages;
        this.listener = listener;

        // The float dimensions are truncated to whole pixels; for example, 120.7 becomes 120.
        this.previewWidth = (int) context.getResources().getDimension(R.dimen.message_preview_width);
        this.previewHeight = (int) context.getResources().getDimension(R.dimen.message_preview_height);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        bindMessage(holder, position);
    }

    public void bindMessage(final MessageHolder holder, int position) {
        // Refreshed on each bind so that a recycled holder reports to this adapter's listener.
        holder.setListener(listener);

        Message message = messages.get(position);
        // A message that is no longer valid, for example one deleted from Realm, is skipped before
        // the Realm instance is opened, so this path leaves nothing to close.
        if (!message.isValid()) {
            return;
        }

        // Opened here and closed at the end of the method. Every person and document lookup below
        // runs against it.
        Realm realm = Realm.getDefaultInstance();
        // A message whose sender id equals the current user's id is drawn on the right side; every
        // other message is drawn on the left.
        if (message.getSender() == user.getId()) {
            // Clearing is required because the text and preview views are added at bind time.
            // Without it, a recycled holder would still contain the views of the message it bound
            // before.
            holder.rightLayout.removeAllViews();
            holder.leftContainer.setVisibility(View.GONE);
            holder.rightContainer.setVisibility(View.VISIBLE);
            holder.rightDate.setText(DateFormatter.format(context, message.getPostedAt()));
            // A text bubble is added only when the content is non-null and non-empty, so a message
            // that has only attachments shows just its previews.
            if (message.getContent() != null && !message.getContent().isEmpty()) {
                FontTextView messageView = new FontTextView(context);
                messageView.setText(message.getContent());
                messageView.setTextColor(ContextCompat.getColor(context, R.color.color2));
                // Sized in sp, so the text follows the device's font-scale setting.
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setBackground(BubbleUtils.createBubble(
                        ContextCompat.getDrawable(context, R.drawable.bubble_right),
                        ContextCompat.getColor(context, R.color.value3), false));
                LinearLayout.LayoutParams messageViewLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // End gravity pushes the bubble to the right edge of the layout. The left-side
                // branch omits it and keeps the default start alignment.
                messageViewLayout.gravity = Gravity.END;
                messageViewLayout.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.message_padding_bottom));
                holder.rightLayout.addView(messageView, messageViewLayout);
            }
            // With an avatar, the date gets a right margin and the avatar is loaded. Without one,
            // the avatar view is hidden and the margin is reset to 0, which matters on a recycled
            // holder that last showed an avatar.
            if (user != null && user.getAvatar() != null) {
                LinearLayout.LayoutParams rightDateLayout = (LinearLayout.LayoutParams) holder.rightDate.getLayoutParams();
                rightDateLayout.rightMargin = (int) context.getResources().getDimension(R.dimen.message_right_date_margin_right);
                holder.rightDate.setLayoutParams(rightDateLayout);

                holder.rightMedia.setVisibility(View.VISIBLE);
                String url = ImageUrls.buildUrl(1, user.getAvatar().getFileWebPath());
                Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .centerCrop()
                        .into(holder.rightMedia);
            }
            else {
                holder.rightMedia.setVisibility(View.GONE);
                LinearLayout.LayoutParams rightDateLayout = (LinearLayout.LayoutParams) holder.rightDate.getLayoutParams();
                rightDateLayout.rightMargin = 0;
                holder.rightDate.setLayoutParams(rightDateLayout);
            }
            // The attachment icon is shown whenever the message lists any document ids, and it is
            // hidden as soon as one of them is found in Realm. For example, two ids with neither
            // found leave the icon and two empty previews on screen; if either is found, the icon
            // is hidden.
            holder.rightAttachment.setVisibility(message.getDocuments().size() > 0 ? View.VISIBLE : View.GONE);
            for (RealmInteger documentId : message.getDocuments()) {
                final ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setAdjustViewBounds(true);
                // Each preview stays fully transparent until setResource has its bitmap and fades
                // it in.
                imageView.setAlpha(0f);
                // The preview slot is added at its fixed size before the lookup, so an id with no
                // matching document still takes up an empty slot.
                LinearLayout.LayoutParams imageViewLayout = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.message_preview_width),
                        (int) context.getResources().getDimension(R.dimen.message_preview_height));
                imageViewLayout.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.message_padding_top));
                holder.rightLayout.addView(imageView, imageViewLayout);

                // The id is matched against Document records, and findFirst returns null when none
                // matches.
                final Document document = realm.where(Document.class).equalTo("id", documentId.getValue()).findFirst();
                if (document != null) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.notifyDocumentClick(v, document);
                        }
                    });

                    String url;
                    // Uses the thumbnail path when there is one and otherwise falls back to the
                    // full file path.
                    if (document.getThumbWebPath() != null) {
                        url = ImageUrls.buildUrl(6, document.getThumbWebPath());
                    }
                    else {
                        url = ImageUrls.buildUrl(6, document.getFileWebPath());
                    }
                    holder.rightAttachment.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(url)
                            .asBitmap()
                            .centerCrop()
                            .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                                // Replaces the default bitmap assignment. The loaded bitmap goes
                                // through BubbleUtils.createBubble with the right-hand bubble
                                // drawable and the preview size, and is then shown and faded in.
                                @Override
                                protected void setResource(Bitmap resource) {
                                    imageView.setImageBitmap(BubbleUtils.createBubble(context, resource, R.drawable.bubble_right, previewWidth, previewHeight));
                                    imageView.animate().alpha(1f).start();
                                }
                            });
                }
            }
        } else {
            // Mirrors the right-side branch for other senders, with the left bubble drawable, its
            // own colours and no end gravity.
            holder.leftLayout.removeAllViews();
            holder.leftContainer.setVisibility(View.VISIBLE);
            holder.rightContainer.setVisibility(View.GONE);
            holder.leftDate.setText(DateFormatter.format(context, message.getPostedAt()));
            if (message.getContent() != null && !message.getContent().isEmpty()) {
                FontTextView messageView = new FontTextView(context);
                messageView.setText(message.getContent());
                messageView.setTextColor(ContextCompat.getColor(context, R.color.value5));
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setBackground(BubbleUtils.createBubble(
                        ContextCompat.getDrawable(context, R.drawable.bubble_left),
                        ContextCompat.getColor(context, R.color.color1), false));
                LinearLayout.LayoutParams messageViewLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                messageViewLayout.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.message_padding_bottom));
                holder.leftLayout.addView(messageView, messageViewLayout);
            }
            // The avatar comes from the Person record whose id equals the sender id. A missing
            // person or avatar hides the avatar view and resets the date margin to 0.
            Person person = realm.where(Person.class).equalTo("id", message.getSender()).findFirst();
            if (person != null && person.getAvatar() != null) {
                LinearLayout.LayoutParams leftDateLayout = (LinearLayout.LayoutParams) holder.leftDate.getLayoutParams();
                leftDateLayout.leftMargin = (int) context.getResources().getDimension(R.dimen.message_left_date_margin_left);
                holder.leftDate.setLayoutParams(leftDateLayout);

                holder.leftMedia.setVisibility(View.VISIBLE);
                String url = ImageUrls.buildUrl(1, person.getAvatar().getFileWebPath());
                Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .centerCrop()
                        .into(holder.leftMedia);
            }
            else {
                LinearLayout.LayoutParams leftDateLayout = (LinearLayout.LayoutParams) holder.leftDate.getLayoutParams();
                leftDateLayout.leftMargin = 0;
                holder.leftDate.setLayoutParams(leftDateLayout);

                holder.leftMedia.setVisibility(View.GONE);
            }
            // Same rule as on the right side: the icon stays only if none of the listed documents
            // is found.
            holder.leftAttachment.setVisibility(message.getDocuments().size() > 0 ? View.VISIBLE : View.GONE);
            for (RealmInteger documentId : message.getDocuments()) {
                final ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setAdjustViewBounds(true);
                imageView.setAlpha(0f);
                LinearLayout.LayoutParams imageViewLayout = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.message_preview_width),
                        (int) context.getResources().getDimension(R.dimen.message_preview_height));
                imageViewLayout.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.message_padding_top));
                holder.leftLayout.addView(imageView, imageViewLayout);

                final Document document = realm.where(Document.class).equalTo("id", documentId.getValue()).findFirst();
                if (document != null) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.notifyDocumentClick(v, document);
                        }
                    });

                    String url;
                    if (document.getThumbWebPath() != null) {
                        url = ImageUrls.buildUrl(6, document.getThumbWebPath());
                    }
                    else {
                        url = ImageUrls.buildUrl(6, document.getFileWebPath());
                    }
                    holder.leftAttachment.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(url)
                            .asBitmap()
                            .centerCrop()
                            .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                                // Same bubble treatment as on the right side, but with the left
                                // bubble drawable.
                                @Override
                                protected void setResource(Bitmap resource) {
                                    imageView.setImageBitmap(BubbleUtils.createBubble(context, resource, R.drawable.bubble_left, previewWidth, previewHeight));
                                    imageView.animate().alpha(1f).start();
                                }
                            });
                }
            }
        }
        // Pairs with getDefaultInstance above and is reached on every path that passed the
        // validity check.
        realm.close();
    }

    /**
     * The inflated layout contains both side containers, which is why bindMessage picks one per
     * message and viewType goes unused.
     */
    public MessageHolder createMessageHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_message, parent, false);
        return new MessageHolder(v);
    }
}
