/*
 * Each request closes any dialog still held and then opens the new one through MessageDialog, so
 * at most one is open. dismiss() always clears the field. onDestroyView() closes the dialog so it
 * cannot outlive the view.
 */
package com.ixlanex.common.ui.connectivity;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixlanex.common.R;

/**
 * Fragment that shows one message dialog at a time (dismiss() closes it) and keeps the
 * DialogsCallback its host gave it.
 */
public class DialogsAttachedParentFragment extends Fragment {

    private Dialog dialog;
    private DialogsCallback dialogsCallback;

    public void showErrorMessageDialog(String title, String message, View.OnClickListener listener) {
        // Without a context, as when the fragment is detached, nothing is shown and any open
        // dialog stays.
        if (getContext() == null)
            return;
        dismiss();
        dialog = MessageDialog.show(getContext(), title, message, getString(R.string.dialog_ok), listener);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = null;
    }

    public DialogsCallback getDialogsCallback() {
        return dialogsCallback;
    }

    public void setDialogsCallback(DialogsCallback dialogsCallback) {
        this.dialogsCallback = dialogsCallback;
    }

    @Override
    public void onDestroyView() {
        dismiss();
        super.onDestroyView();
    }
}
