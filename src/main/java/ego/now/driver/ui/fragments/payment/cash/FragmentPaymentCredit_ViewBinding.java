/*
 * Looks up the fragment's five views by id in the inflated layout and assigns them to its fields;
 * unbind sets those fields back to null.
 */
package ego.now.driver.ui.fragments.payment.cash;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class FragmentPaymentCredit_ViewBinding implements Unbinder {
  private FragmentPaymentCredit target;

  public FragmentPaymentCredit_ViewBinding(FragmentPaymentCredit target, android.view.View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, so the
    // layout must keep all five ids.
    target.totalFareText = Utils.findRequiredViewAsType(source, R.id.totalFareText, "field 'totalFareText'", TextView.class);
    target.totalFareCurrencyText = Utils.findRequiredViewAsType(source, R.id.totalFareCurrencyText, "field 'totalFareCurrencyText'", TextView.class);
    target.fareTableRecyclerView = Utils.findRequiredViewAsType(source, R.id.fare_table_recycler_view, "field 'fareTableRecyclerView'", RecyclerView.class);
    target.finishTripButton = Utils.findRequiredViewAsType(source, R.id.finishButton, "field 'finishTripButton'", AppCompatButton.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SmoothProgressBar.class);
  }

  @Override
  public void unbind() {
    FragmentPaymentCredit target = this.target;
    // A second unbind throws; the fragment calls it once per view because it nulls its unbinder
    // right afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalFareText = null;
    target.totalFareCurrencyText = null;
    target.fareTableRecyclerView = null;
    target.finishTripButton = null;
    target.progress = null;
  }
}
