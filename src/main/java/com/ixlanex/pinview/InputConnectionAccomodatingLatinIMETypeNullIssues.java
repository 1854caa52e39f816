package com.ixlanex.pinview;

import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

/**
 * Input connection that keeps a placeholder in its editable, so a backspace on an empty field
 * still reaches the view as a DEL key.
 */
public class InputConnectionAccomodatingLatinIMETypeNullIssues extends BaseInputConnection {

    /**
     * Created on the first getEditable call and reused afterwards.
     */
    Editable myEditable = null;

    public InputConnectionAccomodatingLatinIMETypeNullIssues(View targetView, boolean fullEditor) {
        super(targetView, fullEditor);
    }

    // This is the place we get to make the cursor appear where we chose.
    @Override
    public Editable getEditable() {

        if (myEditable == null) {
            myEditable = new EditableAccomodatingLatinIMETypeNullIssues(
                    EditableAccomodatingLatinIMETypeNullIssues.ONE_UNPROCESSED_CHARACTER);
            // setting the cursor immediately after the unprocessed character
            Selection.setSelection(myEditable, 1);
        } else if (myEditable.length() == 0) {
            // to catch the case when text is deleted by some method other than the deleteSurroundingText below
            myEditable.append(EditableAccomodatingLatinIMETypeNullIssues.ONE_UNPROCESSED_CHARACTER);
            // The cursor goes after the placeholder, so a backspace always has a character before
            // it.
            Selection.setSelection(myEditable, 1);
        }

        return myEditable;
    }

    @Override
    public boolean deleteSurroundingText(int before, int after) {

        // A one-character backspace becomes a DEL key down and up pair, and true is returned only
        // if both are sent. Any other deletion uses the default handling.
        if (before == 1 && after == 0) {
            // received a backspace, send it on as DEL key down and up events
            return ((sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && (sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)))));
        }
        return super.deleteSurroundingText(before, after);
    }
}
