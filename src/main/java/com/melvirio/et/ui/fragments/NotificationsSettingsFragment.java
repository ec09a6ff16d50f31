/*
 * Shows the notification settings screen, built entirely from the notifications_settings
 * preference XML that onCreate loads.
 */
package com.melvirio.et.ui.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;

import com.melvirio.et.R;

public class NotificationsSettingsFragment extends PreferenceFragment {

    private ProgressDialog progressDialog;
    private CheckBoxPreference mAllowCommentReplyGCM;

    private Boolean loading = false;

    int mAllowCommentReply;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets up the preference manager that this call uses to
        // inflate the XML.
        addPreferencesFromResource(R.xml.notifications_settings);
    }
}
