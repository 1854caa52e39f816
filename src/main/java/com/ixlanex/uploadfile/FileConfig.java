/*
 * Lets the user pick an image from the gallery or the camera, crops it in a dialog, and hands the
 * result to a callback. It first asks for the storage or media permissions each Android level
 * needs. The Rx-based flows request permissions through RxPermissions, chain into RxGallery on a
 * grant, and keep their subscription in one static disposable that unbind disposes. The
 * Context-based openCamera and openGallery check permissions directly and return false after
 * asking, so the caller has to call again once access is granted. Their results go through
 * imageResizer to an OnPickPhoto listener. cropCameraImage finishes the launcher-based camera path
 * by cropping the photo path held in FileUtility.
 */
package com.ixlanex.uploadfile;

import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.util.CollectionUtils;
import com.marchinram.rxgallery.RxGallery;
import com.marchinram.rxgallery.RxGallery.MimeType;
import com.ixlanex.common.config.FileUtility;
import com.ixlanex.common.config.image.ImageResizer;
import com.ixlanex.common.config.image.crop.DialogCropImage;
import com.ixlanex.picker.listener.OnPickPhoto;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class FileConfig {

    /**
     * Holds only the most recent Rx pick flow. Every gallery or camera flow overwrites it, either
     * from subscribe or from its observer's onSubscribe, and unbind disposes whichever one was
     * stored last.
     */
    private static Disposable disposable;

    /**
     * Activity-hosted entry point: permissions are requested through the activity, and the crop
     * dialog is shown on its support fragment manager.
     */
    public static void openGallery(AppCompatActivity activity, Consumer<Uri> function, Consumer<Throwable> errorFunction) {
        openGallery(new RxPermissions(activity), activity, activity.getSupportFragmentManager(), function, errorFunction);
    }

    /**
     * Fragment-hosted entry point: permissions go through the fragment and the crop dialog uses
     * its child fragment manager. getActivity must not be null, because the toast, the content
     * resolver and RxGallery all use it.
     */
    public static void openGalleryFromFragment(Fragment fragment, Consumer<Uri> function, Consumer<Throwable> errorFunction) {
        openGallery(new RxPermissions(fragment), fragment.getActivity(), fragment.getChildFragmentManager(), function, errorFunction);
    }

    /**
     * Shared by both gallery entry points. The flow runs in order: permission request, then
     * RxGallery pick, then crop dialog, then function.
     */
    private static void openGallery(final RxPermissions rxPermissions,
                                    final Activity activity,
                                    final FragmentManager fragmentManager,
                                    final Consumer<Uri> function,
                                    final Consumer<Throwable> errorFunction) {

        Observable<Boolean> requestPermission;

        // API 28 and below asks for both legacy storage permissions, 33 and up asks for
        // READ_MEDIA_IMAGES only, and 29 to 32 asks for READ_EXTERNAL_STORAGE alone. RxPermissions
        // emits a single true only when every requested permission is granted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            requestPermission = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requestPermission = rxPermissions.request(READ_MEDIA_IMAGES);
        else
            requestPermission = rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE);

        // The new subscription replaces the static disposable, so unbind can cancel a pending
        // permission prompt or gallery pick.
        disposable = requestPermission
                .flatMap(aBoolean -> {
                    // On denial the stream becomes empty after the toast, so neither function nor
                    // errorFunction is called.
                    if (!aBoolean) {
                        Toast.makeText(activity, activity.getString(R.string.permisson_denied), Toast.LENGTH_SHORT).show();
                        return Observable.empty();
                    }

                    return RxGallery.gallery(activity, false, MimeType.IMAGE)
                            .toObservable();
                }).subscribe(uris -> {
                    // Only the first picked uri is used. An empty list skips cropping and hands
                    // null to function instead.
                    if (!CollectionUtils.isEmpty(uris)) {
                        // Takes a persistable read and write grant on the picked uri so it stays
                        // accessible after this pick. If the provider refuses, the thrown
                        // exception ends the stream and reaches errorFunction.
                        activity.getContentResolver().takePersistableUriPermission(uris.get(0),
                                (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

                        // The cropped uri goes to function. Anything function throws inside the
                        // crop callback is printed and dropped, so it never reaches errorFunction.
                        DialogCropImage.instance(uris.get(0), uri -> {
                                    try {
                                        function.accept(uri);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                })
                                .show(fragmentManager, DialogCropImage.class.getSimpleName());

                    } else {
                        // Null tells the caller nothing was picked. If function throws here,
                        // RxJava routes the exception to errorFunction.
                        function.accept(null);
                    }
                }, errorFunction);
    }

    /**
     * Camera counterpart of the activity-hosted gallery entry point, with the same host rules.
     */
    public static void openCamera(AppCompatActivity activity, Consumer<Uri> function, Consumer<Throwable> errorFunction) {
        openCamera(new RxPermissions(activity), activity, activity.getSupportFragmentManager(), function, errorFunction);
    }

    /**
     * Same fragment rules as the gallery variant: getActivity must be non-null, and the crop uses
     * the child fragment manager.
     */
    public static void openCameraFromFragment(Fragment fragment, Consumer<Uri> function, Consumer<Throwable> errorFunction) {
        openCamera(new RxPermissions(fragment), fragment.getActivity(), fragment.getChildFragmentManager(), function, errorFunction);
    }

    private static void openCamera(final RxPermissions rxPermissions,
                                   final Activity activity,
                                   final FragmentManager fragmentManager,
                                   final Consumer<Uri> function,
                                   final Consumer<Throwable> errorFunction) {

        Observable<Boolean> requestPermission;
        // Like the gallery, 33 and up requests READ_MEDIA_IMAGES here instead of
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            requestPermission = rxPermissions.request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requestPermission = rxPermissions.request(
                    Manifest.permission.CAMERA,
                    READ_MEDIA_IMAGES);
        else
            requestPermission = rxPermissions.request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

        // CAMERA is requested together with the storage permission, so refusing any one of them
        // yields false and the denial branch runs.
        disposable = requestPermission
                .flatMap(aBoolean -> {
                    if (!aBoolean) {
                        Toast.makeText(activity, activity.getString(R.string.permisson_denied), Toast.LENGTH_SHORT).show();
                        Log.e("permission", "not granted");
                        // Returning empty ends the flow with no callback at all, so a caller
                        // waiting on function hears nothing after a denial.
                        return Observable.empty();
                    }

                    // The capture result is turned into an Observable to fit flatMap. Each
                    // captured uri is logged and then passes through the crop dialog before
                    // function sees it.
                    return RxGallery.photoCapture(activity)
                            .toObservable();
                })
                .subscribe(uri -> {
                    Log.e("uri", uri.toString());
                    DialogCropImage.instance(uri, uri1 -> {
                                try {
                                    function.accept(uri1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            })
                            .show(fragmentManager, DialogCropImage.class.getSimpleName());
                }, errorFunction);
    }

    /**
     * Disposes the stored flow and clears the field. A second call with no new flow in between
     * does nothing.
     */
    public static void unbind() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Activity-hosted variant of the gallery flow that shows no toast on denial. It reports a
     * denial or an empty pick through result as null, and errors through error.
     */
    public static void openWebGallery(AppCompatActivity activity, Consumer<Uri> function, Consumer<Throwable> errorFunction) {
        openWebGallery(new RxPermissions(activity), activity, activity.getSupportFragmentManager(), function, errorFunction);
    }

    private static void openWebGallery(final RxPermissions rxPermissions,
                                       final Activity activity,
                                       final FragmentManager fragmentManager,
                                       final Consumer<Uri> result,
                                       final Consumer<Throwable> error) {
        Observable.just(true);
        
        Observable<Boolean> request;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            request = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            request = rxPermissions.request(READ_MEDIA_IMAGES);
        } else
            request = rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE);

        // A denial completes the stream without items. onComplete then runs with canComplete still
        // true, so result receives null.
        request.flatMap(aBoolean -> {
            if (!aBoolean) {
                return Observable.empty();
            } else {
                return RxGallery.gallery(activity, false, MimeType.IMAGE).toObservable();
            }
        }).subscribe(new Observer<List<Uri>>() {
            // True while no crop dialog is open and no empty result was reported. For example, onNext opens the crop and sets it
            // false, and if onComplete then arrives first it stays silent. The crop callback later
            // delivers the uri and sets it back to true.
            boolean canComplete = true;

            @Override
            public void onSubscribe(Disposable d) {
                // Stored in the shared static field so unbind can cancel this flow as well.
                disposable = d;
            }

            @Override
            public void onNext(List<Uri> uris) {
                // An empty selection reports null immediately and clears canComplete, so
                // onComplete does not report null a second time.
                if (!CollectionUtils.isEmpty(uris)) {
                    canComplete = false;

                    DialogCropImage.instance(uris.get(0), uri -> {
                                Log.e("TAG_RETURN", "onNext Crop");
                                try {
                                    result.accept(uri);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // If onComplete arrives after this reset, it reports null after
                                // the cropped uri has been delivered.
                                canComplete = true;
                            })
                            .show(fragmentManager, DialogCropImage.class.getSimpleName());
                } else {
                    canComplete = false;
                    Log.e("TAG_RETURN", "onNext null");
                    try {
                        result.accept(null);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to error, never to result. Anything error throws is printed and
                // swallowed.
                Log.e("TAG_RETURN", "onError");

                try {
                    error.accept(e);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                // Completion without a pending crop reports an empty result
                if (canComplete) {
                    Log.e("TAG_RETURN", "onComplete");
                    try {
                        result.accept(null);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Camera variant of the flow above. A denial, or a capture stream that completes without a
     * uri, reaches onComplete with canComplete true and reports null through result.
     */
    public static void openWebCamera(AppCompatActivity activity, Consumer<Uri> function, Consumer<Throwable> errorFunction) {
        openWebCamera(new RxPermissions(activity), activity, activity.getSupportFragmentManager(), function, errorFunction);
    }

    private static void openWebCamera(final RxPermissions rxPermissions,
                                      final Activity activity,
                                      final FragmentManager fragmentManager,
                                      final Consumer<Uri> result,
                                      final Consumer<Throwable> error) {

        Observable.just(true);

        Observable<Boolean> request;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            request = rxPermissions.request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            request = rxPermissions.request(
                    Manifest.permission.CAMERA,
                    READ_MEDIA_IMAGES
            );
        else
            request = rxPermissions.request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            );

        request.flatMap(aBoolean -> {
            if (!aBoolean) return Observable.empty();

            return RxGallery.photoCapture(activity)
                    .toObservable();
        }).subscribe(new Observer<Uri>() {
            // Same role as canComplete in the gallery observer: it is false while a crop dialog is
            // pending, so onComplete stays silent.
            boolean canComplete = true;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Uri photo) {
                // A captured photo holds back the completion report and goes through the crop
                // dialog before result sees it.
                if (photo != null) {
                    canComplete = false;

                    DialogCropImage.instance(photo, uri -> {
                                Log.e("TAG_RETURN", "onNext Crop");
                                try {
                                    result.accept(uri);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                canComplete = true;
                            })
                            .show(fragmentManager, DialogCropImage.class.getSimpleName());
                } else {
                    Log.e("TAG_RETURN", "onNext null");
                    try {
                        result.accept(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG_RETURN", "onError");
                try {
                    error.accept(e);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                // Completion without a pending crop reports an empty result
                if (canComplete) {
                    Log.e("TAG_RETURN", "onComplete");
                    try {
                        result.accept(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Request code passed to every ActivityCompat.requestPermissions call here, so the host's
     * permission-result callback receives 0 for all of them.
     */
    private static final int REQUEST_PERMISSION_CODE = 0;

    /**
     * Checks only CAMERA. When it is missing, this asks for CAMERA plus the storage permission for
     * the device's level and returns false without launching, so the caller must call again after
     * the grant. A true return means the capture intent was launched. context must be an Activity
     * because of the casts.
     */
    public static boolean openCamera(Context context, ActivityResultLauncher<Intent> startActivityForResult) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, REQUEST_PERMISSION_CODE);
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.CAMERA, READ_MEDIA_IMAGES}, REQUEST_PERMISSION_CODE);
            else
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSION_CODE);

            return false;
        } else {
            Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The camera app writes the photo to this uri from FileUtility. The ClipData and the
            // write-grant flag give that app permission to write there, and the caller continues
            // from the launcher's result callback.
            Uri path = FileUtility.getEgoCameraPhotoPath(context);
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, path);
            ClipData clip = ClipData.newUri(context.getContentResolver(), "A photo", path);
            pictureIntent.setClipData(clip);
            pictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            startActivityForResult.launch(pictureIntent);
            return true;
        }
    }

    /**
     * Crops the photo at FileUtility.selectedCameraPhotoPath and resizes the crop with uriIsReady
     * true, reporting to photo. When no path is recorded it returns without calling photo at all.
     */
    public static void cropCameraImage(Context context, FragmentManager manager, OnPickPhoto photo) {
        if (FileUtility.selectedCameraPhotoPath == null)
            return;

        DialogCropImage.instance(FileUtility.selectedCameraPhotoPath, uri -> {
                    Log.e("TAG_RETURN", "onNext Crop, uri: " + uri);
                    try {
                        imageResizer(context, uri, true, photo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Resize failures reach the listener as the exception's message, which may
                        // be null.
                        photo.onError(e.getMessage());
                    }
                })
                .show(manager, DialogCropImage.class.getSimpleName());

        // The reset runs right after show, not when cropping ends; the dialog was already handed
        // the uri.
        FileUtility.resetSelectedCameraPhotoPath();
    }

    /**
     * Checks the same per-level permissions as the Rx gallery flow. If any is missing, it requests
     * them and returns false, leaving the caller to call again after the grant. Otherwise it opens
     * the Rx gallery, so context must be an AppCompatActivity, and returns true before anything
     * has been picked.
     */
    public static boolean openGallery(Context context, OnPickPhoto photo) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, REQUEST_PERMISSION_CODE);

                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, READ_MEDIA_IMAGES)
                    != PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{
                                READ_MEDIA_IMAGES
                        }, REQUEST_PERMISSION_CODE);

                return false;
            }
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, REQUEST_PERMISSION_CODE);

                return false;
            }
        }

        // The cropped uri is resized with uriIsReady false, so imageResizer first resolves it to a
        // file path.
        FileConfig.openGallery((AppCompatActivity) context, selectedUri -> {
                    // An empty pick reaches photo as the network_error string, not as a separate
                    // cancel signal.
                    if (selectedUri != null) {
                        try {
                            imageResizer(context, selectedUri, false, photo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            photo.onError(e.getMessage());
                        }
                    } else
                        photo.onError(context.getString(R.string.network_error));
                }, e -> photo.onError(e.getMessage())
        );

        return true;
    }

    /**
     * Resizes the image behind uri and reports the outcome through onPickPhoto. When uriIsReady is
     * true the uri goes to the resizer as it is; otherwise it is first resolved to a path with
     * getRealPathFromImageURI.
     */
    public static void imageResizer(Context context, Uri uri, boolean uriIsReady, OnPickPhoto onPickPhoto) {
        ImageResizer resizer = new ImageResizer(context) {
            // The String callback is left empty on purpose, so results arrive only through the
            // File overload.
            @Override
            protected void setNewFile(String newFile) {
                // Only the File callback is used
            }

            @Override
            protected void setNewFile(File newFile, boolean isNew) {
                // A null result reaches the listener as the plain message "error".
                if (newFile == null) {
                    onPickPhoto.onError("error");
                    return;
                }

                if (newFile.exists()) {
                    onPickPhoto.photoFile(newFile);

                    // When isNew is true, the source at uri is deleted after the file is handed
                    // over; otherwise the source is kept.
                    if (isNew) FileUtility.deleteFile(context, uri);
                } else {
                    // If the returned file does not exist, the real path of the original uri is
                    // tried instead. When that path is null, newFile keeps its old value, the
                    // existence check below fails again, and onError receives "error".
                    String path = FileUtility.getRealPathFromURI(context, uri);

                    if (path != null) newFile = new File(path);
                    if (newFile.exists()) {
                        onPickPhoto.photoFile(newFile);

                        if (isNew) FileUtility.deleteFile(context, uri);
                    } else {
                        onPickPhoto.onError("error");
                    }
                }
            }
        };

        if (uriIsReady)
            resizer.start(uri);
        else
            resizer.start(FileUtility.getRealPathFromImageURI(context, uri, uriIsReady));
    }
}
