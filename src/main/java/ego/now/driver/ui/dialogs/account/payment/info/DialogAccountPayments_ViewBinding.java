/*
 * Assigns the five annotated view fields of DialogAccountPayments from views found by id in the
 * given root, and clears them again on unbind. findRequiredViewAsType throws an exception naming
 * the field when an id is missing or has another type.
 */
package ego.now.driver.ui.dialogs.account.payment.info;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanex.common.ui.textview.StarsTextView;

import ego.now.driver.R;

public class DialogAccountPayments_ViewBinding implements Unbinder {
  private DialogAccountPayments target;

  @UiThread
  public DialogAccountPayments_ViewBinding(DialogAccountPayments target, View source) {
    this.target = target;

    target.addBankLayout = Utils.findRequiredViewAsType(source, R.id.add_bank_layout, "field 'addBankLayout'", RelativeLayout.class);
    target.addCreditLayout = Utils.findRequiredViewAsType(source, R.id.add_credit_layout, "field 'addCreditLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bankText = Utils.findRequiredViewAsType(source, R.id.bank_text, "field 'bankText'", StarsTextView.class);
    target.creditText = Utils.findRequiredViewAsType(source, R.id.credit_text, "field 'creditText'", StarsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogAccountPayments target = this.target;
    // The first call sets target to null, so a second unbind throws; the fields are nulled after
    // that so the views can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBankLayout = null;
    target.addCreditLayout = null;
    target.toolbar = null;
    target.bankText = null;
    target.creditText = null;
  }
}
