/*
 * Checks that MPEventBus delivers Serializable events to a subscriber in this process, both when
 * they are posted locally with postToAll and when they arrive as a broadcast relayed from another
 * process. The subscriber is registered before each test and unregistered after it, so events from
 * one test cannot reach the next. Delivery goes through the main looper, so each test idles it
 * before asserting.
 */
package com.ixlanex.common.mpeventbus;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MPEventBusTest {

    /**
     * It is Serializable so the event can travel as an Intent extra in the relayed broadcast.
     */
    public static class Ping implements Serializable {
        final String text;

        Ping(String text) {
            this.text = text;
        }
    }

    public static class Subscriber {
        final List<String> received = new ArrayList<>();

        @Subscribe
        public void onPing(Ping ping) {
            received.add(ping.text);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Subscriber subscriber = new Subscriber();

    @Before
    public void setUp() {
        // The application (ProDriverApplication) has called MPEventBus.init, once for the process.
        MPEventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() {
        MPEventBus.getDefault().unregister(subscriber);
    }

    @Test
    public void postToAllReachesThisProcessOnce() {
        MPEventBus.getDefault().postToAll(new Ping("here"));
        // A list with exactly one entry shows the event reached this process once, not twice.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("here"), subscriber.received);
    }

    @Test
    public void eventsRelayedFromAnotherProcessArePostedHere() {
        // The action is the package name plus ".MPEventBus", and a sender_pid one above this
        // process's own pid makes the event look as if it came from another process, so it gets
        // posted here.
        Intent relayed = new Intent(app.getPackageName() + ".MPEventBus").setPackage(app.getPackageName())
                .putExtra("sender_pid", Process.myPid() + 1)
                .putExtra("event", new Ping("from service"));
        app.sendBroadcast(relayed);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("from service"), subscriber.received);
    }
}
