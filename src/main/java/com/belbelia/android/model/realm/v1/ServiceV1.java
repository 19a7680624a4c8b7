/*
 * Holds one service entry (a link, a heading and a media string) as a Realm-stored object that
 * Gson can fill from JSON, mapping each service_ key onto a private field. Each public getter and
 * setter calls the matching realmGet$/realmSet$ method instead of using the field. A proxy
 * subclass that overrides those methods therefore serves the values, while on a plain instance
 * they fall back to the fields.
 */
package com.belbelia.android.model.realm.v1;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ServiceV1RealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Field names differ from the JSON keys, so renaming a field keeps the mapping intact, but
 * changing an annotation value changes which key fills that field.
 */
public class ServiceV1 extends RealmObject implements ServiceV1RealmProxyInterface {

    @SerializedName("service_url")
    private String url;

    @SerializedName("service_title")
    private String title;

    @SerializedName("service_media")
    private String media;

    public ServiceV1() {
        // realm$injectObjectContext() runs only for a proxy, and before any field is touched.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getMedia() {
        return realmGet$media();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getUrl() {
        return realmGet$url();
    }

    @Override
    public String realmGet$media() {
        return media;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$media(String media) {
        this.media = media;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    public void setMedia(String media) {
        realmSet$media(media);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }
}
