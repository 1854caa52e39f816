/*
 * Wraps the layout_car_item layout, a LinearLayout root holding a CircularImage, a text view and
 * an ImageView, in an object with a typed field for each. inflate creates the tree and passes it
 * to bind, which looks up the three children in order and builds the object only when all are
 * found. A missing child ends in a NullPointerException naming its id, so the public fields are
 * never null.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.circularimageview.CircularImage;

import ego.now.driver.R;

public final class LayoutCarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularImage carImage;

  @NonNull
  public final TextView carName;

  @NonNull
  public final ImageView itemCheckbox;

  /**
   * Only bind calls this private constructor, after all of its null checks have passed.
   */
  private LayoutCarItemBinding(@NonNull LinearLayout rootView, @NonNull CircularImage carImage,
      @NonNull TextView carName, @NonNull ImageView itemCheckbox) {
    this.rootView = rootView;
    this.carImage = carImage;
    this.carName = carName;
    this.itemCheckbox = itemCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout params keeps the root unattached until the optional addView
    // below.
    View root = inflater.inflate(R.layout.layout_car_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since no null check guards this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCarItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup. If car_name is missing, for example, id still
    // holds R.id.car_name at the break and item_checkbox is never looked up.
    missingId: {
      id = R.id.car_image;
      CircularImage carImage = ViewBindings.findChildViewById(rootView, R.id.car_image);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.car_name;
      TextView carName = ViewBindings.findChildViewById(rootView, R.id.car_name);
      if (carName == null) {
        break missingId;
      }

      id = R.id.item_checkbox;
      // A view with this id of a type other than ImageView throws ClassCastException at this
      // assignment.
      ImageView itemCheckbox = ViewBindings.findChildViewById(rootView, R.id.item_checkbox);
      if (itemCheckbox == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutCarItemBinding((LinearLayout) rootView, carImage, carName, itemCheckbox);
    }
    // The missing view is reported by resource name rather than by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
