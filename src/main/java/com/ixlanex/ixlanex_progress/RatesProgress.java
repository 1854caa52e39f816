/*
 * Custom LinearLayout that shows five rating rows, each with a title text, a star image, a
 * horizontal progress bar and a percentage text, all taken from one inflated layout. The
 * constructor reads XML attributes into fields, looks up the twenty child views, and then applies
 * colors, sizes and the five counts in that order. Every styling step dereferences the view
 * fields, so the lookup must come first. After construction only the counts can change, through
 * setters that store one value and redraw all five rows from the fields.
 */
package com.ixlanex.ixlanex_progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.ixlanex.common.config.Utility;

import java.text.DecimalFormat;

public class RatesProgress extends LinearLayout {

    private TextView title1TextView;
    private TextView title2TextView;
    private TextView title3TextView;
    private TextView title4TextView;
    private TextView title5TextView;

    private TextView progress1TextView;
    private TextView progress2TextView;
    private TextView progress3TextView;
    private TextView progress4TextView;
    private TextView progress5TextView;

    private ProgressBar rate1ProgressBar;
    private ProgressBar rate2ProgressBar;
    private ProgressBar rate3ProgressBar;
    private ProgressBar rate4ProgressBar;
    private ProgressBar rate5ProgressBar;

    private ImageView star1ImageView;
    private ImageView star2ImageView;
    private ImageView star3ImageView;
    private ImageView star4ImageView;
    private ImageView star5ImageView;

    /**
     * Pixel defaults computed once, when the class is loaded, by passing 12 and 30 to
     * Utility.dpToPx. They are used only when RP_star_size or RP_progress_height is absent.
     */
    private static final int DEFAULT_STAR_SIZE = Utility.dpToPx(12);
    private static final int DEFAULT_PROGRESS_SIZE = Utility.dpToPx(30);

    private int titleTextColor;
    private int progressTextColor;
    private int starColor;

    /**
     * Pixel sizes where 0 is the default and means the text size from the layout is kept, because
     * inflateSizes skips a zero value.
     */
    private int titleTextSize;
    private int progressTextSize;

    /**
     * Per-row values shown both as bar progress and as the number in the percentage text. They are
     * not checked against each other or against any range here.
     */
    private int progress1Count;
    private int progress2Count;
    private int progress3Count;
    private int progress4Count;
    private int progress5Count;

    private int starSize;
    private int progressHeight;

