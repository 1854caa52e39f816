/*
 * Binds the packages dialog layout to its auto-recharge switch and its packages list. inflate
 * produces the view tree and delegates to bind, which requires both children and fails on the
 * first one missing. getRoot returns the LinearLayout root that bind was given.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ego.now.driver.R;

public final class DialogPackagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat autoRechargeSwitch;

  @NonNull
  public final RecyclerView packagesRecyclerView;

  private DialogPackagesBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat autoRechargeSwitch, @NonNull RecyclerView packagesRecyclerView) {
    this.rootView = rootView;
    this.autoRechargeSwitch = autoRechargeSwitch;
    this.packagesRecyclerView = packagesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root; the parent is used only for
    // layout parameters unless attachToParent adds the view below.
    View root = inflater.inflate(R.layout.dialog_packages, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPackagesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The switch is checked before the list, so when both are missing the error reports
      // auto_recharge_switch.
      id = R.id.auto_recharge_switch;
      SwitchCompat autoRechargeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoRechargeSwitch == null) {
        break missingId;
      }

      id = R.id.packages_recyclerView;
      RecyclerView packagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (packagesRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new DialogPackagesBinding((LinearLayout) rootView, autoRechargeSwitch,
          packagesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
