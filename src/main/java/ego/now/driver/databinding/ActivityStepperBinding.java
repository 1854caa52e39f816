/*
 * Binds the activity_stepper layout: a LinearLayout root holding a pager, a progress bar, and a
 * bottom action button made of a LinearLayout with an image and a text. inflate creates the tree
 * and passes its root to bind. bind looks up all five children in a fixed order and stops at the
 * first absent one. It then reports that view's resource name in a NullPointerException instead of
 * returning a partly filled holder.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.common.ui.LockableViewPager;

import ego.now.driver.R;

public final class ActivityStepperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container view for the bottom action; its image and text children are bound as separate
   * fields, so each can be changed without searching inside it.
   */
  @NonNull
  public final LinearLayout bottomActionButton;

  @NonNull
  public final ImageView bottomActionButtonImage;

  @NonNull
  public final TextView bottomActionButtonText;

  @NonNull
  public final LockableViewPager pager;

  @NonNull
  public final ProgressBar progress;

  private ActivityStepperBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomActionButton, @NonNull ImageView bottomActionButtonImage,
      @NonNull TextView bottomActionButtonText, @NonNull LockableViewPager pager,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.bottomActionButton = bottomActionButton;
    this.bottomActionButtonImage = bottomActionButtonImage;
    this.bottomActionButtonText = bottomActionButtonText;
    this.pager = pager;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStepperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; when attachToParent is true it must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_stepper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepperBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it identifies exactly which
    // required view was missing.
    missingId: {
      id = R.id.bottomActionButton;
      LinearLayout bottomActionButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionButton == null) {
        break missingId;
      }

      id = R.id.bottomActionButtonImage;
      ImageView bottomActionButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionButtonImage == null) {
        break missingId;
      }

      id = R.id.bottomActionButtonText;
      TextView bottomActionButtonText = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionButtonText == null) {
        break missingId;
      }

      id = R.id.pager;
      LockableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only after all five views are found; the root cast requires a LinearLayout.
      return new ActivityStepperBinding((LinearLayout) rootView, bottomActionButton,
          bottomActionButtonImage, bottomActionButtonText, pager, progress);
    }
    // getResourceName converts the int id into a readable name, for example package:id/pager, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
