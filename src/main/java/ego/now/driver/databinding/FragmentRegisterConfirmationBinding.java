/*
 * Gives typed access to the phone text, the PIN entry and the resend text of the
 * fragment_register_confirmation layout. Either inflate overload inflates the layout and calls
 * bind. bind returns an instance only when all three views are found, and otherwise throws.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.pinview.PinView;

import ego.now.driver.R;

public final class FragmentRegisterConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView phone;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final AppCompatTextView resendCode;

  /**
   * Private; bind supplies the three views after checking that each one is non-null.
   */
  private FragmentRegisterConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView phone, @NonNull PinView pinView,
      @NonNull AppCompatTextView resendCode) {
    this.rootView = rootView;
    this.phone = phone;
    this.pinView = pinView;
    this.resendCode = resendCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the layout root is returned; addView attaches it
    // only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_register_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id names the missing view. If pinView is absent,
    // for example, id holds R.id.pinView.
    missingId: {
      id = R.id.phone;
      AppCompatTextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.pinView;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.resendCode;
      AppCompatTextView resendCode = ViewBindings.findChildViewById(rootView, id);
      if (resendCode == null) {
        break missingId;
      }

      // Reached only when phone, pinView and resendCode were all found. The root must be a
      // LinearLayout, or the cast throws.
      return new FragmentRegisterConfirmationBinding((LinearLayout) rootView, phone, pinView,
          resendCode);
    }
    // Builds a message that names the resource, of the form package:id/resendCode, so the failure
    // can be traced to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
