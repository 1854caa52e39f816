/*
 * Binds the activity_login_phone layout, with a ConstraintLayout root and five required children
 * found by id in bind and kept in final fields. inflate creates a new tree and then binds it,
 * while bind works on a view that already exists. A missing child raises a NullPointerException
 * carrying its resource name.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.phonelayout.PhoneInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;

public final class ActivityLoginPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final PhoneInputLayout phoneInput;

  @NonNull
  public final RoundedButtonView roundedButton;

  /**
   * text and textView are both TextViews and are told apart only by their ids, text and textView.
   */
  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textView;

  /**
   * Only stores the views; bind has already checked that each one was found.
   */
  private ActivityLoginPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull PhoneInputLayout phoneInput,
      @NonNull RoundedButtonView roundedButton, @NonNull TextView text,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.phoneInput = phoneInput;
    this.roundedButton = roundedButton;
    this.text = text;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added after inflation, so the binding still points at the layout root rather
    // than at the parent. A true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.activity_login_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Search order is imageView2, phoneInput, roundedButton, text, textView. If both text and
    // textView are missing, only the text id is reported.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      PhoneInputLayout phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.roundedButton;
      RoundedButtonView roundedButton = ViewBindings.findChildViewById(rootView, id);
      if (roundedButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a ConstraintLayout, even after all five
      // children were found.
      return new ActivityLoginPhoneBinding((ConstraintLayout) rootView, imageView2, phoneInput,
          roundedButton, text, textView);
    }
    // Turns the numeric id left from the failed lookup into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
