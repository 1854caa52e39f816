/*
 * Binds the fragment_finished_reg layout to typed fields under a ConstraintLayout root: a
 * RoundedButtonView next button, an image, two text views and a plain View. The inflate methods
 * build the tree and pass it to bind. bind confirms each of the five children in turn and, rather
 * than return a partial binding, throws with the name of the first missing id.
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

import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;

public final class FragmentFinishedRegBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButtonView buttonNext;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Typed as a plain View, so any view class that carries the id view satisfies the lookup.
   */
  @NonNull
  public final View view;

  private FragmentFinishedRegBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButtonView buttonNext, @NonNull ImageView imageView5,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull View view) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.imageView5 = imageView5;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinishedRegBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must put getRoot into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinishedRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches and addView handles a true flag, so the binding always wraps the
    // inflated root; a null parent with a true flag throws at addView.
    View root = inflater.inflate(R.layout.fragment_finished_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinishedRegBinding bind(@NonNull View rootView) {
    int id;
    // Checks run button_next, imageView5, text_view1, textView2, view; id is overwritten before
    // each one, so on a break it names the one that failed.
    missingId: {
      id = R.id.button_next;
      RoundedButtonView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.text_view1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the tree's root is a ConstraintLayout.
      return new FragmentFinishedRegBinding((ConstraintLayout) rootView, buttonNext, imageView5,
          textView1, textView2, view);
    }
    // getResourceName resolves id through rootView's resources to build the message, for example
    // the full name of text_view1 when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
