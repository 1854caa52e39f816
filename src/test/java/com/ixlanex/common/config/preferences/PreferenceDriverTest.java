/*
 * Checks PreferenceDriver's storage through a fresh open() handle on every call, so each read sees
 * only what was stored, not state kept in one object. It covers a GPS-offline flag whose setter
 * and getter have different names, a country written here and read through PreferenceClient, a
 * per-name photo path, and clearPref keeping the installation id.
 */
package com.ixlanex.common.config.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceDriverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void valuesWrittenUnderOneNameAreReadUnderTheOther() {
        // The flag is set and then reset, so both true and false are shown to be stored, not just
        // a default value.
        PreferenceDriver.open(app).setDriverOfflineBecauseOfGPS(true);
        assertTrue(PreferenceDriver.open(app).isOfflineDueToGPSDisabled());
        PreferenceDriver.open(app).setDriverOfflineBecauseOfGPS(false);
        assertFalse(PreferenceDriver.open(app).isOfflineDueToGPSDisabled());

        PreferenceDriver.open(app).setCountry("sa");
        assertEquals("sa", PreferenceClient.open(app).getCountry());

        // driverPhoto reads when its second argument is null and stores otherwise; the first read
        // returns null before anything is stored, and the later read with null returns the stored
        // path without clearing it.
        assertNull(PreferenceDriver.open(app).driverPhoto("license", null));
        PreferenceDriver.open(app).driverPhoto("license", "/files/license.jpg");
        assertEquals("/files/license.jpg", PreferenceDriver.open(app).driverPhoto("license", null));
    }

    @Test
    public void clearPrefForgetsTheSessionButNotTheInstallation() {
        // The id is read before clearPref, so the comparison shows it survives the clear rather
        // than being made again.
        String installation = PreferenceDriver.getInstallationId(app);
        PreferenceDriver.open(app).setAccessToken("token-1");
        PreferenceDriver.open(app).clearPref();
        assertNull(PreferenceDriver.open(app).getAccessToken());
        assertEquals(installation, PreferenceDriver.getInstallationId(app));
    }
}
