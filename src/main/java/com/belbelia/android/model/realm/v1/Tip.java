/*
 * Holds one tip record (link, heading, description and media) as a Realm-stored object whose
 * fields Gson fills from keys prefixed tips_. Public accessors delegate to realmGet$/realmSet$,
 * which touch the fields directly on a plain instance and are overridden on a proxy. For that
 * reason callers should use the accessors rather than the fields.
 */
package com.belbelia.android.model.realm.v1;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.TipRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Every field is a String that starts as null, so a key absent from the JSON leaves its field null
 * and the matching getter then returns null.
 */
public class Tip extends RealmObject implements TipRealmProxyInterface {

    @SerializedName("tips_url")
    private String url;

    @SerializedName("tips_title")
    private String title;

    @SerializedName("tips_description")
    private String description;

    @SerializedName("tips_media")
    private String media;

    public Tip() {
        // realm$injectObjectContext() is called only when this object is itself a proxy, and
        // before anything else in construction.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Like every getter here, this returns null until the matching setter or deserialization has
     * stored a value.
     */
    public String getDescription() {
        return realmGet$description();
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
    public String realmGet$description() {
        return description;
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
    public void realmSet$description(String description) {
        this.description = description;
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

    public void setDescription(String description) {
        realmSet$description(description);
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
