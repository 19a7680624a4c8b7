package com.belbelia.android.model.retrofit.v2;

/**
 * Request body that sets the user's email address.
 */
public class ServerUserEmail {

    private String email;

    public ServerUserEmail(String email) {
        this.email = email;
    }
}
