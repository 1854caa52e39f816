/*
 * Connects the payout dialog's annotated view fields by finding each id in the inflated layout and
 * casting it to the declared type, then sets them back to null on unbind. It must be built on the
 * UI thread against the dialog's root view, and it can be unbound once.
 */
package ego.now.driver.ui.dialogs.account.payment.addpayout;

import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;

public class DialogAccountPaymentAddPayout_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind, which marks the bindings as cleared.
     */
    private DialogAccountPaymentAddPayout target;

    @UiThread
    public DialogAccountPaymentAddPayout_ViewBinding(DialogAccountPaymentAddPayout target, android.view.View source) {
        this.target = target;


        // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and
        // the quoted field name appears in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.addButton = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addButton'", RoundedButtonView.class);


        target.accountHolderNameInput = Utils.findRequiredViewAsType(source, R.id.account_holder_name_input, "field 'accountHolderNameInput'", TextInputLayout.class);
        target.accountHolderNameEdit = Utils.findRequiredViewAsType(source, R.id.account_holder_name_edit, "field 'accountHolderNameEdit'", TextInputEditText.class);

        target.bankNameInput = Utils.findRequiredViewAsType(source, R.id.bank_name_input, "field 'bankNameInput'", TextInputLayout.class);
        target.bankNameEdit = Utils.findRequiredViewAsType(source, R.id.bank_name_edit, "field 'bankNameEdit'", TextInputEditText.class);

        target.addressInput = Utils.findRequiredViewAsType(source, R.id.address_input, "field 'addressInput'", TextInputLayout.class);
        target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", TextInputEditText.class);

        target.cityInput = Utils.findRequiredViewAsType(source, R.id.city_input, "field 'cityInput'", TextInputLayout.class);
        target.cityEdit = Utils.findRequiredViewAsType(source, R.id.city_edit, "field 'cityEdit'", TextInputEditText.class);

        target.bankIbanInput = Utils.findRequiredViewAsType(source, R.id.bank_iban_input, "field 'bankIbanInput'", TextInputLayout.class);
        target.bankIbanEdit = Utils.findRequiredViewAsType(source, R.id.bank_iban_edit, "field 'bankIbanEdit'", TextInputEditText.class);

    }

    @Override
    public void unbind() {
        DialogAccountPaymentAddPayout target = this.target;
        // A second unbind throws. target is cleared before the fields so this object keeps no
        // reference to the dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.toolbar = null;
        target.progressBar = null;
        target.addButton = null;


        target.accountHolderNameInput = null;
        target.accountHolderNameEdit = null;

        target.bankNameInput = null;
        target.bankNameEdit = null;

        target.addressInput = null;
        target.addressEdit = null;

        target.cityInput = null;
        target.cityEdit = null;

        target.bankIbanInput = null;
        target.bankIbanEdit = null;

    }
}
