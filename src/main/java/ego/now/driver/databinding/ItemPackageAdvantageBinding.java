/*
 * Wraps the item_package_advantage layout, whose LinearLayout root holds a single text view, in an
 * object with a typed field for it. Both inflate overloads end in bind, so every instance has been
 * checked to contain that view.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ego.now.driver.R;

public final class ItemPackageAdvantageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView advantageText;

  private ItemPackageAdvantageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView advantageText) {
    this.rootView = rootView;
    this.advantageText = advantageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageAdvantageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-based layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageAdvantageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_package_advantage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageAdvantageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.advantage_text;
      TextView advantageText = ViewBindings.findChildViewById(rootView, R.id.advantage_text);
      // A null here means no view below the root has this id, and control jumps past the return to
      // the exception.
      if (advantageText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemPackageAdvantageBinding((LinearLayout) rootView, advantageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
