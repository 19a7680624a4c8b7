package com.belbelia.android.util;

import android.util.Patterns;

public class StringUtils {

    /**
     * True for a well-formed e-mail address such as "name@example.com"; false for null or empty
     * text.
     */
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
