/*
 * Supplies two device identifiers: a random id kept per installation in preferences, and the IMEI
 * from the telephony service.
 */
package com.melvirio.et.subscription;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Identifies this device to the trial check.
 */
public class AndroidUtil {

    /**
     * Serves both as the name of the preferences file and as the key inside it.
     */
    private static final String UDID = "udid";

    /**
     * The installation's id, made on first use and kept in its own preferences file.
     */
    public static String getUdid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(UDID, Context.MODE_PRIVATE);
        String udid = preferences.getString(UDID, null);
        // The first call stores a new random UUID. apply writes in the background, so the id is
        // returned before it reaches disk, and clearing the app's data produces a new id.
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            preferences.edit().putString(UDID, udid).apply();
        }
        return udid;
    }

    /**
     * The device's IMEI; needs READ_PHONE_STATE.
     */
    @SuppressWarnings("MissingPermission")
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Throws SecurityException unless READ_PHONE_STATE is granted. The lint warning is
        // suppressed, so callers must check the permission themselves.
        return telephonyManager.getDeviceId();
    }
}
