/*
 * Assigns each of the add-card dialog's eleven view fields by looking it up in the inflated layout
 * by id and casting it to its type. A missing view or wrong type fails right away, and the quoted
 * field name is used in the error. unbind nulls the target and every field, so views are not kept
 * after the dialog is torn down.
 */
package ego.now.driver.ui.dialogs.account.payment.addcard;

import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;

public class DialogAccountPaymentAddCard_ViewBinding implements Unbinder {
  private DialogAccountPaymentAddCard target;

  /**
   * Every lookup is required, so the layout must contain all eleven ids.
   */
  public DialogAccountPaymentAddCard_ViewBinding(DialogAccountPaymentAddCard target, android.view.View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addButton'", RoundedButtonView.class);
    target.cardNumberInput = Utils.findRequiredViewAsType(source, R.id.card_number_input, "field 'cardNumberInput'", TextInputLayout.class);
    target.cardNumberEdit = Utils.findRequiredViewAsType(source, R.id.card_number_edit, "field 'cardNumberEdit'", TextInputEditText.class);
    target.expDateInput = Utils.findRequiredViewAsType(source, R.id.exp_date_input, "field 'expDateInput'", TextInputLayout.class);
    target.expDateEdit = Utils.findRequiredViewAsType(source, R.id.exp_date_edit, "field 'expDateEdit'", TextInputEditText.class);
    target.cvvInput = Utils.findRequiredViewAsType(source, R.id.cvv_input, "field 'cvvInput'", TextInputLayout.class);
    target.cvvEdit = Utils.findRequiredViewAsType(source, R.id.cvv_edit, "field 'cvvEdit'", TextInputEditText.class);
    target.cardHolderNameInput = Utils.findRequiredViewAsType(source, R.id.card_holder_name_input, "field 'cardHolderNameInput'", TextInputLayout.class);
    target.cardHolderNameEdit = Utils.findRequiredViewAsType(source, R.id.card_holder_name_edit, "field 'cardHolderNameEdit'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    DialogAccountPaymentAddCard target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later call takes the failure
    // path above.
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.addButton = null;
    target.cardNumberInput = null;
    target.cardNumberEdit = null;
    target.expDateInput = null;
    target.expDateEdit = null;
    target.cvvInput = null;
    target.cvvEdit = null;
    target.cardHolderNameInput = null;
    target.cardHolderNameEdit = null;
  }
}
