/*
 * Stand-in for com.tbruyelle.rxpermissions2:rxpermissions (not served by Maven Central): the
 * headless fragment that holds a permission request until its result arrives.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    private final Map<Integer, PublishSubject<Boolean>> pending = new ConcurrentHashMap<>();
    private final AtomicInteger nextCode = new AtomicInteger(42);

    /**
     * The system dialog is asked for on the main thread, after the caller has subscribed.
     */
    Observable<Boolean> request(String[] permissions) {
        int code = nextCode.getAndIncrement();
        PublishSubject<Boolean> subject = PublishSubject.create();
        pending.put(code, subject);
        new Handler(Looper.getMainLooper()).post(() -> requestPermissions(permissions, code));
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PublishSubject<Boolean> subject = pending.remove(requestCode);
        if (subject == null)
            return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults)
            granted &= result == PackageManager.PERMISSION_GRANTED;
        subject.onNext(granted);
        subject.onComplete();
    }
}
