/*
 * Shows a list of balance transactions as rows with a time, a category, a payment method and two
 * formatted amounts. A row whose item has an id shows an arrow and, when tapped, opens trip
 * details for that id. A row without an id does nothing when tapped. Views reach Holder through
 * its ButterKnife binding.
 */
package ego.now.driver.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.pojo.profit.TransactionDataItem;

import ego.now.driver.R;
import ego.now.driver.ui.activities.tripdetails.ActivityTripDetails;

import java.text.DecimalFormat;
import java.util.List;

public class BalanceTransactionsAdapter extends RecyclerView.Adapter<BalanceTransactionsAdapter.Holder> {

    private List<TransactionDataItem> array;
    private Context context;
    /**
     * One formatter is shared by every row and uses the locale's default pattern with grouping, so
     * a whole amount such as 25.0 prints as 25 and 12.5 prints as 12.5.
     */
    DecimalFormat format = new DecimalFormat();

    public BalanceTransactionsAdapter(Context context, List<TransactionDataItem> array) {
        this.context = context;
        this.array = array;
        format.setDecimalSeparatorAlwaysShown(false);
    }

    @NonNull
    @Override
    public BalanceTransactionsAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_transaction, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BalanceTransactionsAdapter.Holder holder, int position) {
        TransactionDataItem item = array.get(position);

        holder.timeText.setText(item.time == null ? "" : item.time);
        holder.categoryText.setText(item.category == null ? "" : item.category);
        // The method is shown as a suffix after the category, for example " - Cash". With no
        // method the text is emptied, so a recycled row keeps no old text.
        holder.paymentMethodText.setText(item.paymentMethod != null ? " - " + item.paymentMethod : "");
        holder.profitText.setText(format.format(item.profit));
        holder.settlementText.setText(format.format(item.settlement));

        holder.arrow.setVisibility(item.id == null ? View.GONE : View.VISIBLE);
        // The id is stored on the row view and read back on tap, so the listener below opens
        // whichever item is currently bound to that row.
        holder.itemView.setTag(R.id.item_id, item.id);

        holder.itemView.setOnClickListener(v -> {
            String rideId = (String) v.getTag(R.id.item_id);
            Intent intent = new Intent(context, ActivityTripDetails.class);
            intent.putExtra("TAG_RIDE_ID", rideId);
            context.startActivity(intent);
        });
        // This must follow setOnClickListener, which makes the view clickable again. For a null id
        // it turns taps off, so no activity is started with a null ride id.
        holder.itemView.setClickable(item.id != null);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so onBindViewHolder never indexes into it.
        return array == null ? 0 : array.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.time)
        TextView timeText;

        @BindView(R.id.rideCategory)
        TextView categoryText;

        @BindView(R.id.payment_method)
        TextView paymentMethodText;

        @BindView(R.id.profit)
        TextView profitText;

        @BindView(R.id.settlement)
        TextView settlementText;

        @BindView(R.id.iv_arrow)
        ImageView arrow;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
