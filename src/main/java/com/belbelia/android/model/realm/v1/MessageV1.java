/*
 * Holds one chat message: Gson fills the sender_ and message_ keys from JSON, and Realm stores it
 * together with a link to the ConversationV1 it belongs to. The constructor gives the four
 * attachment fields empty strings, while sender, body, title, timing, type, id and conversation
 * start null. Getters and setters all go through realmGet$/realmSet$ accessors, which a proxy
 * subclass can override to take over storage. The field declarations sit below the accessors,
 * which Java allows.
 */
package com.belbelia.android.model.realm.v1;

import com.google.gson.annotations.SerializedName;

import io.realm.MessageV1RealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class MessageV1 extends RealmObject implements MessageV1RealmProxyInterface {

    /**
     * Injection runs before the defaults so that, for a proxy instance, the realmSet$ calls below
     * reach it with its context already in place.
     */
    public MessageV1() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Only the attachment fields get defaults, so a message without an attachment reads as
        // four empty strings rather than nulls, unless the JSON carries an explicit null for that
        // key.
        realmSet$messageAttachmentName("");
        realmSet$messageAttachmentPreview("");
        realmSet$messageAttachmentUrl("");
        realmSet$messageAttachmentType("");
    }

    /**
     * Returns the linked conversation, or null for a message never linked, since the constructor
     * does not set it.
     */
    @Override
    public ConversationV1 realmGet$conversation() {
        return conversation;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$messageAttachmentName() {
        return messageAttachmentName;
    }

    @Override
    public String realmGet$messageAttachmentPreview() {
        return messageAttachmentPreview;
    }

    @Override
    public String realmGet$messageAttachmentType() {
        return messageAttachmentType;
    }

    @Override
    public String realmGet$messageAttachmentUrl() {
        return messageAttachmentUrl;
    }

    @Override
    public String realmGet$messageBody() {
        return messageBody;
    }

    @Override
    public String realmGet$messageTiming() {
        return messageTiming;
    }

    @Override
    public String realmGet$messageTitle() {
        return messageTitle;
    }

    @Override
    public String realmGet$messageType() {
        return messageType;
    }

    @Override
    public String realmGet$senderMedia() {
        return senderMedia;
    }

    @Override
    public String realmGet$senderName() {
        return senderName;
    }

    @Override
    public String realmGet$senderReference() {
        return senderReference;
    }

    @Override
    public String realmGet$senderType() {
        return senderType;
    }

    /**
     * Stores the reference as given; no check ties it to the message's other fields.
     */
    @Override
    public void realmSet$conversation(final ConversationV1 conversation) {
        this.conversation = conversation;
    }

    public void realmSet$id(final String id) {
        this.id = id;
    }

    @Override
    public void realmSet$messageAttachmentName(final String messageAttachmentName) {
        this.messageAttachmentName = messageAttachmentName;
    }

    @Override
    public void realmSet$messageAttachmentPreview(final String messageAttachmentPreview) {
        this.messageAttachmentPreview = messageAttachmentPreview;
    }

    @Override
    public void realmSet$messageAttachmentType(final String messageAttachmentType) {
        this.messageAttachmentType = messageAttachmentType;
    }

    @Override
    public void realmSet$messageAttachmentUrl(final String messageAttachmentUrl) {
        this.messageAttachmentUrl = messageAttachmentUrl;
    }

    @Override
    public void realmSet$messageBody(final String messageBody) {
        this.messageBody = messageBody;
    }

    @Override
    public void realmSet$messageTiming(final String messageTiming) {
        this.messageTiming = messageTiming;
    }

    @Override
    public void realmSet$messageTitle(final String messageTitle) {
        this.messageTitle = messageTitle;
    }

    @Override
    public void realmSet$messageType(final String messageType) {
        this.messageType = messageType;
    }

    @Override
    public void realmSet$senderMedia(final String senderMedia) {
        this.senderMedia = senderMedia;
    }

    @Override
    public void realmSet$senderName(final String senderName) {
        this.senderName = senderName;
    }

    @Override
    public void realmSet$senderReference(final String senderReference) {
        this.senderReference = senderReference;
    }

    @Override
    public void realmSet$senderType(final String senderType) {
        this.senderType = senderType;
    }


    /**
     * Holds the ConversationV1 object itself, not its ref string, so linking needs an instance
     * passed to setConversation.
     */
    private ConversationV1 conversation;

    @SerializedName("sender_media")
    private String senderMedia;

    @SerializedName("sender_name")
    private String senderName;

    @SerializedName("sender_reference")
    private String senderReference;

    @SerializedName("sender_type")
    private String senderType;

    /**
     * Timing is kept as text from message_timing; any time arithmetic or ordering needs parsing by
     * the caller.
     */
    @SerializedName("message_timing")
    private String messageTiming;

    @SerializedName("message_body")
    private String messageBody;

    @SerializedName("message_title")
    private String messageTitle;

    @SerializedName("message_type")
    private String messageType;

    private String id;

    @SerializedName("message_attachment_name")
    private String messageAttachmentName;

    @SerializedName("message_attachment_preview")
    private String messageAttachmentPreview;

    @SerializedName("message_attachment_url")
    private String messageAttachmentUrl;

    @SerializedName("message_attachment_type")
    private String messageAttachmentType;

    public ConversationV1 getConversation() {
        return realmGet$conversation();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getMessageAttachmentName() {
        return realmGet$messageAttachmentName();
    }

    public String getMessageAttachmentPreview() {
        return realmGet$messageAttachmentPreview();
    }

    public String getMessageAttachmentType() {
        return realmGet$messageAttachmentType();
    }

    public String getMessageAttachmentUrl() {
        return realmGet$messageAttachmentUrl();
    }

    public String getMessageBody() {
        return realmGet$messageBody();
    }

    public String getMessageTiming() {
        return realmGet$messageTiming();
    }

    public String getMessageTitle() {
        return realmGet$messageTitle();
    }

    public String getMessageType() {
        return realmGet$messageType();
    }

    public String getSenderMedia() {
        return realmGet$senderMedia();
    }

    public String getSenderName() {
        return realmGet$senderName();
    }

    public String getSenderReference() {
        return realmGet$senderReference();
    }

    public String getSenderType() {
        return realmGet$senderType();
    }

    public void setSenderName(String senderName) {
        realmSet$senderName(senderName);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setMessageAttachmentName(String messageAttachmentName) {
        realmSet$messageAttachmentName(messageAttachmentName);
    }

    public void setMessageAttachmentPreview(String messageAttachmentPreview) {
        realmSet$messageAttachmentPreview(messageAttachmentPreview);
    }

    public void setMessageAttachmentType(String messageAttachmentType) {
        realmSet$messageAttachmentType(messageAttachmentType);
    }

    public void setMessageAttachmentUrl(String messageAttachmentUrl) {
        realmSet$messageAttachmentUrl(messageAttachmentUrl);
    }

    public void setMessageBody(String messageBody) {
        realmSet$messageBody(messageBody);
    }

    public void setMessageTiming(String messageTiming) {
        realmSet$messageTiming(messageTiming);
    }

    public void setMessageTitle(String messageTitle) {
        realmSet$messageTitle(messageTitle);
    }

    public void setMessageType(String messageType) {
        realmSet$messageType(messageType);
    }

    /**
     * Public route for linking a message to its conversation; in a plain instance, passing null
     * clears the link.
     */
    public void setConversation(ConversationV1 conversation) {
        realmSet$conversation(conversation);
    }


    public void setSenderMedia(String senderMedia) {
        realmSet$senderMedia(senderMedia);
    }

    public void setSenderReference(String senderReference) {
        realmSet$senderReference(senderReference);
    }

    /**
     * Stores the text unchanged, with no check on which sender_type values are allowed.
     */
    public void setSenderType(String senderType) {
        realmSet$senderType(senderType);
    }
}
