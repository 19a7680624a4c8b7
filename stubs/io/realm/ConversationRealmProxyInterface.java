/* Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for Conversation. */
package io.realm;

import com.belbelia.android.model.realm.v2.Message;

public interface ConversationRealmProxyInterface {
    boolean realmGet$archived();
    void realmSet$archived(boolean value);
    String realmGet$consumerId();
    void realmSet$consumerId(String value);
    String realmGet$consumerName();
    void realmSet$consumerName(String value);
    boolean realmGet$hasAttachments();
    void realmSet$hasAttachments(boolean value);
    int realmGet$id();
    void realmSet$id(int value);
    Message realmGet$lastMessage();
    void realmSet$lastMessage(Message value);
    int realmGet$project();
    void realmSet$project(int value);
    String realmGet$projectName();
    void realmSet$projectName(String value);
    int realmGet$promoterId();
    void realmSet$promoterId(int value);
    String realmGet$promoterName();
    void realmSet$promoterName(String value);
    String realmGet$subject();
    void realmSet$subject(String value);
    int realmGet$userConsumer();
    void realmSet$userConsumer(int value);
    int realmGet$userPromoter();
    void realmSet$userPromoter(int value);
}
