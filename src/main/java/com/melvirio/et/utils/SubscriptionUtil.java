/*
 * Decides whether a subscription end time, given as "yyyy-MM-dd HH:mm:ss", lies in the past.
 * checkIfSubscriptionHasExpired first asks isDateValid whether the string parses at all. Only then
 * does it parse the string again with the default locale and compare it with the current time.
 * Input that does not parse counts as not expired.
 */
package com.melvirio.et.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Util methods for managing subscription
 */
public class SubscriptionUtil {

    public static final String TAG = SubscriptionUtil.class.getSimpleName();

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static boolean checkIfSubscriptionHasExpired(String inputDate) {
        boolean hasExpired = false;

        try {
            if (isDateValid(inputDate)){
                // The Yes and No log lines report whether the date parsed, not whether it expired.
                Log.d(TAG, "checkIfSubscriptionHasExpired: Yes");
                SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
                Date subscriptionEndDate = null;
                subscriptionEndDate = format.parse(inputDate);

                Date currentDate = new Date();

                // before() is strict, so an end time equal to the current millisecond does not yet
                // count as expired.
                if (subscriptionEndDate.before(currentDate)){
                    hasExpired = true;
                }
            } else {
                Log.d(TAG, "checkIfSubscriptionHasExpired: No");
            }

        } catch (ParseException e) {
            Log.d(TAG, "checkIfSubscriptionHasExpired: error: " + e.toString());
            e.printStackTrace();
        }


        return hasExpired;
    }

    private static boolean isDateValid(String date)
    {
        boolean isDateValid = true;
        try
        {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
            // over instead of failing this check.
            df.parse(date);
            Log.d(TAG, "isDateValid: Yes");
        } catch (ParseException e) {
            isDateValid = false;
            Log.d(TAG, "isDateValid: error: " + e.toString());
            Log.d(TAG, "isDateValid: No");

        }

        return isDateValid;
    }
}
