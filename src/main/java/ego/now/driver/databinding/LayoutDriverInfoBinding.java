/*
 * Gives typed access to the views of the layout_driver_info layout. inflate inflates that layout
 * and hands the root to bind, which looks up the eight required child views by id and builds the
 * binding through the private constructor. The fields form two matching groups, one for the ID and
 * one for the licence, and each group has an arrow image, an expiry text, a container and a state
 * text. If a view cannot be found, binding stops with a NullPointerException that names the
 * missing resource.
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

import ego.now.driver.R;

public final class LayoutDriverInfoBinding implements ViewBinding {
  /**
   * This is the layout root returned by getRoot. bind casts the bound view to LinearLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView driverIdArrow;

  @NonNull
  public final TextView driverIdExpire;

  @NonNull
  public final LinearLayout driverIdLayout;

  @NonNull
  public final TextView driverIdStateView;

  @NonNull
  public final ImageView driverLicenceArrow;

  @NonNull
  public final TextView driverLicenceExpire;

  @NonNull
  public final LinearLayout driverLicenceLayout;

  @NonNull
  public final TextView driverLicenceStateView;

  private LayoutDriverInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView driverIdArrow, @NonNull TextView driverIdExpire,
      @NonNull LinearLayout driverIdLayout, @NonNull TextView driverIdStateView,
      @NonNull ImageView driverLicenceArrow, @NonNull TextView driverLicenceExpire,
      @NonNull LinearLayout driverLicenceLayout, @NonNull TextView driverLicenceStateView) {
    this.rootView = rootView;
    this.driverIdArrow = driverIdArrow;
    this.driverIdExpire = driverIdExpire;
    this.driverIdLayout = driverIdLayout;
    this.driverIdStateView = driverIdStateView;
    this.driverLicenceArrow = driverLicenceArrow;
    this.driverLicenceExpire = driverLicenceExpire;
    this.driverLicenceLayout = driverLicenceLayout;
    this.driverLicenceStateView = driverLicenceStateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDriverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container's layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand afterwards. This keeps root as
    // the inflated layout itself; LayoutInflater returns the parent instead when it attaches.
    View root = inflater.inflate(R.layout.layout_driver_info, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDriverInfoBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up at that moment. After a break it therefore names the
    // first missing view, in the order checked below.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path. Reaching the return
    // means all eight views were found.
    missingId: {
      id = R.id.driver_id_arrow;
      ImageView driverIdArrow = ViewBindings.findChildViewById(rootView, id);
      if (driverIdArrow == null) {
        break missingId;
      }

      id = R.id.driver_id_expire;
      TextView driverIdExpire = ViewBindings.findChildViewById(rootView, id);
      if (driverIdExpire == null) {
        break missingId;
      }

      id = R.id.driver_id_layout;
      LinearLayout driverIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverIdLayout == null) {
        break missingId;
      }

      id = R.id.driver_id_state_view;
      TextView driverIdStateView = ViewBindings.findChildViewById(rootView, id);
      if (driverIdStateView == null) {
        break missingId;
      }

      id = R.id.driver_licence_arrow;
      ImageView driverLicenceArrow = ViewBindings.findChildViewById(rootView, id);
      if (driverLicenceArrow == null) {
        break missingId;
      }

      id = R.id.driver_licence_expire;
      TextView driverLicenceExpire = ViewBindings.findChildViewById(rootView, id);
      if (driverLicenceExpire == null) {
        break missingId;
      }

      id = R.id.driver_licence_layout;
      LinearLayout driverLicenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverLicenceLayout == null) {
        break missingId;
      }

      id = R.id.driver_licence_state_view;
      TextView driverLicenceStateView = ViewBindings.findChildViewById(rootView, id);
      if (driverLicenceStateView == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutDriverInfoBinding((LinearLayout) rootView, driverIdArrow, driverIdExpire,
          driverIdLayout, driverIdStateView, driverLicenceArrow, driverLicenceExpire,
          driverLicenceLayout, driverLicenceStateView);
    }
    // Turns the numeric id into its full resource name, of the form package:id/driver_id_expire,
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
