/*
 * Three regular-expression checks, each of which must match the whole input, so one bad character
 * anywhere fails it.
 */
package com.melvirio.et.utils;

import android.util.Patterns;

/**
 * Format checks for the sign-up and sign-in fields. Lengths are checked by the callers.
 */
public class Helper {

    public boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Letters, digits and underscores only.
     */
    public boolean isValidLogin(String login) {
        // The + makes an empty login fail. "ann_2" passes, and "ann bee" fails because of the
        // space.
        return login.matches("[a-zA-Z0-9_]+");
    }

    /**
     * No white space.
     */
    public boolean isValidPassword(String password) {
        return password.matches("\\S+");
    }
}
