/* Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for ServiceV1. */
package io.realm;

public interface ServiceV1RealmProxyInterface {
    String realmGet$media();
    void realmSet$media(String value);
    String realmGet$title();
    void realmSet$title(String value);
    String realmGet$url();
    void realmSet$url(String value);
}
