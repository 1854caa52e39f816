/*
 * A full-screen dialog fragment that loads an image URI into a CropImageView after requesting
 * storage permission. The user picks a crop ratio or rotates the image, and Done crops and saves a
 * JPEG to a new MediaStore entry. The saved URI goes to the OnCrop callback before the dialog
 * dismisses, and the back button sends null instead. Load and crop subscriptions are gathered in
 * one CompositeDisposable that is disposed with the view and again with the fragment. The source
 * URI, current frame and a pending-dismiss flag survive recreation through the saved state. Static
 * helpers build the save URI and remove the save folder and its MediaStore rows.
 */
package com.ixlanex.common.config.image.crop;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.util.Logger;
import com.ixlanex.common.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class DialogCropImage extends DialogFragment {

    /**
     * Bound in bindView during onViewCreated and null before then.
     */
    CropImageView mCropView;
    /**
     * Drives both the encoder used by save and, through getMimeType, the file extension and MIME
     * type of the new entry.
     */
    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
    private Uri savedUri;
    private Uri sourceUri;
    /**
     * A null value lets the library choose the initial frame. After recreation it holds the frame
     * saved by onSaveInstanceState.
     */
    private RectF mFrameRect = null;
    /**
     * Once this is disposed, any later add disposes the new subscription at once.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    private ProgressDialog loadingDialog;
    private OnCrop onCrop;
    /**
     * Set when finish could not dismiss the dialog. It is saved with the state so that the
     * restored dialog closes itself.
     */
    private boolean dismissed = false;

    /**
     * Both values are stored only in fields. After recreation sourceUri comes back from the saved
     * state, but the callback is not written to the saved state.
     */
    public static DialogCropImage instance(Uri sourceUri, OnCrop onCrop) {
        DialogCropImage dialogCropImage = new DialogCropImage();
        dialogCropImage.setSourceUri(sourceUri);
        dialogCropImage.setOnCrop(onCrop);
        return dialogCropImage;
    }

    public void setSourceUri(Uri uri) {
        sourceUri = uri;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogCropperAnimationStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back button goes through finish(null), so a cancel reaches the callback as a null
        // URI.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                finish(null);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this runs here in
        // onCreateView, before the dialog receives its view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.crop_dialog_status_bar));
        return inflater.inflate(R.layout.dialog_crop_image, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the enter and exit animation on the created dialog's window as well as through the
        // style passed to setStyle.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogCropperAnimationStyle;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindView(view);

        // A fresh start loads the image. After recreation the fields are restored first, so the
        // image is loaded again with the saved frame.
        if (savedInstanceState == null) {
            setupView();
        } else {
            onRestoreInstanceState(savedInstanceState);
            setupView();
        }
    }

    private void bindView(View view) {
        mCropView = (CropImageView) view.findViewById(R.id.cropImageView);
        final View buttonDone = view.findViewById(R.id.buttonDone);
        // Each tap starts a new crop pipeline and adds it to the shared composite.
        buttonDone.setOnClickListener(v -> {
            mDisposable.add(cropImage());
        });
        view.findViewById(R.id.buttonFitImage)
                .setOnClickListener(v -> mCropView.setCropMode(CropImageView.CropMode.FIT_IMAGE));
        view.findViewById(R.id.button1_1).setOnClickListener(v ->
                mCropView.setCropMode(CropImageView.CropMode.SQUARE));
        view.findViewById(R.id.button3_4).setOnClickListener(v ->
                mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4));
        view.findViewById(R.id.button4_3).setOnClickListener(v ->
                mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3));
        view.findViewById(R.id.button9_16).setOnClickListener(v ->
                mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16));
        view.findViewById(R.id.button16_9).setOnClickListener(v ->
                mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9));
        view.findViewById(R.id.buttonFree)
                .setOnClickListener(v -> mCropView.setCropMode(CropImageView.CropMode.FREE));
        // Rotation errors are printed only, and the view keeps its previous orientation.
        view.findViewById(R.id.buttonRotateLeft).setOnClickListener(v -> {
            try {
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        view.findViewById(R.id.buttonRotateRight).setOnClickListener(v -> {
            try {
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Fixes the frame at a 7:5 ratio, for example 700 wide by 500 high.
        view.findViewById(R.id.buttonCustom).setOnClickListener(v ->
                mCropView.setCustomRatio(7, 5));
        view.findViewById(R.id.buttonCircle).setOnClickListener(v ->
                mCropView.setCropMode(CropImageView.CropMode.CIRCLE));
        view.findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(v ->
                mCropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE));
    }

    private void setupView() {
        mDisposable.add(loadImage(sourceUri));
    }

    private Disposable loadImage(final Uri sourceUri) {
        Observable<Boolean> permissionObservable;
        Activity activity = getActivity();
        // Up to API 28 both read and write storage are requested. Later versions request read
        // only.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissionObservable = new RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            permissionObservable = new RxPermissions(this)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return permissionObservable.flatMapCompletable(granted -> {
            Log.e("permissionObservable: ", granted.toString());
            // From API 33 onward the image loads even if the request was refused, since that
            // permission no longer governs reading images there.
            if (granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return mCropView.load(sourceUri)
                        .useThumbnail(true)
                        .initialFrameRect(mFrameRect)
                        .executeAsCompletable();
            } else {
                // A refusal on older versions completes without loading anything, leaving the view
                // empty and raising no error.
                return Completable.complete();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                        },
                        (f) -> {
                            // Load failures are logged only, and the dialog stays open.
                            Log.e("CropView excep", String.valueOf(f.getMessage()));
                        }
                );
    }


    /**
     * Timestamp-based entry. For example, at 5000 ms the title is "scv5000", the file is
     * "scv5000.jpeg" with MIME type image/jpeg, and both date columns are 5 seconds. The row is
     * inserted into the external images table, and the URI the resolver returns, null included, is
     * handed back unchanged.
     */
    public static Uri createNewUri(Context context, Bitmap.CompressFormat format) {
        long currentTimeMillis = System.currentTimeMillis();
        String title = "scv" + currentTimeMillis;
        // When getDirPath returns its empty result, the path becomes "/" followed by the file
        // name.
        String dirPath = getDirPath();
        String fileName = title + "." + getMimeType(format);
        Log.e("TAG_FILE", fileName);
        String path = dirPath + "/" + fileName;
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/" + getMimeType(format));
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        long dateSeconds = currentTimeMillis / 1000;
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateSeconds);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateSeconds);
        // SIZE is recorded only when a file already exists at the new path.
        if (file.exists()) {
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Log.e("TAG_URI", "uri : " + uri);
        Logger.i("SaveUri = " + uri);
        return uri;
    }

    private void showLoadingDialog() {
        // The progress dialog is built once, cannot be cancelled by the user, and is reused for
        // later crops.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(R.string.on_progress));
        }
        loadingDialog.show();
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called from inside the flatMap, so a MediaStore row is created only after the crop step
     * succeeds, and each crop gets a new one.
     */
    private Uri createSaveUri() {
        savedUri = createNewUri(getActivity(), mCompressFormat);
        return savedUri;
    }

    /**
     * PNG gives "png" and JPEG gives "jpeg". Any other format falls back to "png".
     */
    private static String getMimeType(Bitmap.CompressFormat format) {
        switch (format) {
            case PNG:
                return "png";
            case JPEG:
                return "jpeg";
        }
        return "png";
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("sourceUri", sourceUri);
        // Stores the crop view's current frame, which comes back as initialFrameRect when the
        // image is reloaded after recreation.
        outState.putParcelable("mFrameRect", mCropView.getActualCropRect());
        outState.putBoolean("dismissed", dismissed);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        Parcelable parcelable = savedInstanceState.getParcelable("sourceUri");
        // The instanceof checks also skip keys that are absent, because null fails instanceof.
        if (parcelable instanceof Uri) {
            sourceUri = (Uri) parcelable;
        }
        Parcelable parcelableFrame = savedInstanceState.getParcelable("mFrameRect");
        if (parcelableFrame instanceof RectF) {
            mFrameRect = (RectF) parcelableFrame;
        }
        dismissed = savedInstanceState.getBoolean("dismissed", dismissed);
        // A dismiss that finish could not complete before recreation is done here. setupView still
        // runs afterwards in onViewCreated.
        if (dismissed) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Returns a fixed folder under external storage, creating it when missing. Returns an empty
     * string when storage or the folder is not writable.
     */
    private static String getDirPath() {
        File externalDir = Environment.getExternalStorageDirectory();
        File f = null;
        if (externalDir.canWrite()) {
            f = new File(externalDir.getPath() + "/EGO_Driver");
        }
        if (f != null) {
            if (!f.exists()) {
                f.mkdirs();
            }
            if (f.canWrite()) return f.getPath();
        }
        return "";
    }

    /**
     * Returns early without a context or without write permission. The loop removes only
     * MediaStore rows for the folder's children, and File.delete on the folder succeeds only when
     * it is already empty. On success the path is rescanned so any row created for it is removed.
     */
    public static void deleteCropFolder(Context context) {
        if (context == null) return;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();
        File file = new File(getDirPath());
        if (file.isDirectory()) {
            String[] children = file.list();

            for (String child : children) {
                File f1 = new File(file, child);
                deleteFileFromMediaStore(contentResolver, f1);
            }
        }
        deleteFileFromMediaStore(contentResolver, file);
        if (file.delete()) {
            Log.e("ExternalStorage", "Folder is deleted");
            refreshGallery(context, file.getPath());

        }
    }

    private static void refreshGallery(Context context, String path) {
        Log.e("ExternalStorage", " >= 14 -->" + path);
        MediaScannerConnection.scanFile(
                context,
                new String[]{path},
                null,
                (path1, uri) -> {

                    // A URI is returned only when the scanner made an entry for the path, and that
                    // entry is deleted at once.
                    if (uri != null) {
                        context.getContentResolver().delete(uri, null, null);
                    }
                    Log.e("ExternalStorage", "Scanned " + path1 + ":");
                    Log.e("ExternalStorage", "-> uri=" + uri);
                }
        );
    }

    /**
     * Removes the MediaStore row whose DATA equals the file's canonical path. If none matched and
     * the absolute path differs, for example through a symlink, that path is tried next. A failed
     * canonicalization uses the absolute path, and runtime errors from the resolver are swallowed.
     */
    public static void deleteFileFromMediaStore(final ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        try {
            final int result = contentResolver.delete(uri,
                    MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri,
                            MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                }
            }
        } catch (RuntimeException e) {
        }
    }


    public void setOnCrop(OnCrop onCrop) {
        this.onCrop = onCrop;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops a running load or crop from touching the destroyed view. Disposing
        // again in onDestroy has no further effect.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * The loading dialog shows at once and again on subscribe. The crop and save run off the main
     * thread, and the saved URI reaches finish on the main thread. doFinally hides the loader
     * whether the pipeline succeeds, fails or is disposed. Errors are ignored, so a failed crop
     * leaves the dialog open.
     */
    private Disposable cropImage() {
        showLoadingDialog();
        return mCropView.crop(sourceUri)
                .executeAsSingle()
                .flatMap(cropResult -> mCropView.save(cropResult)
                        .compressFormat(mCompressFormat)
                        .executeAsSingle(createSaveUri()))
                .doOnSubscribe(disposable -> showLoadingDialog())
                .doFinally(() -> hideLoadingDialog())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::finish,
                        (t) -> {
                        }
                );
    }

    /**
     * The callback runs before dismissing. If the view is detached or dismiss throws, for example
     * after state has been saved, the dismissed flag is set so the restored dialog closes itself.
     */
    private void finish(Uri outputUri) {
        hideLoadingDialog();
        if (onCrop != null) onCrop.success(outputUri);
        if (mCropView.isAttachedToWindow()) {
            try {
                dismiss();
            } catch (Exception e) {
                dismissed = true;
            }
        } else {
            dismissed = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) mDisposable.dispose();
    }

    /**
     * Receives the saved image URI, or null when the user backs out.
     */
    public interface OnCrop {
        void success(Uri path);
    }


}
