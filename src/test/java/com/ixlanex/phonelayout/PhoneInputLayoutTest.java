/*
 * Checks that PhoneInputLayout reports the dial code and national number for the chosen country,
 * whether the country is set by its code with setDefaultCountry or passed as a Country object with
 * setCountry.
 */
package com.ixlanex.phonelayout;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Phone sign-in sends the chosen country's dial code and the national number. */
@RunWith(RobolectricTestRunner.class)
public class PhoneInputLayoutTest {

    @Test
    public void givesDialCodeAndNationalNumber() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PhoneInputLayout layout = new PhoneInputLayout(activity);
        layout.setDefaultCountry("sa");
        layout.setPhoneNumber("050 123 4567");
        assertEquals(966, layout.getmCountry().getDialCode());
        assertEquals("sa", layout.getmCountry().getCode());
        // Spaces and the leading 0 are dropped: "050 123 4567" becomes "501234567".
        assertEquals("501234567", layout.getNationalPhoneNumber());

        // Switching country changes how the next number is read: "01001234567" loses its leading 0
        // and gives "1001234567".
        layout.setCountry(new Country("eg", "Egypt", 20));
        layout.setPhoneNumber("01001234567");
        assertEquals(20, layout.getmCountry().getDialCode());
        assertEquals("1001234567", layout.getNationalPhoneNumber());
    }
}
