package com.ixlanex.common.ui.connectivity;

/**
 * Lets a page ask its host screen to show a message dialog.
 */
public interface DialogsCallback {
    void showDialog(String title, String message);
}
