package com.ixlanex.common.ui.connectivity;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ixlanex.common.R;

/**
 * Dialog fragment that shows one message dialog at a time over itself; dismissDialog() closes
 * the message (dismiss() still closes the fragment).
 */
public class DialogsAttachedParentDialogFragment extends DialogFragment {

    private Dialog messageDialog;

    public void showErrorMessageDialog(String title, String message, View.OnClickListener listener) {
        if (getContext() == null)
            return;
        dismissDialog();
        messageDialog = MessageDialog.show(getContext(), title, message, getString(R.string.dialog_ok), listener);
    }

    public void dismissDialog() {
        if (messageDialog != null && messageDialog.isShowing())
            messageDialog.dismiss();
        messageDialog = null;
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        super.onDestroyView();
    }
}
