/*
 * Drives the account screens end to end under Robolectric against a local portal server. Each test
 * starts from the manifest's launcher, fills forms through their EditText ids, taps buttons and
 * then waits for either a toast or a started activity. The portal field, context() and stored()
 * are inherited from AppTest, and portal lets a test add transactions, expire trials and read back
 * the accounts it created. The helpers at the end build dates relative to now, fill the register
 * form, and compare what the portal holds with what the app saved in preferences and local
 * storage.
 */
package com.melvirio.et;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.colintmiller.simplenosql.NoSQLEntity;
import com.melvirio.et.models.User;
import com.melvirio.et.subscription.PrefUtil;
import com.melvirio.et.ui.activities.LoginActivity;
import com.melvirio.et.ui.activities.MainActivity;
import com.melvirio.et.ui.activities.RecoveryActivity;
import com.melvirio.et.ui.activities.RegisterActivity;
import com.melvirio.et.ui.activities.SelectCategoryActivity;
import com.melvirio.et.ui.activities.SplashActivity;
import com.melvirio.et.utils.SharedPreferenceUtil;
import com.melvirio.et.utils.SubscriptionUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launcher, register (trial and paid), sign in, recovery, choosing categories.
 */
public class AccountTest extends AppTest {

    /**
     * Ten digits. registerFieldRules shows that nine digits are rejected.
     */
    private static final String PHONE = "0712345678";
    /**
     * One day in milliseconds. The L makes the product a long: 86,400,000 fits in an int, but 30 *
     * DAY, about 2.6 billion, would not.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void launcherLetsInOnlyASignedInUserWithAnEndDateAhead() throws Exception {
        // With nothing saved yet, the user is neither signed in nor holding an end date, so the
        // launcher sends them to register.
        nextStarted(launch(), RegisterActivity.class);

        SharedPreferenceUtil.saveUserLoggedInToPrefs(context(), true);
        PrefUtil.saveEndDateToPreference(date(DAY), context());
        nextStarted(launch(), MainActivity.class);

        // An end date one minute in the past counts as expired even though the user is still
        // signed in.
        PrefUtil.saveEndDateToPreference(date(-60000), context());
        nextStarted(launch(), RegisterActivity.class);

        // A signed-out user with a valid end date still goes to register, so here the sign-in flag
        // alone decides.
        SharedPreferenceUtil.saveUserLoggedInToPrefs(context(), false);
        PrefUtil.saveEndDateToPreference(date(DAY), context());
        nextStarted(launch(), RegisterActivity.class);
    }

    @Test
    public void registerShowsFieldErrorsAndSendsNothing() throws Exception {
        RegisterActivity screen = open(nextStarted(launch(), RegisterActivity.class));
        // The empty name is reported first, while the transaction id 12345 is itself valid.
        fill(screen, "", "ann", "12345");
        EditText name = (EditText) screen.findViewById(R.id.name);
        assertEquals(screen.getString(R.string.error_field_empty), name.getError().toString());

        // With a valid name, the next error is the four-character transaction id, one character
        // short of the five that checkTransactionId accepts.
        fill(screen, "Ann", "ann", "1234");
        assertNull(name.getError());
        assertEquals(screen.getString(R.string.invalid_transaction_id),
                ((EditText) screen.findViewById(R.id.transaction_id)).getError().toString());

        // The join button keeps its label, and neither a toast nor a new screen appears, so the
        // form stopped at validation.
        assertEquals("Register", ((TextView) screen.findViewById(R.id.join)).getText().toString());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void trialRegistersThisDeviceOnceUntilItsTrialEnds() throws Exception {
        RegisterActivity screen = open(nextStarted(launch(), RegisterActivity.class));
        fill(screen, "Ann Bee", "ann", null);
        // The phone-state permission is asked for first: an interrupted request changes nothing,
        // a grant goes on with the sign-up.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        int request = shadowOf(screen).getLastRequestedPermission().requestCode;
        screen.onRequestPermissionsResult(request, new String[0], new int[0]);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Granted in the shadow application as well, so the permission is really held and not only
        // reported in the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        screen.onRequestPermissionsResult(request, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitForReply(screen);
        nextStarted(screen, SelectCategoryActivity.class);

        String endDate = PrefUtil.getEndDate(context());
        // A trial ends more than 14 days from now, and its end date is saved in yyyy-MM-dd
        // HH:mm:ss form.
        assertTrue(endDate, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endDate).getTime()
                > System.currentTimeMillis() + 14 * DAY);
        assertAccountKept(portal.account("ann@mail.example"), "Ann Bee");

        // The same device while its trial runs registers another account with the same end date.
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(screen, "Bob Cole", "bob", null);
        waitForReply(screen);
        nextStarted(screen, SelectCategoryActivity.class);
        assertEquals(endDate, PrefUtil.getEndDate(context()));

        // Once the portal ends this device's trials, a third trial sign-up gets a toast, no next
        // screen and no account.
        portal.expireTrials();
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(screen, "Cy Dee", "cyd", null);
        waitForReply(screen);
        assertEquals("You've already used your trial plan", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(portal.account("cyd@mail.example"));
    }

    @Test
    public void paidRegistrationNeedsAKnownUnexpiredTransaction() throws Exception {
        RegisterActivity screen = open(nextStarted(launch(), RegisterActivity.class));
        // The portal does not know TX123 yet, so this first attempt is refused.
        fill(screen, "Ann", "ann", "TX123");
        waitForReply(screen);
        assertEquals("No transaction ID found matching the provided number!", ShadowToast.getTextOfLatestToast());

        // TX999 exists but ended a minute ago, so it is rejected and no account is created.
        portal.addTransaction("TX999", PHONE, date(-60000));
        fill(screen, "Ann", "ann", "TX999");
        waitForReply(screen);
        assertEquals("Your subscription has expired!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(portal.account("ann@mail.example"));

        // A 3-letter name passes the name check on the paid path.
        String endDate = date(30 * DAY);
        // Now TX123 ends in 30 days, and the end date saved on the phone must be the portal's
        // string unchanged.
        portal.addTransaction("TX123", PHONE, endDate);
        fill(screen, "Ann", "ann", "TX123");
        waitForReply(screen);
        nextStarted(screen, SelectCategoryActivity.class);
        assertEquals(endDate, PrefUtil.getEndDate(context()));
        assertAccountKept(portal.account("ann@mail.example"), "Ann");
        assertEquals("TX123", SharedPreferenceUtil.getUserTransactionIdFromPrefs(context()));
    }

    @Test
    public void signInFromTheRegisterScreenKeepsTheAccount() throws Exception {
        registerPaidAccount();
        // Clearing preferences signs the phone out while the portal keeps Ann's account.
        SharedPreferenceUtil.deleteAllSharedPrefs(context());

        RegisterActivity screen = open(nextStarted(launch(), RegisterActivity.class));
        screen.findViewById(R.id.sign_in).performClick();
        LoginActivity login = open(nextStarted(screen, LoginActivity.class));

        // bob has no account, so the portal refuses the sign-in and the login screen stays open.
        signIn(login, "bob@mail.example");
        assertEquals("Wrong email, phone number or transaction ID", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Ann's email, with the same phone and TX123 used at registration, signs her in and
        // restores her details.
        signIn(login, "ann@mail.example");
        nextStarted(login, SelectCategoryActivity.class);
        assertAccountKept(portal.account("ann@mail.example"), "Ann Bee");
    }

    @Test
    public void recoveryAnswersKnownAndUnknownEmails() throws Exception {
        registerPaidAccount();

        RecoveryActivity recovery = Robolectric.buildActivity(RecoveryActivity.class).setup().get();
        recover(recovery, "bob@mail.example");
        assertEquals("No user found with that email", ShadowToast.getTextOfLatestToast());
        // A failed lookup keeps the screen open for another try, while a successful one finishes
        // it.
        assertFalse(recovery.isFinishing());

        recover(recovery, "ann@mail.example");
        assertEquals("Check your email for password reset link", ShadowToast.getTextOfLatestToast());
        assertTrue(recovery.isFinishing());
    }

    @Test
    public void choosingCategoriesTogglesThemThenOpensHome() throws Exception {
        // Granted up front so that the trial sign-up skips the permission prompt and goes straight
        // to the portal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RegisterActivity register = open(nextStarted(launch(), RegisterActivity.class));
        fill(register, "Ann Bee", "ann", null);
        waitForReply(register);
        final SelectCategoryActivity screen = open(nextStarted(register, SelectCategoryActivity.class));

        final RecyclerView grid = (RecyclerView) screen.findViewById(R.id.newsRecyclerView);
        // The categories arrive asynchronously, so the test waits until the grid shows all four.
        waitUntil(() -> grid.getChildCount() == 4);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.textView24)).getText().toString());
        }
        assertEquals("[Construction, Computers & IT, Health, Cleaning services]", titles.toString());

        // Each tap flips one category, first on, on, then both off again, and preferences and icon
        // are checked after every tap.
        assertToggle(grid, 0, "Construction", true);
        assertToggle(grid, 2, "Health", true);
        assertToggle(grid, 0, "Construction", false);
        assertToggle(grid, 2, "Health", false);

        ShadowToast.reset();
        screen.findViewById(R.id.done).performClick();
        assertEquals("Welcome aboard", ShadowToast.getTextOfLatestToast());
        nextStarted(screen, MainActivity.class);
        // A later launch now goes straight to MainActivity, because registering left the user
        // signed in with an end date in the future.
        nextStarted(launch(), MainActivity.class);
    }

    @Test
    public void registerFieldRules() {
        // Each check reads the text from the field it is given and sets that field's error, so one
        // spare EditText serves all of them.
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText field = new EditText(screen);

        assertEquals(screen.getString(R.string.error_field_empty), rule(screen::checkName, field, ""));
        assertEquals(screen.getString(R.string.invalid_name), rule(screen::checkName, field, "An"));
        assertNull(rule(screen::checkName, field, "Ann"));

        assertEquals(screen.getString(R.string.invalid_username), rule(screen::checkUsername, field, "an"));
        assertEquals(screen.getString(R.string.error_wrong_format), rule(screen::checkUsername, field, "ann bee"));
        assertNull(rule(screen::checkUsername, field, "ann_2"));

        assertEquals(screen.getString(R.string.invalid_password), rule(screen::checkEmail, field, "a@b.c"));
        assertEquals(screen.getString(R.string.error_wrong_format), rule(screen::checkEmail, field, "ann.mail.example"));
        assertNull(rule(screen::checkEmail, field, "ann@mail.example"));

        // Passwords need at least six characters and no spaces: "12345" is too short, and "secret"
        // passes.
        assertEquals(screen.getString(R.string.invalid_password), rule(screen::checkPassword, field, "12345"));
        assertEquals(screen.getString(R.string.error_wrong_format), rule(screen::checkPassword, field, "sec ret1"));
        assertNull(rule(screen::checkPassword, field, "secret"));

        // Nine digits fail, and the ten-digit PHONE passes.
        assertEquals(screen.getString(R.string.invalid_phone_number), rule(screen::checkPhoneNumber, field, "071234567"));
        assertNull(rule(screen::checkPhoneNumber, field, PHONE));

        assertEquals(screen.getString(R.string.invalid_transaction_id), rule(screen::checkTransactionId, field, "1234"));
        assertNull(rule(screen::checkTransactionId, field, "12345"));
    }

    @Test
    public void subscriptionExpiresOnlyOnceItsEndHasPassed() {
        // One minute on either side of now decides the result, and fixed dates far before and
        // after give the same answers.
        assertTrue(SubscriptionUtil.checkIfSubscriptionHasExpired(date(-60000)));
        assertFalse(SubscriptionUtil.checkIfSubscriptionHasExpired(date(60000)));
        assertFalse(SubscriptionUtil.checkIfSubscriptionHasExpired("2099-01-01 00:00:00"));
        assertTrue(SubscriptionUtil.checkIfSubscriptionHasExpired("2017-08-10 09:45:00"));
    }

    private interface Check {
        /**
         * A null result would throw when rule unboxes it into a boolean.
         */
        Boolean run(EditText field);
    }

    /** The error a check leaves on the field, or null when it passes (and then says so). */
    private static String rule(Check check, EditText field, String text) {
        field.setText(text);
        boolean passed = check.run(field);
        assertEquals(passed, field.getError() == null);
        return passed ? null : field.getError().toString();
    }

    /** Ann's account, registered with transaction TX123 from a fresh start. */
    private void registerPaidAccount() throws Exception {
        // The transaction is added before registering, so the portal accepts TX123 with 30 days
        // left.
        portal.addTransaction("TX123", PHONE, date(30 * DAY));
        RegisterActivity screen = open(nextStarted(launch(), RegisterActivity.class));
        fill(screen, "Ann Bee", "ann", "TX123");
        waitForReply(screen);
        nextStarted(screen, SelectCategoryActivity.class);
    }

    /** Starts the activity that the manifest names as launcher, as the home screen does. */
    private static Activity launch() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        // resolveActivity picks the activity for this home intent, and the assertion pins it to
        // SplashActivity before anything is launched.
        ResolveInfo launcher = context().getPackageManager().resolveActivity(home, 0);
        assertEquals(SplashActivity.class.getName(), launcher.activityInfo.name);
        // setClassName makes the intent explicit, so the launched activity receives the same
        // intent that a home screen would send.
        return open(home.setClassName(context(), launcher.activityInfo.name));
    }

    /** Fills the register form and taps join; a null transaction id ticks the trial box. */
    private static void fill(RegisterActivity screen, String name, String username, String transaction) {
        // Clears the last toast, so the test sees only toasts from this submission.
        ShadowToast.reset();
        text(screen, R.id.name, name);
        text(screen, R.id.username, username);
        text(screen, R.id.email, username + "@mail.example");
        text(screen, R.id.password, "secret1");
        text(screen, R.id.phoneNumber, PHONE);
        text(screen, R.id.transaction_id, transaction == null ? "" : transaction);
        ((android.widget.CheckBox) screen.findViewById(R.id.checkBox)).setChecked(transaction == null);
        screen.findViewById(R.id.join).performClick();
        // Runs the queued main-thread work, so validation and any immediate toast or screen change
        // happen before this returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void signIn(LoginActivity login, String email) throws Exception {
        ShadowToast.reset();
        text(login, R.id.email, email);
        text(login, R.id.phoneNumber, PHONE);
        text(login, R.id.transaction_id, "TX123");
        login.findViewById(R.id.login).performClick();
        waitForReply(login);
    }

    private static void recover(RecoveryActivity recovery, String email) throws Exception {
        ShadowToast.reset();
        text(recovery, R.id.email_address, email);
        recovery.findViewById(R.id.buttonContinue).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
    }

    private static void text(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** Waits until the screen has either opened another screen or shown a toast. */
    private static void waitForReply(final Activity screen) throws Exception {
        // peek rather than get, so the started intent stays queued for the check that follows.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
    }

    /** The account the stand-in created, as kept on the phone. */
    private static void assertAccountKept(final PortalServer.Account account, String name) {
        assertNotNull(account);
        assertEquals(name, account.fullname);
        // The account id is checked under two keys, once as a string and once as stored by
        // getUserIdFromPrefs.
        assertEquals(String.valueOf(account.id), SharedPreferenceUtil.getUserAccountIdFromPrefs(context()));
        assertEquals(account.accessToken, SharedPreferenceUtil.getUserAccessTokenFromPrefs(context()));
        assertEquals(account.id, SharedPreferenceUtil.getUserIdFromPrefs(context()));
        assertEquals(name, SharedPreferenceUtil.getUserNameFromPrefs(context()));
        assertEquals(account.email, SharedPreferenceUtil.getUserEmailFromPrefs(context()));
        assertEquals(PHONE, SharedPreferenceUtil.getUserPhoneFromPrefs(context()));
        assertTrue(SharedPreferenceUtil.checkIfUserLoggedInFromPrefs(context()));
        final List<User> saved = new ArrayList<>();
        // stored reads the local "user" collection, and get(0) below throws if no entry has the
        // account's id.
        for (NoSQLEntity<User> entity : stored(User.class, "user")) {
            if (entity.getId().equals(String.valueOf(account.id))) {
                saved.add(entity.getData());
            }
        }
        assertEquals(account.email, saved.get(0).getEmail());
    }

    /** Taps a category and checks its stored state and icon. */
    private static void assertToggle(RecyclerView grid, int position, String title, boolean saved) {
        grid.getChildAt(position).performClick();
        assertEquals(saved, SharedPreferenceUtil.checkIfCategoryIsSavedAlready(title, context()));
        ImageView icon = grid.getChildAt(position).findViewById(R.id.imageView);
        assertEquals(saved ? R.drawable.ic_btn_add_on : R.drawable.ic_btn_add_off,
                shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    private static String date(long fromNow) {
        // Formats now plus the offset in the pattern that the app stores. For example,
        // date(-60000) is one minute ago.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNow));
    }
}
