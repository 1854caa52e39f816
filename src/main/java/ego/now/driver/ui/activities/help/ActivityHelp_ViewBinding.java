/*
 * ButterKnife binding that fills ActivityHelp's toolbar and progress fields from a view tree and
 * clears them again on unbind.
 */
package ego.now.driver.ui.activities.help;

import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class ActivityHelp_ViewBinding implements Unbinder {
  private ActivityHelp target;

  public ActivityHelp_ViewBinding(ActivityHelp target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityHelp_ViewBinding(ActivityHelp target, android.view.View source) {
    this.target = target;

    // Throws if either view is missing from the layout or has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ActivityHelp target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progress = null;
  }
}
