/*
 * Lists the rows of a fare table, each a label and an amount, in item_fare_table views. Values
 * that parse as numbers are shown through a default DecimalFormat, and all others as their raw
 * text.
 */
package ego.now.driver.ui.fragments.payment.cash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.pojo.faretable.ItemData;

import ego.now.driver.R;

import java.text.DecimalFormat;
import java.util.List;

class FareAdapter extends RecyclerView.Adapter<FareAdapter.Holder> {
    private Context context;
    private List<ItemData> array;
    private DecimalFormat format = new DecimalFormat();

    public FareAdapter(Context context, List<ItemData> array) {
        this.context = context;
        this.array = array;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        android.view.View view = LayoutInflater.from(context).inflate(R.layout.item_fare_table, parent, false);
        Holder holder = new Holder(view);
        // Replaces the inflated layout params, so each row spans the parent's width and wraps its
        // height.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ItemData itemData = array.get(position);

        // Labels of any other type clear the text view.
        if (itemData.label instanceof String)
            holder.label.setText(String.valueOf(itemData.label));
        else
            holder.label.setText("");

        try {
            if (format == null)
                format = new DecimalFormat();
            // Double.valueOf throws for null or non-numeric text, and the catch then shows the raw
            // value; with the default pattern in an English locale, "1234.5" becomes 1,234.5 and
            // "2.0" becomes 2.
            holder.value.setText(format.format(Double.valueOf(itemData.value)));
        } catch (Exception e) {
            holder.value.setText(itemData.value);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return array == null ? 0 : array.size();
    }

    @SuppressWarnings("WeakerAccess")
    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.label)
        TextView label;
        @BindView(R.id.value)
        TextView value;

        public Holder(android.view.View itemView) {
            super(itemView);

            // Binds label and value through FareAdapter$Holder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
