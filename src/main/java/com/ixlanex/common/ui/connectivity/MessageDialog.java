package com.ixlanex.common.ui.connectivity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixlanex.common.R;

/**
 * The message dialog shared by the Dialogs* bases: an optional title, a message and one button.
 * It can't be cancelled by back or an outside tap, so the button's listener always runs; a null
 * listener makes the button just close the dialog.
 */
final class MessageDialog {

    private MessageDialog() {
    }

    static Dialog show(Context context, String title, String message, String button, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCancelable(false);

        TextView titleView = dialog.findViewById(R.id.dialog_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);

        Button buttonView = dialog.findViewById(R.id.dialog_button);
        buttonView.setText(button);
        buttonView.setOnClickListener(listener != null ? listener : v -> dialog.dismiss());

        dialog.show();
        // As wide as the screen allows, so a long message wraps inside the dialog's own width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
