/* Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for DocumentV1. */
package io.realm;

public interface DocumentV1RealmProxyInterface {
    String realmGet$date();
    void realmSet$date(String value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$thumb();
    void realmSet$thumb(String value);
    String realmGet$url();
    void realmSet$url(String value);
}
