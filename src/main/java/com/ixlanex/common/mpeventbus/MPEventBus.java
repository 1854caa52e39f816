package com.ixlanex.common.mpeventbus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Process;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * A multi-process event bus over greenrobot's EventBus. post delivers to the subscribers of this
 * process; postToAll also relays the event (when it is Serializable or Parcelable) to the app's
 * other processes, by a broadcast limited to the app, and each process that called init posts it
 * to its own subscribers.
 */
public class MPEventBus {

    private static final String EXTRA_EVENT = "event";
    private static final String EXTRA_SENDER_PID = "sender_pid";

    private static final MPEventBus DEFAULT = new MPEventBus(EventBus.getDefault());

    private final EventBus eventBus;
    private Context context;

    private MPEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * Lets this process send and receive events relayed by postToAll; call once per process.
     */
    public static void init(Context context) {
        DEFAULT.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(action(DEFAULT.context));
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DEFAULT.onRelayed(intent);
            }
        };
        // Not exported; below Android 13 it takes the app's signature permission instead.
        ContextCompat.registerReceiver(DEFAULT.context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static MPEventBus getDefault() {
        return DEFAULT;
    }

    /**
     * Registers the subscriber; one that is registered already stays as it is (a screen that
     * registers each time it comes to the front is registered once).
     */
    public void register(Object subscriber) {
        if (!eventBus.isRegistered(subscriber))
            eventBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        eventBus.unregister(subscriber);
    }

    /**
     * Delivers the event to the subscribers of this process.
     */
    public void post(Object event) {
        eventBus.post(event);
    }

    /**
     * Delivers the event to the subscribers of this process and of the app's other processes.
     */
    public void postToAll(Object event) {
        eventBus.post(event);
        if (context == null) return;
        Intent intent = new Intent(action(context)).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_SENDER_PID, Process.myPid());
        if (event instanceof Parcelable)
            intent.putExtra(EXTRA_EVENT, (Parcelable) event);
        else if (event instanceof Serializable)
            intent.putExtra(EXTRA_EVENT, (Serializable) event);
        else
            return;
        context.sendBroadcast(intent);
    }

    /**
     * Posts an event relayed from another process; this process's own relays are skipped, their
     * subscribers already got the event.
     */
    private void onRelayed(Intent intent) {
        if (intent.getIntExtra(EXTRA_SENDER_PID, Process.myPid()) == Process.myPid()) return;
        intent.setExtrasClassLoader(context.getClassLoader());
        Bundle extras = intent.getExtras();
        Object event = extras == null ? null : extras.get(EXTRA_EVENT);
        if (event != null)
            eventBus.post(event);
    }

    private static String action(Context context) {
        return context.getPackageName() + ".MPEventBus";
    }
}
