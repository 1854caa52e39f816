/*
 * Shows a dark MaterialDialog with a search field over a list of ItemData, narrows the list as the
 * user types and hands the tapped item to the abstract onRuleSelected. showSearchableDialog stores
 * the full list, copies it into a working list shared with a SearchableAdapter, and registers this
 * object as the field's text watcher. Each edit rebuilds the working list in place and refreshes
 * the adapter. A tap calls onRuleSelected, hides the keyboard and dismisses the dialog.
 */
package com.ixlanex.common.searchabledialogs;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ixlanex.common.KeyBoard;
import com.ixlanex.common.R;
import com.ixlanex.common.pojo.faretable.ItemData;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class SearchableDialogList implements TextWatcher {
    private List<ItemData> allItems;
    /**
     * The adapter is given this same list object, so the list is only cleared and refilled here
     * and never reassigned.
     */
    private List<ItemData> filterdItems = new LinkedList<>();
    private Context context;
    private LayoutInflater inflater;
    private SearchableAdapter adapter;
    private MaterialDialog dialog;
    private EditText editText;

    public SearchableDialogList(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void showSearchableDialog(List<ItemData> allItems) {
        this.allItems = allItems;
        this.filterdItems.clear();
        this.filterdItems.addAll(this.allItems);
        this.adapter = new SearchableAdapter(context, filterdItems) {
            @Override
            void onSelected(ItemData item, String itemLabel) {
                // The callback runs before the keyboard is hidden and the dialog is dismissed.
                onRuleSelected(item, itemLabel);
                KeyBoard.hideKeyboard(SearchableDialogList.this.context, editText);
                dialog.dismiss();
            }
        };
        View view = inflater.inflate(R.layout.dialog_searchable_list, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        editText = view.findViewById(R.id.search_edittext);
        editText.addTextChangedListener(this);

        dialog = new MaterialDialog.Builder(context)
                .customView(view, false)
                .theme(Theme.DARK)
                .build();
        dialog.show();
    }

    protected abstract void onRuleSelected(ItemData item, String itemLabel);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Relies on showSearchableDialog having already set allItems and adapter.
        filterdItems.clear();
        if (editable.length() == 0) {
            filterdItems.addAll(allItems);
        } else {
            for (ItemData itemData : allItems) {
                String itemText = (itemData.label instanceof String) ? String.valueOf(itemData.label) : "";
                // Matches the query anywhere in the label, ignoring case: typing "top" keeps "Bus
                // Stop".
                if (StringUtils.containsIgnoreCase(itemText, editable)) {
                    filterdItems.add(itemData);
                }
            }
        }

        // The raw query is also used as the highlight text, and an empty query turns highlighting
        // off.
        adapter.setSearchPerfix(editable.toString());
        adapter.notifyDataSetChanged();
    }
}
