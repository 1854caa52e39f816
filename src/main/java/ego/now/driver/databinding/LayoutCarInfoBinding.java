/*
 * Wraps the layout_car_info layout in one object: a name text view plus three groups (delegation,
 * insurance and registration), each made of a LinearLayout, an arrow ImageView, an expire text
 * view and a state text view. inflate builds the tree from the resource and passes it to bind.
 * bind looks up the thirteen child ids in a fixed order and builds an instance only when all of
 * them are found, otherwise naming the first missing id in a NullPointerException. The root itself
 * fills two fields.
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

public final class LayoutCarInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set to the same object as rootView, so changes made through either field affect the same view.
   */
  @NonNull
  public final LinearLayout carInfoLayout;

  @NonNull
  public final TextView carName;

  @NonNull
  public final ImageView vehicleDelegationArrow;

  @NonNull
  public final TextView vehicleDelegationExpire;

  @NonNull
  public final LinearLayout vehicleDelegationLayout;

  @NonNull
  public final TextView vehicleDelegationStateView;

  @NonNull
  public final ImageView vehicleInsuranceArrow;

  @NonNull
  public final TextView vehicleInsuranceExpire;

  @NonNull
  public final LinearLayout vehicleInsuranceLayout;

  @NonNull
  public final TextView vehicleInsuranceStateView;

  @NonNull
  public final ImageView vehicleRegistrationArrow;

  @NonNull
  public final TextView vehicleRegistrationExpire;

  @NonNull
  public final LinearLayout vehicleRegistrationLayout;

  @NonNull
  public final TextView vehicleRegistrationStateView;

  /**
   * The constructor is private and only bind calls it, passing the root twice: once as rootView
   * and once as carInfoLayout.
   */
  private LayoutCarInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout carInfoLayout, @NonNull TextView carName,
      @NonNull ImageView vehicleDelegationArrow, @NonNull TextView vehicleDelegationExpire,
      @NonNull LinearLayout vehicleDelegationLayout,
      @NonNull TextView vehicleDelegationStateView, @NonNull ImageView vehicleInsuranceArrow,
      @NonNull TextView vehicleInsuranceExpire, @NonNull LinearLayout vehicleInsuranceLayout,
      @NonNull TextView vehicleInsuranceStateView,
      @NonNull ImageView vehicleRegistrationArrow, @NonNull TextView vehicleRegistrationExpire,
      @NonNull LinearLayout vehicleRegistrationLayout,
      @NonNull TextView vehicleRegistrationStateView) {
    this.rootView = rootView;
    this.carInfoLayout = carInfoLayout;
    this.carName = carName;
    this.vehicleDelegationArrow = vehicleDelegationArrow;
    this.vehicleDelegationExpire = vehicleDelegationExpire;
    this.vehicleDelegationLayout = vehicleDelegationLayout;
    this.vehicleDelegationStateView = vehicleDelegationStateView;
    this.vehicleInsuranceArrow = vehicleInsuranceArrow;
    this.vehicleInsuranceExpire = vehicleInsuranceExpire;
    this.vehicleInsuranceLayout = vehicleInsuranceLayout;
    this.vehicleInsuranceStateView = vehicleInsuranceStateView;
    this.vehicleRegistrationArrow = vehicleRegistrationArrow;
    this.vehicleRegistrationExpire = vehicleRegistrationExpire;
    this.vehicleRegistrationLayout = vehicleRegistrationLayout;
    this.vehicleRegistrationStateView = vehicleRegistrationStateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent so it gets matching layout params, but it is not attached
    // here.
    View root = inflater.inflate(R.layout.layout_car_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCarInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the car info layout.
      LinearLayout carInfoLayout = (LinearLayout) rootView;

      // From here, id is updated before each lookup, so a break leaves it naming the first absent
      // view. The order is car_name, then the delegation, insurance and registration groups, each
      // checked as arrow, expire, layout and state view.
      id = R.id.car_name;
      TextView carName = ViewBindings.findChildViewById(rootView, R.id.car_name);
      if (carName == null) {
        break missingId;
      }

      id = R.id.vehicle_delegation_arrow;
      ImageView vehicleDelegationArrow = ViewBindings.findChildViewById(rootView, R.id.vehicle_delegation_arrow);
      if (vehicleDelegationArrow == null) {
        break missingId;
      }

      id = R.id.vehicle_delegation_expire;
      TextView vehicleDelegationExpire = ViewBindings.findChildViewById(rootView, R.id.vehicle_delegation_expire);
      if (vehicleDelegationExpire == null) {
        break missingId;
      }

      id = R.id.vehicle_delegation_layout;
      // Lookups search the tree below the root, so the group layouts are found by id no matter how
      // deeply they are nested. A view with this id that is not a LinearLayout throws
      // ClassCastException on assignment.
      LinearLayout vehicleDelegationLayout = ViewBindings.findChildViewById(rootView, R.id.vehicle_delegation_layout);
      if (vehicleDelegationLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_delegation_state_view;
      TextView vehicleDelegationStateView = ViewBindings.findChildViewById(rootView, R.id.vehicle_delegation_state_view);
      if (vehicleDelegationStateView == null) {
        break missingId;
      }

      id = R.id.vehicle_insurance_arrow;
      ImageView vehicleInsuranceArrow = ViewBindings.findChildViewById(rootView, R.id.vehicle_insurance_arrow);
      if (vehicleInsuranceArrow == null) {
        break missingId;
      }

      id = R.id.vehicle_insurance_expire;
      TextView vehicleInsuranceExpire = ViewBindings.findChildViewById(rootView, R.id.vehicle_insurance_expire);
      if (vehicleInsuranceExpire == null) {
        break missingId;
      }

      id = R.id.vehicle_insurance_layout;
      LinearLayout vehicleInsuranceLayout = ViewBindings.findChildViewById(rootView, R.id.vehicle_insurance_layout);
      if (vehicleInsuranceLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_insurance_state_view;
      // If insurance_state_view is the only missing view, for example, the nine lookups before it
      // succeed, the break skips the four registration lookups, and the message names
      // vehicle_insurance_state_view.
      TextView vehicleInsuranceStateView = ViewBindings.findChildViewById(rootView, R.id.vehicle_insurance_state_view);
      if (vehicleInsuranceStateView == null) {
        break missingId;
      }

      id = R.id.vehicle_registration_arrow;
      ImageView vehicleRegistrationArrow = ViewBindings.findChildViewById(rootView, R.id.vehicle_registration_arrow);
      if (vehicleRegistrationArrow == null) {
        break missingId;
      }

      id = R.id.vehicle_registration_expire;
      TextView vehicleRegistrationExpire = ViewBindings.findChildViewById(rootView, R.id.vehicle_registration_expire);
      if (vehicleRegistrationExpire == null) {
        break missingId;
      }

      id = R.id.vehicle_registration_layout;
      LinearLayout vehicleRegistrationLayout = ViewBindings.findChildViewById(rootView, R.id.vehicle_registration_layout);
      if (vehicleRegistrationLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_registration_state_view;
      TextView vehicleRegistrationStateView = ViewBindings.findChildViewById(rootView, R.id.vehicle_registration_state_view);
      if (vehicleRegistrationStateView == null) {
        break missingId;
      }

      // This runs only after all thirteen null checks pass, so every field of the new instance is
      // non-null.
      return new LayoutCarInfoBinding((LinearLayout) rootView, carInfoLayout, carName,
          vehicleDelegationArrow, vehicleDelegationExpire, vehicleDelegationLayout,
          vehicleDelegationStateView, vehicleInsuranceArrow, vehicleInsuranceExpire,
          vehicleInsuranceLayout, vehicleInsuranceStateView, vehicleRegistrationArrow,
          vehicleRegistrationExpire, vehicleRegistrationLayout, vehicleRegistrationStateView);
    }
    // getResourceName turns the stored id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
