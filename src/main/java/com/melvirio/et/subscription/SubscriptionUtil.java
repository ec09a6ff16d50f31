/*
 * Decides whether a stored end-date string lies in the past. It parses the string with the pattern
 * yyyy-MM-dd HH:mm:ss and compares the result with the current time. A string that fails the
 * pattern check counts as not expired, so callers get false both for a live subscription and for
 * an unreadable date.
 */
package com.melvirio.et.subscription;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SubscriptionUtil {

    public static final String TAG = SubscriptionUtil.class.getSimpleName();


    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * This method is used to check if subscription has expired
     * returns true if has expired
     */
    public static boolean checkIfSubscriptionHasExpired(String prefEndDate) {
        boolean hasExpired = false;
        Date realCurrentDate = new Date();
        try {
            // isDateValid parses once just to test the format. Parsing reads only from the start
            // of the string, so trailing characters after a valid date and time still pass.
            if (isDateValid(prefEndDate)) {
                Log.d(TAG, "checkIfSubscriptionHasExpired: Yes");
                SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
                Date expireDate = sdf.parse(prefEndDate);
                // before is strict, so an end time equal to the current millisecond is not yet
                // expired.
                hasExpired = expireDate.before(realCurrentDate);
            } else {
                Log.d(TAG, "checkIfSubscriptionHasExpired: No");
            }
        } catch (ParseException e) {
            Log.d(TAG, "checkIfSubscriptionHasExpired: error: " + e.toString());
            e.printStackTrace();
        }
        return hasExpired;
    }

    /**
     * This  checks if the expected date
     * format is valid
     */
    private static boolean isDateValid(String datetoCheck) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
            sdf.parse(datetoCheck);
            Log.d(TAG, "isDateValid: Yes");
            return true;
        } catch (ParseException e) {
            Log.d(TAG, "isDateValid: error: " + e.toString());
            Log.d(TAG, "isDateValid: No");
            return false;
        }
    }

}
