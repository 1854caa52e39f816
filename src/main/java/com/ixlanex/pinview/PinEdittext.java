/*
 * EditText that gives the keyboard a custom input connection with a null input type. Soft-keyboard
 * typing and backspace therefore arrive as key events, which onKey then filters.
 */
package com.ixlanex.pinview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class PinEdittext extends AppCompatEditText implements View.OnKeyListener {

    public PinEdittext(Context context) {
        this(context, null);
    }

    public PinEdittext(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Capture the delete key for when our editable is empty
        setOnKeyListener(this);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {

        // Passing false marks the connection as not a full editor; its editable holds only a
        // placeholder character.
        InputConnection conn = new InputConnectionAccomodatingLatinIMETypeNullIssues(this, false);

        outAttrs.actionLabel = null;
        // TYPE_NULL: our editable controls the characters being passed on
        outAttrs.inputType = 0;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return conn;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only key-down events are filtered; up events return false and pass through.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        int keypressed = event.getUnicodeChar();
        // Returning true consumes the key, so the view's default handling never sees it.
        if (keypressed == EditableAccomodatingLatinIMETypeNullIssues.ONE_UNPROCESSED_CHARACTER.charAt(0))
            return true;

        if (keyCode == KeyEvent.KEYCODE_ENTER)
            return true;

        if (keyCode == KeyEvent.KEYCODE_DEL)
            return true;

        // Letter keys are consumed and never typed, while others fall through: KEYCODE_A returns
        // true and is dropped, and KEYCODE_5 returns false and is inserted by the EditText.
        return (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z);
    }
}
