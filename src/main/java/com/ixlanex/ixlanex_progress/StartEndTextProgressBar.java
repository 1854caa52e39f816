/*
 * Custom LinearLayout that shows a progress bar between a start label and an end label, each
 * paired with an image tinted the same color as its label. The constructor inflates the layout,
 * copies XML attributes into fields, finds the five child views and calls inflateViewData. That
 * method applies text, colors, size, bar colors and progress in one pass. The public setters each
 * change one field and rerun the whole pass.
 */
package com.ixlanex.ixlanex_progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.ixlanex.common.config.Utility;

public class StartEndTextProgressBar extends LinearLayout {
    private TextView startTextView;
    private TextView endTextView;
    private ProgressBar progressBar;
    private ImageView startImageView;
    private ImageView endImageView;

    private String startText;
    private String endText;

    private int startColor;
    private int endColor;

    private float textSize;

    private int progressHeight;

    /**
     * Used when SETPB_progress_height is absent; computed once, when the class is loaded, by
     * passing 30 to Utility.dpToPx.
     */
    private static final int DEFAULT_PROGRESS_SIZE = Utility.dpToPx(30);

    private int progress = 0;

    public StartEndTextProgressBar(Context context) {
        this(context, null);
    }

    public StartEndTextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before view lookup and inflateViewData, because both rely on the
     * inflated children. The TypedArray is recycled before any view is touched, since all its
     * values are already stored in fields.
     */
    public StartEndTextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.layout_start_end_progress_text, this);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StartEndTextProgressBar, defStyle, 0);
        initializeAttr(typedArray);
        typedArray.recycle();
        initializeViews();
        inflateViewData();
    }

    /**
     * Texts are null when their attributes are absent. A textSize of 0 means the layout's own text
     * size stays.
     */
    private void initializeAttr(TypedArray typedArray){
        startText = typedArray.getString(R.styleable.StartEndTextProgressBar_SETPB_progress_start_text);
        endText = typedArray.getString(R.styleable.StartEndTextProgressBar_SETPB_progress_end_text);
        startColor = typedArray.getColor(R.styleable.StartEndTextProgressBar_SETPB_progress_start_color, Color.parseColor("#009887"));
        endColor = typedArray.getColor(R.styleable.StartEndTextProgressBar_SETPB_progress_end_color, Color.WHITE);
        textSize = typedArray.getDimensionPixelSize(R.styleable.StartEndTextProgressBar_SETPB_progress_text_size, 0);
        progressHeight = typedArray.getDimensionPixelSize(R.styleable.StartEndTextProgressBar_SETPB_progress_height, DEFAULT_PROGRESS_SIZE);
        progress = typedArray.getInt(R.styleable.StartEndTextProgressBar_SETPB_progress_count, 0);
    }

    private void initializeViews(){
        startTextView = (TextView) findViewById(R.id.setpb_start_text);
        endTextView = (TextView) findViewById(R.id.setpb_end_text);
        startImageView = (ImageView) findViewById(R.id.setpb_start_image);
        endImageView = (ImageView) findViewById(R.id.setpb_end_image);
        progressBar = (ProgressBar) findViewById(R.id.setpb_progress_view);
    }
    /**
     * Reapplies every visual property from the fields, so calling it again after any setter gives
     * the same state as constructing the view with those values.
     */
    private void inflateViewData(){
        startTextView.setText(startText);
        endTextView.setText(endText);

        startTextView.setTextColor(startColor);
        ImageViewCompat.setImageTintList(startImageView, (ColorStateList.valueOf(startColor)));

        endTextView.setTextColor(endColor);
        ImageViewCompat.setImageTintList(endImageView, (ColorStateList.valueOf(endColor)));

        if(textSize != 0f){
            startTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            endTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        progressBar.getLayoutParams().height = progressHeight;
        progressBar.requestLayout();
        // Bar layers are recolored before progress is set, and invalidate then requests a redraw
        // of this layout.
        changeProgressColor();
        progressBar.setProgress(progress);
        invalidate();
    }

    /**
     * Only a LayerDrawable bar is recolored; any other progress drawable keeps its own colors. The
     * progress layer takes startColor, while the background and secondary progress layers take
     * endColor. A layer that cannot be found is skipped.
     */
    private void changeProgressColor(){
        if (progressBar.getProgressDrawable() instanceof LayerDrawable) {
            LayerDrawable layerDrawable = ((LayerDrawable) progressBar.getProgressDrawable());
            if(layerDrawable == null){
                return;
            }
            Drawable progressImageDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
            Drawable background   = layerDrawable.findDrawableByLayerId(android.R.id.background);
            Drawable progress   = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
            if(progressImageDrawable != null){
                changeDrawableColor(startColor, progressImageDrawable);
            }
            if(background != null){
                changeDrawableColor(endColor, background);
            }
            if(progress != null){
                changeDrawableColor(endColor, progress);
            }
        }
    }

    /**
     * Builds a color matrix that scales each channel of the drawable by the target channel divided
     * by 255 and leaves alpha as it is. White pixels become exactly the target color, and darker
     * pixels become darker shades of it. With Color.WHITE every factor is 1, so the drawable is
     * unchanged. With a target red of 128, a source red of 255 becomes 128 and a source red of 100
     * becomes about 50.
     */
    private void changeDrawableColor(int color, Drawable d) {
        float r = Color.red(color) / 255f;
        float g = Color.green(color) / 255f;
        float b = Color.blue(color) / 255f;

        float colorTransform[] = {
                r, 0, 0, 0, 0,
                0, g, 0, 0, 0,
                0, 0, b, 0, 0,
                0, 0, 0, 1, 0
        };

        final ColorMatrixColorFilter matrixColorFilter =
                new ColorMatrixColorFilter(new ColorMatrix(colorTransform));

        d.setColorFilter(matrixColorFilter);
    }

    /**
     * Each setter refreshes the whole view through inflateViewData, not only the part that
     * changed.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        inflateViewData();
    }

    public void setStartText(String startText) {
        this.startText = startText;
        inflateViewData();
    }

    public void setEndText(String endText) {
        this.endText = endText;
        inflateViewData();
    }
}
