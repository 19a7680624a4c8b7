package com.belbelia.android.model.retrofit.v2;

/**
 * Gson response body of login_check: the token that authenticates the following requests.
 */
public class ResponseLogUser {

    private String token;

    public String getToken() {
        return token;
    }
}
