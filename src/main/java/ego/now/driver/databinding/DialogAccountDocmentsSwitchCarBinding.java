/*
 * Binds the dialog_account_docments_switch_car layout, exposing its container_layout LinearLayout
 * and its toolbar under a LinearLayout root. inflate creates the tree and passes its root to bind.
 * bind requires both children, checking container_layout first and then toolbar. It throws a
 * NullPointerException naming the first one it cannot find.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ego.now.driver.R;

public final class DialogAccountDocmentsSwitchCarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final Toolbar toolbar;

  private DialogAccountDocmentsSwitchCarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountDocmentsSwitchCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountDocmentsSwitchCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the addView below is the only place the root joins parent;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_account_docments_switch_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountDocmentsSwitchCarBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id set to the view that failed, which
    // the lines after the block turn into the error message.
    missingId: {
      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both children exist; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new DialogAccountDocmentsSwitchCarBinding((LinearLayout) rootView, containerLayout,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
