/*
 * Binds the dialog_account_payments_add_payout layout. It exposes a toolbar, a container, a
 * progress bar, an add button, and five input fields: account holder name, address, bank iban,
 * bank name and city. Each field is bound as both a TextInputEditText and a TextInputLayout, under
 * separate ids. inflate builds the tree and passes its root to bind. bind checks all fourteen
 * children in a fixed order and throws a NullPointerException naming the first one missing,
 * instead of returning an incomplete holder.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;

public final class DialogAccountPaymentsAddPayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Edit view for the account holder name; the matching TextInputLayout below is a distinct field
   * with its own id, and bind requires both.
   */
  @NonNull
  public final TextInputEditText accountHolderNameEdit;

  @NonNull
  public final TextInputLayout accountHolderNameInput;

  @NonNull
  public final RoundedButtonView addBtn;

  @NonNull
  public final TextInputEditText addressEdit;

  @NonNull
  public final TextInputLayout addressInput;

  @NonNull
  public final TextInputEditText bankIbanEdit;

  @NonNull
  public final TextInputLayout bankIbanInput;

  @NonNull
  public final TextInputEditText bankNameEdit;

  @NonNull
  public final TextInputLayout bankNameInput;

  @NonNull
  public final TextInputEditText cityEdit;

  @NonNull
  public final TextInputLayout cityInput;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to obtain an instance is through bind, after every view has been
   * found.
   */
  private DialogAccountPaymentsAddPayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText accountHolderNameEdit,
      @NonNull TextInputLayout accountHolderNameInput, @NonNull RoundedButtonView addBtn,
      @NonNull TextInputEditText addressEdit, @NonNull TextInputLayout addressInput,
      @NonNull TextInputEditText bankIbanEdit, @NonNull TextInputLayout bankIbanInput,
      @NonNull TextInputEditText bankNameEdit, @NonNull TextInputLayout bankNameInput,
      @NonNull TextInputEditText cityEdit, @NonNull TextInputLayout cityInput,
      @NonNull LinearLayout containerLayout, @NonNull ProgressBar progress,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountHolderNameEdit = accountHolderNameEdit;
    this.accountHolderNameInput = accountHolderNameInput;
    this.addBtn = addBtn;
    this.addressEdit = addressEdit;
    this.addressInput = addressInput;
    this.bankIbanEdit = bankIbanEdit;
    this.bankIbanInput = bankIbanInput;
    this.bankNameEdit = bankNameEdit;
    this.bankNameInput = bankNameInput;
    this.cityEdit = cityEdit;
    this.cityInput = cityInput;
    this.containerLayout = containerLayout;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the caller decides later where the root goes.
   */
  @NonNull
  public static DialogAccountPaymentsAddPayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountPaymentsAddPayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, since attaching is always deferred to addView
    // below. Passing attachToParent true with a null parent therefore fails at that call.
    View root = inflater.inflate(R.layout.dialog_account_payments_add_payout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountPaymentsAddPayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id set to the first missing
    // view. No later view is searched for after that point.
    missingId: {
      id = R.id.account_holder_name_edit;
      TextInputEditText accountHolderNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderNameEdit == null) {
        break missingId;
      }

      id = R.id.account_holder_name_input;
      TextInputLayout accountHolderNameInput = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderNameInput == null) {
        break missingId;
      }

      id = R.id.add_btn;
      RoundedButtonView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.address_edit;
      TextInputEditText addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.address_input;
      TextInputLayout addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      // The bank iban views follow the address views in the lookup order, so an absent address
      // view is reported before either iban view is checked.
      id = R.id.bank_iban_edit;
      TextInputEditText bankIbanEdit = ViewBindings.findChildViewById(rootView, id);
      if (bankIbanEdit == null) {
        break missingId;
      }

      id = R.id.bank_iban_input;
      TextInputLayout bankIbanInput = ViewBindings.findChildViewById(rootView, id);
      if (bankIbanInput == null) {
        break missingId;
      }

      id = R.id.bank_name_edit;
      TextInputEditText bankNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (bankNameEdit == null) {
        break missingId;
      }

      id = R.id.bank_name_input;
      TextInputLayout bankNameInput = ViewBindings.findChildViewById(rootView, id);
      if (bankNameInput == null) {
        break missingId;
      }

      id = R.id.city_edit;
      TextInputEditText cityEdit = ViewBindings.findChildViewById(rootView, id);
      if (cityEdit == null) {
        break missingId;
      }

      id = R.id.city_input;
      TextInputLayout cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      // container_layout is checked after all ten input views, so a missing input view is reported
      // ahead of a missing container.
      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Toolbar is the fourteenth and last lookup; it is reported only when every earlier view
      // exists.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root cast requires a LinearLayout or
      // throws ClassCastException.
      return new DialogAccountPaymentsAddPayoutBinding((LinearLayout) rootView,
          accountHolderNameEdit, accountHolderNameInput, addBtn, addressEdit, addressInput,
          bankIbanEdit, bankIbanInput, bankNameEdit, bankNameInput, cityEdit, cityInput,
          containerLayout, progress, toolbar);
    }
    // Converts the int id into its resource name, for example package:id/city_edit, so the
    // exception message names the required view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
