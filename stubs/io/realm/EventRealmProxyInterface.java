/* Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for Event. */
package io.realm;

public interface EventRealmProxyInterface {
    String realmGet$category();
    void realmSet$category(String value);
    String realmGet$categoryTitle();
    void realmSet$categoryTitle(String value);
    String realmGet$date();
    void realmSet$date(String value);
    String realmGet$description();
    void realmSet$description(String value);
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$isSurvey();
    void realmSet$isSurvey(String value);
    String realmGet$media();
    void realmSet$media(String value);
    String realmGet$surveyUrl();
    void realmSet$surveyUrl(String value);
    String realmGet$title();
    void realmSet$title(String value);
}
