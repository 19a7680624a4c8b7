/* Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for Image. */
package io.realm;

public interface ImageRealmProxyInterface {
    String realmGet$fileWebPath();
    void realmSet$fileWebPath(String value);
    String realmGet$mimeType();
    void realmSet$mimeType(String value);
    String realmGet$originalName();
    void realmSet$originalName(String value);
    int realmGet$promoter();
    void realmSet$promoter(int value);
}
