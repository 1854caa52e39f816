/*
 * Binds a list of ItemData to RecyclerView rows, showing each label as HTML with the current
 * search text colored, and reports a tapped row to the abstract onSelected that a subclass
 * supplies. The owner changes the list and the search text, then calls for a refresh.
 */
package com.ixlanex.common.searchabledialogs;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanex.common.R;
import com.ixlanex.common.pojo.faretable.ItemData;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class SearchableAdapter extends RecyclerView.Adapter<SearchableAdapter.Holder> {
    private Context context;
    /**
     * Held by reference and not copied, so changes the owner makes to this list show up after a
     * notify call.
     */
    private List<ItemData> array;
    private String searchPerfix;

    public SearchableAdapter(Context context, List<ItemData> array) {
        this.context = context;
        this.array = array;
    }

    @NonNull
    @Override
    public SearchableAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_searchable, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchableAdapter.Holder holder, int position) {
        ItemData data = array.get(position);
        // Labels that are not Strings, null included, show as an empty row.
        String str = (data.label instanceof String) ? String.valueOf(data.label) : "";
        if (!TextUtils.isEmpty(searchPerfix)) {
            // The replace is case-sensitive: with prefix "Bus", "Bus Stop" becomes "<font
            // color='#17CBEA'>Bus</font> Stop", while "bus stop" stays plain.
            str = StringUtils.replace(str, searchPerfix, "<font color='#17CBEA'>" + searchPerfix + "</font>");
        }
        holder.itemText.setText(Html.fromHtml(str));
        // The click listener reads the position back from this tag when the row is tapped, so it
        // uses whatever the row was last bound to.
        holder.itemView.setTag(R.id.holder_position, position);

        holder.itemView.setOnClickListener(view -> {
            int pos = (int) view.getTag(R.id.holder_position);
            ItemData itemData = array.get(pos);
            String itemLabel = (itemData.label instanceof String) ? String.valueOf(itemData.label) : "";
            onSelected(itemData, itemLabel);
        });

    }

    public void setSearchPerfix(String str) {
        this.searchPerfix = str;
    }

    @Override
    public int getItemCount() {
        return array == null ? 0 : array.size();
    }

    abstract void onSelected(ItemData item, String itemLabel);

    class Holder extends RecyclerView.ViewHolder {
        TextView itemText;

        public Holder(View view) {
            super(view);
            itemText = view.findViewById(R.id.item_text);
        }
    }

}
