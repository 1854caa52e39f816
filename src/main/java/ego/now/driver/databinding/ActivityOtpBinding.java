/*
 * Holds direct references to the views of the activity_otp layout, so callers can reach them
 * without repeated id lookups. Either inflate overload builds the layout and passes its root to
 * bind. bind finds each required child by id in a fixed order and creates the holder only when
 * every one is present. The child with id include is wrapped in its own LayoutProgressBinding, so
 * its inner views are reached through that field. Once built, every field is final and points into
 * the one view tree returned by getRoot.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.pinview.PinView;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;

public final class ActivityOtpBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the passed view to ConstraintLayout, so the layout's top
   * element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView conunterTextView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageViewArrow;

  /**
   * Nested binding built from the include child view rather than from the root, so the views it
   * exposes all sit under that child.
   */
  @NonNull
  public final LayoutProgressBinding include;

  @NonNull
  public final AppCompatTextView phone;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final AppCompatTextView resendCode;

  @NonNull
  public final RoundedButtonView roundedButton;

  @NonNull
  public final AppCompatTextView text;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView conunterTextView, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView imageViewArrow,
      @NonNull LayoutProgressBinding include, @NonNull AppCompatTextView phone,
      @NonNull PinView pinView, @NonNull AppCompatTextView resendCode,
      @NonNull RoundedButtonView roundedButton, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.conunterTextView = conunterTextView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageViewArrow = imageViewArrow;
    this.include = include;
    this.phone = phone;
    this.pinView = pinView;
    this.resendCode = resendCode;
    this.roundedButton = roundedButton;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching is
    // always deferred here and done by addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching. When a view is missing, the break leaves id holding that
    // view's id, so the code after the block can name it. Views are checked in this order, and the
    // first missing one stops all later lookups.
    missingId: {
      id = R.id.conunter_text_view;
      TextView conunterTextView = ViewBindings.findChildViewById(rootView, id);
      if (conunterTextView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.image_view_arrow;
      ImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The include view is handed to its own binding before the remaining five lookups run.
      LayoutProgressBinding binding_include = LayoutProgressBinding.bind(include);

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

      id = R.id.roundedButton;
      RoundedButtonView roundedButton = ViewBindings.findChildViewById(rootView, id);
      if (roundedButton == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityOtpBinding((ConstraintLayout) rootView, conunterTextView, imageView2,
          imageView3, imageViewArrow, binding_include, phone, pinView, resendCode, roundedButton,
          text);
    }
    // Turns the numeric id into its resource name, in the form package:id/pinView, so the
    // exception message names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
