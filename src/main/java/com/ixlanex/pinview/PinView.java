package com.ixlanex.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of one-digit boxes for a verification code (four, the length of the codes sent by SMS).
 * Typing a digit moves on to the next box, delete clears the current box or steps back to the
 * previous one, and once every box holds a digit the listener is told.
 */
public class PinView extends LinearLayout {

    private static final int PIN_LENGTH = 4;

    /**
     * Told when every box is filled; fromUser is false when the code was set by setOtpText.
     */
    public interface PinViewEventListener {
        void onDataEntered(PinView pinView, boolean fromUser);
    }

    private final List<PinEdittext> boxes = new ArrayList<>();
    private PinViewEventListener listener;
    private boolean settingText = false;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int margin = size / 6;
        for (int i = 0; i < PIN_LENGTH; i++) {
            // The EditText style gives each box its frame and focus in touch mode.
            final PinEdittext box = new PinEdittext(context, null, androidx.appcompat.R.attr.editTextStyle);
            final int index = i;
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            box.setLayoutParams(params);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (settingText || s.length() == 0)
                        return;
                    if (index < PIN_LENGTH - 1)
                        boxes.get(index + 1).requestFocus();
                    notifyIfComplete(true);
                }
            });
            // Delete is handled here; every other key goes through the box's own filtering.
            box.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    delete(index);
                    return true;
                }
                return box.onKey(v, keyCode, event);
            });
            boxes.add(box);
            addView(box);
        }
    }

    private void delete(int index) {
        PinEdittext box = boxes.get(index);
        if (box.length() > 0) {
            box.setText("");
        } else if (index > 0) {
            boxes.get(index - 1).setText("");
            boxes.get(index - 1).requestFocus();
        }
    }

    private void notifyIfComplete(boolean fromUser) {
        if (listener != null && getValue().length() == PIN_LENGTH)
            listener.onDataEntered(this, fromUser);
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    /**
     * The digits entered so far, in box order.
     */
    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (PinEdittext box : boxes)
            value.append(box.getText());
        return value.toString();
    }

    /**
     * Fills the boxes with the code (one digit each, extra digits dropped) and tells the listener
     * once, as not entered by the user.
     */
    public void setOtpText(String otp) {
        settingText = true;
        for (int i = 0; i < PIN_LENGTH; i++)
            boxes.get(i).setText(otp != null && i < otp.length() ? String.valueOf(otp.charAt(i)) : "");
        settingText = false;
        boxes.get(Math.max(0, Math.min(PIN_LENGTH, otp == null ? 0 : otp.length()) - 1)).requestFocus();
        notifyIfComplete(false);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * A disabled pin view takes no input in any box.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (PinEdittext box : boxes)
            box.setEnabled(enabled);
    }
}
