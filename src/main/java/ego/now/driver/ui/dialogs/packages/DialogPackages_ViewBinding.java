/*
 * Looks up the four views of DialogPackages by id in the inflated layout and assigns them to its
 * fields, and unbind later drops those references. Each lookup throws when the id is missing or
 * the view is of another type.
 */
package ego.now.driver.ui.dialogs.packages;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class DialogPackages_ViewBinding implements Unbinder {
  private DialogPackages target;

  @UiThread
  public DialogPackages_ViewBinding(DialogPackages target, android.view.View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SmoothProgressBar.class);
    target.packagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.packages_recyclerView, "field 'packagesRecyclerView'", RecyclerView.class);
    target.autoRechargeSwitch = Utils.findRequiredViewAsType(source, R.id.auto_recharge_switch, "field 'autoRechargeSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Works on a local copy so the field can be cleared first; a second unbind finds null and
    // throws.
    DialogPackages target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment holds no views after unbinding.
    target.toolbar = null;
    target.progress = null;
    target.packagesRecyclerView = null;
    target.autoRechargeSwitch = null;
  }
}
