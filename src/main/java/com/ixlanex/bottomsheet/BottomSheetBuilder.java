package com.ixlanex.bottomsheet;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.ContextCompat;

import com.ixlanex.bottomsheet.interfaces.BottomSheetWebMenuItemsListener;
import com.ixlanex.common.R;

/**
 * Builds the app's two kinds of bottom sheet. The caller shows them.
 */
public class BottomSheetBuilder {

    /**
     * Extra "type" of a picker item's intent: take a photo with the camera.
     */
    public static final int TYPE_CAMERA = 2;
    /**
     * Extra "type" of a picker item's intent: choose an image from the gallery.
     */
    public static final int TYPE_GALLERY = 3;

    /**
     * Told which button of a question sheet was tapped, by the button's text.
     */
    public interface OnAnswerListener {
        void onAnswer(String answer);
    }

    /**
     * A sheet offering camera and gallery under the title. Each item's intent carries the extra
     * "type": 2 for the camera, 3 for the gallery.
     */
    public static BottomSheet getPickerBottomSheet(Context context, String title, BottomSheetWebMenuItemsListener listener) {
        MenuBuilder menu = new MenuBuilder(context);
        menu.add(0, R.id.sheet_camera, 0, R.string.sheet_camera)
                .setIntent(new Intent().putExtra("type", TYPE_CAMERA));
        menu.add(0, R.id.sheet_gallery, 1, R.string.sheet_gallery)
                .setIntent(new Intent().putExtra("type", TYPE_GALLERY));
        return new BottomSheet(context, title, menu, listener);
    }

    /**
     * A yes/no sheet: an optional title, the message and two buttons, on the given background.
     * Texts and colours are resource ids. Tapping a button gives its text to the listener; the
     * sheet stays open until the caller dismisses it.
     */
    public static BottomSheet getQuestionBottomSheet(Context context, String title,
                                                     int message, int messageColor,
                                                     int yes, int yesColor,
                                                     int no, int noColor,
                                                     int background, OnAnswerListener listener) {
        BottomSheet sheet = new BottomSheet(context);
        View content = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_question, null);
        content.setBackgroundColor(ContextCompat.getColor(context, background));

        TextView titleView = content.findViewById(R.id.sheet_title);
        titleView.setText(title);
        titleView.setTextColor(ContextCompat.getColor(context, messageColor));
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        TextView messageView = content.findViewById(R.id.sheet_message);
        messageView.setText(message);
        messageView.setTextColor(ContextCompat.getColor(context, messageColor));

        TextView yesView = content.findViewById(R.id.sheet_yes);
        yesView.setText(yes);
        yesView.setTextColor(ContextCompat.getColor(context, yesColor));
        yesView.setOnClickListener(v -> listener.onAnswer(context.getString(yes)));

        TextView noView = content.findViewById(R.id.sheet_no);
        noView.setText(no);
        noView.setTextColor(ContextCompat.getColor(context, noColor));
        noView.setOnClickListener(v -> listener.onAnswer(context.getString(no)));

        sheet.setContentView(content);
        return sheet;
    }
}
