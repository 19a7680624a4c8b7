/* Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for Contact. */
package io.realm;

public interface ContactRealmProxyInterface {
    String realmGet$media();
    void realmSet$media(String value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$reference();
    void realmSet$reference(String value);
    String realmGet$role();
    void realmSet$role(String value);
    String realmGet$tel();
    void realmSet$tel(String value);
}
