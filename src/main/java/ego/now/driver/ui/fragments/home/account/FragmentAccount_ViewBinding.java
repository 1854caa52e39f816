/*
 * Attaches the fourteen view fields of FragmentAccount. The constructor finds each view by id
 * under the given root and casts it to the field's type, and unbind sets every one back to null.
 * The stored target doubles as the bound flag, so each binding can be unbound only once.
 */
package ego.now.driver.ui.fragments.home.account;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import ego.now.driver.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class FragmentAccount_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. A second unbind finds it null and throws
   * IllegalStateException.
   */
  private FragmentAccount target;

  @UiThread
  public FragmentAccount_ViewBinding(FragmentAccount target, android.view.View source) {
    // The binding keeps only the fragment; the views live in the fragment's own fields.
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has a different type. The layout must therefore contain all fourteen ids with matching
    // view classes.
    target.accountInfoAction = Utils.findRequiredViewAsType(source, R.id.account_info_action, "field 'accountInfoAction'", RelativeLayout.class);
    target.ratingAction = Utils.findRequiredViewAsType(source, R.id.account_rating_action, "field 'ratingAction'", RelativeLayout.class);
    target.helpAction = Utils.findRequiredViewAsType(source, R.id.account_help_action, "field 'helpAction'", RelativeLayout.class);
    target.settingsAction = Utils.findRequiredViewAsType(source, R.id.account_settings_action, "field 'settingsAction'", RelativeLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userRate = Utils.findRequiredViewAsType(source, R.id.user_rate, "field 'userRate'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
    target.carImage = Utils.findRequiredViewAsType(source, R.id.car_image, "field 'carImage'", CircleImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SmoothProgressBar.class);
    target.vehicleName = Utils.findRequiredViewAsType(source, R.id.vehicle_name, "field 'vehicleName'", TextView.class);
    target.vehiclePalette = Utils.findRequiredViewAsType(source, R.id.vehicle_palette, "field 'vehiclePalette'", TextView.class);
    target.vehicleCategory = Utils.findRequiredViewAsType(source, R.id.vehicle_category, "field 'vehicleCategory'", TextView.class);
    target.vehicleDataLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_data_layout, "field 'vehicleDataLayout'", LinearLayout.class);
    target.noVehcileText = Utils.findRequiredViewAsType(source, R.id.no_vehicle_text, "field 'noVehcileText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAccount target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binding as used. After this, the fragment's view fields
    // are null until a new binding sets them.
    this.target = null;

    target.accountInfoAction = null;
    target.ratingAction = null;
    target.helpAction = null;
    target.settingsAction = null;
    target.userName = null;
    target.userRate = null;
    target.userImage = null;
    target.carImage = null;
    target.progress = null;
    target.vehicleName = null;
    target.vehiclePalette = null;
    target.vehicleCategory = null;
    target.vehicleDataLayout = null;
    target.noVehcileText = null;
  }
}
