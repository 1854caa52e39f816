/*
 * Stand-in for GIFView (com.whygraphics.gifview, not served by Maven Central): an image view that
 * plays a GIF. setGifResource("url:<address>") downloads it off the main thread and shows it,
 * animated where the platform decodes animations (API 28+), else its first frame. A newer call
 * wins over a download still running (the view may be recycled in a list). Only what the app
 * calls.
 */
package com.whygraphics.gifview.gif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;

public class GIFView extends ImageView {

    private static final String URL_PREFIX = "url:";

    private int generation;

    public GIFView(Context context) {
        this(context, null);
    }

    public GIFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(String resource) {
        if (resource == null || !resource.startsWith(URL_PREFIX))
            throw new IllegalArgumentException("the resource must be \"url:<address>\": " + resource);
        String address = resource.substring(URL_PREFIX.length());
        int wanted = ++generation;
        setImageDrawable(null);
        new Thread(() -> {
            try {
                Drawable gif = decode(download(address));
                post(() -> {
                    if (wanted != generation)
                        return;
                    setImageDrawable(gif);
                    if (gif instanceof AnimatedImageDrawable)
                        ((AnimatedImageDrawable) gif).start();
                });
            } catch (Exception e) {
                Log.w("GIFView", "can't show " + address, e);
            }
        }, "GIFView").start();
    }

    private static byte[] download(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private Drawable decode(byte[] bytes) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
        return new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
