/*
 * Stand-in for com.isseiaoki:simplecropview (not served by Maven Central): an image view with a
 * crop frame of a chosen shape. The frame starts as the largest one of its ratio centred on the
 * image and is moved by dragging; in FREE and FIT_IMAGE dragging near a corner resizes it. The
 * image can be turned by quarter turns. Loading, cropping and saving run as Rx requests, as in
 * the library. Only what the app calls.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows a bitmap fitted to the view, with the outside dimmed and a rectangle or oval frame drawn
 * over it. The frame is kept in image pixels and mapped to the screen through the image matrix
 * plus padding, both for drawing and for finding a touched corner. Each new bitmap, whether loaded
 * or turned a quarter, goes through setSource. setSource keeps an initial frame only if it lies
 * inside the bitmap, and otherwise centres the largest frame of the mode's ratio. A crop cuts that
 * frame from the loaded bitmap, and a save compresses any bitmap to a uri.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final int MAX_SIDE = 2048;
    private static final int THUMBNAIL_SIDE = 256;

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerTouchRadius;
    private Bitmap source;
    private CropMode cropMode = CropMode.FREE;
    private int customRatioX = 1;
    private int customRatioY = 1;
    /** The frame in image pixels. */
    private RectF frame;
    private float lastX;
    private float lastY;
    /** The corner the finger holds (1..4: tl, tr, br, bl), 0 while it moves the frame. */
    private int corner;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        cornerTouchRadius = 24 * getResources().getDisplayMetrics().density;
    }

    // ---------------------------------------------------------------- frame

    private float[] ratio() {
        switch (cropMode) {
            case SQUARE:
            case CIRCLE:
            case CIRCLE_SQUARE:
                return new float[]{1, 1};
            case RATIO_3_4:
                return new float[]{3, 4};
            case RATIO_4_3:
                return new float[]{4, 3};
            case RATIO_9_16:
                return new float[]{9, 16};
            case RATIO_16_9:
                return new float[]{16, 9};
            case CUSTOM:
                return new float[]{customRatioX, customRatioY};
            default: // FIT_IMAGE and FREE take the whole image
                return null;
        }
    }

    private void resetFrame() {
        if (source == null)
            return;
        float w = source.getWidth();
        float h = source.getHeight();
        float[] ratio = ratio();
        float fw = w;
        float fh = h;
        if (ratio != null) {
            fh = w * ratio[1] / ratio[0];
            if (fh > h) {
                fh = h;
                fw = h * ratio[0] / ratio[1];
            }
        }
        frame = new RectF((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        invalidate();
    }

    /** The frame in image pixels, as initialFrameRect takes it (null before an image is loaded). */
    public RectF getActualCropRect() {
        return frame == null ? null : new RectF(frame);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (source == null)
            return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setSource(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true), null);
    }

    private void setSource(Bitmap bitmap, RectF initialFrame) {
        source = bitmap;
        setImageBitmap(bitmap);
        if (initialFrame != null && initialFrame.left >= 0 && initialFrame.top >= 0
                && initialFrame.right <= bitmap.getWidth() && initialFrame.bottom <= bitmap.getHeight()) {
            frame = new RectF(initialFrame);
            invalidate();
        } else {
            resetFrame();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null || frame == null)
            return;
        RectF shown = shownFrame();
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // Only the dimmed outside and the frame outline are drawn, whereas the library also draws
        // corner handles and, depending on its settings, guide lines.
        if (cropMode == CropMode.CIRCLE || cropMode == CropMode.CIRCLE_SQUARE) {
            outside.addOval(shown, Path.Direction.CW);
            canvas.drawPath(outside, dimPaint);
            canvas.drawOval(shown, framePaint);
        } else {
            outside.addRect(shown, Path.Direction.CW);
            canvas.drawPath(outside, dimPaint);
            canvas.drawRect(shown, framePaint);
        }
    }

    private RectF shownFrame() {
        RectF shown = new RectF(frame);
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(shown);
        return shown;
    }

    /** Dragging moves the frame, kept inside the image; in FREE and FIT_IMAGE a corner resizes it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null || frame == null)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Only FREE and FIT_IMAGE frames can be resized here, and in every other mode a
                // drag only moves the frame, whereas the library also lets a fixed-ratio frame be
                // resized by its handles while keeping the ratio.
                corner = cropMode == CropMode.FREE || cropMode == CropMode.FIT_IMAGE ? corner(lastX, lastY) : 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float[] scale = new float[9];
                getImageMatrix().getValues(scale);
                float dx = (event.getX() - lastX) / scale[Matrix.MSCALE_X];
                float dy = (event.getY() - lastY) / scale[Matrix.MSCALE_Y];
                if (corner > 0) {
                    resize(dx, dy);
                } else {
                    dx = Math.max(-frame.left, Math.min(source.getWidth() - frame.right, dx));
                    dy = Math.max(-frame.top, Math.min(source.getHeight() - frame.bottom, dy));
                    frame.offset(dx, dy);
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** The frame corner near (x, y) on screen: 1..4 (tl, tr, br, bl), 0 for none. */
    private int corner(float x, float y) {
        RectF shown = shownFrame();
        float[][] corners = {{shown.left, shown.top}, {shown.right, shown.top}, {shown.right, shown.bottom}, {shown.left, shown.bottom}};
        for (int i = 0; i < corners.length; i++)
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= cornerTouchRadius)
                return i + 1;
        return 0;
    }

    /** Moves the held corner by (dx, dy) image pixels, inside the image, the frame at least 1 px. */
    private void resize(float dx, float dy) {
        if (corner == 1 || corner == 4)
            frame.left = Math.max(0, Math.min(frame.right - 1, frame.left + dx));
        else
            frame.right = Math.min(source.getWidth(), Math.max(frame.left + 1, frame.right + dx));
        if (corner == 1 || corner == 2)
            frame.top = Math.max(0, Math.min(frame.bottom - 1, frame.top + dy));
        else
            frame.bottom = Math.min(source.getHeight(), Math.max(frame.top + 1, frame.bottom + dy));
    }

    // ---------------------------------------------------------------- requests

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    /** Crops the image already loaded from sourceUri, as shown. */
    public CropRequest crop(Uri sourceUri) {
        // sourceUri is ignored: the crop is cut from the loaded bitmap, which decode may have
        // sampled down until its longer side is at most MAX_SIDE, whereas the library reads the
        // source uri again to crop at full resolution.
        return new CropRequest();
    }

    public SaveRequest save(Bitmap bitmap) {
        return new SaveRequest(bitmap);
    }

    private Bitmap decode(Uri uri, int maxSide) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > maxSide)
            options.inSampleSize *= 2;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null)
                throw new IllegalArgumentException("not an image: " + uri);
            return bitmap;
        }
    }

    public class LoadRequest {
        private final Uri uri;
        private boolean useThumbnail;
        private RectF initialFrameRect;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        /** Shows a small copy first while the full image decodes. */
        public LoadRequest useThumbnail(boolean useThumbnail) {
            this.useThumbnail = useThumbnail;
            return this;
        }

        /** The frame to start with, in image pixels (null: the default frame). */
        public LoadRequest initialFrameRect(RectF initialFrameRect) {
            this.initialFrameRect = initialFrameRect;
            return this;
        }

        public Completable executeAsCompletable() {
            Completable full = Single.fromCallable(() -> decode(uri, MAX_SIDE))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(bitmap -> setSource(bitmap, initialFrameRect))
                    .ignoreElement();
            if (!useThumbnail)
                return full;
            return Single.fromCallable(() -> decode(uri, THUMBNAIL_SIDE))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(CropImageView.this::setImageBitmap)
                    .ignoreElement()
                    .andThen(full);
        }
    }

    /** Crops the loaded image to the frame (a circle frame gives a round image). */
    public class CropRequest {
        public Single<Bitmap> executeAsSingle() {
            return Single.fromCallable(() -> {
                if (source == null || frame == null)
                    throw new IllegalStateException("no image loaded");
                int left = Math.round(frame.left);
                int top = Math.round(frame.top);
                Bitmap cropped = Bitmap.createBitmap(source, left, top,
                        Math.max(1, Math.min(source.getWidth() - left, Math.round(frame.width()))),
                        Math.max(1, Math.min(source.getHeight() - top, Math.round(frame.height()))));
                if (cropMode != CropMode.CIRCLE)
                    return cropped;
                Bitmap round = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(round);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                canvas.drawOval(new RectF(0, 0, round.getWidth(), round.getHeight()), paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(cropped, 0, 0, paint);
                return round;
            });
        }
    }

    /** Writes the bitmap to the uri in the chosen format. */
    public class SaveRequest {
        private final Bitmap bitmap;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

        SaveRequest(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public SaveRequest compressFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public Single<Uri> executeAsSingle(Uri uri) {
            return Single.fromCallable(() -> {
                try (OutputStream out = getContext().getContentResolver().openOutputStream(uri)) {
                    bitmap.compress(format, 100, out);
                }
                return uri;
            });
        }
    }
}
