/*
 * Stores one conversation summary that Gson fills from keys prefixed "conversation_" and Realm
 * persists; MessageV1 links back to it through its conversation field. Unlike the other models
 * here, its constructor gives every field a non-null start value. A conversation built without
 * data, or from JSON lacking some keys, therefore reads as empty strings, "0" for lastMessage and
 * 0 for unread. Public getters and setters route through the realmGet$/realmSet$ accessors, which
 * a proxy subclass can override to take over storage.
 */
package com.belbelia.android.model.realm.v1;

import com.google.gson.annotations.SerializedName;

import io.realm.ConversationV1RealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ConversationV1 extends RealmObject implements ConversationV1RealmProxyInterface {

    /**
     * Context injection comes first, so for a proxy instance the defaults below are written
     * through its accessors only after the context is set.
     */
    public ConversationV1() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults go through realmSet$ rather than direct field writes, so an overriding proxy
        // setter receives them too.
        realmSet$ref("");
        realmSet$numberMessage("");
        realmSet$project("");
        realmSet$title("");
        realmSet$contactReference("");
        realmSet$contactName("");
        realmSet$contactMedia("");
        // lastMessage is the one string field whose default is "0" rather than ""; callers that
        // test for an empty string will not see one here.
        realmSet$lastMessage("0");
        realmSet$lastMessageDate("");
        // unread is a primitive int and so is never null; for a proxy instance this call also
        // writes 0 through the overriding setter.
        realmSet$unread(0);
    }

    @Override
    public String realmGet$contactMedia() {
        return contactMedia;
    }

    @Override
    public String realmGet$contactName() {
        return contactName;
    }

    @Override
    public String realmGet$contactReference() {
        return contactReference;
    }

    @Override
    public String realmGet$lastMessage() {
        return lastMessage;
    }

    @Override
    public String realmGet$lastMessageDate() {
        return lastMessageDate;
    }

    @Override
    public String realmGet$numberMessage() {
        return numberMessage;
    }

    @Override
    public String realmGet$project() {
        return project;
    }

    @Override
    public String realmGet$ref() {
        return ref;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    /**
     * The only numeric accessor in the class; Gson fills it from conversation_unread and throws on
     * a JSON value that cannot be parsed as a number.
     */
    @Override
    public int realmGet$unread() {
        return unread;
    }

    @Override
    public void realmSet$contactMedia(final String contactMedia) {
        this.contactMedia = contactMedia;
    }

    @Override
    public void realmSet$contactName(final String contactName) {
        this.contactName = contactName;
    }

    @Override
    public void realmSet$contactReference(final String contactReference) {
        this.contactReference = contactReference;
    }

    @Override
    public void realmSet$lastMessage(final String lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public void realmSet$lastMessageDate(final String lastMessageDate) {
        this.lastMessageDate = lastMessageDate;
    }

    @Override
    public void realmSet$numberMessage(final String numberMessage) {
        this.numberMessage = numberMessage;
    }

    @Override
    public void realmSet$project(final String project) {
        this.project = project;
    }

    public void realmSet$ref(final String ref) {
        this.ref = ref;
    }

    @Override
    public void realmSet$title(final String title) {
        this.title = title;
    }

    @Override
    public void realmSet$unread(final int unread) {
        this.unread = unread;
    }

    @SerializedName("conversation_contact_media")
    private String contactMedia;

    @SerializedName("conversation_contact_name")
    private String contactName;

    @SerializedName("conversation_contact_reference")
    private String contactReference;

    @SerializedName("conversation_lastmessage")
    private String lastMessage;

    @SerializedName("conversation_lastmessage_date")
    private String lastMessageDate;

    /**
     * numberMessage is kept as a String while unread is an int, so any arithmetic on it needs
     * parsing by the caller.
     */
    @SerializedName("conversation_number_message")
    private String numberMessage;

    @SerializedName("conversation_project")
    private String project;

    @SerializedName("conversation_ref")
    private String ref;

    @SerializedName("conversation_title")
    private String title;

    @SerializedName("conversation_unread")
    private int unread;


    public String getContactMedia() {
        return realmGet$contactMedia();
    }

    public String getContactName() {
        return realmGet$contactName();
    }

    public String getContactReference() {
        return realmGet$contactReference();
    }

    public String getLastMessage() {
        return realmGet$lastMessage();
    }

    public String getLastMessageDate() {
        return realmGet$lastMessageDate();
    }

    public String getNumberMessage() {
        return realmGet$numberMessage();
    }

    public String getProject() {
        return realmGet$project();
    }

    public String getRef() {
        return realmGet$ref();
    }

    public String getTitle() {
        return realmGet$title();
    }

    /**
     * Returns a primitive, so a conversation whose JSON had no unread key reads as 0, the
     * constructor default.
     */
    public int getUnread() {
        return realmGet$unread();
    }

    public void setContactMedia(String contactMedia) {
        realmSet$contactMedia(contactMedia);
    }

    public void setContactName(String contactName) {
        realmSet$contactName(contactName);
    }

    public void setContactReference(String contactReference) {
        realmSet$contactReference(contactReference);
    }

    public void setLastMessage(String lastMessage) {
        realmSet$lastMessage(lastMessage);
    }

    public void setLastMessageDate(String lastMessageDate) {
        realmSet$lastMessageDate(lastMessageDate);
    }

    public void setNumberMessage(String numberMessage) {
        realmSet$numberMessage(numberMessage);
    }

    public void setProject(String project) {
        realmSet$project(project);
    }

    public void setRef(String ref) {
        realmSet$ref(ref);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * Accepts any int, negatives included; no range is enforced here.
     */
    public void setUnread(int unread) {
        realmSet$unread(unread);
    }

}
