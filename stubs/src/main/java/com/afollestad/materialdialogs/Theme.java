/*
 * Stand-in for com.afollestad.material-dialogs:core 0.9 (the served 0.9.6.0 is built on the old
 * support library, which this AndroidX app does not have): the dialog's light or dark look.
 */
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT, DARK
}
