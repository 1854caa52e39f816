package com.ixlanex.bottomsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixlanex.bottomsheet.interfaces.BottomSheetWebMenuItemsListener;
import com.ixlanex.common.R;

/**
 * Bottom sheet dialog. A menu sheet lists the items of a menu under a title, one row each; tapping
 * a row hands its MenuItem to the listener, which closes the sheet with dismiss() or
 * cancelDialog(). A question sheet is built by BottomSheetBuilder.
 */
public class BottomSheet extends BottomSheetDialog {

    private boolean itemSelected = false;

    public BottomSheet(Context context) {
        super(context);
    }

    /**
     * A sheet listing the menu's visible items under the title (no title row when it is empty).
     */
    BottomSheet(Context context, CharSequence title, Menu menu, BottomSheetWebMenuItemsListener listener) {
        super(context);
        View content = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_menu, null);
        TextView titleView = content.findViewById(R.id.sheet_title);
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);

        ViewGroup items = content.findViewById(R.id.sheet_items);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible())
                continue;
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.bottom_sheet_menu_item, items, false);
            row.setId(item.getItemId());
            row.setText(item.getTitle());
            row.setOnClickListener(v -> {
                itemSelected = true;
                listener.onSheetItemSelected(this, item, null);
            });
            items.addView(row);
        }
        setContentView(content);
        setOnDismissListener(dialog -> listener.onSheetDismiss(this, null,
                itemSelected ? BottomSheetWebMenuItemsListener.DISMISS_TYPE_ITEM_SELECTED
                        : BottomSheetWebMenuItemsListener.DISMISS_TYPE_CANCELED));
    }

    @Override
    public void show() {
        itemSelected = false;
        super.show();
    }

    /**
     * Closes the sheet as Dialog.cancel does; the dismiss type still tells whether an item was
     * chosen first.
     */
    public void cancelDialog() {
        cancel();
    }
}
