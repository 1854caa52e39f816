/*
 * Assigns the dialog's three annotated view fields from the inflated layout and later clears them;
 * unbind may run only once per binding.
 */
package ego.now.driver.ui.dialogs.charge;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class DialogChargeBalanceOptions_ViewBinding implements Unbinder {
  private DialogChargeBalanceOptions target;

  public DialogChargeBalanceOptions_ViewBinding(DialogChargeBalanceOptions target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, naming the
    // field in the message.
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.topbarCancel = Utils.findRequiredViewAsType(source, R.id.topbar_cancel, "field 'topbarCancel'", TextView.class);
    target.creditCard = Utils.findRequiredViewAsType(source, R.id.credit_card, "field 'creditCard'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DialogChargeBalanceOptions target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbarTitle = null;
    target.topbarCancel = null;
    target.creditCard = null;
  }
}
