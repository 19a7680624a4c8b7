package com.belbelia.android.model.retrofit.v2;

import java.util.Date;
import java.util.List;

/**
 * Request body that creates or updates a message. The field names are the JSON keys, as in the
 * Message model; documents holds document ids. A null readAt is left out of the JSON.
 */
public class ServerMessage {

    private String content;

    private int conversation;

    private Date readAt;

    private List<Integer> documents;

    public ServerMessage(String content, int conversation, Date readAt, List<Integer> documents) {
        this.content = content;
        this.conversation = conversation;
        this.readAt = readAt;
        this.documents = documents;
    }
}
