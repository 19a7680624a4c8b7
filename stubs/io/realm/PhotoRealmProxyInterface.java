/* Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for Photo. */
package io.realm;

public interface PhotoRealmProxyInterface {
    String realmGet$addDate();
    void realmSet$addDate(String value);
    String realmGet$bigUrl();
    void realmSet$bigUrl(String value);
    String realmGet$description();
    void realmSet$description(String value);
    String realmGet$exifDate();
    void realmSet$exifDate(String value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$smallUrl();
    void realmSet$smallUrl(String value);
}
