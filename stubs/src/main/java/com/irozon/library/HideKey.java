/*
 * Stand-in for HideKey (com.irozon.library, not served by Maven Central): a touch anywhere on a
 * screen outside a text field hides the soft keyboard. Every view of the tree that is not an
 * EditText gets a touch listener that hides it and lets the touch go on. Only what the app calls.
 */
package com.irozon.library;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class HideKey {

    private HideKey() {
    }

    /** For the activity's content, after setContentView. */
    public static void initialize(Activity activity) {
        initialize(activity, activity.findViewById(android.R.id.content));
    }

    /** For a view tree, e.g. a dialog's view. */
    public static void initialize(Context context, View view) {
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        setUp(keyboard, view);
    }

    private static void setUp(InputMethodManager keyboard, View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                setUp(keyboard, group.getChildAt(i));
        }
    }
}
