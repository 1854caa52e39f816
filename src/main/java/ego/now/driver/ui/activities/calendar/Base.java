/*
 * Base activity for the calendar screens. It holds the chosen CalendarType, which is DAILY unless
 * an intent extra or saved state says otherwise, and keeps it across recreation.
 */
package ego.now.driver.ui.activities.calendar;

import android.content.Context;
import android.os.Bundle;

import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;

public class Base extends DialogsAttachedParentActivity {

    public enum CalendarType {
        WEEKLY, DAILY
    }

    public static final String TAG_CALENDAR_TYPE = "TAG_CALENDAR_TYPE";
    public static final String TAG_CALENDAR_YEAR = "TAG_CALENDAR_YEAR";
    public static final String TAG_CALENDAR_MONTH = "TAG_CALENDAR_MONTH";
    public static final String TAG_CALENDAR_DAY = "TAG_CALENDAR_DAY";

    protected CalendarType calendarType = CalendarType.DAILY;

    Base() {}

    /**
     * The extra must be exactly a CalendarType constant name, such as WEEKLY. Any other string
     * makes valueOf throw IllegalArgumentException.
     */
    protected void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra(TAG_CALENDAR_TYPE)) {
            String type = getIntent().getStringExtra(TAG_CALENDAR_TYPE);
            if (type != null) {
                calendarType = CalendarType.valueOf(type);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "calendarType" must match the key getSavedData reads.
        outState.putString("calendarType", calendarType.name());
    }

    /**
     * savedInstanceState must be non-null. A bundle without the key yields DAILY.
     */
    protected void getSavedData(final Bundle savedInstanceState) {
        String type = savedInstanceState.getString("calendarType", CalendarType.DAILY.name());
        if (type != null) {
            calendarType = CalendarType.valueOf(type);
        }
    }

    public Context getContext() {
        return Base.this;
    }

}
