/*
 * Drives a four-box PinView through its child EditTexts and checks when the listener fires and
 * with what. Typed digits are reported with fromUser true only once the fourth box is filled.
 * setOtpText fills all the boxes at once and is reported with fromUser false.
 */
package com.ixlanex.pinview;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The OTP screen verifies the code once all four digits are in, whether typed or read from SMS. */
@RunWith(RobolectricTestRunner.class)
public class PinViewTest {

    @Test
    public void reportsTheCodeOnceComplete() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PinView pinView = new PinView(activity);
        List<String> entered = new ArrayList<>();
        pinView.setPinViewEventListener((view, fromUser) -> entered.add(view.getValue() + ":" + fromUser));

        EditText first = (EditText) pinView.getChildAt(0);
        EditText third = (EditText) pinView.getChildAt(2);
        ((EditText) pinView.getChildAt(0)).setText("1");
        ((EditText) pinView.getChildAt(1)).setText("2");
        third.setText("3");
        // With three of the four boxes filled, the listener has not fired yet.
        assertEquals(0, entered.size());

        // Delete clears the current box, then steps back to the previous one.
        third.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("12", pinView.getValue());
        third.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // After two deletes sent to the third box, the second digit is gone too, so refilling has
        // to start again at the second box.
        assertEquals("1", pinView.getValue());

        ((EditText) pinView.getChildAt(1)).setText("5");
        third.setText("6");
        ((EditText) pinView.getChildAt(3)).setText("7");
        // The value is read from the boxes in order, so the refilled 5, 6 and 7 after the kept 1
        // give 1567; the listener fires once, when the last box fills.
        assertEquals(List.of("1567:true"), entered);

        pinView.setOtpText("4321");
        assertEquals(List.of("1567:true", "4321:false"), entered);
        // setOtpText overwrites what the boxes held, so the first box now shows 4 instead of 1.
        assertEquals("4", first.getText().toString());
    }
}
