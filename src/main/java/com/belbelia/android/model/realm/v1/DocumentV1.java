/*
 * Describes one document with a date, name, thumbnail and URL, mapped from JSON by Gson and stored
 * by Realm. Getters and setters forward to realmGet$/realmSet$ accessors so a proxy subclass
 * overriding them handles storage, and all four fields start null.
 */
package com.belbelia.android.model.realm.v1;

import com.google.gson.annotations.SerializedName;

import io.realm.DocumentV1RealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class DocumentV1 extends RealmObject implements DocumentV1RealmProxyInterface{

    @SerializedName("document_date")
    private String date;

    /**
     * Gson matches this field only against the key document_name_, trailing underscore included; a
     * payload keyed otherwise leaves name null.
     */
    @SerializedName("document_name_")
    private String name;

    /**
     * The key document_miniature feeds the field exposed as thumb, so getThumb returns that key's
     * value.
     */
    @SerializedName("document_miniature")
    private String thumb;

    @SerializedName("document_url")
    private String url;

    /**
     * Context injection applies only to proxy instances; no defaults are set, unlike
     * ConversationV1.
     */
    public DocumentV1() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getDate() {
        return realmGet$date();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getThumb() {
        return realmGet$thumb();
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setThumb(String thumb) {
        realmSet$thumb(thumb);
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }


    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$thumb() {
        return thumb;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$date(final String date) {
        this.date = date;
    }

    public void realmSet$name(final String name) {
        this.name = name;
    }

    @Override
    public void realmSet$thumb(final String thumb) {
        this.thumb = thumb;
    }

    @Override
    public void realmSet$url(final String url) {
        this.url = url;
    }

}
