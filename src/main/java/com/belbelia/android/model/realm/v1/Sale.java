/*
 * Represents one sale record that Gson fills from JSON and Realm stores, including a list of
 * linked Contact objects. Only seven fields carry @SerializedName; under Gson's default naming,
 * id, project, referent and contacts match JSON keys equal to their field names. Every value
 * except contacts is a String kept as received, the progress percentage and day count included, so
 * callers parse them. Getters and setters go through realmGet$/realmSet$ accessors that a proxy
 * subclass can override, and no field has a default.
 */
package com.belbelia.android.model.realm.v1;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SaleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Sale extends RealmObject implements SaleRealmProxyInterface{

    private String id;

    private String project;

    private String referent;

    /**
     * dayLeft is text from day_left; a caller needing a number must parse it and handle a null or
     * non-numeric value.
     */
    @SerializedName("day_left")
    private String dayLeft;

    /**
     * The key name_project fills the field called name, while project holds a separate value from
     * the key "project".
     */
    @SerializedName("name_project")
    private String name;

    /**
     * progressPercent is text; nothing here limits it to any range or checks that it is numeric.
     */
    @SerializedName("progress_percent")
    private String progressPercent;

    @SerializedName("reservation_date")
    private String reservationDate;

    @SerializedName("delivery_date")
    private String deliveryDate;

    /**
     * The key media_project feeds media, so getMedia returns that key's value.
     */
    @SerializedName("media_project")
    private String media;

    @SerializedName("lot")
    private String lot;

    /**
     * In a plain new Sale this list stays null until setContacts or Gson assigns it, so callers
     * iterating it need a null check.
     */
    private RealmList<Contact> contacts;

    /**
     * No defaults: unlike ConversationV1, every field here, contacts included, starts null.
     */
    public Sale() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns the held list object itself, so adding to the result changes the list this Sale
     * holds.
     */
    @Override
    public RealmList<Contact> realmGet$contacts() {
        return contacts;
    }

    @Override
    public String realmGet$dayLeft() {
        return dayLeft;
    }

    @Override
    public String realmGet$deliveryDate() {
        return deliveryDate;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lot() {
        return lot;
    }

    @Override
    public String realmGet$media() {
        return media;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$progressPercent() {
        return progressPercent;
    }

    @Override
    public String realmGet$project() {
        return project;
    }

    @Override
    public String realmGet$referent() {
        return referent;
    }

    @Override
    public String realmGet$reservationDate() {
        return reservationDate;
    }

    /**
     * Replaces the whole list reference; the previous list's items are not merged into the new
     * one.
     */
    public void realmSet$contacts(final RealmList<Contact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public void realmSet$dayLeft(final String dayLeft) {
        this.dayLeft = dayLeft;
    }

    @Override
    public void realmSet$deliveryDate(final String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void realmSet$id(final String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lot(final String lot) {
        this.lot = lot;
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
    public void realmSet$progressPercent(final String progressPercent) {
        this.progressPercent = progressPercent;
    }

    @Override
    public void realmSet$project(final String project) {
        this.project = project;
    }

    @Override
    public void realmSet$referent(final String referent) {
        this.referent = referent;
    }

    @Override
    public void realmSet$reservationDate(final String reservationDate) {
        this.reservationDate = reservationDate;
    }

    /**
     * Hands back whatever realmGet$contacts returns, null included.
     */
    public RealmList<Contact> getContacts() {
        return realmGet$contacts();
    }

    public String getDayLeft() {
        return realmGet$dayLeft();
    }

    public String getDeliveryDate() {
        return realmGet$deliveryDate();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getLot() {
        return realmGet$lot();
    }

    public String getMedia() {
        return realmGet$media();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getProgressPercent() {
        return realmGet$progressPercent();
    }

    public String getProject() {
        return realmGet$project();
    }

    public String getReferent() {
        return realmGet$referent();
    }

    public String getReservationDate() {
        return realmGet$reservationDate();
    }

    public void setContacts(RealmList<Contact> contacts) {
        realmSet$contacts(contacts);
    }

    public void setDayLeft(String dayLeft) {
        realmSet$dayLeft(dayLeft);
    }

    public void setDeliveryDate(String deliveryDate) {
        realmSet$deliveryDate(deliveryDate);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setLot(String lot) {
        realmSet$lot(lot);
    }

    public void setMedia(String media) {
        realmSet$media(media);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setProgressPercent(String progressPercent) {
        realmSet$progressPercent(progressPercent);
    }

    public void setProject(String project) {
        realmSet$project(project);
    }

    public void setReferent(String referent) {
        realmSet$referent(referent);
    }

    /**
     * Stores the reservation_date text unchanged; no check relates it to deliveryDate.
     */
    public void setReservationDate(String reservationDate) {
        realmSet$reservationDate(reservationDate);
    }

}
