/* Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for UserV1. */
package io.realm;

import com.belbelia.android.model.realm.v1.Sale;

public interface UserV1RealmProxyInterface {
    String realmGet$address();
    void realmSet$address(String value);
    String realmGet$address2();
    void realmSet$address2(String value);
    String realmGet$city();
    void realmSet$city(String value);
    String realmGet$civility();
    void realmSet$civility(String value);
    String realmGet$cp();
    void realmSet$cp(String value);
    String realmGet$email();
    void realmSet$email(String value);
    String realmGet$firstname();
    void realmSet$firstname(String value);
    String realmGet$key();
    void realmSet$key(String value);
    String realmGet$lastname();
    void realmSet$lastname(String value);
    String realmGet$md5Password();
    void realmSet$md5Password(String value);
    String realmGet$media();
    void realmSet$media(String value);
    String realmGet$mobile();
    void realmSet$mobile(String value);
    String realmGet$reference();
    void realmSet$reference(String value);
    RealmList<Sale> realmGet$sales();
    void realmSet$sales(RealmList<Sale> value);
    String realmGet$source();
    void realmSet$source(String value);
    String realmGet$tel();
    void realmSet$tel(String value);
}
