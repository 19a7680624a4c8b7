package com.belbelia.android.model.retrofit.v2;

/**
 * Request body that creates a conversation. The field names are the JSON keys, as in the
 * Conversation model.
 */
public class ServerConversation {

    private String subject;

    private int userPromoter;

    private int userConsumer;

    private int project;

    public ServerConversation(String subject, int userPromoter, int userConsumer, int project) {
        this.subject = subject;
        this.userPromoter = userPromoter;
        this.userConsumer = userConsumer;
        this.project = project;
    }
}
