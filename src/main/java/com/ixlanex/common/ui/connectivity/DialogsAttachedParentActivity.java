package com.ixlanex.common.ui.connectivity;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlanex.common.R;

/**
 * Activity that shows the app's message dialogs, one at a time: showing a new one closes the one
 * on screen, and dismiss() closes the current one (the buttons' listeners call it).
 */
public class DialogsAttachedParentActivity extends AppCompatActivity {

    private Dialog dialog;

    protected Dialog getCurrentDialog() {
        return dialog;
    }

    private void show(String title, String message, String button, View.OnClickListener listener) {
        dismiss();
        dialog = MessageDialog.show(this, title, message, button, listener);
    }

    public void showErrorMessageDialog(String title, String message, View.OnClickListener listener) {
        show(title, message, getString(R.string.dialog_ok), listener);
    }

    public void showUpdateRequiredDialog(String message, View.OnClickListener listener) {
        show(getString(R.string.dialog_update_required), message, getString(R.string.dialog_update), listener);
    }

    public void showPasswordUpdatesSuccessfullyDialog(View.OnClickListener listener) {
        show(null, getString(R.string.dialog_password_updated), getString(R.string.dialog_ok), listener);
    }

    public void showCashDialog(View.OnClickListener listener) {
        show(null, getString(R.string.dialog_collect_cash), getString(R.string.dialog_ok), listener);
    }

    public void showDriverFarawayErrorMessageDialog(String title, String message) {
        show(title, message, getString(R.string.dialog_ok), v -> dismiss());
    }

    /** The balance is too low to go on duty (error 499): the button opens the charge options. */
    public void showPaymentOptionsDialog(View.OnClickListener listener) {
        show(getString(R.string.dialog_low_balance), getString(R.string.dialog_low_balance_message), getString(R.string.charge_balance), listener);
    }

    public void showCancellationFeeMessageDialog(String message, View.OnClickListener listener) {
        show(null, message, getString(R.string.dialog_ok), listener);
    }

    /**
     * A child map fragment calls this once its map is ready; a screen that waits for the map
     * overrides it.
     */
    public void onChildMapReady() {
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = null;
    }

    @Override
    protected void onDestroy() {
        dismiss();
        super.onDestroy();
    }
}
