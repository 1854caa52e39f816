/*
 * Fills the sign-up form of RegistrationPersonalInformationActivity with the server's lists loaded
 * and submits it. The first submit uses an e-mail that already has an account, and the second uses
 * a new one. Sessions are set up through StandInAccounts and PreferenceDriver before the screen
 * opens. The helper type sets a field and runs the main looper. The helper pick opens a choice,
 * lays out its list and clicks the matching row. A second test checks that a login country missing
 * from the server's list opens nothing.
 */
package ego.now.driver.presentation.authentication.registration;

import static ego.now.driver.testing.AppSteps.tap;
import static ego.now.driver.testing.AppSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlanex.common.config.preferences.PreferenceDriver;

import ego.now.driver.R;
import ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationActivity;
import ego.now.driver.presentation.authentication.registration.activity.vehicle_documentation.RegistrationVehicleDocumentationActivity;
import ego.now.driver.testing.BackendStandInRule;
import ego.now.driver.testing.StandInAccounts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign-up, personal information: the form is filled (city and nationality from the server's
 * lists), the server's refusal (an e-mail that has an account) is shown and the screen stays;
 * with another e-mail the driver is created, his session stored and the documents screen opened.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationPersonalInformationActivityTest {

    /**
     * Each test gets its own server, whose base URL StandInAccounts uses.
     */
    @Rule
    public BackendStandInRule backend = new BackendStandInRule();

    @Test
    public void personalInformationSignsUpAndOpensTheDocuments() throws Exception {
        StandInAccounts accounts = new StandInAccounts(backend.baseUrl());
        // This account holds the e-mail that the first submit uses, so the server refuses that
        // submit.
        accounts.register("966", "501111111", "Omar", "taken@example.com");
        Context context = RuntimeEnvironment.getApplication();
        PreferenceDriver preferences = PreferenceDriver.open(context);
        // A token for the phone alone, as after the code check; it is stored as the access token
        // so the sign-up request is authorised by it.
        String phoneToken = accounts.phoneSession("966", "502222222");
        preferences.setAccessToken(phoneToken);
        // SA is a country in the server's list, so the city choice opens a list that holds Jeddah.
        preferences.setCountry("SA");

        RegistrationPersonalInformationActivity activity = Robolectric.buildActivity(
                RegistrationPersonalInformationActivity.class,
                new Intent(context, RegistrationPersonalInformationActivity.class)
                        .putExtra("dialCode", "966").putExtra("phone", "502222222")).setup().get();
        // pick needs both lists loaded; the nationality and city rows come from them.
        waitUntil(() -> activity.getViewModel().getNationalitiesList() != null
                && activity.getViewModel().getCountriesList() != null);

        type(activity, R.id.first_name_edit_text, "Sara");
        type(activity, R.id.last_name_edit_text, "Ali");
        type(activity, R.id.email_edit_text, "taken@example.com");
        type(activity, R.id.password_edit_text, "secret123");
        type(activity, R.id.confirm_password_edit_text, "secret123");
        pick(activity, R.id.city_layout, "Jeddah");
        pick(activity, R.id.nationality_layout, "Egyptian");
        // The city choice shows the picked label in its first child.
        assertEquals("Jeddah", ((TextView) ((ViewGroup) activity.findViewById(R.id.city_layout)).getChildAt(0)).getText().toString());

        activity.findViewById(R.id.sign_up_button).performClick();
        // The type check skips the list dialogs pick opened, which are the latest dialogs until
        // the refusal alert appears.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("This e-mail has an account.",
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        // Refused, the screen starts nothing and stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());

        refusal.dismiss();
        type(activity, R.id.email_edit_text, "sara@example.com");
        activity.findViewById(R.id.sign_up_button).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegistrationVehicleDocumentationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sara", next.getStringExtra("firstName"));
        assertNotNull(preferences.getUserId());
        // A successful sign-up replaces the phone-only token with a new one.
        assertTrue(!phoneToken.equals(preferences.getAccessToken()));
    }

    @Test
    public void aCountryTheListLacksOpensNoCityList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceDriver preferences = PreferenceDriver.open(context);
        preferences.setAccessToken(new StandInAccounts(backend.baseUrl()).phoneSession("20", "1012345678"));
        preferences.setCountry("EG");                   // +20 at login; the server's list has SA only

        RegistrationPersonalInformationActivity activity = Robolectric.buildActivity(
                RegistrationPersonalInformationActivity.class,
                new Intent(context, RegistrationPersonalInformationActivity.class)
                        .putExtra("dialCode", "20").putExtra("phone", "1012345678")).setup().get();
        waitUntil(() -> activity.getViewModel().getCountriesList() != null);
        tap(activity.findViewById(R.id.city_layout));
        // No dialog at all was shown in this test, so the tap opened no list.
        assertNull(ShadowDialog.getLatestDialog());
        // The screen stays open rather than closing on the empty list.
        assertFalse(activity.isFinishing());
    }

    /**
     * Idling the main looper lets watchers and posted work react to the new text before the next
     * step.
     */
    private static void type(RegistrationPersonalInformationActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the choice and the row with that label in the searchable list it opens. */
    private static void pick(RegistrationPersonalInformationActivity activity, int choice, String label) {
        // The click opens a dialog with a searchable list; idling lets it show and its adapter
        // fill.
        activity.findViewById(choice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The dialog's list is never laid out in the test, so measuring it and laying it out at
        // 600 by 800 makes it bind view holders for the rows that fit.
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition only finds rows that the layout bound.
            TextView row = (TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_text);
            if (row.getText().toString().equals(label)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No bound row had the label, so the test fails with it named.
        throw new AssertionError("no row " + label);
    }
}
