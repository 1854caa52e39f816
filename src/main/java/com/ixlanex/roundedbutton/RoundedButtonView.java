/*
 * Styles a text view as a pill button. The constructors centre the text, make it clickable and
 * focusable, default the text colour, and install a single GradientDrawable as the background.
 * onSizeChanged keeps that drawable's corner radius at half the height, and setButtonColor
 * recolours the same drawable.
 */
package com.ixlanex.roundedbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixlanex.common.R;

/**
 * Pill-shaped button: centred text on a fully rounded background of one colour.
 */
public class RoundedButtonView extends AppCompatTextView {

    /**
     * This one drawable stays the background, so both colour and radius changes act on it
     * directly.
     */
    private final GradientDrawable background = new GradientDrawable();

    public RoundedButtonView(Context context) {
        this(context, null);
    }

    public RoundedButtonView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's usual text view look as the default style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundedButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        // Only textColor is read from the layout, at index 0, so that an explicit colour there
        // wins over the white default.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        // White text unless the layout gives a colour.
        if (!a.hasValue(0))
            setTextColor(ContextCompat.getColor(context, R.color.white));
        a.recycle();
        background.setColor(ContextCompat.getColor(context, R.color.widget_primary));
        setBackground(background);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height rounds both ends fully; for example, h = 48 gives a radius of 24, so
        // each end is a semicircle whatever the width.
        background.setCornerRadius(h / 2f);
    }

    /**
     * Recolours the shared drawable; the radius set in onSizeChanged is kept.
     */
    public void setButtonColor(int color) {
        background.setColor(color);
    }

    /**
     * Enables or disables the button; a disabled one takes no clicks.
     */
    public void enabled(boolean enabled) {
        setEnabled(enabled);
    }
}
