/* Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for MessageV1. */
package io.realm;

import com.belbelia.android.model.realm.v1.ConversationV1;

public interface MessageV1RealmProxyInterface {
    ConversationV1 realmGet$conversation();
    void realmSet$conversation(ConversationV1 value);
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$messageAttachmentName();
    void realmSet$messageAttachmentName(String value);
    String realmGet$messageAttachmentPreview();
    void realmSet$messageAttachmentPreview(String value);
    String realmGet$messageAttachmentType();
    void realmSet$messageAttachmentType(String value);
    String realmGet$messageAttachmentUrl();
    void realmSet$messageAttachmentUrl(String value);
    String realmGet$messageBody();
    void realmSet$messageBody(String value);
    String realmGet$messageTiming();
    void realmSet$messageTiming(String value);
    String realmGet$messageTitle();
    void realmSet$messageTitle(String value);
    String realmGet$messageType();
    void realmSet$messageType(String value);
    String realmGet$senderMedia();
    void realmSet$senderMedia(String value);
    String realmGet$senderName();
    void realmSet$senderName(String value);
    String realmGet$senderReference();
    void realmSet$senderReference(String value);
    String realmGet$senderType();
    void realmSet$senderType(String value);
}
