package com.ixlanex.common.ui.connectivity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixlanex.common.R;

/**
 * Dialogs activity that also watches the network: losing the connection shows a no-internet
 * message, and getting it back closes that message. Its pages can show dialogs through it as
 * their DialogsCallback.
 */
public class InternetConnectivityDialogsActivity extends DialogsAttachedParentActivity
        implements InternetConnectionListener, DialogsCallback {

    private Dialog noInternetDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InternetUtil.getInstance(this);
    }

    @Override
    public void isInternetConnected(boolean isConnected) {
        if (!isConnected) {
            showErrorMessageDialog(null, getString(R.string.dialog_no_internet), v -> dismiss());
            noInternetDialog = getCurrentDialog();
        } else if (noInternetDialog != null && noInternetDialog == getCurrentDialog()) {
            dismiss();
            noInternetDialog = null;
        }
    }

    @Override
    public void showDialog(String title, String message) {
        showErrorMessageDialog(title, message, v -> dismiss());
    }
}
