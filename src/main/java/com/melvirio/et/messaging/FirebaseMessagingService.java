/*
 * Turns each incoming FCM data message into a status-bar notification. onMessageReceived hands the
 * data map to sendNotification, which reads four string keys, parses type as an int and switches
 * on it. Types 1, 2, 8 and 10 each build a notification titled with the app name, with default
 * sound and vibration, auto-cancel, and a tap intent that opens MainActivity above its parent
 * stack. Type 10 shows a fixed string resource instead of msg, and only type 1 carries the id
 * extra; any other type posts nothing.
 */
package com.melvirio.et.messaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.melvirio.et.R;
import com.melvirio.et.ui.activities.MainActivity;

import java.util.Map;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * These final ints with constant initializers are constant variables, which is what lets them
     * serve as case labels below; the switch uses only 1, 2, 8 and 10, and messages of the other
     * types reach no case.
     */
    private final int GCM_NOTIFY_SYSTEM = 1;
    private final int GCM_NOTIFY_CUSTOM = 2;
    private final int GCM_NOTIFY_LIKE = 3;
    private final int GCM_NOTIFY_ANSWER = 4;
    private final int GCM_NOTIFY_QUESTION = 5;
    private final int GCM_NOTIFY_COMMENT = 6;
    private final int GCM_NOTIFY_FOLLOWER = 7;
    private final int GCM_NOTIFY_PERSONAL = 8;
    private final int GCM_NOTIFY_MESSAGE = 9;
    private final int GCM_NOTIFY_COMMENT_REPLY = 10;
    private final int GCM_NOTIFY_GIFT= 14;
    int GCM_NOTIFY_CONFIG = 0;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        //message will contain the Push Message
        Map message = remoteMessage.getData();

        Log.d(TAG, "onMessageReceived: data: " + message);

        // The service itself is the Context used for strings, intents and the notification
        // manager.
        this.sendNotification(this, message);
    }

    // Creates a notification based on the received type and message
    private void sendNotification(Context context, Map data) {

        // msg, type, id and accountId must all be present: get returns null for a missing key and
        // toString then throws NullPointerException before any notification is built.
        String message = data.get("msg").toString();
        String messagetype = data.get("type").toString();
        String actionID = data.get("id").toString();
        String accountId = data.get("accountId").toString();

        Log.d(TAG, "sendNotification: actionID: " + actionID);
        Log.d(TAG, "sendNotification: message: " + message);
        Log.d(TAG, "sendNotification: type: " + messagetype);

        NotificationCompat.Builder notificationBuilder;
        NotificationManager notificationManager;

        String app_name = context.getString(R.string.app_name);

        // Integer.valueOf throws NumberFormatException unless type is a decimal integer; for
        // example "8" unboxes to 8 and takes the personal branch, while "3" matches no case and
        // the method returns silently.
        switch (Integer.valueOf(messagetype)) {
            case GCM_NOTIFY_SYSTEM:

                //build the notification
                notificationBuilder = new android.support.v7.app.NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_action_push_notification)
                        .setContentTitle(app_name)
                        .setContentText(message);

                //notification intent
                Intent i = new Intent(context, MainActivity.class);
                // Only this branch puts the id extra on the intent; the other branches open
                // MainActivity with no extras.
                i.putExtra("id", actionID);
                // With CLEAR_TOP and SINGLE_TOP an existing MainActivity receives the intent
                // through onNewIntent instead of being recreated, and activities above it are
                // closed.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // TaskStackBuilder places MainActivity's declared parent activities beneath the
                // intent, so Back from the opened screen walks up that hierarchy.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(i);
                // Request code 0 and the same target component in every branch make these one
                // shared PendingIntent; FLAG_UPDATE_CURRENT overwrites its extras with the newest
                // ones, so the id is replaced on each system message.
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(resultPendingIntent);

                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                //set default sound and vibration for the notification
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

                //dismiss the notification on click
                notificationBuilder.setAutoCancel(true);

                // Every branch posts under notification id 0, so a new notification replaces the
                // one still showing instead of stacking beside it.
                notificationManager.notify(0, notificationBuilder.build());

                break;
            // A switch body is one block, so this case reuses i, stackBuilder and
            // resultPendingIntent declared in the system case, assigning each a fresh value before
            // use.
            case GCM_NOTIFY_CUSTOM:

                //build the notification
                notificationBuilder = new android.support.v7.app.NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_action_push_notification)
                        .setContentTitle(app_name)
                        .setContentText(message);

                //notification intent
                i = new Intent(context, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(i);
                resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(resultPendingIntent);

                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                //set default sound and vibration for the notification
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

                //dismiss the notification on click
                notificationBuilder.setAutoCancel(true);

                notificationManager.notify(0, notificationBuilder.build());

                break;

            // Built exactly like the custom branch: the text comes from msg and the intent has no
            // extras.
            case GCM_NOTIFY_PERSONAL:

                //build the notification
                notificationBuilder = new android.support.v7.app.NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_action_push_notification)
                        .setContentTitle(app_name)
                        .setContentText(message);

                //notification intent
                i = new Intent(context, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(i);
                resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(resultPendingIntent);

                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                //set default sound and vibration for the notification
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

                //dismiss the notification on click
                notificationBuilder.setAutoCancel(true);

                notificationManager.notify(0, notificationBuilder.build());

                break;

            // The comment-reply branch discards the msg payload and shows the localized
            // label_gcm_comment_reply text instead.
            case GCM_NOTIFY_COMMENT_REPLY:

                //build the notification
                message = context.getString(R.string.label_gcm_comment_reply);
                notificationBuilder = new android.support.v7.app.NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_action_push_notification)
                        .setContentTitle(app_name)
                        .setContentText(message);

                //notification intent
                i = new Intent(context, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(i);
                resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(resultPendingIntent);

                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                //set default sound and vibration for the notification
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

                //dismiss the notification on click
                notificationBuilder.setAutoCancel(true);

                // As in the other branches, id 0 replaces any notification this service posted
                // before.
                notificationManager.notify(0, notificationBuilder.build());

                break;
        }
    }
}
