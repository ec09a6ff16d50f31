/*
 * Base for the app's Robolectric tests. Before each test it starts a fresh PortalServer and points
 * the app at it through the et.domain system property. After each test it clears that property and
 * stops the server. The helpers let subclasses drive screens the way the system would: waitUntil
 * runs the main looper until a condition holds, nextStarted and open follow one activity's start
 * request into the next activity, and stored reads the app's NoSQL cache at once by idling the
 * looper after asking for a bucket. Server replies are delivered on the main looper, so any check
 * on server data must go through waitUntil or an explicit idle.
 */
package com.melvirio.et;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.colintmiller.simplenosql.NoSQL;
import com.colintmiller.simplenosql.NoSQLEntity;
import com.colintmiller.simplenosql.RetrievalCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh portal stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Replaced on every startPortal call. A test that stops the server and calls startPortal again
     * gets a new server, and the property is pointed at its url the same way.
     */
    protected PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        portal = PortalServer.start();
        // Set after start so the property names the address of the server that is running now.
        System.setProperty("et.domain", portal.url());
    }

    @After
    public void stopPortal() {
        // Cleared so that the next test has no address until its own startPortal runs.
        System.clearProperty("et.domain");
        portal.stop();
    }

    /** Runs the main looper until the condition holds: server replies arrive on it. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The budget is ten seconds. Each round idles the looper, checks the condition, then
        // sleeps 20 ms, so a condition that turns true late is seen within about 20 ms plus one
        // idle.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling first runs any queued replies, so the condition is checked after they have
            // been handled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // fail throws AssertionError, so the caller never carries on past a timeout.
        fail("condition not met in time");
    }

    /** The activity that the given one started last, checked to be of the given class. */
    protected static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so two
        // calls in a row check two successive starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name, so the caller gets the activity that
        // was actually requested. The unchecked cast fails at the call site if the caller's type
        // differs.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs the whole create-to-resume lifecycle, with this intent as the activity's
        // getIntent().
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What the app's local cache holds in a bucket, in id order; the store answers on the main looper. */
    protected static <T> List<NoSQLEntity<T>> stored(Class<T> type, String bucket) {
        final List<NoSQLEntity<T>> stored = new ArrayList<>();
        // retrieve answers through the callback, not through a return value, so the list is filled
        // only when the main looper runs.
        NoSQL.with(context()).using(type).bucketId(bucket).retrieve(new RetrievalCallback<T>() {
            @Override
            public void retrievedResults(List<NoSQLEntity<T>> results) {
                stored.addAll(results);
            }
        });
        // Without this idle the method would return an empty list even when the bucket has
        // entries.
        shadowOf(Looper.getMainLooper()).idle();
        return stored;
    }

    protected static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
