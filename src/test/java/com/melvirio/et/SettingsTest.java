/*
 * Drives the account screens: settings with its about dialog, contact mail and web pages, the
 * notifications checkbox, change password, deactivate and log out. Before each test, signUp
 * registers a user through the register screen, so the app's preferences hold a signed-in account
 * and the portal holds its record under EMAIL and PASSWORD. PushTest reuses signUp and EMAIL.
 * click taps preference rows through the fragment's ListView, press taps buttons, and results are
 * checked both on screen and on the server through portal.account.
 */
package com.melvirio.et;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvirio.et.config.Configs;
import com.melvirio.et.ui.activities.ChangePasswordActivity;
import com.melvirio.et.ui.activities.DeactivateActivity;
import com.melvirio.et.ui.activities.MainActivity;
import com.melvirio.et.ui.activities.NotificationsSettingsActivity;
import com.melvirio.et.ui.activities.RegisterActivity;
import com.melvirio.et.ui.activities.SelectCategoryActivity;
import com.melvirio.et.ui.activities.SettingsActivity;
import com.melvirio.et.ui.activities.SplashActivity;
import com.melvirio.et.ui.activities.WebViewActivity;
import com.melvirio.et.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, change password, deactivate and log out, signed in on the stand-in. */
public class SettingsTest extends AppTest {

    /**
     * PushTest looks the account up on the server by this address.
     */
    static final String EMAIL = "ann@example.com";
    /**
     * The change-password and deactivate checks compare the server's record against this value.
     */
    static final String PASSWORD = "secret1";

    @Before
    public void signedIn() throws Exception {
        signUp();
    }

