package com.ixlanex.common.ui.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows an account or card number. With stars on, every character but the last four is shown as
 * '*'; with sections on, the characters are grouped in fours separated by spaces. Both are on by
 * default. The text given is kept, so switching either option redraws it.
 */
public class StarsTextView extends AppCompatTextView {

    private static final int VISIBLE_TAIL = 4;
    private static final int SECTION = 4;

    private CharSequence rawText;
    private boolean stars = true;
    private boolean sections = true;

    public StarsTextView(Context context) {
        this(context, null);
    }

    public StarsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StarsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(rawText);
    }

    public void showStars(boolean show) {
        stars = show;
        setText(rawText);
    }

    public void showInSections(boolean show) {
        sections = show;
        setText(rawText);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The TextView constructor calls this before the options above are set; the constructor
        // of this class then sets the kept text again.
        rawText = text;
        super.setText(format(text), type);
    }

    private CharSequence format(CharSequence text) {
        if (text == null)
            return null;
        StringBuilder out = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            if (sections && i > 0 && i % SECTION == 0)
                out.append(' ');
            out.append(stars && i < length - VISIBLE_TAIL ? '*' : text.charAt(i));
        }
        return out.toString();
    }
}
