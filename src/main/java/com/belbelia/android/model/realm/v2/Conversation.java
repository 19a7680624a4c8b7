/*
 * Holds one message thread as a Realm-stored object with numeric ids for the thread, promoter,
 * project and the two user sides, plus display names, a subject, two flags and a link to the most
 * recent Message. Every public accessor forwards to a realmGet$/realmSet$ method. On a plain
 * instance that method reads or writes the field; on a proxy subclass it is overridden, so the
 * accessors are the path callers should use. The class carries no JSON annotations, so any Gson
 * mapping goes by the Java field names.
 */
package com.belbelia.android.model.realm.v2;

import io.realm.RealmObject;
import io.realm.ConversationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Unset int fields read as 0 and unset booleans as false, so a new Conversation reports id 0, not
 * archived and no attachments until setters run.
 */
public class Conversation extends RealmObject implements ConversationRealmProxyInterface {

    private int id;

    private int promoterId;

    private String promoterName;

    private int project;

    private String projectName;

    /**
     * consumerId is held as a String, unlike the int promoterId, so code that pairs the two sides
     * must handle both types.
     */
    private String consumerId;

    private String consumerName;

    private int userPromoter;

    private int userConsumer;

    private String subject;

    /**
     * Holds a reference to a whole Message object, not its id; after setLastMessage(null) the
     * thread has no last message and getLastMessage returns null.
     */
    private Message lastMessage;

    private boolean archived;

    private boolean hasAttachments;

    public Conversation() {
        // realm$injectObjectContext() runs first, and only when the instance is a proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getConsumerId() {
        return realmGet$consumerId();
    }

    public String getConsumerName() {
        return realmGet$consumerName();
    }

    public int getId() {
        return realmGet$id();
    }

    /**
     * Returns the stored Message reference, so a caller reading its fields sees that object's
     * current values.
     */
    public Message getLastMessage() {
        return realmGet$lastMessage();
    }

    public int getProject() {
        return realmGet$project();
    }

    public String getProjectName() {
        return realmGet$projectName();
    }

    public int getPromoterId() {
        return realmGet$promoterId();
    }

    public String getPromoterName() {
        return realmGet$promoterName();
    }

    public String getSubject() {
        return realmGet$subject();
    }

    public int getUserConsumer() {
        return realmGet$userConsumer();
    }

    public int getUserPromoter() {
        return realmGet$userPromoter();
    }

    public boolean isArchived() {
        return realmGet$archived();
    }

    public boolean isHasAttachments() {
        return realmGet$hasAttachments();
    }

    @Override
    public boolean realmGet$archived() {
        return archived;
    }

    @Override
    public String realmGet$consumerId() {
        return consumerId;
    }

    @Override
    public String realmGet$consumerName() {
        return consumerName;
    }

    @Override
    public boolean realmGet$hasAttachments() {
        return hasAttachments;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public Message realmGet$lastMessage() {
        return lastMessage;
    }

    @Override
    public int realmGet$project() {
        return project;
    }

    @Override
    public String realmGet$projectName() {
        return projectName;
    }

    @Override
    public int realmGet$promoterId() {
        return promoterId;
    }

    @Override
    public String realmGet$promoterName() {
        return promoterName;
    }

    @Override
    public String realmGet$subject() {
        return subject;
    }

    @Override
    public int realmGet$userConsumer() {
        return userConsumer;
    }

    @Override
    public int realmGet$userPromoter() {
        return userPromoter;
    }

    @Override
    public void realmSet$archived(boolean archived) {
        this.archived = archived;
    }

    @Override
    public void realmSet$consumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    @Override
    public void realmSet$consumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    @Override
    public void realmSet$hasAttachments(boolean hasAttachments) {
        this.hasAttachments = hasAttachments;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public void realmSet$project(int project) {
        this.project = project;
    }

    @Override
    public void realmSet$projectName(String projectName) {
        this.projectName = projectName;
    }

    @Override
    public void realmSet$promoterId(int promoterId) {
        this.promoterId = promoterId;
    }

    @Override
    public void realmSet$promoterName(String promoterName) {
        this.promoterName = promoterName;
    }

    @Override
    public void realmSet$subject(String subject) {
        this.subject = subject;
    }

    @Override
    public void realmSet$userConsumer(int userConsumer) {
        this.userConsumer = userConsumer;
    }

    @Override
    public void realmSet$userPromoter(int userPromoter) {
        this.userPromoter = userPromoter;
    }

    /**
     * Setting this flag leaves lastMessage and every other field untouched.
     */
    public void setArchived(boolean archived) {
        realmSet$archived(archived);
    }

    public void setConsumerId(String consumerId) {
        realmSet$consumerId(consumerId);
    }

    public void setConsumerName(String consumerName) {
        realmSet$consumerName(consumerName);
    }

    public void setHasAttachments(boolean hasAttachments) {
        realmSet$hasAttachments(hasAttachments);
    }

    /**
     * No range check is made: 0 and negative values are accepted and stored as given.
     */
    public void setId(int id) {
        realmSet$id(id);
    }

    /**
     * Stores only the reference; the Message's own conversation value is not updated here, so the
     * caller must keep the two consistent.
     */
    public void setLastMessage(Message lastMessage) {
        realmSet$lastMessage(lastMessage);
    }

    public void setProject(int project) {
        realmSet$project(project);
    }

    public void setProjectName(String projectName) {
        realmSet$projectName(projectName);
    }

    public void setPromoterId(int promoterId) {
        realmSet$promoterId(promoterId);
    }

    public void setPromoterName(String promoterName) {
        realmSet$promoterName(promoterName);
    }

    public void setSubject(String subject) {
        realmSet$subject(subject);
    }

    public void setUserConsumer(int userConsumer) {
        realmSet$userConsumer(userConsumer);
    }

    public void setUserPromoter(int userPromoter) {
        realmSet$userPromoter(userPromoter);
    }


}
