/*
 * ImageResizer takes an image path or URI. Files below 2 MiB are passed straight through. Larger
 * files are compressed with Compressor on an io thread, and the result comes back on the main
 * thread. Results reach subclasses through two abstract setNewFile callbacks. A pass-through
 * reports the File form first and then the String form. A compressed result reports the String
 * form first and then the File form. The filePath field keeps the latest input or output path, so
 * the error handler can still report the input path when compression fails.
 */
package com.ixlanex.common.config.image;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public abstract class ImageResizer {

    private Context context;
    private String filePath;

    public ImageResizer(Context context) {
        this.context = context;
    }

    public void start(String filePath) {
        this.filePath = filePath;
        startRezier(new File(filePath));
    }

    /**
     * The URI's raw path is tried first. If no file exists there, the MediaStore path is used, but
     * only when that file exists. Otherwise the missing raw-path file is passed on. Its length()
     * is 0, so it takes the pass-through branch.
     */
    public void start(Uri filePath) {
        // filePath keeps the raw URI path even when the resolved file is the one used, and
        // handleError reports that raw path.
        this.filePath = filePath.getPath();
        File file = new File(filePath.getPath());
        if (!file.exists()) {
            File newFile = null;
            final String path = getRealPathFromURI(filePath);
            if (path != null) {
                newFile = new File(path);
                if (newFile.exists()) {
                    startRezier(newFile);
                } else {
                    startRezier(file);
                }
            } else {
                startRezier(file);
            }
        } else {
            startRezier(file);
        }
    }

    private void startRezier(File file) {
        // Integer division, for example: 3,000,000 bytes becomes 2929 KB, and 2929 / 1024 = 2, so
        // the file is compressed. 2,097,151 bytes becomes 2047 KB and gives 1, so the file passes
        // through.
        final long fileSizeInBytes = file.length();
        final long fileSizeInKB = fileSizeInBytes / 1024;
        // files under 2 MB are used as they are
        if (fileSizeInKB / 1024 < 2) {
            // Reports the resolved file, with isMustSave false.
            setNewFile(file, false);
            setNewFile(file.getPath());
            return;
        }
        new Compressor(context)
                .compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file1 -> {
                    final long fileSizeInBytes1 = file1.length();
                    final long fileSizeInKB1 = fileSizeInBytes1 / 1024;

                    // filePath now points at the compressed output, replacing the input path.
                    filePath = file1.getPath();
                    setNewFile(filePath);
                    setNewFile(file1, true);

                    Log.i("TAG_RESIZER", "resize file -> " + filePath);
                    Log.i("TAG_RESIZER", "resize file size -> " + fileSizeInKB1);
                }, this::handleError);
    }

    /**
     * On failure only the String callback runs, with the input path stored in filePath. The File
     * callback is not called.
     */
    private void handleError(Throwable x) {
        Log.i("TAG_RESIZER", "resize error -> " + x.getMessage());
        setNewFile(filePath);

    }

    /**
     * Returns the URI's own path when there is no cursor. Returns null when the DATA column is
     * missing or there is no row.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                int column_index = cursor.getColumnIndex(proj[0]);
                if (column_index < 0 || !cursor.moveToFirst()) {
                    return null;
                }
                return cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * @param file       new file after resize
     * @param isMustSave Must save after resize image
     */
    protected abstract void setNewFile(File file, boolean isMustSave);

    protected abstract void setNewFile(String filePath);

}
