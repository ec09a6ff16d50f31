/*
 * Chooses the first real screen at launch and then finishes itself, so pressing back on that
 * screen does not come back here.
 */
package com.melvirio.et.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melvirio.et.subscription.PrefUtil;
import com.melvirio.et.utils.SharedPreferenceUtil;
import com.melvirio.et.utils.SubscriptionUtil;

/**
 * Launcher without a layout. Only a signed-in user with a stored, unexpired end date reaches
 * MainActivity; everyone else goes to registration.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String endDate = PrefUtil.getEndDate(this);
        Intent intent;
        // All three conditions must hold: signed in, a non-empty end date, and that date not yet
        // passed. The empty check runs before the date is passed to the expiry check.
        if (SharedPreferenceUtil.checkIfUserLoggedInFromPrefs(this) && !endDate.isEmpty()
                && !SubscriptionUtil.checkIfSubscriptionHasExpired(endDate)) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, RegisterActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
