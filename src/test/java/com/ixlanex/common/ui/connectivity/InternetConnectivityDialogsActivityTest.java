package com.ixlanex.common.ui.connectivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home, ride and attachments screens tell the driver when the connection drops, until it is back. */
@RunWith(RobolectricTestRunner.class)
public class InternetConnectivityDialogsActivityTest {

    @Test
    public void noInternetMessageFollowsTheConnection() {
        InternetConnectivityDialogsActivity activity =
                Robolectric.buildActivity(InternetConnectivityDialogsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.isInternetConnected(false);
        Dialog noInternet = ShadowDialog.getLatestDialog();
        assertTrue(noInternet.isShowing());

        activity.isInternetConnected(true);
        assertFalse(noInternet.isShowing());

        // Another message on screen is not closed by the connection coming back.
        activity.showDialog(null, "Ride canceled");
        Dialog message = ShadowDialog.getLatestDialog();
        activity.isInternetConnected(true);
        assertTrue(message.isShowing());
    }
}
