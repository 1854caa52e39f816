package com.ixlanex.chat.ui;

/**
 * What the ride's chat asks of its screen.
 */
public interface DialogChatListener {
    void callUser();

    void onDismiss();
}
