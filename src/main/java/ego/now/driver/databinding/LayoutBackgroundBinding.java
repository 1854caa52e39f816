/*
 * View binding for layout_background: a RelativeLayout root holding a buildings ImageView. inflate
 * creates the view, adds it to the parent if asked, and then calls bind. bind looks up the
 * buildings child and throws a NullPointerException naming the id if it is missing.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ego.now.driver.R;

public final class LayoutBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buildings;

  private LayoutBackgroundBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buildings) {
    this.rootView = rootView;
    this.buildings = buildings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand, so the returned root is always the
    // inflated view; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and reaches the throw, with id holding
    // the view that was not found.
    missingId: {
      id = R.id.buildings;
      ImageView buildings = ViewBindings.findChildViewById(rootView, id);
      if (buildings == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout.
      return new LayoutBackgroundBinding((RelativeLayout) rootView, buildings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
