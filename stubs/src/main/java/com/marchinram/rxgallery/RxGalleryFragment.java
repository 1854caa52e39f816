/*
 * Stand-in for com.marchinram:rxgallery (not served by Maven Central): the headless fragment that
 * starts the picker or camera and hands back its result.
 */
package com.marchinram.rxgallery;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class RxGalleryFragment extends Fragment {

    interface OnResult {
        void onResult(int resultCode, Intent data);
    }

    private final Map<Integer, OnResult> pending = new HashMap<>();
    private int nextCode = 7000;

    void start(Intent intent, OnResult onResult) {
        int code = nextCode++;
        pending.put(code, onResult);
        startActivityForResult(intent, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnResult onResult = pending.remove(requestCode);
        if (onResult != null)
            onResult.onResult(resultCode, data);
    }
}
