/*
 * Finds the eight views of a PackagesAdapter row by id (card, best-deal label, currency, name,
 * type, expandable section, advantages list and dispose button) and stores them in the holder's
 * fields. Each lookup throws when the id is absent or the view is of a different type, so the
 * item_package layout must contain all eight. unbind nulls every field and the target.
 */
package ego.now.driver.ui.dialogs.packages;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class PackagesAdapter$Holder_ViewBinding implements Unbinder {
  private PackagesAdapter.Holder target;

  @UiThread
  public PackagesAdapter$Holder_ViewBinding(PackagesAdapter.Holder target, android.view.View source) {
    this.target = target;

    target.packageCard = Utils.findRequiredViewAsType(source, R.id.package_card, "field 'packageCard'", CardView.class);
    target.bestDealLabel = Utils.findRequiredViewAsType(source, R.id.best_deal_label, "field 'bestDealLabel'", TextView.class);
    target.packageCurrency = Utils.findRequiredViewAsType(source, R.id.package_currency, "field 'packageCurrency'", TextView.class);
    target.packageName = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'packageName'", TextView.class);
    target.packageType = Utils.findRequiredViewAsType(source, R.id.package_type, "field 'packageType'", TextView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'expandableLayout'", ExpandableLayout.class);
    target.packageRecycler = Utils.findRequiredViewAsType(source, R.id.package_advantages_recyclerview, "field 'packageRecycler'", RecyclerView.class);
    target.disposeButton = Utils.findRequiredViewAsType(source, R.id.dispose_button, "field 'disposeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackagesAdapter.Holder target = this.target;
    // Blocks a double unbind: the first call clears target, and any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled so the holder keeps no views after unbinding.
    target.packageCard = null;
    target.bestDealLabel = null;
    target.packageCurrency = null;
    target.packageName = null;
    target.packageType = null;
    target.expandableLayout = null;
    target.packageRecycler = null;
    target.disposeButton = null;
  }
}
