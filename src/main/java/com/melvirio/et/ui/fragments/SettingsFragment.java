/*
 * Builds the settings screen from an XML preference resource and wires each entry to an action.
 * Most entries open another activity or an email chooser, the version entry shows an about dialog,
 * and the logout entry wipes stored user data. All wiring happens once in onCreate, which looks
 * each preference up by key and attaches an anonymous click listener. Logout clears both
 * shared-preference files through SharedPreferenceUtil, deletes two NoSQL buckets named by
 * CacheUtil, then restarts the app at the splash screen in a fresh task.
 */
package com.melvirio.et.ui.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.colintmiller.simplenosql.NoSQL;
import com.melvirio.et.R;
import com.melvirio.et.config.Configs;
import com.melvirio.et.models.Category;
import com.melvirio.et.models.Tender;
import com.melvirio.et.ui.activities.ChangePasswordActivity;
import com.melvirio.et.ui.activities.DeactivateActivity;
import com.melvirio.et.ui.activities.NotificationsSettingsActivity;
import com.melvirio.et.ui.activities.SplashActivity;
import com.melvirio.et.ui.activities.WebViewActivity;
import com.melvirio.et.utils.CacheUtil;
import com.melvirio.et.utils.SharedPreferenceUtil;

public class SettingsFragment extends PreferenceFragment {

    /**
     * Views of the about dialog; every click on the version entry reassigns them, so they point at
     * the layout of the most recently opened dialog.
     */
    LinearLayout aboutDialogContent;
    TextView aboutDialogAppName, aboutDialogAppVersion, aboutDialogAppCopyright;
    private Preference aboutPreference, itemContactUs, itemNotifications, itemTerms, itemThanks;
    private Preference changePassword, itemDeactivateAccount;
    private ProgressDialog progressDialog;
    private Boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findPreference call, because the lookups below search the hierarchy
        // inflated here; every key used below has to exist in that resource, since none of the
        // results is null-checked before use.
        addPreferencesFromResource(R.xml.settings);

        //Set the version info as the title for the preference
        findPreference("settings_version").setTitle(getString(R.string.app_name) + " v" + getString(R.string.app_version));

        Preference logoutPreference = findPreference("settings_logout");
        // Same preference whose title was just set to the app name and version, so tapping that
        // title opens the about dialog.
        aboutPreference = findPreference("settings_version");
        changePassword = findPreference("settings_change_password");
        itemDeactivateAccount = findPreference("settings_deactivate_account");
        itemTerms = findPreference("settings_terms");
        itemThanks = findPreference("settings_thanks");
        itemNotifications = findPreference("settings_push_notifications");
        itemContactUs = findPreference("settings_contact_us");

        itemContactUs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email,
                // addressed to the contact address from string resources.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
                        .fromParts(
                                "mailto", getString(R.string.app_email), null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Mobile Tenders Problem");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, "Send email"));
                // Returning true tells the framework the click is handled; every listener here
                // does so except the about dialog's.
                return true;
            }
        });

        itemNotifications.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(getActivity(), NotificationsSettingsActivity.class);
                startActivity(intent);
                return true;
            }
        });

        itemThanks.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // WebViewActivity receives its page and its title through the "url" and "title"
                // extras; the terms entry below uses the same pair with a different URL.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", Configs.THANKS_URL);
                intent.putExtra("title", getText(R.string.settings_thanks));
                startActivity(intent);
                return true;
            }
        });

        itemTerms.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", Configs.TOS_URL);
                intent.putExtra("title", getText(R.string.settings_terms));
                startActivity(intent);
                return true;
            }
        });

        aboutPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                //Create alert dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // Set the dialog title
                builder.setTitle(getText(R.string.action_about));

                // Create the custom dialog layout
                aboutDialogContent = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.about_layout, null);

                // Set the dialog layout
                builder.setView(aboutDialogContent);

                // Set the views
                aboutDialogAppName = (TextView) aboutDialogContent.findViewById(R.id.aboutDialogAppName);
                aboutDialogAppVersion = (TextView) aboutDialogContent.findViewById(R.id.aboutDialogAppVersion);
                aboutDialogAppCopyright = (TextView) aboutDialogContent.findViewById(R.id.aboutDialogAppCopyright);

                // Update the dialog layout views
                aboutDialogAppName.setText(getString(R.string.app_name));
                aboutDialogAppVersion.setText("Version " + getString(R.string.app_version));
                aboutDialogAppCopyright.setText("Copyright \u00a9 " + getString(R.string.app_year) + " " + getString(R.string.app_copyright));

                // Set the dialog options
                builder.setCancelable(true);

                // Add the close button
                builder.setNeutralButton(getText(R.string.action_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                // Show the about dialog
                builder.show();

                // False reports the click as unhandled, unlike the other listeners; the dialog has
                // already been shown by this point.
                return false;
            }
        });
        // Shows the stored user name under the logout entry, or "New User" when none is saved.
        logoutPreference.setSummary(SharedPreferenceUtil.getUserNameFromPrefs(getActivity()));
        //Click listeners, etc.
        logoutPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                logout();
                return true;
            }
        });
        changePassword.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
                startActivity(intent);
                return true;
            }
        });
        itemDeactivateAccount.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(getActivity(), DeactivateActivity.class);
                startActivity(intent);
                return true;
            }
        });

    }

    /**
     * Stored data is wiped before the splash screen starts, so the next screen sees no saved login
     * or cached tenders; the toast is queued first so it still appears after this activity
     * finishes.
     */
    private void logout() {

        Toast.makeText(getActivity(), "Logged out successfully", Toast.LENGTH_SHORT).show();
        SharedPreferenceUtil.deleteAllSharedPrefs(getActivity());
        nukeAllCacheData();
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the splash screen
        // cannot return to screens opened while logged in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    private void showLoadingProgress() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Logging you out...");
        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideLoadingProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only the tenders and categories buckets are cleared.
     */
    private void nukeAllCacheData() {
        // Each deletion names a whole bucket without an entity id, removing everything cacheTender
        // and cacheTenderCategory stored there.
        NoSQL.with(getActivity(), 1).using(Tender.class).bucketId(CacheUtil.TENDERS_CACHE).delete();
        NoSQL.with(getActivity(), 1).using(Category.class).bucketId(CacheUtil.CATEGORY_CACHE).delete();
    }
}
