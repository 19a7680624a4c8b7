package com.belbelia.android.model.retrofit.v2;

/**
 * Request body that updates the user's profile. The field names are the JSON keys, as in the User
 * model.
 */
public class ServerUser {

    private String address;

    private String address2;

    private String postCode;

    private String city;

    private String cellphone;

    private String email;

    public ServerUser(String address, String address2, String postCode, String city, String cellphone, String email) {
        this.address = address;
        this.address2 = address2;
        this.postCode = postCode;
        this.city = city;
        this.cellphone = cellphone;
        this.email = email;
    }
}
