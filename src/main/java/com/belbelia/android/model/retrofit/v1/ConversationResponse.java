/*
 * Gson maps a JSON reply listing conversations, together with a total count and an unread count,
 * into this class. Each key is bound to one field and exposed through getters and setters.
 */
package com.belbelia.android.model.retrofit.v1;

import com.google.gson.annotations.SerializedName;
import com.belbelia.android.model.realm.v1.ConversationV1;

import java.util.List;

public class ConversationResponse {

    /**
     * These are primitive ints, so they stay 0 when the key is missing from the JSON.
     */
    @SerializedName("conversations_numbers")
    private int conversationsNumbers;

    @SerializedName("conversations_unread")
    private int conversationsUnread;

    /**
     * This field has no SerializedName, so Gson matches the JSON key "conversations" by field
     * name; it stays null when the key is absent.
     */
    private List<ConversationV1> conversations;

    public List<ConversationV1> getConversations() {
        return conversations;
    }

    public int getConversationsNumbers() {
        return conversationsNumbers;
    }

    public int getConversationsUnread() {
        return conversationsUnread;
    }

    public void setConversations(List<ConversationV1> conversations) {
        this.conversations = conversations;
    }

    public void setConversationsNumbers(int conversationsNumbers) {
        this.conversationsNumbers = conversationsNumbers;
    }

    public void setConversationsUnread(int conversationsUnread) {
        this.conversationsUnread = conversationsUnread;
    }
}
