package ego.now.driver.ui.activities.register.congratulation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import ego.now.driver.R;
import ego.now.driver.ui.activities.splash.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account-status screen as the sign-up's last step (ActivityRegistrationAttachments) opens it,
 * once every document is in: it says the account is being inspected, and its button checks the
 * account again from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDriverProfileStatusTest {

    @Test
    public void inspectionStatusIsShownAndCheckingStartsAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDriverProfileStatus.class)
                .putExtra("status", "registration_inspection");
        ActivityDriverProfileStatus status = Robolectric.buildActivity(ActivityDriverProfileStatus.class, intent).setup().get();
        assertEquals(status.getString(R.string.success_reg), ((TextView) status.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals(status.getString(R.string.your_account_is_under_revision),
                ((TextView) status.findViewById(R.id.textView2)).getText().toString());

        status.findViewById(R.id.button_check_account).performClick();
        assertEquals(ActivitySplash.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
    }
}
