/* Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for Message. */
package io.realm;

import com.belbelia.android.model.realm.v2.RealmInteger;
import java.util.Date;

public interface MessageRealmProxyInterface {
    String realmGet$content();
    void realmSet$content(String value);
    int realmGet$conversation();
    void realmSet$conversation(int value);
    RealmList<RealmInteger> realmGet$documents();
    void realmSet$documents(RealmList<RealmInteger> value);
    int realmGet$id();
    void realmSet$id(int value);
    String realmGet$mailId();
    void realmSet$mailId(String value);
    Date realmGet$postedAt();
    void realmSet$postedAt(Date value);
    Date realmGet$readAt();
    void realmSet$readAt(Date value);
    int realmGet$recipient();
    void realmSet$recipient(int value);
    int realmGet$sender();
    void realmSet$sender(int value);
}
