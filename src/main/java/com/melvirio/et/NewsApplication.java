/*
 * Application subclass whose onCreate only runs the superclass setup and adds no state.
 */
package com.melvirio.et;

import android.app.Application;

public class NewsApplication  extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
