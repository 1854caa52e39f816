package com.ixlanex.bottomsheet.interfaces;

import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.ixlanex.bottomsheet.BottomSheet;

/**
 * Told when an item of a menu sheet is chosen and, optionally, when the sheet closes.
 */
public interface BottomSheetWebMenuItemsListener {

    /**
     * Dismiss type: the sheet closed after one of its items was chosen (the item's action will
     * give the result).
     */
    int DISMISS_TYPE_ITEM_SELECTED = -6;

    /**
     * Dismiss type: the sheet closed with no item chosen (back, a tap outside, a swipe down, or
     * dismissed by code).
     */
    int DISMISS_TYPE_CANCELED = -1;

    void onSheetItemSelected(BottomSheet bottomSheet, MenuItem item, @Nullable Object object);

    default void onSheetDismiss(BottomSheet bottomSheet, @Nullable Object object, int dismissType) {
    }
}
