/*
 * Reports a message to Firebase Crash Reporting, wrapped as a new Exception's text, while the
 * reportCrash flag is true.
 */
package com.melvirio.et.config;

import com.google.firebase.crash.FirebaseCrash;

public class FirebaseCrashReporting {

    private static boolean reportCrash = true;

    public static void reportCrashToFirebase(String msg) {
        if (reportCrash)
            FirebaseCrash.report(new Exception(msg));
    }

}