    /** Signs a new user up on the register screen with the trial box, as a user would. */
    static void signUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.name, "Ann Lee");
        type(register, R.id.username, "ann_lee");
        type(register, R.id.email, EMAIL);
        type(register, R.id.password, PASSWORD);
        type(register, R.id.phoneNumber, "0712345678");
        ((CheckBox) register.findViewById(R.id.checkBox)).setChecked(true);
        press(register, R.id.join);
        // Finishing marks a successful reply. The register screen then starts category selection,
        // which nextStarted checks.
        waitUntil(() -> register.isFinishing());
        nextStarted(register, SelectCategoryActivity.class);
    }

    @Test
    public void settingsScreenShowsVersionUserAboutContactAndPages() throws Exception {
        SettingsActivity settings = openSettings();
        // The version row shows the app name and version, and the logout row's summary shows the
        // signed-in user's full name.
        assertEquals("Mobile Tenders v1.0", preference(settings, "settings_version").getTitle());
        assertEquals("Ann Lee", preference(settings, "settings_logout").getSummary());

        click(settings, "settings_version");
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals("Mobile Tenders", text(about.findViewById(R.id.aboutDialogAppName)));
        assertEquals("Version 1.0", text(about.findViewById(R.id.aboutDialogAppVersion)));
        assertEquals("Copyright \u00a9 2017 Melvirio", text(about.findViewById(R.id.aboutDialogAppCopyright)));

        click(settings, "settings_contact_us");
        // Contact us starts a chooser that wraps a mailto SENDTO intent, so the mail intent is
        // read from EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@melvirio.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Mobile Tenders Problem", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Each page's URL comes from Configs and must reach both the intent and the WebView.
        assertWebPage(settings, "settings_terms", Configs.TOS_URL, "Terms of service");
        assertWebPage(settings, "settings_thanks", Configs.THANKS_URL, "Thanks");
    }

    @Test
    public void notificationsCheckboxKeepsItsState() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings, "settings_push_notifications");
        NotificationsSettingsActivity notifications = open(nextStarted(settings, NotificationsSettingsActivity.class));
        assertTrue(((CheckBoxPreference) preference(notifications, "allowCommentsGCM")).isChecked());
        // Tapping the checked box unchecks it. A newly built activity reads it back unchecked, so
        // the value is stored and not only shown.
        click(notifications, "allowCommentsGCM");

        NotificationsSettingsActivity again = Robolectric.buildActivity(NotificationsSettingsActivity.class).setup().get();
        assertFalse(((CheckBoxPreference) preference(again, "allowCommentsGCM")).isChecked());
    }

    @Test
    public void changePasswordChecksFieldsAndNeedsTheCurrentPassword() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings, "settings_change_password");
        ChangePasswordActivity screen = open(nextStarted(settings, ChangePasswordActivity.class));

        // Empty fields fail locally: the current-password field gets an error and the progress bar
        // stays hidden, so no request is made.
        press(screen, R.id.changePasswordButton);
        assertEquals("This field is required", ((EditText) screen.findViewById(R.id.currentPassword)).getError());
        assertEquals("nothing sent", View.GONE, screen.findViewById(R.id.progressBar).getVisibility());

        type(screen, R.id.currentPassword, "wrong12");
        type(screen, R.id.newPassword, "better7");
        press(screen, R.id.changePasswordButton);
        // The server rejects a wrong current password. The screen stays open and the stored
        // password doesn't change.
        waitUntil(() -> "Wrong current password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(PASSWORD, portal.account(EMAIL).password);

        // The new-password field still holds better7, so only the current password is retyped.
        type(screen, R.id.currentPassword, PASSWORD);
        press(screen, R.id.changePasswordButton);
        waitUntil(() -> screen.isFinishing());
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals("better7", portal.account(EMAIL).password);
    }

    @Test
    public void deactivateRemovesTheAccountAndSignsOut() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings, "settings_deactivate_account");
        DeactivateActivity screen = open(nextStarted(settings, DeactivateActivity.class));

        type(screen, R.id.currentPassword, "wrong12");
        press(screen, R.id.deactivateButton);
        // A wrong password leaves the account on the server and the screen open.
        waitUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertNotNull(portal.account(EMAIL));

        type(screen, R.id.currentPassword, PASSWORD);
        press(screen, R.id.deactivateButton);
        waitUntil(() -> screen.isFinishing());
        // With the right password the server deletes the record, so account() returns null.
        assertNull(portal.account(EMAIL));
        assertSignedOutOnRegisterScreen(screen);
    }

    @Test
    public void logOutClearsAccountAndCachesAndReturnsToRegister() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home screen has filled both cache buckets, so the log out below has
        // entries to clear.
        waitUntil(() -> cached("tenders") > 0 && cached("categories") > 0);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = open(nextStarted(main, SettingsActivity.class));

        click(settings, "settings_logout");
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        // Log out empties both cache buckets as well as the account preferences.
        assertEquals(0, cached("tenders"));
        assertEquals(0, cached("categories"));
        assertSignedOutOnRegisterScreen(settings);
    }

    /** No account is left on the phone, and the launcher, started in a fresh task, opens the register screen. */
    private static void assertSignedOutOnRegisterScreen(Activity from) throws Exception {
        assertFalse(SharedPreferenceUtil.checkIfUserLoggedInFromPrefs(context()));
        // After sign-out the token reads as empty and the name falls back to "New User".
        assertEquals("", SharedPreferenceUtil.getUserAccessTokenFromPrefs(context()));
        assertEquals("New User", SharedPreferenceUtil.getUserNameFromPrefs(context()));
        Intent launcher = nextStarted(from, SplashActivity.class);
        // The flags must match exactly: a new task with the old one cleared, so no signed-in
        // screen stays behind.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, launcher.getFlags());
        // With no account saved, the launcher goes on to the register screen.
        nextStarted(open(launcher), RegisterActivity.class);
    }

    private void assertWebPage(SettingsActivity settings, String key, String url, String title) throws Exception {
        click(settings, key);
        Intent intent = nextStarted(settings, WebViewActivity.class);
        assertEquals(url, intent.getStringExtra("url"));
        WebViewActivity page = open(intent);
        assertEquals(title, page.getSupportActionBar().getTitle().toString());
        // The web page loads the same URL it was started with.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Home screen, menu "settings". */
    private static SettingsActivity openSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        return open(nextStarted(main, SettingsActivity.class));
    }

    private static PreferenceFragment fragment(Activity host) {
        // The settings screens host a framework PreferenceFragment in settings_container, found
        // through getFragmentManager rather than the support manager.
        return (PreferenceFragment) host.getFragmentManager().findFragmentById(R.id.settings_container);
    }

    private static Preference preference(Activity host, String key) {
        return fragment(host).findPreference(key);
    }

    /** Taps the row of the preference in the settings list. */
    private static void click(Activity host, String key) {
        // Idles first so the fragment's list has been filled before the row is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) fragment(host).getView().findViewById(android.R.id.list);
        Preference preference = preference(host, key);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by identity against the Preference object. performItemClick, with
            // the row index as both position and id, is how the list dispatches a tap to that
            // preference.
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no row holds the preference for this key.
        throw new AssertionError("no row for " + key);
    }

    /** How many entries the app's cache holds in a bucket. */
    private static int cached(String bucket) {
        // Object.class reads entities of any type, since only the count matters.
        return stored(Object.class, bucket).size();
    }

    /** Taps a button; the looper runs first, as ButterKnife ignores a tap that follows another at once. */
    private static void press(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
