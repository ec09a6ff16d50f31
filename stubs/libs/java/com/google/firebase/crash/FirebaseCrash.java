// Stand-in for Firebase Crash Reporting (com.google.firebase.crash): reports are only logged.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    public static void report(Throwable throwable) {
        Log.e(TAG, "report", throwable);
    }
}
