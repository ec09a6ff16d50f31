/*
 * Stores and reads two values in private SharedPreferences: a subscription end-date string in a
 * file named end_date and a login flag in a file named isUserLoggedIn, each under a key equal to
 * its file name. Every method loads the matching preferences object into the one static field
 * before using it, so no call depends on an earlier call.
 */
package com.melvirio.et.subscription;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {

    private static SharedPreferences endDataSharedPreference;
    private static String END_DATE = "end_date";
    private static String IS_LOGGED_IN = "isUserLoggedIn";

    public static String getEndDate(Context context){
        endDataSharedPreference = context.getSharedPreferences(END_DATE, Context.MODE_PRIVATE);
        // Returns an empty string when no end date has been saved, or after
        // deleteEndDateToPreference has run.
        return endDataSharedPreference.getString(END_DATE,"");
    }

    public static boolean isUserLoggedIn(Context context){
        endDataSharedPreference = context.getSharedPreferences(IS_LOGGED_IN, Context.MODE_PRIVATE);
        return endDataSharedPreference.getBoolean(IS_LOGGED_IN,false);
    }

    public static void saveEndDateToPreference(String endDate, Context context) {
        endDataSharedPreference = context.getSharedPreferences(END_DATE,Context.MODE_PRIVATE);
        endDataSharedPreference.edit().putString(END_DATE, endDate).apply();
    }

    public static void updateLoginStatusToPreference(boolean status, Context context) {
        endDataSharedPreference = context.getSharedPreferences(IS_LOGGED_IN,Context.MODE_PRIVATE);
        endDataSharedPreference.edit().putBoolean(IS_LOGGED_IN, status).apply();
    }

    public static void deleteEndDateToPreference(Context context) {
        endDataSharedPreference = context.getSharedPreferences(END_DATE,Context.MODE_PRIVATE);
        // Passing null to putString removes the key, so a later getEndDate falls back to its empty
        // default.
        endDataSharedPreference.edit().putString(END_DATE, null).apply();
    }
}
