/*
 * Checks the Validation helpers, each of which returns null for valid input and a non-null message
 * otherwise. Most checks pair an input just inside a rule with one just outside it.
 */
package com.ixlanex.config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void namesAreLettersOfAtLeastTwo() {
        assertNull(Validation.validateName(context, "Sara"));
        // A name in Arabic script with a space also passes, so neither non-Latin letters nor a
        // space between words are rejected.
        assertNull(Validation.validateName(context, "عبد الله"));
        assertNotNull(Validation.validateName(context, "S"));
        // A digit makes a name fail even when its length is enough.
        assertNotNull(Validation.validateName(context, "Sara2"));
    }

    @Test
    public void emailsAreChecked() {
        assertNull(Validation.validateEmail(context, "driver@mail.example"));
        assertNotNull(Validation.validateEmail(context, "driver@"));
    }

    @Test
    public void passwordsHaveSixCharactersAndMustMatch() {
        assertNull(Validation.validatePassword(context, "secret"));
        // Five characters fail while six pass, which puts the minimum at six; a null password
        // fails rather than throwing.
        assertNotNull(Validation.validatePassword(context, "short"));
        assertNotNull(Validation.validatePassword(context, null));
        assertNull(Validation.validateConfirmPassword(context, "secret", "secret"));
        // The comparison is case-sensitive, so a change in the case of a single letter makes the
        // pair fail.
        assertNotNull(Validation.validateConfirmPassword(context, "secreT", "secret"));
    }

    @Test
    public void idsArePlatesAndReferralsHaveTheirShapes() {
        assertNull(Validation.validateID(context, "1234567890"));
        // Ten digits pass and five fail; no lengths in between are checked here.
        assertNotNull(Validation.validateID(context, "12345"));
        assertNull(Validation.validatePlateLetter(context, "ABC"));
        assertNotNull(Validation.validatePlateLetter(context, "ABCD"));
        assertNull(Validation.validatePlateNumber(context, "1234"));
        assertNotNull(Validation.validatePlateNumber(context, "12A"));
        // An empty referral passes, while lowercase letters with a hyphen fail, even though
        // uppercase letters and digits pass.
        assertNull(Validation.validateReferral(context, ""));
        assertNull(Validation.validateReferral(context, "SARA22"));
        assertNotNull(Validation.validateReferral(context, "sara-22"));
    }
}
