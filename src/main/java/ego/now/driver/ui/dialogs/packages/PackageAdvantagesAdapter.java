/*
 * Lists a package's advantage strings, one item_package_advantage row per string, with every row's
 * text in the single colour passed to the constructor. PackagesAdapter builds one of these for
 * each package row and sets it on that row's nested list.
 */
package ego.now.driver.ui.dialogs.packages;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ego.now.driver.R;

import java.util.List;

class PackageAdvantagesAdapter extends RecyclerView.Adapter<PackageAdvantagesAdapter.Holder> {
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<String> array;
    private int textColor;

    public PackageAdvantagesAdapter(List<String> array, int textColor) {
        this.array = array;
        this.textColor = textColor;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        if (parent == null)
            return null;
        final android.view.View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_package_advantage, parent, false);
        final Holder holder = new Holder(view);
        // Replaces the inflated params with RelativeLayout params: full width, and height that
        // fits the text.
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        holder.advantageText.setText(array.get(position));
        // textColor is a colour int, such as one from Color.parseColor, not a resource id.
        holder.advantageText.setTextColor(textColor);
    }

    @Override
    public int getItemCount() {
        return array == null ? 0 : array.size();
    }


    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.advantage_text)
        TextView advantageText;

        public Holder(@NonNull final android.view.View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
