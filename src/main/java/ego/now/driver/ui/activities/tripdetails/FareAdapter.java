/*
 * Shows a list of ItemData as rows of the item_trip_details_fare_table layout, each row holding a
 * label and a value. Views are found once per row by the Holder through ButterKnife, and
 * onBindViewHolder then fills them for each position the RecyclerView requests.
 */
package ego.now.driver.ui.activities.tripdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.pojo.faretable.ItemData;

import ego.now.driver.R;

import java.util.List;

class FareAdapter extends RecyclerView.Adapter<FareAdapter.Holder> {
    private List<ItemData> array;
    private Context context;

    /**
     * The list is kept by reference, so changes to it show only after the RecyclerView is told to
     * rebind.
     */
    public FareAdapter(Context context, List<ItemData> array) {
        this.context = context;
        this.array = array;
    }

    @NonNull
    @Override public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        android.view.View view = LayoutInflater.from(context).inflate(R.layout.item_trip_details_fare_table, parent, false);
        Holder holder = new Holder(view);

        // Stretches each row to the parent's width, and the row's height follows its content.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return holder;
    }

    @Override public void onBindViewHolder(@NonNull Holder holder, int position) {
        ItemData itemData = array.get(position);

        // Only a String label is shown; any other value, null included, clears the text so that a
        // recycled row does not keep an earlier row's label.
        if (itemData.label instanceof String) holder.label.setText(String.valueOf(itemData.label));
        else holder.label.setText("");

        holder.value.setText(itemData.value);
    }

    @Override public int getItemCount() {
        // A null list counts as empty, so no row is bound and array.get is never reached.
        return array == null ? 0 : array.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.label) TextView label;
        @BindView(R.id.value) TextView value;
        @BindView(R.id.currency) TextView currency;

        public Holder(@NonNull android.view.View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
