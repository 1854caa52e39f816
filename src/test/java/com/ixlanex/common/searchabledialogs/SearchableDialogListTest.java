/*
 * Opens the searchable list dialog over three cities, types a filter, lays out the list by hand so
 * its rows get view holders, and taps a row. The subclass's onRuleSelected receives the picked
 * item and its label, and the dialog closes after the pick.
 */
package com.ixlanex.common.searchabledialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanex.common.R;
import com.ixlanex.common.pojo.faretable.ItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Registration picks city and nationality by typing part of the name and tapping the row. */
@RunWith(RobolectricTestRunner.class)
public class SearchableDialogListTest {

    @Test
    public void searchFiltersAndTapPicks() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        new SearchableDialogList(activity) {
            @Override
            protected void onRuleSelected(ItemData item, String itemLabel) {
                picked.add(item.value + ":" + itemLabel);
            }
        }.showSearchableDialog(List.of(new ItemData("Riyadh", "1"), new ItemData("Jeddah", "2"), new ItemData("Dammam", "3")));

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_edittext)).setText("DA");
        // The filter ignores case and matches anywhere in the label: "DA" keeps Jeddah and Dammam
        // but not Riyadh, which gives the count of 2 below.
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // Without a measure and a layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 1 of the filtered list is Dammam, because the filter keeps the original order,
        // Jeddah before Dammam.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(List.of("3:Dammam"), picked);
        assertFalse(dialog.isShowing());
    }
}
