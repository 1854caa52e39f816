/*
 * Assigns the container, progress bar and toolbar fields of DialogAccountSwitchCar from views
 * found by id in the given root. A missing id throws an exception that names the field. unbind
 * nulls the fields and the target, and throws if it is called twice.
 */
package ego.now.driver.ui.dialogs.account.switchcar;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class DialogAccountSwitchCar_ViewBinding implements Unbinder {
  private DialogAccountSwitchCar target;

  @UiThread
  public DialogAccountSwitchCar_ViewBinding(DialogAccountSwitchCar target, android.view.View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogAccountSwitchCar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.progressBar = null;
    target.toolbar = null;
  }
}
