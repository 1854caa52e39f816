package com.ixlanex.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyBoard {

    /**
     * Hides the keyboard from the focused view of the activity, or from its window when nothing
     * has focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null)
            return;
        View view = activity.getCurrentFocus();
        if (view == null)
            view = activity.getWindow().getDecorView();
        hideKeyboard(activity, view);
    }

    /**
     * Hides the keyboard shown for the fragment's screen.
     */
    public static void hideKeyboard(Fragment fragment) {
        if (fragment == null)
            return;
        if (fragment.getView() != null)
            hideKeyboard(fragment.getContext(), fragment.getView());
        else
            hideKeyboard(fragment.getActivity());
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null)
            return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses the view and shows the keyboard for it.
     */
    public static void openKeyboard(Context context, View view) {
        if (context == null || view == null)
            return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
