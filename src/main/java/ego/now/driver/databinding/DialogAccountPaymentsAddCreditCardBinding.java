/*
 * Binds the dialog_account_payments_add_credit_card layout. It exposes a toolbar, a container, a
 * progress bar, an add button, and four input fields: card holder name, card number, cvv and
 * expiry date. Each input field is bound twice, once as its TextInputLayout and once as its
 * TextInputEditText, each under its own id. inflate creates the tree and passes its root to bind.
 * bind checks all twelve children in a fixed order and throws a NullPointerException naming the
 * first absent one, so a holder is never built with missing views.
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

public final class DialogAccountPaymentsAddCreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedButtonView addBtn;

  /**
   * Edit view for the card holder name; its matching TextInputLayout is a separate field found by
   * a separate id, so both must exist in the layout.
   */
  @NonNull
  public final TextInputEditText cardHolderNameEdit;

  @NonNull
  public final TextInputLayout cardHolderNameInput;

  @NonNull
  public final TextInputEditText cardNumberEdit;

  @NonNull
  public final TextInputLayout cardNumberInput;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextInputEditText cvvEdit;

  @NonNull
  public final TextInputLayout cvvInput;

  @NonNull
  public final TextInputEditText expDateEdit;

  @NonNull
  public final TextInputLayout expDateInput;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  private DialogAccountPaymentsAddCreditCardBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedButtonView addBtn, @NonNull TextInputEditText cardHolderNameEdit,
      @NonNull TextInputLayout cardHolderNameInput, @NonNull TextInputEditText cardNumberEdit,
      @NonNull TextInputLayout cardNumberInput, @NonNull LinearLayout containerLayout,
      @NonNull TextInputEditText cvvEdit, @NonNull TextInputLayout cvvInput,
      @NonNull TextInputEditText expDateEdit, @NonNull TextInputLayout expDateInput,
      @NonNull ProgressBar progress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.cardHolderNameEdit = cardHolderNameEdit;
    this.cardHolderNameInput = cardHolderNameInput;
    this.cardNumberEdit = cardNumberEdit;
    this.cardNumberInput = cardNumberInput;
    this.containerLayout = containerLayout;
    this.cvvEdit = cvvEdit;
    this.cvvInput = cvvInput;
    this.expDateEdit = expDateEdit;
    this.expDateInput = expDateInput;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, nothing is attached and the root gets no layout parameters from a container.
   */
  @NonNull
  public static DialogAccountPaymentsAddCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountPaymentsAddCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters; attaching happens below
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_account_payments_add_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountPaymentsAddCreditCardBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id. A break then leaves id pointing at the missing view, so
    // the error after the block names exactly that view.
    missingId: {
      id = R.id.add_btn;
      RoundedButtonView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.card_holder_name_edit;
      TextInputEditText cardHolderNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderNameEdit == null) {
        break missingId;
      }

      id = R.id.card_holder_name_input;
      TextInputLayout cardHolderNameInput = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderNameInput == null) {
        break missingId;
      }

      id = R.id.card_number_edit;
      TextInputEditText cardNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberEdit == null) {
        break missingId;
      }

      id = R.id.card_number_input;
      TextInputLayout cardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }

      // container_layout is checked between the card number and cvv views, so a missing container
      // is reported before either cvv view is searched for.
      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.cvv_edit;
      TextInputEditText cvvEdit = ViewBindings.findChildViewById(rootView, id);
      if (cvvEdit == null) {
        break missingId;
      }

      id = R.id.cvv_input;
      TextInputLayout cvvInput = ViewBindings.findChildViewById(rootView, id);
      if (cvvInput == null) {
        break missingId;
      }

      id = R.id.exp_date_edit;
      TextInputEditText expDateEdit = ViewBindings.findChildViewById(rootView, id);
      if (expDateEdit == null) {
        break missingId;
      }

      id = R.id.exp_date_input;
      TextInputLayout expDateInput = ViewBindings.findChildViewById(rootView, id);
      if (expDateInput == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The toolbar is the last of the twelve lookups, so it is reported only when every earlier
      // view was found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root cast requires a LinearLayout and
      // throws ClassCastException otherwise.
      return new DialogAccountPaymentsAddCreditCardBinding((LinearLayout) rootView, addBtn,
          cardHolderNameEdit, cardHolderNameInput, cardNumberEdit, cardNumberInput, containerLayout,
          cvvEdit, cvvInput, expDateEdit, expDateInput, progress, toolbar);
    }
    // Maps the int id to its resource name, for example package:id/cvv_edit, so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
