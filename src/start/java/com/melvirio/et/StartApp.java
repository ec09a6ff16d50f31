/*
 * Runs the app once, end to end, inside a Robolectric test and prints what the user would see. It
 * starts a local portal server and puts its address in the et.domain system property. It then
 * resolves the launcher activity from the manifest and follows every activity each screen starts
 * until a screen starts no other. The finally block stops the server even when a step throws.
 */
package com.melvirio.et;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the portal stand-in, points the app at it, launches the
 * manifest's launcher activity under Robolectric and prints the screen it shows with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PortalServer portal = PortalServer.start();
        // Set before any activity is built, so the address is already in place when the first
        // screen starts.
        System.setProperty("et.domain", portal.url());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // get(0) takes the first match and throws if the manifest declares no launcher
            // activity.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
            Activity activity = open(launcher.activityInfo.name, launch);
            System.out.println("Launcher: " + activity.getClass().getSimpleName());
            Intent next;
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // opened exactly once. A screen that starts nothing ends the loop.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                activity = open(next.getComponent().getClassName(), next);
            }
            System.out.println("Screen shown: " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
        } finally {
            portal.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(String name, Intent intent) throws ClassNotFoundException {
        // setup takes the activity through create, start, postCreate, resume and visible, so its
        // onCreate logic, such as SplashActivity's redirect, has already run when this returns.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field falls back to its hint, so input boxes still show what they are for.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
