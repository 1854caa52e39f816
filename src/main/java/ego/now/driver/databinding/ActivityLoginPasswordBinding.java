/*
 * Binds the activity_login_password layout, whose root is a RelativeLayout. bind finds the seven
 * required child views by id and passes them to the private constructor, and inflate builds the
 * tree before calling bind. A missing id stops binding with a NullPointerException that names it,
 * so none of the public fields can be null once a binding exists.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/**
 * All state is set once in the constructor; the fields are final and read directly by callers.
 */
public final class ActivityLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final RoundedButtonView confirmButton;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final AppCompatEditText password;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final AppCompatTextView welcomeText;

  /**
   * Receives views already checked in bind and only stores them.
   */
  private ActivityLoginPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton back, @NonNull RoundedButtonView confirmButton,
      @NonNull TextView forgotPassword, @NonNull ImageView imageView4,
      @NonNull AppCompatEditText password, @NonNull TextInputLayout passwordInputLayout,
      @NonNull AppCompatTextView welcomeText) {
    this.rootView = rootView;
    this.back = back;
    this.confirmButton = confirmButton;
    this.forgotPassword = forgotPassword;
    this.imageView4 = imageView4;
    this.password = password;
    this.passwordInputLayout = passwordInputLayout;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must place getRoot in the hierarchy
   * itself.
   */
  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching, when asked for, happens through
    // addView after inflation, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order back, confirmButton, forgot_password, imageView4, password,
   * passwordInputLayout, welcomeText. Only forgot_password changes form to become forgotPassword,
   * because the other ids are already camel case.
   */
  @NonNull
  public static ActivityLoginPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.back;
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

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.password;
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

      // The root is cast to RelativeLayout, so any other root type throws a ClassCastException
      // here even when all seven views were found.
      return new ActivityLoginPasswordBinding((RelativeLayout) rootView, back, confirmButton,
          forgotPassword, imageView4, password, passwordInputLayout, welcomeText);
    }
    // id still holds the value set just before the failed lookup. For example, if password is
    // absent, the message names the password id and welcomeText is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
