/*
 * Exposes connectivity changes as an RxJava Flowable built on Merlin, and keeps a process-wide
 * connected flag that only changes when setConnected is called. The first call to fetchNetwork
 * attaches a Merlin log handle that forwards each logged object to Android's Log under one tag,
 * and later calls skip that step. The Flowable returned here never writes the flag, so callers
 * must update it themselves.
 */
package com.ixlanex.common.config.network;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import com.novoda.merlin.NetworkStatus;
import com.novoda.merlin.logger.Logger;
import com.novoda.merlin.rxjava2.MerlinFlowable;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NetworkConfig {

    private static final String TAG = "NetworkConfig";

    /**
     * Starts as true, so isConnected reports connected until some caller sets it otherwise.
     */
    private static boolean isConnected = true;

    /**
     * Guards Logger.attach so the handle is attached once per process; getAndSet returns false
     * only to the first caller, even when calls race.
     */
    private static final AtomicBoolean logHandleAttached = new AtomicBoolean(false);

    public static Flowable<NetworkStatus> fetchNetwork(Context context) {

        if (!logHandleAttached.getAndSet(true)) {
        Logger.attach(new Logger.LogHandle() {
            @Override
            public void v(Object... objects) {
                for (Object object : objects) {
                    Log.v(TAG, String.valueOf(object));
                }
            }

            @Override
            public void i(Object... objects) {
                for (Object object : objects) {
                    Log.i(TAG, String.valueOf(object));
                }
            }

            @Override
            public void d(Object... objects) {
                for (Object object : objects) {
                    Log.d(TAG, String.valueOf(object));
                }
            }

            @Override
            public void d(Throwable tr, Object... objects) {
                // Each object becomes its own log line and the throwable is repeated on every one;
                // with no objects nothing is logged, not even the throwable.
                for (Object object : objects) {
                    Log.d(TAG, String.valueOf(object), tr);
                }
            }

            @Override
            public void w(Object... objects) {
                for (Object object : objects) {
                    Log.w(TAG, String.valueOf(object));
                }
            }

            @Override
            public void w(Throwable tr, Object... objects) {
                for (Object object : objects) {
                    Log.w(TAG, String.valueOf(object), tr);
                }
            }

            @Override
            public void e(Object... objects) {
                for (Object object : objects) {
                    Log.e(TAG, String.valueOf(object));
                }
            }

            @Override
            public void e(Throwable tr, Object... objects) {
                for (Object object : objects) {
                    Log.e(TAG, String.valueOf(object), tr);
                }
            }
        });
        }

        // Each call builds a new Flowable from the given context, subscribing on the io scheduler
        // and delivering statuses on the Android main thread.
        return MerlinFlowable.from(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static boolean isConnected() {
        return isConnected;
    }

    public static void setConnected(boolean isConnected) {
        NetworkConfig.isConnected = isConnected;
    }
}
