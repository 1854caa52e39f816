/*
 * Streams a file as an OkHttp request body while reporting upload progress as whole percentages.
 * writeTo copies the file to the sink in 2048-byte chunks and posts ProgressUpdater runnables to
 * the main looper, so onProgressUpdate runs on the main thread with the percentage and the type
 * string given to the constructor.
 */
package com.ixlanex.config;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    private File mFile;
    private String fileType;
    private UploadCallbacks mListener;
    private static final int DEFAULT_BUFFER_SIZE = 2048;

    public ProgressRequestBody(final File file, String type, final UploadCallbacks listener) {
        mFile = file;
        fileType = type;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() throws IOException {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;

        try {
            int read;
            Handler handler = new Handler(Looper.getMainLooper());
            int lastProgressPercentUpdate = 0;
            // An empty file returns -1 on the first read, so the loop body and its division by
            // fileLength never run.
            while ((read = in.read(buffer)) != -1) {

                // update progress on UI thread
                int newPercentage = (int) (100 * uploaded / fileLength);
                // Posts only when the percentage is at least 2 above the last one posted, and it
                // is computed before this chunk is counted: a 10000-byte file gives 0, 20, 40, 61,
                // 81 and posts 20, 40, 61 and 81.
                if (newPercentage > lastProgressPercentUpdate + 1) {
                    handler.post(new ProgressUpdater(newPercentage));
                    lastProgressPercentUpdate = newPercentage;
                }

                uploaded += read;
                sink.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }

    private class ProgressUpdater implements Runnable {
        /**
         * Holds the percentage passed in, narrowed back to int for the callback.
         */
        private long mUploaded;

        public ProgressUpdater(long uploaded) {
            mUploaded = uploaded;
        }

        @Override
        public void run() {
            mListener.onProgressUpdate((int) mUploaded, fileType);
        }
    }

    public interface UploadCallbacks {

        void onProgressUpdate(int percentage, String type);

        void onError(String error);
    }
}
