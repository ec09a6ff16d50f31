/*
 * Overrides SettingsActivity's createFragment and titleRes, so it hosts a new
 * NotificationsSettingsFragment, which is a framework android.app.Fragment, under the
 * notifications title.
 */
package com.melvirio.et.ui.activities;

import android.app.Fragment;

import com.melvirio.et.R;
import com.melvirio.et.ui.fragments.NotificationsSettingsFragment;

/**
 * SettingsActivity hosting NotificationsSettingsFragment instead.
 */
public class NotificationsSettingsActivity extends SettingsActivity {

    @Override
    protected Fragment createFragment() {
        return new NotificationsSettingsFragment();
    }

    @Override
    protected int titleRes() {
        return R.string.notifications_title;
    }
}
