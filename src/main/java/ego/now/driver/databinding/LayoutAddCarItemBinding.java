/*
 * Wraps the layout_add_car_item layout, a LinearLayout root with one RelativeLayout child, in an
 * object with a typed field for that child. inflate builds the tree and passes it to bind, which
 * returns an instance only when the child is found.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ego.now.driver.R;

public final class LayoutAddCarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout carImage;

  private LayoutAddCarItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout carImage) {
    this.rootView = rootView;
    this.carImage = carImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddCarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddCarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here supplies layout params for the root without attaching it.
    View root = inflater.inflate(R.layout.layout_add_car_item, parent, false);
    // addView is called on parent directly, so parent must not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddCarItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.car_image;
      // A view with this id that is not a RelativeLayout causes ClassCastException at this
      // assignment.
      RelativeLayout carImage = ViewBindings.findChildViewById(rootView, R.id.car_image);
      if (carImage == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException.
      return new LayoutAddCarItemBinding((LinearLayout) rootView, carImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
