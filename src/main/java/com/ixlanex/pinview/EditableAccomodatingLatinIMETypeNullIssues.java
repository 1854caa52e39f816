package com.ixlanex.pinview;

import android.text.SpannableStringBuilder;

/**
 * Buffer that never holds more than the latest input, so each keystroke arrives as fresh text.
 */
public class EditableAccomodatingLatinIMETypeNullIssues extends SpannableStringBuilder {

    // Placeholder character kept in the editable so the IME always has something to delete.
    public static final CharSequence ONE_UNPROCESSED_CHARACTER = "/";

    EditableAccomodatingLatinIMETypeNullIssues(CharSequence source) {
        super(source);
    }

    // Keeps the buffer down to either the newly inserted text or the placeholder character.
    @Override
    public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {

        // Any insertion replaces the whole buffer. For example, "/" followed by typed "7" becomes
        // "7", not "/7".
        if (tbend > tbstart) {

            // Insertion: clear the whole buffer and put in only the new text
            super.replace(0, length(), "", 0, 0);

            // Only the slice tbstart to tbend of tb is kept.
            super.replace(0, 0, tb, tbstart, tbend);

            return this;

        } else if (end > start) {

            // Deletion of some sort (a replacement with zero length)
            super.replace(0, length(), "", 0, 0);

            // insert a ONE_UNPROCESSED_CHARACTER
            super.replace(0, 0, ONE_UNPROCESSED_CHARACTER, 0, 1);

            // Any deletion leaves the placeholder, so the next backspace still has a character to
            // remove.
            return this;

        } else {

            // no change
            return super.replace(start, end, tb, tbstart, tbend);
        }
    }
}
