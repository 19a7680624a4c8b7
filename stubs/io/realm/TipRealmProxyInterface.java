/* Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for Tip. */
package io.realm;

public interface TipRealmProxyInterface {
    String realmGet$description();
    void realmSet$description(String value);
    String realmGet$media();
    void realmSet$media(String value);
    String realmGet$title();
    void realmSet$title(String value);
    String realmGet$url();
    void realmSet$url(String value);
}