    /**
     * Pattern "0" prints a whole number with no decimals or grouping, so 75 becomes "75", and then
     * "75%" once the suffix is added.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0");

    public RatesProgress(Context context) {
        this(context, null);
    }

    public RatesProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view before anything else so that findViewById can reach the
     * rows. Attributes are resolved through the theme, with defStyle as the default style
     * attribute and no default style resource. The TypedArray is recycled right after its values
     * are copied into fields, so it must not be read later.
     */
    public RatesProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.layout_progress_rate, this);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RatesProgress, defStyle, 0);
        initializeAttr(typedArray);
        typedArray.recycle();
        initializeViews();
        inflateColors();
        inflateSizes();
        inflateViewData();
    }

    /**
     * Copies each attribute into a field, falling back to white text, a yellow star, unchanged
     * text sizes, the default star and bar sizes, and 0 for each count. Counts are read as plain
     * ints, so a value such as 150 is kept as it is.
     */
    private void initializeAttr(TypedArray typedArray) {
        titleTextColor = typedArray.getColor(R.styleable.RatesProgress_RP_title_text_color, Color.WHITE);
        progressTextColor = typedArray.getColor(R.styleable.RatesProgress_RP_progress_text_color, Color.WHITE);
        starColor = typedArray.getColor(R.styleable.RatesProgress_RP_star_color, Color.YELLOW);


        titleTextSize = typedArray.getDimensionPixelSize(R.styleable.RatesProgress_RP_title_text_size, 0);
        progressTextSize = typedArray.getDimensionPixelSize(R.styleable.RatesProgress_RP_progress_text_size, 0);
        starSize = typedArray.getDimensionPixelSize(R.styleable.RatesProgress_RP_star_size, DEFAULT_STAR_SIZE);
        progressHeight = typedArray.getDimensionPixelSize(R.styleable.RatesProgress_RP_progress_height, DEFAULT_PROGRESS_SIZE);

        progress1Count = typedArray.getInt(R.styleable.RatesProgress_RP_progress_start1_count, 0);
        progress2Count = typedArray.getInt(R.styleable.RatesProgress_RP_progress_start2_count, 0);
        progress3Count = typedArray.getInt(R.styleable.RatesProgress_RP_progress_start3_count, 0);
        progress4Count = typedArray.getInt(R.styleable.RatesProgress_RP_progress_start4_count, 0);
        progress5Count = typedArray.getInt(R.styleable.RatesProgress_RP_progress_start5_count, 0);
    }

    /**
     * Looks up the five title texts, percentage texts, star images and progress bars by id. Every
     * later method assumes these lookups found views in the inflated layout.
     */
    private void initializeViews() {
        title1TextView = (TextView) findViewById(R.id.rate1TitleTextView);
        title2TextView = (TextView) findViewById(R.id.rate2TitleTextView);
        title3TextView = (TextView) findViewById(R.id.rate3TitleTextView);
        title4TextView = (TextView) findViewById(R.id.rate4TitleTextView);
        title5TextView = (TextView) findViewById(R.id.rate5TitleTextView);

        progress1TextView = (TextView) findViewById(R.id.rate1ProgressTextView);
        progress2TextView = (TextView) findViewById(R.id.rate2ProgressTextView);
        progress3TextView = (TextView) findViewById(R.id.rate3ProgressTextView);
        progress4TextView = (TextView) findViewById(R.id.rate4ProgressTextView);
        progress5TextView = (TextView) findViewById(R.id.rate5ProgressTextView);

        star1ImageView = (ImageView) findViewById(R.id.rate1ImageView);
        star2ImageView = (ImageView) findViewById(R.id.rate2ImageView);
        star3ImageView = (ImageView) findViewById(R.id.rate3ImageView);
        star4ImageView = (ImageView) findViewById(R.id.rate4ImageView);
        star5ImageView = (ImageView) findViewById(R.id.rate5ImageView);

        rate1ProgressBar = (ProgressBar) findViewById(R.id.progress1);
        rate2ProgressBar = (ProgressBar) findViewById(R.id.progress2);
        rate3ProgressBar = (ProgressBar) findViewById(R.id.progress3);
        rate4ProgressBar = (ProgressBar) findViewById(R.id.progress4);
        rate5ProgressBar = (ProgressBar) findViewById(R.id.progress5);
    }

    /**
     * Text sizes are applied only when nonzero and in raw pixels, since getDimensionPixelSize has
     * already converted the attribute to pixels.
     */
    private void inflateSizes() {

        //Text Sizes
        if(progressTextSize != 0){
            progress1TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSize);
            progress2TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSize);
            progress3TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSize);
            progress4TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSize);
            progress5TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSize);
        }
        if(titleTextSize != 0){
            title1TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            title2TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            title3TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            title4TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            title5TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }

        //Progress View sizes
        rate1ProgressBar.getLayoutParams().height = progressHeight;
        rate1ProgressBar.requestLayout();
        rate2ProgressBar.getLayoutParams().height = progressHeight;
        rate2ProgressBar.requestLayout();
        rate3ProgressBar.getLayoutParams().height = progressHeight;
        rate3ProgressBar.requestLayout();
        rate4ProgressBar.getLayoutParams().height = progressHeight;
        rate4ProgressBar.requestLayout();
        rate5ProgressBar.getLayoutParams().height = progressHeight;
        rate5ProgressBar.requestLayout();

        //Image View sizes
        star1ImageView.getLayoutParams().height = starSize;
        star1ImageView.getLayoutParams().width = starSize;

        star1ImageView.requestLayout();
        star2ImageView.getLayoutParams().height = starSize;
        star2ImageView.getLayoutParams().width = starSize;

        star2ImageView.requestLayout();
        star3ImageView.getLayoutParams().height = starSize;
        star3ImageView.getLayoutParams().width = starSize;

        star3ImageView.requestLayout();
        star4ImageView.getLayoutParams().height = starSize;
        star4ImageView.getLayoutParams().width = starSize;

        star4ImageView.requestLayout();
        star5ImageView.getLayoutParams().height = starSize;
        star5ImageView.getLayoutParams().width = starSize;
        star5ImageView.requestLayout();

    }

    /**
     * Text colors are set as single colors. Stars are tinted by wrapping starColor in a one-color
     * ColorStateList, so every state of the image draws with the same tint.
     */
    private void inflateColors() {

        progress1TextView.setTextColor(progressTextColor);
        progress2TextView.setTextColor(progressTextColor);
        progress3TextView.setTextColor(progressTextColor);
        progress4TextView.setTextColor(progressTextColor);
        progress5TextView.setTextColor(progressTextColor);

        title1TextView.setTextColor(titleTextColor);
        title2TextView.setTextColor(titleTextColor);
        title3TextView.setTextColor(titleTextColor);
        title4TextView.setTextColor(titleTextColor);
        title5TextView.setTextColor(titleTextColor);

        ImageViewCompat.setImageTintList(star1ImageView, (ColorStateList.valueOf(starColor)));
        ImageViewCompat.setImageTintList(star2ImageView, (ColorStateList.valueOf(starColor)));
        ImageViewCompat.setImageTintList(star3ImageView, (ColorStateList.valueOf(starColor)));
        ImageViewCompat.setImageTintList(star4ImageView, (ColorStateList.valueOf(starColor)));
        ImageViewCompat.setImageTintList(star5ImageView, (ColorStateList.valueOf(starColor)));

    }

    /**
     * Pushes all five counts into both the bars and the texts each time it runs, no matter which
     * count changed.
     */
    private void inflateViewData() {
        //Progress view data

        rate1ProgressBar.setProgress(progress1Count);
        rate2ProgressBar.setProgress(progress2Count);
        rate3ProgressBar.setProgress(progress3Count);
        rate4ProgressBar.setProgress(progress4Count);
        rate5ProgressBar.setProgress(progress5Count);

        //Progress Text view data
        progress1TextView.setText(decimalFormat.format(progress1Count).concat("%"));
        progress2TextView.setText(decimalFormat.format(progress2Count).concat("%"));
        progress3TextView.setText(decimalFormat.format(progress3Count).concat("%"));
        progress4TextView.setText(decimalFormat.format(progress4Count).concat("%"));
        progress5TextView.setText(decimalFormat.format(progress5Count).concat("%"));
    }

    /**
     * Each setter stores one count and then refreshes all five rows through inflateViewData. None
     * of the setters touches colors or sizes.
     */
    public void setProgress1Count(int progress1Count) {
        this.progress1Count = progress1Count;
        inflateViewData();
    }

    public void setProgress2Count(int progress2Count) {
        this.progress2Count = progress2Count;
        inflateViewData();
    }

    public void setProgress3Count(int progress3Count) {
        this.progress3Count = progress3Count;
        inflateViewData();
    }

    public void setProgress4Count(int progress4Count) {
        this.progress4Count = progress4Count;
        inflateViewData();
    }

    public void setProgress5Count(int progress5Count) {
        this.progress5Count = progress5Count;
        inflateViewData();
    }
}
