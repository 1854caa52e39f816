/*
 * Shows a single-choice list of WeeksOrMonthsItem labels and marks the chosen row with a visible
 * check image. Tapping a row stores its position in selectedPosition, redraws all rows, then calls
 * the selected hook, which is empty here so subclasses can react. setSelectedPosition preselects
 * the first item that matches a day, month and year. It does not refresh the list, so the new mark
 * appears only on the next redraw.
 */
package ego.now.driver.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.pojo.profit.WeeksOrMonthsItem;

import ego.now.driver.R;

import java.util.List;

public class ChooseWeekMonthProfitAdapter extends RecyclerView.Adapter<ChooseWeekMonthProfitAdapter.Holder>{

    private Context context;
    private List<WeeksOrMonthsItem> array;
    /**
     * Starts at 0, so the first row is checked until a tap or setSelectedPosition changes it.
     */
    private int selectedPosition=0;

    public ChooseWeekMonthProfitAdapter(Context context, List<WeeksOrMonthsItem> array) {
        this.context = context;
        this.array = array;
    }

    @Override
    public ChooseWeekMonthProfitAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_choose_cancellation,parent,false);
        Holder holder= new Holder(view);

        // Makes each row as wide as the parent and as tall as its content.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(lp);


        return holder;
    }

    @Override
    public void onBindViewHolder(ChooseWeekMonthProfitAdapter.Holder holder, int position) {
        // The bound position is kept in the row's tag, and the listener reads it back from there
        // when the row is tapped.
        holder.itemView.setTag(R.id.item_position,position);
        holder.itemView.setOnClickListener((v) -> {
            selectedPosition = (int) v.getTag(R.id.item_position);
            // Redraws every row, so the old row hides its check and the tapped row shows it;
            // selected runs only after that.
            notifyDataSetChanged();
            selected(selectedPosition);
        });

        holder.itemCheck.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        String name = array.get(position).label;
        // A null label shows as empty text, so a recycled row never keeps an old label.
        if (name != null) {
            holder.itemText.setText(name);
        } else {
            holder.itemText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return array == null?0:array.size();
    }



    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_textview) TextView itemText;
        @BindView(R.id.item_checkbox) ImageView itemCheck;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    protected void selected(int position) {

    }

    /**
     * Scans from the start and keeps the first item whose day, month and year all match. With no
     * match or a null list, the previous selection stays as it was.
     */
    public void setSelectedPosition(int day, int month, int year) {
        if (array != null ) {
            for (int i = 0; i < array.size(); i++) {
                WeeksOrMonthsItem item = array.get(i);
                if (item.day == day &&
                        item.month == month &&
                        item.year == year) {
                    selectedPosition = i;
                    return;
                }
            }
        }
    }

}
