/*
 * Drives the picker and question sheets as a user would, by clicking their views in a Robolectric
 * activity, and checks what reaches each listener. The picker listener records each item's "type"
 * extra and each dismiss reason. Its selection handler cancels the sheet itself, so every click
 * also produces an item-selected dismiss. The question sheet passes the text of the clicked button
 * to a single consumer.
 */
package com.ixlanex.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlanex.bottomsheet.interfaces.BottomSheetWebMenuItemsListener;
import com.ixlanex.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Every photo screen reads the chosen source from the item's "type": 2 camera, 3 gallery. */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetBuilderTest {

    @Test
    public void pickerItemsCarryTheirTypeAndQuestionGivesTheAnswer() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Integer> types = new ArrayList<>();
        List<Integer> dismissTypes = new ArrayList<>();
        // The handler cancels the sheet after every pick, so the sheet has to be shown again
        // before each later click or cancel; that is why show() appears three times.
        BottomSheet sheet = BottomSheetBuilder.getPickerBottomSheet(activity, "Photo", new BottomSheetWebMenuItemsListener() {
            @Override
            public void onSheetItemSelected(BottomSheet bottomSheet, MenuItem item, Object object) {
                // -1 is what gets recorded when an item has no "type" extra, so a missing extra
                // shows up as a mismatch in the first assertion rather than a crash.
                types.add(item.getIntent().getIntExtra("type", -1));
                bottomSheet.cancelDialog();
            }

            @Override
            public void onSheetDismiss(BottomSheet bottomSheet, Object object, int dismissType) {
                dismissTypes.add(dismissType);
            }
        });
        sheet.show();
        sheet.findViewById(R.id.sheet_camera).performClick();
        // Dialog dismiss listeners run from a posted message, so without idling the main looper
        // here the dismiss list would still be short when asserted.
        shadowOf(Looper.getMainLooper()).idle();
        sheet.show();
        sheet.findViewById(R.id.sheet_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet.show();
        // A cancel with no item clicked is the path that yields the canceled dismiss type, which
        // is the third entry in the expected list.
        sheet.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(BottomSheetBuilder.TYPE_CAMERA, BottomSheetBuilder.TYPE_GALLERY), types);
        assertEquals(List.of(BottomSheetWebMenuItemsListener.DISMISS_TYPE_ITEM_SELECTED,
                BottomSheetWebMenuItemsListener.DISMISS_TYPE_ITEM_SELECTED,
                BottomSheetWebMenuItemsListener.DISMISS_TYPE_CANCELED), dismissTypes);
        assertFalse(sheet.isShowing());

        List<String> answers = new ArrayList<>();
        BottomSheet question = BottomSheetBuilder.getQuestionBottomSheet(activity, null, R.string.dialog_no_internet,
                android.R.color.white, R.string.dialog_ok, android.R.color.white, R.string.dialog_update,
                android.R.color.white, android.R.color.black, answers::add);
        question.show();
        // The no button carries the dialog_update text and the yes button the dialog_ok text, so
        // the answers arrive as Update then OK, in click order; both clicks are recorded.
        question.findViewById(R.id.sheet_no).performClick();
        question.findViewById(R.id.sheet_yes).performClick();
        assertEquals(List.of("Update", "OK"), answers);
    }
}
