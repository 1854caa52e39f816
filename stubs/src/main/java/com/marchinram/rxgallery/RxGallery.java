/*
 * Stand-in for com.marchinram:rxgallery (not served by Maven Central): picks an image from the
 * system document picker, or takes a photo with the camera app into a new MediaStore image, and
 * emits the chosen uri; a cancelled pick completes empty. Only what the app calls.
 */
package com.marchinram.rxgallery;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxGallery {

    public enum MimeType {
        IMAGE("image/*");

        final String type;

        MimeType(String type) {
            this.type = type;
        }
    }

    private static final String TAG = "RxGalleryFragment";

    private static RxGalleryFragment fragment(Activity activity) {
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RxGalleryFragment fragment = (RxGalleryFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxGalleryFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * The uri picked (with a persistable read grant), in a list of one: the app picks one image.
     */
    public static Maybe<List<Uri>> gallery(Activity activity, boolean multiSelect, MimeType... mimeTypes) {
        return Maybe.<List<Uri>>create(emitter -> {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(mimeTypes[0].type);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            fragment(activity).start(intent, (resultCode, data) -> {
                List<Uri> uris = new ArrayList<>();
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
                    uris.add(data.getData());
                if (uris.isEmpty())
                    emitter.onComplete();
                else
                    emitter.onSuccess(uris);
            });
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The uri of the photo taken, saved as a new image in MediaStore.
     */
    public static Maybe<Uri> photoCapture(Activity activity) {
        return Maybe.<Uri>create(emitter -> {
            Uri output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            if (output == null) {
                emitter.onError(new IllegalStateException("no place to save the photo"));
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fragment(activity).start(intent, (resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK) {
                    emitter.onSuccess(output);
                } else {
                    activity.getContentResolver().delete(output, null, null);
                    emitter.onComplete();
                }
            });
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
