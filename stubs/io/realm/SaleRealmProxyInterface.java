/* Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for Sale. */
package io.realm;

import com.belbelia.android.model.realm.v1.Contact;

public interface SaleRealmProxyInterface {
    RealmList<Contact> realmGet$contacts();
    void realmSet$contacts(RealmList<Contact> value);
    String realmGet$dayLeft();
    void realmSet$dayLeft(String value);
    String realmGet$deliveryDate();
    void realmSet$deliveryDate(String value);
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$lot();
    void realmSet$lot(String value);
    String realmGet$media();
    void realmSet$media(String value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$progressPercent();
    void realmSet$progressPercent(String value);
    String realmGet$project();
    void realmSet$project(String value);
    String realmGet$referent();
    void realmSet$referent(String value);
    String realmGet$reservationDate();
    void realmSet$reservationDate(String value);
}
