/*
 * Holds typed references to the views of the dialog_account_info layout, so callers can reach them
 * without their own lookups. A caller either inflates the layout through one of the inflate
 * methods or hands an already inflated tree to bind. Both routes end in bind, which checks every
 * required child before it builds the object. The constructor is private, so instances come only
 * from bind, and every public field is set and non-null once an instance exists. Each binding
 * holds references into exactly one view tree and shares no state with other instances.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ego.now.driver.R;

public final class DialogAccountInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView email;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final LinearLayout firstNameLayout;

  @NonNull
  public final TextView lastName;

  @NonNull
  public final LinearLayout lastNameLayout;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final Toolbar toolbar;

  private DialogAccountInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView email,
      @NonNull LinearLayout emailLayout, @NonNull TextView firstName,
      @NonNull LinearLayout firstNameLayout, @NonNull TextView lastName,
      @NonNull LinearLayout lastNameLayout, @NonNull LinearLayout passwordLayout,
      @NonNull TextView phone, @NonNull LinearLayout phoneLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.email = email;
    this.emailLayout = emailLayout;
    this.firstName = firstName;
    this.firstNameLayout = firstNameLayout;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.passwordLayout = passwordLayout;
    this.phone = phone;
    this.phoneLayout = phoneLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the layout_ attributes on the XML root are not
    // turned into layout parameters and the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent supplies only layout parameters and
    // addView below attaches when asked; the binding therefore wraps the inflated root, not
    // parent. A true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountInfoBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before searching, so when a break leaves the labeled block, id still
    // holds the id of the first missing view; the checks run in field order, email first and
    // toolbar last.
    int id;
    missingId: {
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_layout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_name_layout;
      LinearLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.last_name_layout;
      LinearLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.password_layout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root is cast without a check, so a root
      // that is not a LinearLayout throws ClassCastException here even though every child was
      // found.
      return new DialogAccountInfoBinding((LinearLayout) rootView, email, emailLayout, firstName,
          firstNameLayout, lastName, lastNameLayout, passwordLayout, phone, phoneLayout, toolbar);
    }
    // Example: if email is found but email_layout is not, id holds R.id.email_layout at the break,
    // and the message ends with that view's full resource name as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
