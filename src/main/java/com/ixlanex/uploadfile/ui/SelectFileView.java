/*
 * A compound file-picker view that inflates its own layout, reads its styled attributes once, and
 * then redraws every child from its fields. Each public setter stores one value and calls
 * inflateViewData, which reapplies the colours, sizes, title, file name and error text. It then
 * calls inflateIcons, which chooses between a Picasso-loaded thumbnail of the file and a tinted
 * icon, and checkViews, which swaps the title for the progress bar while a progress run is started
 * and not yet done. Clicks go to the inner card rather than to the layout itself. A redraw in the
 * done state shows the marker and posts any pending finish listener once.
 */
package com.ixlanex.uploadfile.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;

import com.ixlanex.circularimageview.CircularImage;
import com.ixlanex.uploadfile.R;
import com.ixlanex.uploadfile.config.OnProgressFinish;
import com.squareup.picasso.Picasso;

import java.io.File;

public class SelectFileView extends LinearLayout {
    /**
     * Together with isDone, this flag picks what is shown: the progress bar appears only when this
     * is true and isDone is false.
     */
    private boolean startProgress = false;
    private boolean isDone = false;
    private boolean showError = false;

    private int buttonHeight;
    private int iconSize;
    private int buttonColor;
    private int textColor;
    private int iconColor;

    private String buttonText;
    private String error;
    /**
     * Starts empty, which TextUtils.isEmpty reports as empty, so the first redraw shows the icon
     * and hides the file-name text.
     */
    private String fileName = "";
    private int errorColor;
    private int borderColor;
    /**
     * Holds the styled border colour so that setError(false) can restore it after setError(true)
     * has replaced borderColor.
     */
    private int initBorderColor;
    /**
     * Values outside 0..100 are stored here, but checkViews skips them, so the bar keeps its last
     * in-range value.
     */
    private int progressCount;
    /**
     * Held until a redraw with isDone true posts it; it is then cleared.
     */
    private OnProgressFinish onFinish;

    private CardView cardView;
    private TextView textView;
    private TextView errorText;
    private TextView fileTextView;
    private ImageView iconImageView;
    private ImageView markerImageView;
    private ImageView borderImageView;
    private CircularImage fileImageView;
    private ProgressBar progress;
    private LinearLayout iconLayout;

    public SelectFileView(Context context) {
        this(context, null);
    }

