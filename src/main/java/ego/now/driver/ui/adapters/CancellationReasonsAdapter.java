/*
 * Shows a list of cancellation reasons, lets the user choose one at a time and hands back the
 * chosen reason's key. Each bound row stores its position as a view tag. A click reads that tag
 * into selectedPosition and redraws every row, so only the matching row shows its check image.
 * getCancellationReason then maps selectedPosition back to that reason's code, or to its value
 * when the code is null.
 */
package ego.now.driver.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.cancell.CancellationReasons;

import ego.now.driver.R;

public class CancellationReasonsAdapter extends RecyclerView.Adapter<CancellationReasonsAdapter.Holder> {

    private Context context;
    private String defaultLang;
    private CancellationReasons cancellationReasons;
    /**
     * -1 means no row is chosen yet, so no check shows and getCancellationReason returns null.
     */
    private int selectedPosition = -1;

    public CancellationReasonsAdapter(Context context, CancellationReasons cancellationReasons) {
        this.context = context;
        this.cancellationReasons = cancellationReasons;
        // Read once here, so every row bound later uses this language.
        defaultLang = PreferenceDriver.open(context).getDefaultLanguage();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_cancellation, parent, false);
        Holder holder = new Holder(view);
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        holder.itemView.setTag(R.id.item_position, position);
        holder.itemView.setOnClickListener(v -> {
            // notifyDataSetChanged rebinds all rows, which hides the previous check and shows the
            // new one.
            selectedPosition = (int) v.getTag(R.id.item_position);
            notifyDataSetChanged();
        });
        holder.itemCheck.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        String label = cancellationReasons.data.get(position).label;
        // Falls back from the label to the Arabic text when the saved language is "ar", and
        // otherwise to the English text. For example, a reason with no label and language "en"
        // shows its en field.
        if (label == null) {
            label = defaultLang.equals("ar")
                    ? cancellationReasons.data.get(position).ar
                    : cancellationReasons.data.get(position).en;
        }
        // Setting an empty string when no text is found keeps a recycled row from showing an
        // earlier reason.
        if (label != null)
            holder.itemText.setText(label);
        else
            holder.itemText.setText("");
    }

    @Override
    public int getItemCount() {
        return (cancellationReasons != null && cancellationReasons.data != null) ? cancellationReasons.data.size() : 0;
    }

    /**
     * Returns null when no list is loaded or the selection is out of range. With three reasons and
     * the second row chosen (selectedPosition 1), it returns data.get(1).code.
     */
    public String getCancellationReason() {
        if (cancellationReasons != null
                && cancellationReasons.data != null
                && selectedPosition >= 0
                && cancellationReasons.data.size() > selectedPosition) {
            String code = cancellationReasons.data.get(selectedPosition).code;
            return code != null ? code : cancellationReasons.data.get(selectedPosition).value;
        }
        return null;
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_textview)
        TextView itemText;
        @BindView(R.id.item_checkbox)
        ImageView itemCheck;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
