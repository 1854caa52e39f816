/*
 * Stand-in for the LaunchDarkly Android client SDK (com.launchdarkly:launchdarkly-android-client-sdk,
 * not served by Maven Central): the client, answering flag values from LOCAL values instead of
 * LaunchDarkly's service. The values are the JSON object in the app's asset
 * "launchdarkly-flags.json" ({"flag-key": value, ...}); the client reads it when it starts and
 * again on identify, and tells the registered listeners of each value that changed. Without the
 * file the client is not initialized (as the SDK is when it gets no flags) and every variation
 * answers its default. One client per process, as in the SDK: a second init returns the first one.
 * LDContext and LDValue are the real ones (com.launchdarkly:launchdarkly-java-sdk-common).
 */
package com.launchdarkly.sdk.android;

import android.app.Application;
import android.util.Log;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;
import com.launchdarkly.sdk.LDValueType;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class LDClient implements Closeable {

    /** The asset that holds the local flag values. */
    public static final String FLAGS_ASSET = "launchdarkly-flags.json";
    private static final String TAG = "LDClient";

    private static LDClient instance;

    private final Application application;
    private final Map<String, List<FeatureFlagChangeListener>> listeners = new HashMap<>();
    private volatile LDContext context;
    private volatile Map<String, LDValue> flags = Collections.emptyMap();
    private volatile boolean initialized;

    private LDClient(Application application, LDConfig config, LDContext context) {
        this.application = application;
        this.context = context;
        Log.i(TAG, "Local flag values (asset " + FLAGS_ASSET + ") stand in for LaunchDarkly; mobile key "
                + config.getMobileKey());
    }

    /** Starts the client (or returns the running one); the future is complete when it returns. */
    public static Future<LDClient> init(Application application, LDConfig config, LDContext context) {
        LDClient client;
        synchronized (LDClient.class) {
            if (instance == null) {
                instance = new LDClient(application, config, context);
                instance.load();
            }
            client = instance;
        }
        return done(client);
    }

    /** Starts the client (or returns the running one), waiting at most startWaitSeconds for flags. */
    public static LDClient init(Application application, LDConfig config, LDContext context, int startWaitSeconds) {
        try {
            return init(application, config, context).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Evaluates the flags for another context: the values are read again. */
    public Future<Void> identify(LDContext context) {
        this.context = context;
        load();
        return done(null);
    }

    public boolean boolVariation(String flagKey, boolean defaultValue) {
        LDValue value = flags.get(flagKey);
        return value != null && value.getType() == LDValueType.BOOLEAN ? value.booleanValue() : defaultValue;
    }

    public String stringVariation(String flagKey, String defaultValue) {
        LDValue value = flags.get(flagKey);
        return value != null && value.getType() == LDValueType.STRING ? value.stringValue() : defaultValue;
    }

    public double doubleVariation(String flagKey, double defaultValue) {
        LDValue value = flags.get(flagKey);
        return value != null && value.isNumber() ? value.doubleValue() : defaultValue;
    }

    public void registerFeatureFlagListener(String flagKey, FeatureFlagChangeListener listener) {
        synchronized (listeners) {
            listeners.computeIfAbsent(flagKey, k -> new ArrayList<>()).add(listener);
        }
    }

    /** Shuts the client down: variations answer their defaults and a later init starts afresh. */
    @Override
    public void close() {
        initialized = false;
        flags = Collections.emptyMap();
        synchronized (listeners) {
            listeners.clear();
        }
        synchronized (LDClient.class) {
            if (instance == this) instance = null;
        }
    }

    /** Reads the flag values and tells the listeners of the keys whose value changed. */
    private void load() {
        Map<String, LDValue> read = new HashMap<>();
        try (InputStream in = application.getAssets().open(FLAGS_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            LDValue all = LDValue.parse(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (String key : all.keys()) read.put(key, all.get(key));
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "No flag values from the asset " + FLAGS_ASSET + ": " + e);
            return;
        }
        Log.d(TAG, "Flag values for " + context + ": " + read.keySet());
        Map<String, LDValue> previous = flags;
        flags = read;
        initialized = true;
        List<String> changed = new ArrayList<>();
        for (String key : read.keySet())
            if (!Objects.equals(read.get(key), previous.get(key))) changed.add(key);
        for (String key : previous.keySet())
            if (!read.containsKey(key)) changed.add(key);
        for (String key : changed) {
            List<FeatureFlagChangeListener> toCall;
            synchronized (listeners) {
                List<FeatureFlagChangeListener> list = listeners.get(key);
                toCall = list == null ? Collections.emptyList() : new ArrayList<>(list);
            }
            for (FeatureFlagChangeListener listener : toCall) listener.onFeatureFlagChange(key);
        }
    }

    private static <T> Future<T> done(T value) {
        FutureTask<T> future = new FutureTask<>(() -> value);
        future.run();
        return future;
    }
}
