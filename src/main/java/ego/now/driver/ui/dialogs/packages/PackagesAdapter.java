/*
 * Lists packages as cards, where at most one card's expandable section is open at a time, tracked
 * by selectedPosition. Tapping a card collapses the previously selected card and expands the
 * tapped one, and rows bound later take their open or closed state from selectedPosition. Each
 * card shows its advantages in a nested PackageAdvantagesAdapter and has a dispose button whose
 * tap goes to onDispose, which subclasses override.
 */
package ego.now.driver.ui.dialogs.packages;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.pojo.driver_files.packages.PackageItem;

import ego.now.driver.R;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

class PackagesAdapter extends RecyclerView.Adapter<PackagesAdapter.Holder> {
    private List<PackageItem> array;
    /**
     * Means no card is open; the adapter starts this way, so every card binds collapsed until the
     * first tap.
     */
    private static final int UNSELECTED = -1;
    private int selectedPosition = UNSELECTED;
    /**
     * The list this adapter feeds, used to find the live holders of the old and new selection when
     * a card is tapped.
     */
    private RecyclerView recyclerView;

    public PackagesAdapter(List<PackageItem> array, RecyclerView recyclerView) {
        this.array = array;
        this.recyclerView = recyclerView;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final android.view.View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_package, parent, false);
        final Holder holder = new Holder(view);
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        PackageItem item = array.get(position);
        // Stores the position on the view so the click listener reads the position from the latest
        // bind of this recycled view.
        holder.itemView.setTag(R.id.item_position, position);
        // Only one package is expanded at a time: collapse the previous one and expand the tapped one
        holder.itemView.setOnClickListener(v -> {
            int pos = (int) v.getTag(R.id.item_position);
            // Tapping the card that is already open does nothing, so it stays expanded.
            if (pos == selectedPosition)
                return;
            // Either lookup is null when that position has no laid-out row, so only rows on screen
            // animate; the others get their state from setExpanded in onBindViewHolder.
            Holder holder1 = (Holder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
            Holder holder2 = (Holder) recyclerView.findViewHolderForAdapterPosition(pos);
            if (holder1 != null) {
                holder1.expandableLayout.collapse();
            }
            if (holder2 != null) {
                holder2.expandableLayout.expand();
            }
            // Updated even when neither holder was found, so later binds reflect the new
            // selection.
            selectedPosition = pos;
        });
        holder.disposeButton.setTag(R.id.item_position, position);
        // Reads the stored position and passes the item at that index to onDispose.
        holder.disposeButton.setOnClickListener(view -> {
            int p = (int) view.getTag(R.id.item_position);
            onDispose(array.get(p));
        });
        holder.bestDealLabel.setVisibility(item.isBest ? android.view.View.VISIBLE : android.view.View.GONE);
        // isBest picks the advantage text colour, and each bind creates a new nested adapter.
        holder.packageRecycler.setAdapter(new PackageAdvantagesAdapter(item.advantages, Color.parseColor(item.isBest ? "#232e42" : "#eceff5")));
        // For example, with selectedPosition 2, a row rebound at position 2 comes back open and
        // rows at every other position come back closed.
        holder.expandableLayout.setExpanded(selectedPosition == position);
        // isBest also picks the card colour, which pairs with the text colour above.
        holder.packageCard.setCardBackgroundColor(Color.parseColor(item.isBest ? "#08ecac" : "#404d67"));
    }

    @Override
    public int getItemCount() {
        return array == null ? 0 : array.size();
    }

    /**
     * Hook for the dispose button; empty here, and DialogPackages overrides it.
     */
    void onDispose(PackageItem item) {
    }


    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.package_card)
        CardView packageCard;
        @BindView(R.id.best_deal_label)
        TextView bestDealLabel;
        @BindView(R.id.package_currency)
        TextView packageCurrency;
        @BindView(R.id.package_name)
        TextView packageName;
        @BindView(R.id.package_type)
        TextView packageType;
        @BindView(R.id.expandable_layout)
        ExpandableLayout expandableLayout;
        @BindView(R.id.package_advantages_recyclerview)
        RecyclerView packageRecycler;
        @BindView(R.id.dispose_button)
        Button disposeButton;

        public Holder(@NonNull final android.view.View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // With the overshoot interpolator, expand and collapse go slightly past their end size
            // before settling.
            expandableLayout.setInterpolator(new OvershootInterpolator());
            packageRecycler.setHasFixedSize(true);
            // The nested list is laid out vertically and refuses scrolling on both axes, so it
            // does not scroll inside the card.
            packageRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }
}
