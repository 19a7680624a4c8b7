/* Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for ConversationV1. */
package io.realm;

public interface ConversationV1RealmProxyInterface {
    String realmGet$contactMedia();
    void realmSet$contactMedia(String value);
    String realmGet$contactName();
    void realmSet$contactName(String value);
    String realmGet$contactReference();
    void realmSet$contactReference(String value);
    String realmGet$lastMessage();
    void realmSet$lastMessage(String value);
    String realmGet$lastMessageDate();
    void realmSet$lastMessageDate(String value);
    String realmGet$numberMessage();
    void realmSet$numberMessage(String value);
    String realmGet$project();
    void realmSet$project(String value);
    String realmGet$ref();
    void realmSet$ref(String value);
    String realmGet$title();
    void realmSet$title(String value);
    int realmGet$unread();
    void realmSet$unread(int value);
}
