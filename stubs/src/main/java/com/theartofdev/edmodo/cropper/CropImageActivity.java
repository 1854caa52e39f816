/*
 * Stand-in for com.theartofdev.edmodo:android-image-cropper (not served by Maven Central): the
 * crop screen. It shows the source image in the SimpleCropView stand-in's CropImageView (a free
 * frame, moved by dragging and resized by its corners) with cancel and OK buttons. OK writes the
 * part under the frame as a JPEG in the cache folder and answers RESULT_OK with its file uri;
 * an image that can't be read or written answers CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the
 * error; cancel (or back, the Activity default) answers RESULT_CANCELED.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private CropImageView cropImageView;
    private Uri source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropImageView = new CropImageView(this);

        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> finishCanceled());
        Button crop = new Button(this);
        crop.setText(android.R.string.ok);
        crop.setOnClickListener(v -> crop());

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(crop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        cropImageView.load(source).executeAsCompletable().subscribe(() -> {
        }, this::finishFailed);
    }

    private void crop() {
        cropImageView.crop(source).executeAsSingle().map(cropped -> {
            File output = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return Uri.fromFile(output);
        }).subscribe(uri -> finishWith(RESULT_OK, new CropImage.ActivityResult(uri, null)), this::finishFailed);
    }

    private void finishFailed(Throwable error) {
        Exception e = error instanceof Exception ? (Exception) error : new Exception(error);
        finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
    }

    private void finishCanceled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void finishWith(int resultCode, CropImage.ActivityResult result) {
        setResult(resultCode, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result));
        finish();
    }
}
