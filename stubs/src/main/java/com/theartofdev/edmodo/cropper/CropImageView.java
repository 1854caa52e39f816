/*
 * Stand-in for com.theartofdev.edmodo:android-image-cropper (not served by Maven Central): an
 * image with a crop window over it. The window starts over the whole image; dragging inside it
 * moves it, dragging near a corner resizes it. Guidelines ON draws the rule-of-thirds lines.
 * getCroppedImage gives the part of the image under the window. Only what the app and
 * CropImageActivity use.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Guidelines {ON}

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerTouchRadius;
    private Bitmap source;
    private Guidelines guidelines;
    /** The window in image pixels. */
    private RectF window;
    /** What the finger holds: -1 nothing, 0 the window, 1..4 a corner (tl, tr, br, bl). */
    private int held = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        cornerTouchRadius = 24 * density;
        dimPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * density);
        guidelinePaint.setColor(0xAAFFFFFF);
        guidelinePaint.setStrokeWidth(density);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        source = bitmap;
        window = bitmap == null ? null : new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    /** The part of the image under the window (null without an image). */
    public Bitmap getCroppedImage() {
        if (source == null || window == null)
            return null;
        int left = Math.round(window.left);
        int top = Math.round(window.top);
        int width = Math.max(1, Math.min(source.getWidth() - left, Math.round(window.width())));
        int height = Math.max(1, Math.min(source.getHeight() - top, Math.round(window.height())));
        return Bitmap.createBitmap(source, left, top, width, height);
    }

    private RectF shownWindow() {
        RectF shown = new RectF(window);
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(shown);
        return shown;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null || window == null)
            return;
        RectF shown = shownWindow();
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(shown, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = shown.left + shown.width() * i / 3;
                float y = shown.top + shown.height() * i / 3;
                canvas.drawLine(x, shown.top, x, shown.bottom, guidelinePaint);
                canvas.drawLine(shown.left, y, shown.right, y, guidelinePaint);
            }
        }
        canvas.drawRect(shown, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null || window == null)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                held = grab(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return held >= 0;
            case MotionEvent.ACTION_MOVE:
                if (held < 0)
                    return false;
                float[] values = new float[9];
                getImageMatrix().getValues(values);
                drag((event.getX() - lastX) / values[Matrix.MSCALE_X], (event.getY() - lastY) / values[Matrix.MSCALE_Y]);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                held = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int grab(float x, float y) {
        RectF shown = shownWindow();
        float[][] corners = {{shown.left, shown.top}, {shown.right, shown.top}, {shown.right, shown.bottom}, {shown.left, shown.bottom}};
        for (int i = 0; i < corners.length; i++)
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= cornerTouchRadius)
                return i + 1;
        return shown.contains(x, y) ? 0 : -1;
    }

    /** Moves the window or a corner by (dx, dy) image pixels, inside the image, at least 1 px. */
    private void drag(float dx, float dy) {
        float w = source.getWidth();
        float h = source.getHeight();
        if (held == 0) {
            dx = Math.max(-window.left, Math.min(w - window.right, dx));
            dy = Math.max(-window.top, Math.min(h - window.bottom, dy));
            window.offset(dx, dy);
            return;
        }
        if (held == 1 || held == 4)
            window.left = Math.max(0, Math.min(window.right - 1, window.left + dx));
        else
            window.right = Math.min(w, Math.max(window.left + 1, window.right + dx));
        if (held == 1 || held == 2)
            window.top = Math.max(0, Math.min(window.bottom - 1, window.top + dy));
        else
            window.bottom = Math.min(h, Math.max(window.top + 1, window.bottom + dy));
    }
}
