/*
 * Describes one photo with its name, description, two image URLs and two dates, filled by Gson
 * from keys prefixed "photo_" and storable through Realm. Each public accessor forwards to a
 * realmGet$/realmSet$ method, so a proxy subclass overriding those handles storage, while a plain
 * instance just uses the fields. No defaults are set, so each value is null until JSON or a setter
 * supplies it.
 */
package com.belbelia.android.model.realm.v1;

import com.google.gson.annotations.SerializedName;

import io.realm.PhotoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Photo extends RealmObject implements PhotoRealmProxyInterface{

    /**
     * addDate comes from photo_add_date and exifDate from photo_exif_date; they are separate
     * values and neither is derived from the other.
     */
    @SerializedName("photo_add_date")
    private String addDate;

    /**
     * bigUrl and smallUrl are two separate URLs for the same photo; setting one leaves the other
     * unchanged.
     */
    @SerializedName("photo_big_url")
    private String bigUrl;

    @SerializedName("photo_description")
    private String description;

    @SerializedName("photo_exif_date")
    private String exifDate;

    @SerializedName("photo_name")
    private String name;

    @SerializedName("photo_small_url")
    private String smallUrl;

    /**
     * Only a proxy instance gets its context injected; a plain Photo starts with all six fields
     * null.
     */
    public Photo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getAddDate() {
        return realmGet$addDate();
    }

    public String getBigUrl() {
        return realmGet$bigUrl();
    }

    public String getDescription() {
        return realmGet$description();
    }

    /**
     * Returns the photo_exif_date text unparsed, or null when the payload lacked it.
     */
    public String getExifDate() {
        return realmGet$exifDate();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getSmallUrl() {
        return realmGet$smallUrl();
    }

    public void setAddDate(String addDate) {
        realmSet$addDate(addDate);
    }

    public void setBigUrl(String bigUrl) {
        realmSet$bigUrl(bigUrl);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setExifDate(String exifDate) {
        realmSet$exifDate(exifDate);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setSmallUrl(String smallUrl) {
        realmSet$smallUrl(smallUrl);
    }



    @Override
    public String realmGet$addDate() {
        return addDate;
    }

    @Override
    public String realmGet$bigUrl() {
        return bigUrl;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$exifDate() {
        return exifDate;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$smallUrl() {
        return smallUrl;
    }

    @Override
    public void realmSet$addDate(final String addDate) {
        this.addDate = addDate;
    }

    @Override
    public void realmSet$bigUrl(final String bigUrl) {
        this.bigUrl = bigUrl;
    }

    @Override
    public void realmSet$description(final String description) {
        this.description = description;
    }

    @Override
    public void realmSet$exifDate(final String exifDate) {
        this.exifDate = exifDate;
    }

    /**
     * Plain write for unmanaged instances; a proxy subclass that overrides this replaces it.
     */
    public void realmSet$name(final String name) {
        this.name= name;
    }

    @Override
    public void realmSet$smallUrl(final String smallUrl) {
        this.smallUrl = smallUrl;
    }

}
