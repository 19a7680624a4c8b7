/*
 * Gson fills this from a user-related JSON reply. It carries a message, a user key, a status code,
 * the user and their sales list.
 */
package com.belbelia.android.model.retrofit.v1;

import com.google.gson.annotations.SerializedName;
import com.belbelia.android.model.realm.v1.Sale;
import com.belbelia.android.model.realm.v1.UserV1;

import java.util.List;

public class UserResponse {

    /**
     * Integer status codes. userStatus below is held as a String, so a value such as "1" equals
     * ACTIVE only after it has been parsed to an int.
     */
    public static class Status {

        public static final int INACTIVE = 0;
        public static final int ACTIVE = 1;
        public static final int MISSING_EMAIL = 2;
    }

    private String message;

    @SerializedName("user_key")
    private String userKey;

    /**
     * The class uses the implicit no-argument constructor, which Gson calls, so this initialiser
     * runs. "-1" therefore remains when the reply has no user_status key, and it matches none of
     * the Status codes.
     */
    @SerializedName("user_status")
    private String userStatus = "-1";

    private UserV1 user;

    private List<Sale> sales;

    public String getMessage() {
        return message;
    }

    public List<Sale> getSales() {
        return sales;
    }

    public UserV1 getUser() {
        return user;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSales(List<Sale> sales) {
        this.sales = sales;
    }

    public void setUser(UserV1 user) {
        this.user = user;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
