/*
 * Checks the app's Firebase services. FirebaseMessagingService turns data messages into
 * notifications, and FirebaseInstanceIDService uploads the current token to the portal for the
 * signed-in account. message() builds messages from a plain data map, and the notification manager
 * is cleared between types so each check sees a single posting. The token tests sign up through
 * SettingsTest.signUp, compare the token on the server with the one Firebase reports, and read the
 * sentTokenToServer preference.
 */
package com.melvirio.et;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.melvirio.et.messaging.FirebaseInstanceIDService;
import com.melvirio.et.messaging.FirebaseMessagingService;
import com.melvirio.et.ui.activities.MainActivity;
import com.melvirio.et.ui.activities.SubjectPostDetailActivity;
import com.melvirio.et.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Server messages become notifications; each refreshed token goes to the portal. */
public class PushTest extends AppTest {

    @Test
    public void handledTypesPostOneNotificationThatOpensHome() throws Exception {
        // create() runs onCreate only. Messages are then delivered by direct calls to the service.
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);

        // Type 1 last: all share one PendingIntent (request code 0, FLAG_UPDATE_CURRENT), and
        // Robolectric merges new extras into it without dropping the old "id".
        for (int type : new int[]{2, 8, 10, 1}) {
            service.onMessageReceived(message(type));
            List<Notification> posted = shadowOf(manager).getAllNotifications();
            // cancelAll at the end of each round keeps the count at one per type.
            assertEquals("type " + type, 1, posted.size());
            Notification notification = posted.get(0);
            assertEquals("Mobile Tenders", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            // Type 10 shows a fixed reply line. The other handled types show the message's msg
            // field.
            assertEquals(type == 10 ? "Someone replied to your comment" : "A new tender in Construction",
                    notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
            // The last saved intent is the one that starts the home screen.
            Intent home = opens[opens.length - 1];
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            // Only type 1 passes the tender id on to the home screen.
            assertEquals(type == 1 ? "3" : null, home.getStringExtra("id"));
            if (type == 1) {
                MainActivity main = open(home);
                // Opening the home screen from that intent starts the detail for the same id, just
                // as a push does.
                assertEquals("3", nextStarted(main, SubjectPostDetailActivity.class).getStringExtra("itemId"));
            }
            manager.cancelAll();
        }

        // Type 5 is not handled, so no notification is posted.
        service.onMessageReceived(message(5));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void eachTokenRefreshAfterSignInSendsTheToken() throws Exception {
        SettingsTest.signUp();
        FirebaseInstanceIDService service = Robolectric.buildService(FirebaseInstanceIDService.class).create().get();

        // A refresh brings a new token, so one that follows a first upload is sent as well.
        for (int refresh = 0; refresh < 2; refresh++) {
            // Clearing the token on the server lets the wait below tell a fresh upload from the
            // earlier one.
            portal.account(SettingsTest.EMAIL).gcmToken = null; // forget the token sent before
            service.onTokenRefresh();
            waitUntil(() -> portal.account(SettingsTest.EMAIL).gcmToken != null);
            assertEquals(FirebaseInstanceId.getInstance().getToken(), portal.account(SettingsTest.EMAIL).gcmToken);
            // The flag is set once an upload succeeds, and it stays set through the second round.
            assertTrue(tokenSent());
        }
    }

    @Test
    public void errorReplyLeavesTokenUnsent() throws Exception {
        SettingsTest.signUp();
        portal.account(SettingsTest.EMAIL).gcmToken = null;
        // The server rejects this token, so the upload gets an error reply.
        SharedPreferenceUtil.saveUserAccessTokenToPrefs(context(), "stale");
        FirebaseInstanceIDService service = Robolectric.buildService(FirebaseInstanceIDService.class).create().get();

        // Runs the work already queued first, so the poll below waits only for the reply to the
        // refresh.
        shadowOf(Looper.getMainLooper()).idle();
        service.onTokenRefresh();
        // wait for the portal's reply ("Invalid access token") to reach the main looper, then handle it
        ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(10000);
        shadowOf(Looper.getMainLooper()).idle();
        // After the error reply the flag stays false and the server stores no token.
        assertFalse(tokenSent());
        assertNull(portal.account(SettingsTest.EMAIL).gcmToken);
    }

    private static boolean tokenSent() {
        // The preference file and the key have the same name, and an unset key reads as false.
        return context().getSharedPreferences("sentTokenToServer", Context.MODE_PRIVATE)
                .getBoolean("sentTokenToServer", false);
    }

    /**
     * Every message carries tender 3, account 1 and the same text. Only the type differs.
     */
    private static RemoteMessage message(int type) {
        Map<String, String> data = new HashMap<>();
        data.put("msg", "A new tender in Construction");
        data.put("type", String.valueOf(type));
        data.put("id", "3");
        data.put("accountId", "1");
        return new RemoteMessage(data);
    }
}
