package com.ixlanex.common.ui.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * EditText that displays its text in groups of sectionLettersCount characters separated by single
 * spaces. getOriginalText returns the input without those spaces.
 */
public class SeparatedLettersEditTextView extends EditText {

    private static final int DEFAULT_SECTION_LETTERS_COUNT = 1;
    private static final String SPACE = " ";
    private int sectionLettersCount;
    private String originalText;
    private String text;

    public SeparatedLettersEditTextView(Context context) {
        this(context, null);
    }

    public SeparatedLettersEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeparatedLettersEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeAttr();
        inflateData();
    }

    private void initializeAttr() {
        sectionLettersCount=DEFAULT_SECTION_LETTERS_COUNT;
        originalText = getText().toString();
    }

    private void inflateData() {
        setText(originalText, TextView.BufferType.NORMAL);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // TextView's constructor calls this with the layout's text before initializeAttr has set
        // the count, so the default applies from the start.
        if (sectionLettersCount == 0) sectionLettersCount = DEFAULT_SECTION_LETTERS_COUNT;
        // String.valueOf turns a null argument into the text "null", which is then grouped like
        // any other string.
        this.text = String.valueOf(text);
        originalText = this.text;
        if (this.text != null) {
            StringBuilder formattedText = new StringBuilder();
            List<CharSequence> sections = new LinkedList<>();
            // Split the text into chunks of sectionLettersCount characters, joined by spaces
            for (int i = 0; i < this.text.length(); i = i + sectionLettersCount) {
                // The last group may be shorter. With a count of 2, "12345" is shown as "12 34 5".
                sections.add(this.text.subSequence(i, i + sectionLettersCount < this.text.length() ?
                        i + sectionLettersCount : this.text.length()));
            }
            for (CharSequence section : sections) {
                formattedText.append(section);
                formattedText.append(SPACE);
            }
            // Removes the trailing space. Empty text produces no sections, so nothing is removed.
            if (sections.size() > 0) {
                formattedText.deleteCharAt(formattedText.length() - 1);
            }
            this.text = formattedText.toString();
        }
        super.setText(this.text, type);
    }

    /**
     * Takes effect only on the next setText; text already shown keeps its old grouping. The count
     * must be at least 1: zero falls back to the default of 1, and a negative value gives an
     * invalid range.
     */
    public void setSectionLettersCount(int sectionLettersCount) {
        this.sectionLettersCount = sectionLettersCount;
    }

    public String getOriginalText() {
        // Typed text does not pass through setText, so it is read from the field itself.
        return getText().toString().replace(SPACE, "");
    }

    public String getFormattedText() {
        return text;
    }
}
