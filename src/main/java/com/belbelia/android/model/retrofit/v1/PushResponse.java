package com.belbelia.android.model.retrofit.v1;

/**
 * Gson response body of a push registration. The JSON key "response" fills response.
 */
public class PushResponse {

    private String response;
}
