/*
 * Binds the account screen layout, whose root is a NestedScrollView, to thirteen typed child
 * references so callers need no repeated view lookups. Either inflate overload inflates the layout
 * and passes its root to bind, or bind can be called on a view inflated elsewhere. bind resolves
 * each required child in a fixed order. It builds the immutable holder only when every child is
 * found, and otherwise throws a NullPointerException naming the first id it could not find.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import ego.now.driver.R;

/**
 * Only bind creates instances, through the private constructor, so every public field is non-null
 * for the life of the object.
 */
public final class FragmentMainAccountBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which narrows the ViewBinding return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout accountHelpAction;

  @NonNull
  public final RelativeLayout accountInfoAction;

  @NonNull
  public final RelativeLayout accountRatingAction;

  @NonNull
  public final RelativeLayout accountSettingsAction;

  @NonNull
  public final CircleImageView carImage;

  @NonNull
  public final TextView noVehicleText;

  @NonNull
  public final CircleImageView userImage;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userRate;

  @NonNull
  public final TextView vehicleCategory;

  @NonNull
  public final LinearLayout vehicleDataLayout;

  @NonNull
  public final TextView vehicleName;

  @NonNull
  public final TextView vehiclePalette;

  /**
   * bind's final call passes views by position, so this parameter order and that call must change
   * together; several parameters share a type, and swapping them would still compile.
   */
  private FragmentMainAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout accountHelpAction, @NonNull RelativeLayout accountInfoAction,
      @NonNull RelativeLayout accountRatingAction, @NonNull RelativeLayout accountSettingsAction,
      @NonNull CircleImageView carImage, @NonNull TextView noVehicleText,
      @NonNull CircleImageView userImage, @NonNull TextView userName, @NonNull TextView userRate,
      @NonNull TextView vehicleCategory, @NonNull LinearLayout vehicleDataLayout,
      @NonNull TextView vehicleName, @NonNull TextView vehiclePalette) {
    this.rootView = rootView;
    this.accountHelpAction = accountHelpAction;
    this.accountInfoAction = accountInfoAction;
    this.accountRatingAction = accountRatingAction;
    this.accountSettingsAction = accountSettingsAction;
    this.carImage = carImage;
    this.noVehicleText = noVehicleText;
    this.userImage = userImage;
    this.userName = userName;
    this.userRate = userRate;
    this.vehicleCategory = vehicleCategory;
    this.vehicleDataLayout = vehicleDataLayout;
    this.vehicleName = vehicleName;
    this.vehiclePalette = vehiclePalette;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static FragmentMainAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params while inflating; when attachToParent is true it must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static FragmentMainAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because LayoutInflater would otherwise return the
    // parent rather than the layout's own root, which bind needs; attaching happens through
    // addView below.
    View root = inflater.inflate(R.layout.fragment_main_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search below rootView, and rootView must itself be a NestedScrollView or the final
   * cast throws ClassCastException.
   */
  @NonNull
  public static FragmentMainAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the id that failed. For
      // example, if car_image is absent, the four action rows are found, the break happens at the
      // carImage check, and the message names car_image.
      id = R.id.account_help_action;
      RelativeLayout accountHelpAction = ViewBindings.findChildViewById(rootView, id);
      if (accountHelpAction == null) {
        break missingId;
      }

      id = R.id.account_info_action;
      RelativeLayout accountInfoAction = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoAction == null) {
        break missingId;
      }

      id = R.id.account_rating_action;
      RelativeLayout accountRatingAction = ViewBindings.findChildViewById(rootView, id);
      if (accountRatingAction == null) {
        break missingId;
      }

      id = R.id.account_settings_action;
      RelativeLayout accountSettingsAction = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsAction == null) {
        break missingId;
      }

      id = R.id.car_image;
      CircleImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.no_vehicle_text;
      TextView noVehicleText = ViewBindings.findChildViewById(rootView, id);
      if (noVehicleText == null) {
        break missingId;
      }

      id = R.id.user_image;
      CircleImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_rate;
      TextView userRate = ViewBindings.findChildViewById(rootView, id);
      if (userRate == null) {
        break missingId;
      }

      id = R.id.vehicle_category;
      TextView vehicleCategory = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCategory == null) {
        break missingId;
      }

      id = R.id.vehicle_data_layout;
      LinearLayout vehicleDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDataLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_name;
      TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      id = R.id.vehicle_palette;
      TextView vehiclePalette = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePalette == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new FragmentMainAccountBinding((NestedScrollView) rootView, accountHelpAction,
          accountInfoAction, accountRatingAction, accountSettingsAction, carImage, noVehicleText,
          userImage, userName, userRate, vehicleCategory, vehicleDataLayout, vehicleName,
          vehiclePalette);
    }
    // Runs only after a break; getResourceName turns the int id into its package:type/entry name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
