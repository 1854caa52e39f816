/*
 * Shows one level of the help tree as a vertical list and routes taps on its rows. The host passes
 * in a top-level help response with setMainCategory, or one category and its codes with
 * setSubCategory, plus a ride id and location with setData. onViewCreated first restores any saved
 * copies of these fields and then builds the adapter. The adapter lists the main categories when
 * they are present and the codes otherwise. A tap on a main category asks ActivityHelp to open
 * that position; a tap on a code opens either the balance charge dialog or a web page for the
 * code's link.
 */
package ego.now.driver.ui.fragments.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.pojo.help.HelpCategoryItem;
import com.ixlanex.common.pojo.help.HelpCodeItem;
import com.ixlanex.common.pojo.help.HelpResponseData;
import com.ixlanex.common.ui.view.EgoInfoContactView;

import ego.now.driver.R;
import ego.now.driver.ui.activities.help.ActivityHelp;
import ego.now.driver.ui.activities.web.ActivityWeb;
import ego.now.driver.ui.dialogs.charge.DialogChargeBalanceOptions;

import java.io.Serializable;
import java.util.List;

public class FragmentHelpCategory extends Fragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.contact_info_view)
    EgoInfoContactView infoContactView;

    /**
     * These fields are read when the adapter is built and again on every tap. A setter called
     * after onViewCreated changes what a tap does, but not the rows already shown.
     */
    private HelpResponseData mainCategory;
    private HelpCategoryItem subCategory;
    private String rideId;
    private double[] location;

    public FragmentHelpCategory() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Restoring must happen before setupRecyclerView because the adapter takes the lists when
        // it is constructed. A recreated fragment starts from the no-argument constructor, so only
        // the bundle copies remain.
        if (savedInstanceState != null) {
            onRestoreData(savedInstanceState);
        }
        setupContactView();
        setupRecyclerView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDoubleArray("location", this.location);
        outState.putString("rideId", this.rideId);
        outState.putSerializable("mainCategory", this.mainCategory);
        outState.putSerializable("subCategory", this.subCategory);
    }

    private void onRestoreData(Bundle savedInstanceState) {
        location = savedInstanceState.getDoubleArray("location");
        rideId = savedInstanceState.getString("rideId");
        // The instanceof check leaves the field null when the key is absent. The adapter then
        // falls back to the codes list, or shows an empty list.
        Serializable tempSerializable = savedInstanceState.getSerializable("mainCategory");
        if (tempSerializable instanceof HelpResponseData) {
            this.mainCategory = (HelpResponseData) tempSerializable;
        }
        Serializable tempSerializable1 = savedInstanceState.getSerializable("subCategory");
        if (tempSerializable1 instanceof HelpCategoryItem) {
            this.subCategory = (HelpCategoryItem) tempSerializable1;
        }
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new Adapter(this.mainCategory == null ? null : this.mainCategory.data,
                this.subCategory == null ? null : this.subCategory.codes));
    }

    private void setupContactView() {
        this.infoContactView.setVisibility(View.VISIBLE);
        this.infoContactView.invertViewColors();
    }

    private void viewItemClick(int position) {
        // Main-category mode wins whenever mainCategory is set and the host is ActivityHelp. With
        // any other host, the code branch below is tried instead.
        if (this.mainCategory != null && getActivity() instanceof ActivityHelp) {
            ((ActivityHelp) getActivity()).playSubFragment(position);
        } else if (this.subCategory != null && this.subCategory.codes != null && this.subCategory.codes.size() > position) {
            HelpCodeItem codeItem = this.subCategory.codes.get(position);
            // A link containing "charge-balance" opens the charge options dialog. A null URL skips
            // this test and opens ActivityWeb with a null link.
            if (codeItem.url != null && codeItem.url.contains("charge-balance")) {
                DialogChargeBalanceOptions.instance(getContext());
            } else {
                Intent intent = new Intent(getContext(), ActivityWeb.class);
                // The ride id and location are null unless setData or a restored bundle supplied
                // them; they are passed on as they are.
                intent.putExtra("TAG_RIDE_ID", this.rideId);
                intent.putExtra("TAG_CURRENT_LOCATION", this.location);
                intent.putExtra("TAG_LINK", codeItem.url);
                startActivity(intent);
            }
        }
    }

    public void setMainCategory(HelpResponseData mainCategory) {
        this.mainCategory = mainCategory;
    }

    public void setSubCategory(HelpCategoryItem subCategory) {
        this.subCategory = subCategory;
    }

    public void setData(String rideId, double[] location) {
        this.rideId = rideId;
        this.location = location;
    }

    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

        private List<HelpCategoryItem> mainCategory;
        public List<HelpCodeItem> codes;

        public Adapter(List<HelpCategoryItem> mainCategory, List<HelpCodeItem> codes) {
            this.mainCategory = mainCategory;
            this.codes = codes;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_help, parent, false);
            Holder holder = new Holder(view);
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            String item = "";
            if (mainCategory != null) {
                // A null entry is shown as an empty row rather than skipped, so row positions keep
                // matching the list indexes used on tap.
                if (mainCategory.get(position) != null) {
                    item = mainCategory.get(position).label;
                }
            } else if (codes != null) {
                if (codes.get(position) != null) {
                    item = codes.get(position).label;
                }
            }
            holder.item.setText(item);
            // The position is stored as a tag when the row is bound and read back on click. A
            // recycled row therefore reports the position of its latest bind.
            holder.itemView.setTag(R.id.item_position, position);
            holder.itemView.setOnClickListener(v -> {
                viewItemClick((Integer) v.getTag(R.id.item_position));
            });
        }

        @Override
        public int getItemCount() {
            if (mainCategory == null && codes == null) {
                return 0;
            }
            // Follows the same choice as binding: the main list size when that list exists,
            // otherwise the codes size, and 0 when neither exists.
            return mainCategory == null ? codes.size() : mainCategory.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView item;

            public Holder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item_textview);
            }
        }
    }
}
