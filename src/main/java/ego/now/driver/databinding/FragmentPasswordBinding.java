/*
 * Binds the password setup screen: help and next buttons, two name texts, two images, two password
 * fields each with a TextInputLayout, and one more text. Either inflate overload creates the
 * ConstraintLayout tree and passes it to bind. bind checks eleven ids in a fixed order and
 * constructs the binding only when every one is found. Callers then use the public fields, and
 * getRoot returns the root for display.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;

public final class FragmentPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButtonView buttonHelp;

  @NonNull
  public final RoundedButtonView buttonNext;

  @NonNull
  public final TextView firstNameTv;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageViewArrow;

  /**
   * password1Et and password2Et are independent fields; nothing here ties either one to its
   * TextInputLayout, which is looked up separately.
   */
  @NonNull
  public final EditText password1Et;

  @NonNull
  public final EditText password2Et;

  @NonNull
  public final TextInputLayout passwordInputLayout1;

  @NonNull
  public final TextInputLayout passwordInputLayout2;

  @NonNull
  public final TextView secondNameTv;

  @NonNull
  public final TextView text;

  private FragmentPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButtonView buttonHelp, @NonNull RoundedButtonView buttonNext,
      @NonNull TextView firstNameTv, @NonNull ImageView imageView4,
      @NonNull ImageView imageViewArrow, @NonNull EditText password1Et,
      @NonNull EditText password2Et, @NonNull TextInputLayout passwordInputLayout1,
      @NonNull TextInputLayout passwordInputLayout2, @NonNull TextView secondNameTv,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.buttonHelp = buttonHelp;
    this.buttonNext = buttonNext;
    this.firstNameTv = firstNameTv;
    this.imageView4 = imageView4;
    this.imageViewArrow = imageViewArrow;
    this.password1Et = password1Et;
    this.password2Et = password2Et;
    this.passwordInputLayout1 = passwordInputLayout1;
    this.passwordInputLayout2 = passwordInputLayout2;
    this.secondNameTv = secondNameTv;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so root stays the ConstraintLayout bind casts, even when the
    // caller wants it attached.
    View root = inflater.inflate(R.layout.fragment_password, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button_help;
      // The check order sets which id is reported; for example, if both imageView_arrow and text
      // are missing, the error names imageView_arrow.
      RoundedButtonView buttonHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonHelp == null) {
        break missingId;
      }

      id = R.id.button_next;
      RoundedButtonView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.first_name_tv;
      TextView firstNameTv = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTv == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView_arrow;
      ImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.password1_et;
      // Lookups search below the root, so two views sharing this id in different branches resolve
      // to the first match in child order.
      EditText password1Et = ViewBindings.findChildViewById(rootView, id);
      if (password1Et == null) {
        break missingId;
      }

      id = R.id.password2_et;
      EditText password2Et = ViewBindings.findChildViewById(rootView, id);
      if (password2Et == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout1;
      TextInputLayout passwordInputLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout1 == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout2;
      TextInputLayout passwordInputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout2 == null) {
        break missingId;
      }

      id = R.id.second_name_tv;
      TextView secondNameTv = ViewBindings.findChildViewById(rootView, id);
      if (secondNameTv == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only after all eleven views were found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentPasswordBinding((ConstraintLayout) rootView, buttonHelp, buttonNext,
          firstNameTv, imageView4, imageViewArrow, password1Et, password2Et, passwordInputLayout1,
          passwordInputLayout2, secondNameTv, text);
    }
    // id holds the failed lookup, and getResourceName turns it into the full package:id/name form
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
