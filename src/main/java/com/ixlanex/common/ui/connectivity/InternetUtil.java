/*
 * Subscribes to NetworkConfig's network status stream as soon as an instance is built. Each status
 * is written to NetworkConfig's connected flag and passed to the context when that context
 * implements InternetConnectionListener.
 */
package com.ixlanex.common.ui.connectivity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ixlanex.common.config.network.NetworkConfig;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class InternetUtil {
    private static InternetUtil instance;
    private Context context;
    private CompositeDisposable compositeDisposable;

    private InternetUtil(Context context) {
        this.context = context;
        this.compositeDisposable = new CompositeDisposable();
        fetchInternetConnection();
        // The subscription holds this context, so it ends when the screen is destroyed.
        if (context instanceof LifecycleOwner)
            ((LifecycleOwner) context).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    compositeDisposable.clear();
                }
            });
    }

    public static InternetUtil getInstance(Context context) {
        // Each call builds a new instance with its own subscription and overwrites the static
        // field. Earlier instances are not disposed here.
        instance = new InternetUtil(context);
        return instance;
    }

    private void fetchInternetConnection() {

        Disposable disposable = NetworkConfig.fetchNetwork(context).subscribe(networkStatus -> {
            NetworkConfig.setConnected(networkStatus.isAvailable());

            // The listener receives the flag that was just written, so it matches what
            // NetworkConfig.isConnected returns.
            if (context != null && context instanceof InternetConnectionListener)
                ((InternetConnectionListener) context).isInternetConnected(NetworkConfig.isConnected());
        }, throwable -> {
            // Errors are ignored
        });
        // Kept so the owner's onDestroy can dispose it. When the context is not a LifecycleOwner,
        // nothing here clears it.
        compositeDisposable.add(disposable);
    }

}
