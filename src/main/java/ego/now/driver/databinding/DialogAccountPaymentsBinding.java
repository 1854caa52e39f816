/*
 * Holds direct references to the views of the account payments dialog layout: the bank and credit
 * rows, their two texts, the container and the toolbar. Either inflate overload builds the view
 * tree and passes it to bind. bind looks up every required child, and only when all six exist does
 * it build the binding; getRoot then returns the inflated LinearLayout. The field references are
 * fixed once bind succeeds.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.common.ui.textview.StarsTextView;

import ego.now.driver.R;

public final class DialogAccountPaymentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addBankLayout;

  @NonNull
  public final RelativeLayout addCreditLayout;

  @NonNull
  public final StarsTextView bankText;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final StarsTextView creditText;

  @NonNull
  public final Toolbar toolbar;

  private DialogAccountPaymentsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addBankLayout, @NonNull RelativeLayout addCreditLayout,
      @NonNull StarsTextView bankText, @NonNull LinearLayout containerLayout,
      @NonNull StarsTextView creditText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addBankLayout = addBankLayout;
    this.addCreditLayout = addCreditLayout;
    this.bankText = bankText;
    this.containerLayout = containerLayout;
    this.creditText = creditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the view
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so root is always the layout's own root and not the parent,
    // which is what bind's cast needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_account_payments, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountPaymentsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.add_bank_layout;
      // findChildViewById searches inside rootView's children, so the root itself never counts as
      // a match.
      RelativeLayout addBankLayout = ViewBindings.findChildViewById(rootView, id);
      if (addBankLayout == null) {
        break missingId;
      }

      id = R.id.add_credit_layout;
      RelativeLayout addCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCreditLayout == null) {
        break missingId;
      }

      id = R.id.bank_text;
      StarsTextView bankText = ViewBindings.findChildViewById(rootView, id);
      if (bankText == null) {
        break missingId;
      }

      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.credit_text;
      StarsTextView creditText = ViewBindings.findChildViewById(rootView, id);
      if (creditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new DialogAccountPaymentsBinding((LinearLayout) rootView, addBankLayout,
          addCreditLayout, bankText, containerLayout, creditText, toolbar);
    }
    // Checks stop at the first miss, so id names the earliest missing view. For example, with both
    // bank_text and toolbar absent, the message names bank_text in its full resource form, ending
    // in id/bank_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
