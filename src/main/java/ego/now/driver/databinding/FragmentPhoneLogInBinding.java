/*
 * Binds the phone log-in layout, rooted in a ConstraintLayout, to five typed child references.
 * Either inflate overload inflates the layout and passes its root to bind. bind resolves each
 * required child in a fixed order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ego.now.driver.R;

public final class FragmentPhoneLogInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textView;

  /**
   * Private, so instances come only from bind, with every reference already checked as non-null.
   */
  private FragmentPhoneLogInBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNext, @NonNull ImageView imageView2, @NonNull LinearLayout layoutPhone,
      @NonNull TextView text, @NonNull TextView textView) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.imageView2 = imageView2;
    this.layoutPhone = layoutPhone;
    this.text = text;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneLogInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneLogInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the layout root, not the parent, is returned; when
    // attachToParent is true the root is then added through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_phone_log_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneLogInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup lets the code after the block report the exact missing view.
      // If button_next is absent, the break happens at once and the message names button_next.
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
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

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new FragmentPhoneLogInBinding((ConstraintLayout) rootView, buttonNext, imageView2,
          layoutPhone, text, textView);
    }
    // Reached only through a break from the block above, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
