/*
 * Static helpers turn content URIs into filesystem paths by reading the MediaStore DATA column.
 * The image-path entry point first queries the URI directly through a CursorLoader. If that
 * throws, it looks the URI's document id up in the external images table. A camera helper prepares
 * a FileProvider URI for a capture file in app-private storage and keeps it in a shared static
 * field until it is reset. A delete helper removes the file behind a URI.
 */
package com.ixlanex.common.config;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtility {

    public static String IMAGE_CAMERA_PATH = "default_image.jpg";
    public static Uri selectedCameraPhotoPath;


    /**
     * @param context .
     * @param uri     selected uri
     * @return path.
     */
    public static String getRealPathFromImageURI(Context context, Uri uri, boolean isCropImage) {
        // Without a context no query can run, so the URI's own path is returned, or an empty
        // string when the URI is null.
        if (context == null) return (uri == null) ? "" : uri.getPath();
        try {
            return getRealPathFromURI_API11to18(context, uri);
        } catch (Exception e) {
            // Any exception from the first lookup lands here, such as getColumnIndexOrThrow
            // finding no DATA column. An exception thrown by this fallback propagates to the
            // caller.
            return getRealPathFromURI_API19(context, uri);
        }
    }

    public static String getRealPathFromURI(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // Returns null when there is no cursor, no row or no DATA column. The finally block closes
        // the cursor on every one of these exits.
        if (cursor == null) return null;
        try {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (!cursor.moveToFirst() || idx < 0) return null;
            return cursor.getString(idx);
        } finally {
            cursor.close();
        }
    }

    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        String filePath = "";
        // For an id of the form "image:42", the split yields "42", which is then matched against
        // the images table _ID.
        String wholeID = DocumentsContract.getDocumentId(uri);

        // Split at colon, use second item in the array
        String id = wholeID.split(":")[1];

        String[] column = {MediaStore.Images.Media.DATA};

        // where id is equal to
        String sel = MediaStore.Images.Media._ID + "=?";

        Cursor cursor = context.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{id}, null);

        int columnIndex = cursor.getColumnIndex(column[0]);

        // When no row matches, the empty string set above is returned, not null.
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String result = null;

        CursorLoader cursorLoader = new CursorLoader(
                context,
                contentUri, proj, null, null, null);
        // loadInBackground is called directly, so the query runs on the calling thread.
        Cursor cursor = cursorLoader.loadInBackground();

        if (cursor != null) {
            try {
                int column_index =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // The moveToFirst result is not checked. On an empty result getString throws, and
                // getRealPathFromImageURI then moves on to its document-id fallback.
                cursor.moveToFirst();
                result = cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Builds files/images/default_image.jpg, deleting any earlier capture or creating the images
     * folder on first use. It wraps that file in a FileProvider URI whose authority is the package
     * name plus ".fileprovider", which must match a provider declared by the app. It also stores
     * the URI in selectedCameraPhotoPath.
     */
    public static Uri getEgoCameraPhotoPath(Context context) {
        File imagePath = new File(context.getFilesDir(), "images");
        File newFile = new File(imagePath, IMAGE_CAMERA_PATH);
        if (newFile.exists()) {
            newFile.delete();
        } else {
            newFile.getParentFile().mkdirs();
        }
        selectedCameraPhotoPath = FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider", newFile);
        return selectedCameraPhotoPath;
    }


    /**
     * delete file by uri
     *
     * @param context     .
     * @param contentUri  image uri
     */
    public static void deleteFile(Context context, Uri contentUri) {
        // If the MediaStore lookup gives no path, nothing is deleted. If the path it gives no
        // longer exists, the URI's raw path is tried instead.
        String filePath = getRealPathFromURI(context, contentUri);
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            } else {
                file = new File(contentUri.getPath());
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    public static void resetSelectedCameraPhotoPath() {
        selectedCameraPhotoPath = null;
    }

}