    public SelectFileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The steps run in a fixed order. The layout is inflated first so that findViewById can find
     * the children. Attributes are read before the views are filled in, because inflateViewData
     * uses them. The TypedArray is recycled as soon as it has been read.
     */
    public SelectFileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.file_selector_view, this);
        // With the one-argument constructor, attrs is null, so every attribute falls back to the
        // default given in initializeAttr.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SelectFileView,
                defStyle, 0
        );
        initializeAttr(a);
        a.recycle();

        initializeViews();
        inflateViewData();
    }

    /**
     * When an attribute is missing, colours default to black and sizes to the library dimens.
     * showError keeps its field value of false. The two strings stay null, and TextView shows null
     * as empty text.
     */
    private void initializeAttr(TypedArray a) {
        buttonText = a.getString(R.styleable.SelectFileView_SFV_selector_text);
        error = a.getString(R.styleable.SelectFileView_SFV_selector_error_text);
        showError = a.getBoolean(R.styleable.SelectFileView_SFV_selector_show_error, showError);

        buttonColor = a.getColor(R.styleable.SelectFileView_SFV_selector_background_color, Color.BLACK);
        textColor = a.getColor(R.styleable.SelectFileView_SFV_selector_text_color, Color.BLACK);
        iconColor = a.getColor(R.styleable.SelectFileView_SFV_selector_icon_color, Color.BLACK);
        errorColor = a.getColor(R.styleable.SelectFileView_SFV_selector_error_color, Color.BLACK);
        // Both fields get the same value: borderColor changes with errors, initBorderColor does
        // not.
        borderColor = initBorderColor = a.getColor(R.styleable.SelectFileView_SFV_selector_border_color, Color.BLACK);

        iconSize = a.getDimensionPixelSize(R.styleable.SelectFileView_SFV_selector_icon_size, getResources().getDimensionPixelOffset(R.dimen.default_icon_size));
        buttonHeight = a.getDimensionPixelSize(R.styleable.SelectFileView_SFV_selector_view_height, getResources().getDimensionPixelOffset(R.dimen.default_height));
    }

    /**
     * Must run after the layout has been inflated, because every child is looked up by id in it.
     */
    private void initializeViews() {
        cardView = findViewById(R.id.cardView);
        textView = findViewById(R.id.text);
        errorText = findViewById(R.id.error_text);
        fileTextView = findViewById(R.id.file);
        iconImageView = findViewById(R.id.icon);
        iconLayout = findViewById(R.id.icon_layout);
        fileImageView = findViewById(R.id.file_image);
        markerImageView = findViewById(R.id.marker);
        borderImageView = findViewById(R.id.border);
        progress = findViewById(R.id.progress);
    }

    /**
     * A full redraw from the fields, so any setter leaves the whole view consistent with the
     * current state, no matter which value changed.
     */
    private void inflateViewData() {
        cardView.setCardBackgroundColor(buttonColor);
        // The existing layout params are changed in place, so requestLayout is needed for the new
        // height to take effect.
        cardView.getLayoutParams().height = buttonHeight;
        cardView.requestLayout();

        textView.setTextColor(textColor);
        textView.setText(buttonText);

        fileTextView.setTextColor(textColor);
        fileTextView.setText(fileName);

        errorText.setText(error);
        errorText.setTextColor(errorColor);
        errorText.setVisibility(showError ? VISIBLE : GONE);

        inflateIcons();
        checkViews();
        changeProgressColor();
    }

    /**
     * The icon, its container and the marker are squares of iconSize. The thumbnail is a square of
     * the button height, so a 56 px button gives a 56x56 thumbnail.
     */
    private void inflateIcons() {
        ImageViewCompat.setImageTintList(markerImageView, ColorStateList.valueOf(iconColor));
        ImageViewCompat.setImageTintList(borderImageView, ColorStateList.valueOf(borderColor));
        ImageViewCompat.setImageTintList(iconImageView, ColorStateList.valueOf(iconColor));

        iconImageView.getLayoutParams().height = iconSize;
        iconImageView.getLayoutParams().width = iconSize;
        iconImageView.requestLayout();

        iconLayout.getLayoutParams().height = iconSize;
        iconLayout.getLayoutParams().width = iconSize;
        iconLayout.requestLayout();

        fileImageView.getLayoutParams().height = buttonHeight;
        fileImageView.getLayoutParams().width = buttonHeight;
        fileImageView.requestLayout();

        markerImageView.getLayoutParams().height = iconSize;
        markerImageView.getLayoutParams().width = iconSize;
        markerImageView.requestLayout();

        // The local file is checked first. A path that exists on disk is loaded as a File. A
        // string that is not an existing file but is an http or https URL is loaded from the
        // network. Anything else falls back to the icon.
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(fileName);
            if (file.exists()) {
                fileImageView.setVisibility(VISIBLE);
                fileImageView.setFile(fileName);
                // A failure while starting the local load is only printed, and the icon is still
                // hidden.
                try {
                    Picasso
                            .with(getContext())
                            .load(file)
                            .into(fileImageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iconImageView.setVisibility(GONE);
            } else if (URLUtil.isNetworkUrl(fileName)) {
                iconImageView.setVisibility(GONE);
                fileImageView.setVisibility(VISIBLE);
                Picasso
                        .with(getContext())
                        .load(fileName)
                        .into(fileImageView);
            } else {
                iconImageView.setVisibility(VISIBLE);
                fileImageView.setVisibility(GONE);
            }
        } else {
            iconImageView.setVisibility(VISIBLE);
            fileImageView.setVisibility(GONE);
        }

        markerImageView.setVisibility(isDone ? VISIBLE : GONE);

        // The listener is taken when its callback is posted, 2000 ms ahead, so later redraws post
        // no more and a later setDone does not clear it under the pending callback.
        if (isDone && onFinish != null) {
            OnProgressFinish finish = onFinish;
            onFinish = null;
            postDelayed(finish::onFinish, 2000);
        }
    }

    /**
     * While started and not done, only the progress bar shows. Otherwise the title shows, and the
     * file name also shows when it is not empty. For example, started and done gives no bar, the
     * title, and the name if one is set.
     */
    private void checkViews() {
        progress.setVisibility(startProgress && !isDone ? VISIBLE : GONE);
        // && binds tighter than ||, so the name is hidden when (started and not done) or when the
        // name is empty.
        fileTextView.setVisibility(startProgress && !isDone || TextUtils.isEmpty(fileName) ? GONE : VISIBLE);
        textView.setVisibility(startProgress && !isDone ? GONE : VISIBLE);
        if (progressCount >= 0 && progressCount <= 100)
            progress.setProgress(progressCount, true);
    }

    private void changeProgressColor() {
        // Runs on every redraw, so the drawable is fetched and set again each time.
        progress.setProgressDrawable(getResources().getDrawable(R.drawable.ic_progress));
    }

    /**
     * Clicks are routed to the card so that the rounded button, not the whole layout, reacts.
     * Calls made before initializeViews has set cardView are dropped.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (cardView == null)
            return;
        cardView.setOnClickListener(onClickListener);
    }

    /**
     * setBorderColor already redraws, so this redraws twice. The second pass picks up the new
     * showError.
     */
    public void setError(boolean isError, boolean showError) {
        this.showError = showError;
        // This local shadows the errorColor field, so the error text keeps its styled colour and
        // only the border takes this fixed colour.
        int errorColor = Color.parseColor("#f7115e");
        setBorderColor(isError ? errorColor : initBorderColor);
        inflateViewData();
    }

    /**
     * The message is shown exactly when the border is in the error colour.
     */
    public void setError(boolean isError) {
        setError(isError, isError);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        inflateViewData();
    }

    public boolean isDone() {
        return isDone;
    }

    /**
     * The value is stored even when out of range; only values from 0 to 100 move the bar, and the
     * bar animates to them.
     */
    public void setProgress(int progressCount) {
        this.progressCount = progressCount;
        inflateViewData();
    }

    public String getFile() {
        return fileName;
    }

    /**
     * The chosen file: a local path or an http(s) URL shows its image, anything else the icon.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
        inflateViewData();
    }

    /**
     * The title the view shows, which names the file it asks for.
     */
    public String getFileTitle() {
        return buttonText;
    }

    /**
     * Taps on the view do nothing any more (for a file already accepted).
     */
    public void removeClickListener() {
        cardView.setOnClickListener(null);
        // View.setOnClickListener turns clickable on even for a null listener, so clickable is
        // switched off after it, not before.
        cardView.setClickable(false);
    }

    /**
     * Marks the file done (or not); onFinish, if given, runs 2000 ms after the redraw.
     */
    public void setDone(boolean isDone, OnProgressFinish onFinish) {
        this.isDone = isDone;
        // Replaced even when isDone is false; a listener given then stays held until a later
        // redraw with isDone true posts it.
        this.onFinish = onFinish;
        inflateViewData();
    }

    /**
     * Shows the progress bar in place of the title until the file is done or stopProgress runs.
     */
    public void startProgress() {
        this.startProgress = true;
        inflateViewData();
    }

    /**
     * progressCount is kept, so a later startProgress shows the bar at its last value.
     */
    public void stopProgress() {
        this.startProgress = false;
        inflateViewData();
    }

    public boolean isStartProgress() {
        return startProgress;
    }
}
