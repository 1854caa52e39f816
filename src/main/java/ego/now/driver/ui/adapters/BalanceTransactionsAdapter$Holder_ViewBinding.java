/*
 * Copies the six views of a transaction row into the fields of a
 * BalanceTransactionsAdapter.Holder, and clears them again later. The constructor looks up each
 * view by id under the row's root and casts it to the field's type. Unbind nulls every field and
 * the stored target, so a binding can be released only once.
 */
package ego.now.driver.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class BalanceTransactionsAdapter$Holder_ViewBinding implements Unbinder {
  private BalanceTransactionsAdapter.Holder target;

  @UiThread
  public BalanceTransactionsAdapter$Holder_ViewBinding(BalanceTransactionsAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here with the field
    // named in the message, instead of leaving a null field for onBindViewHolder.
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeText'", TextView.class);
    target.categoryText = Utils.findRequiredViewAsType(source, R.id.rideCategory, "field 'categoryText'", TextView.class);
    target.paymentMethodText = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'paymentMethodText'", TextView.class);
    target.profitText = Utils.findRequiredViewAsType(source, R.id.profit, "field 'profitText'", TextView.class);
    target.settlementText = Utils.findRequiredViewAsType(source, R.id.settlement, "field 'settlementText'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceTransactionsAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeText = null;
    target.categoryText = null;
    target.paymentMethodText = null;
    target.profitText = null;
    target.settlementText = null;
    target.arrow = null;
  }
}
