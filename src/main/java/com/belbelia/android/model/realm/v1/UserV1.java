/*
 * Holds a user's profile and account data as a Realm-stored object, with fifteen String fields
 * that Gson fills from user_-prefixed JSON keys and a list of Sale objects attached to the user.
 * Reads and writes go through public accessors that forward to realmGet$/realmSet$ methods. On a
 * plain instance these touch the fields; a proxy subclass overrides them to serve the same calls,
 * which is why no accessor reads a field directly. No method validates or transforms a value, so
 * whatever string arrives is stored and returned as is.
 */
package com.belbelia.android.model.realm.v1;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserV1RealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The JSON keys are used exactly as written in the annotations, including user_adress and
 * user_adress2, while the Java fields are named address and address2; the annotation text must
 * match the incoming JSON, not the field name.
 */
public class UserV1 extends RealmObject implements UserV1RealmProxyInterface {

    @SerializedName("user_key")
    private String key;

    @SerializedName("user_source")
    private String source;

    @SerializedName("user_lastname")
    private String lastname;

    @SerializedName("user_firstname")
    private String firstname;

    @SerializedName("user_civility")
    private String civility;

    @SerializedName("user_email")
    private String email;

    @SerializedName("user_tel")
    private String tel;

    @SerializedName("user_mobile")
    private String mobile;

    @SerializedName("user_adress")
    private String address;

    @SerializedName("user_adress2")
    private String address2;

    /**
     * cp is kept as a String, so the incoming characters, including any leading zeros, are stored
     * unchanged.
     */
    @SerializedName("user_cp")
    private String cp;

    @SerializedName("user_city")
    private String city;

    @SerializedName("user_reference")
    private String reference;

    @SerializedName("user_media")
    private String media;

    /**
     * The value is stored and returned exactly as received; nothing in this class computes or
     * checks it.
     */
    @SerializedName("user_md5_password")
    private String md5Password;

    /**
     * This field has no annotation, so Gson looks for a JSON key named sales; when that key is
     * missing the field stays null until setSales is called, and getSales then returns null rather
     * than an empty list.
     */
    private RealmList<Sale> sales;

    public UserV1() {
        // realm$injectObjectContext() runs only for a proxy, and before any field is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getAddress() {
        return realmGet$address();
    }

    public String getAddress2() {
        return realmGet$address2();
    }

    public String getCity() {
        return realmGet$city();
    }

    public String getCivility() {
        return realmGet$civility();
    }

    public String getCp() {
        return realmGet$cp();
    }

    public String getEmail() {
        return realmGet$email();
    }

    public String getFirstname() {
        return realmGet$firstname();
    }

    public String getKey() {
        return realmGet$key();
    }

    public String getLastname() {
        return realmGet$lastname();
    }

    public String getMd5Password() {
        return realmGet$md5Password();
    }

    public String getMedia() {
        return realmGet$media();
    }

    public String getMobile() {
        return realmGet$mobile();
    }

    public String getReference() {
        return realmGet$reference();
    }

    /**
     * On a plain instance this returns the stored list reference itself, so adding to the returned
     * list changes what later calls return.
     */
    public RealmList<Sale> getSales() {
        return realmGet$sales();
    }

    public String getSource() {
        return realmGet$source();
    }

    public String getTel() {
        return realmGet$tel();
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$address2() {
        return address2;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$civility() {
        return civility;
    }

    @Override
    public String realmGet$cp() {
        return cp;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$firstname() {
        return firstname;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$lastname() {
        return lastname;
    }

    @Override
    public String realmGet$md5Password() {
        return md5Password;
    }

    @Override
    public String realmGet$media() {
        return media;
    }

    @Override
    public String realmGet$mobile() {
        return mobile;
    }

    @Override
    public String realmGet$reference() {
        return reference;
    }

    /**
     * Declared with the raw RealmList type, so the Sale element type is enforced only by getSales
     * and setSales; calling this method directly gives an unchecked list.
     */
    @Override
    public RealmList realmGet$sales() {
        return sales;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public String realmGet$tel() {
        return tel;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$address2(String address2) {
        this.address2 = address2;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$civility(String civility) {
        this.civility = civility;
    }

    @Override
    public void realmSet$cp(String cp) {
        this.cp = cp;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$firstname(String firstname) {
        this.firstname = firstname;
    }

    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$lastname(String lastname) {
        this.lastname = lastname;
    }

    @Override
    public void realmSet$md5Password(String md5Password) {
        this.md5Password = md5Password;
    }

    @Override
    public void realmSet$media(String media) {
        this.media = media;
    }

    @Override
    public void realmSet$mobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void realmSet$reference(String reference) {
        this.reference = reference;
    }

    /**
     * Accepts a raw RealmList, so a list of any element type passes here; setSales is the typed
     * entry point that limits the argument to Sale elements.
     */
    public void realmSet$sales(RealmList sales) {
        this.sales = sales;
    }

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }

    @Override
    public void realmSet$tel(String tel) {
        this.tel = tel;
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public void setAddress2(String address2) {
        realmSet$address2(address2);
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public void setCivility(String civility) {
        realmSet$civility(civility);
    }

    public void setCp(String cp) {
        realmSet$cp(cp);
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public void setFirstname(String firstname) {
        realmSet$firstname(firstname);
    }

    /**
     * Only stores the key; nothing here enforces uniqueness or a non-null value.
     */
    public void setKey(String key) {
        realmSet$key(key);
    }

    public void setLastname(String lastname) {
        realmSet$lastname(lastname);
    }

    public void setMd5Password(String md5Password) {
        realmSet$md5Password(md5Password);
    }

    public void setMedia(String media) {
        realmSet$media(media);
    }

    public void setMobile(String mobile) {
        realmSet$mobile(mobile);
    }

    public void setReference(String reference) {
        realmSet$reference(reference);
    }

    /**
     * Passing null clears the association, and this instance no longer references the previous
     * list object.
     */
    public void setSales(RealmList<Sale> sales) {
        realmSet$sales(sales);
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public void setTel(String tel) {
        realmSet$tel(tel);
    }
}
