/*
 * Holds one contact record that Gson fills from JSON keys prefixed "contact_" and that Realm can
 * store, for example as an item of a Sale's contacts list. Each public getter and setter forwards
 * to a realmGet$/realmSet$ accessor instead of touching the field, so a proxy subclass that
 * overrides those accessors takes over reads and writes.
 */
package com.belbelia.android.model.realm.v1;

import com.google.gson.annotations.SerializedName;

import io.realm.ContactRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Contact extends RealmObject implements ContactRealmProxyInterface{


    /**
     * Gson fills this field only from the key contact_media spelled exactly so; any other key
     * leaves it null.
     */
    @SerializedName("contact_media")
    private String media;

    @SerializedName("contact_name")
    private String name;

    @SerializedName("contact_reference")
    private String reference;

    @SerializedName("contact_role")
    private String role;

    @SerializedName("contact_tel")
    private String tel;


    /**
     * Injects the Realm object context only when this instance is itself a proxy; a plain new
     * Contact() skips that branch and leaves all five fields null.
     */
    public Contact() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$media() rather than the field, so an overriding proxy accessor
     * supplies the value when one exists.
     */
    public String getMedia() {
        return realmGet$media();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getReference() {
        return realmGet$reference();
    }

    public String getRole() {
        return realmGet$role();
    }

    public String getTel() {
        return realmGet$tel();
    }

    public void setMedia(String media) {
        realmSet$media(media);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setReference(String reference) {
        realmSet$reference(reference);
    }

    public void setRole(String role) {
        realmSet$role(role);
    }

    public void setTel(String tel) {
        realmSet$tel(tel);
    }



    /**
     * Base accessors just read and write the plain fields; they are what an unmanaged Contact
     * uses.
     */
    @Override
    public String realmGet$media() {
        return media;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$reference() {
        return reference;
    }

    @Override
    public String realmGet$role() {
        return role;
    }

    @Override
    public String realmGet$tel() {
        return tel;
    }

    @Override
    public void realmSet$media(final String media) {
        this.media = media;
    }

    @Override
    public void realmSet$name(final String name) {
        this.name = name;
    }

    @Override
    public void realmSet$reference(final String reference) {
        this.reference = reference;
    }

    @Override
    public void realmSet$role(final String role) {
        this.role = role;
    }

    @Override
    public void realmSet$tel(final String tel) {
        this.tel = tel;
    }

}
