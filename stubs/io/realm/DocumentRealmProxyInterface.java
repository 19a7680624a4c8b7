/* Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for Document. */
package io.realm;

public interface DocumentRealmProxyInterface {
    String realmGet$fileWebPath();
    void realmSet$fileWebPath(String value);
    int realmGet$id();
    void realmSet$id(int value);
    String realmGet$mimeType();
    void realmSet$mimeType(String value);
    String realmGet$originalName();
    void realmSet$originalName(String value);
    int realmGet$poster();
    void realmSet$poster(int value);
    int realmGet$promoter();
    void realmSet$promoter(int value);
    int realmGet$size();
    void realmSet$size(int value);
    String realmGet$thumbWebPath();
    void realmSet$thumbWebPath(String value);
}
