/*
 * A user record persisted by Realm, holding identity, contact details, a postal address, an avatar
 * image and the last login date. Each field is read and written through plain getters and setters.
 * The only derived value is the display name built from the first and last names.
 */
package com.belbelia.android.model.realm.v2;

import io.realm.RealmObject;

import java.util.Date;

public class User extends RealmObject {

    /**
     * A primitive int, so it reads 0 until setId is called.
     */
    private int id;

    private String address;

    private String address2;

    /**
     * A link to a separate Image Realm object rather than an embedded value; it stays null until
     * one is assigned.
     */
    private Image avatar;

    private String cellphone;

    private String city;

    private String civility;

    private String email;

    private String firstname;

    private String function;

    private String lastname;

    private String postCode;

    private String phone;

    /**
     * Null until a login time is stored.
     */
    private Date lastLogin;

    /**
     * Realm needs a public no-argument constructor so that it can create managed instances itself.
     */
    public User() {

    }

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public Image getAvatar() {
        return avatar;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getCity() {
        return city;
    }

    public String getCivility() {
        return civility;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getFunction() {
        return function;
    }

    public int getId() {
        return id;
    }

    public Date getLastLogin() {
        return lastLogin;
    }

    public String getLastname() {
        return lastname;
    }

    /**
     * Joins the two names with a single space, with no trimming or null check. Java string
     * concatenation writes a null part as the text null, so firstname "Jo" with no lastname gives
     * "Jo null".
     */
    public String getName() {
        return firstname + " " + lastname;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAvatar(Image avatar) {
        this.avatar = avatar;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCivility(String civility) {
        this.civility = civility;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastLogin(Date lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }
}
