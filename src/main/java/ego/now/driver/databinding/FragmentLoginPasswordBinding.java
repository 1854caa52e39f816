/*
 * Binds the login password screen to its back button, confirm button, forgot password text,
 * password field with its TextInputLayout, and welcome text. inflate produces the LinearLayout
 * tree and calls bind. bind requires all six views and throws a NullPointerException naming the
 * first one missing. After that, callers read the public fields, and getRoot returns the root for
 * setContentView or a fragment's view.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;

public final class FragmentLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final RoundedButtonView confirmButton;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final AppCompatEditText password;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final AppCompatTextView welcomeText;

  /**
   * Private so that instances come only from bind, after every field has been checked as non-null.
   */
  private FragmentLoginPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton back, @NonNull RoundedButtonView confirmButton,
      @NonNull TextView forgotPassword, @NonNull AppCompatEditText password,
      @NonNull TextInputLayout passwordInputLayout, @NonNull AppCompatTextView welcomeText) {
    this.rootView = rootView;
    this.back = back;
    this.confirmButton = confirmButton;
    this.forgotPassword = forgotPassword;
    this.password = password;
    this.passwordInputLayout = passwordInputLayout;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching guarantees root is the LinearLayout from the layout, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.fragment_login_password, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.back;
      // Each lookup searches the root's children and their descendants, not the root itself.
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      RoundedButtonView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.password;
      // password is the edit field placed inside passwordInputLayout, yet both are looked up from
      // the same root, so both must exist.
      AppCompatEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.welcomeText;
      AppCompatTextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // All six lookups passed; if the root is not a LinearLayout, the cast throws
      // ClassCastException instead.
      return new FragmentLoginPasswordBinding((LinearLayout) rootView, back, confirmButton,
          forgotPassword, password, passwordInputLayout, welcomeText);
    }
    // Because the checks stop at the first miss, a layout missing both back and welcomeText
    // reports back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
