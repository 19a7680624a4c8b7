/*
 * Holds one message of a thread as a Realm-stored object: int ids for the message, its
 * conversation, sender and recipient, posted and read Date values, a mail id, the text, and a list
 * of RealmInteger entries named documents. Public accessors forward through realmGet$/realmSet$,
 * which touch the fields on a plain instance and are overridden on a proxy subclass.
 */
package com.belbelia.android.model.realm.v2;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.MessageRealmProxyInterface;

import java.util.Date;

/**
 * conversation is an int, so a message links to its thread by number, while Conversation links the
 * other way through a full Message reference in its lastMessage field.
 */
public class Message extends RealmObject implements MessageRealmProxyInterface {

    private int id;

    private int conversation;

    private Date postedAt;

    /**
     * readAt stays null until a setter or the store supplies a value, and getReadAt returns that
     * null.
     */
    private Date readAt;

    private int sender;

    private int recipient;

    private String mailId;

    private String content;

    private RealmList<RealmInteger> documents;

    public Message() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // This runs after realm$injectObjectContext(), and through realmSet$documents rather than
        // the field, so an overriding subclass receives the new value. Every new Message therefore
        // starts with a non-null documents value; only setDocuments(null) can make it null.
        realmSet$documents(new RealmList<>());
    }

    public String getContent() {
        return realmGet$content();
    }

    public int getConversation() {
        return realmGet$conversation();
    }

    /**
     * On a plain instance this returns the stored list object, which is the one the constructor
     * created unless setDocuments replaced it, so adding entries to the result changes this
     * message's documents without any setter call.
     */
    public RealmList<RealmInteger> getDocuments() {
        return realmGet$documents();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getMailId() {
        return realmGet$mailId();
    }

    /**
     * On a plain instance this returns the stored Date reference itself, so mutating the returned
     * Date changes the value this message holds.
     */
    public Date getPostedAt() {
        return realmGet$postedAt();
    }

    public Date getReadAt() {
        return realmGet$readAt();
    }

    public int getRecipient() {
        return realmGet$recipient();
    }

    public int getSender() {
        return realmGet$sender();
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public int realmGet$conversation() {
        return conversation;
    }

    /**
     * Declared with the raw RealmList type, so the RealmInteger element type is enforced only
     * through getDocuments and setDocuments.
     */
    @Override
    public RealmList realmGet$documents() {
        return documents;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$mailId() {
        return mailId;
    }

    @Override
    public Date realmGet$postedAt() {
        return postedAt;
    }

    @Override
    public Date realmGet$readAt() {
        return readAt;
    }

    @Override
    public int realmGet$recipient() {
        return recipient;
    }

    @Override
    public int realmGet$sender() {
        return sender;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$conversation(int conversation) {
        this.conversation = conversation;
    }

    public void realmSet$documents(RealmList documents) {
        this.documents = documents;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$mailId(String mailId) {
        this.mailId = mailId;
    }

    @Override
    public void realmSet$postedAt(Date postedAt) {
        this.postedAt = postedAt;
    }

    @Override
    public void realmSet$readAt(Date readAt) {
        this.readAt = readAt;
    }

    @Override
    public void realmSet$recipient(int recipient) {
        this.recipient = recipient;
    }

    @Override
    public void realmSet$sender(int sender) {
        this.sender = sender;
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setConversation(int conversation) {
        realmSet$conversation(conversation);
    }

    /**
     * Replaces the whole list; this message no longer references the earlier list object, so
     * references that callers kept to it stop reflecting this message.
     */
    public void setDocuments(RealmList<RealmInteger> documents) {
        realmSet$documents(documents);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setMailId(String mailId) {
        realmSet$mailId(mailId);
    }

    public void setPostedAt(Date postedAt) {
        realmSet$postedAt(postedAt);
    }

    public void setReadAt(Date readAt) {
        realmSet$readAt(readAt);
    }

    public void setRecipient(int recipient) {
        realmSet$recipient(recipient);
    }

    public void setSender(int sender) {
        realmSet$sender(sender);
    }


}
