/*
 * Copies view references from the ride-request layout into fields of ActivityRideRequest and later
 * clears them. The constructor looks up each id under one root view with ButterKnife's Utils and
 * assigns the result straight onto the activity. unbind may run only once, and afterwards the
 * activity holds none of these views.
 */
package ego.now.driver.ui.activities.ride;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class ActivityRideRequest_ViewBinding implements Unbinder {
  private ActivityRideRequest target;

  public ActivityRideRequest_ViewBinding(ActivityRideRequest target) {
    // Uses the activity window's decor view as the search root, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityRideRequest_ViewBinding(ActivityRideRequest target, android.view.View source) {
    this.target = target;

    // parent is bound as a plain view, while the other lookups also cast to the field's widget
    // class. A missing id fails with the quoted field name.
    target.parent = Utils.findRequiredView(source, R.id.parent_layout, "field 'parent'");
    target.disText = Utils.findRequiredViewAsType(source, R.id.distance, "field 'disText'", TextView.class);
    target.disMeterText = Utils.findRequiredViewAsType(source, R.id.distanceMeter, "field 'disMeterText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeText'", TextView.class);
    target.timeMeterText = Utils.findRequiredViewAsType(source, R.id.timeMeter, "field 'timeMeterText'", TextView.class);
    target.catText = Utils.findRequiredViewAsType(source, R.id.rideCategory, "field 'catText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ActivityRideRequest target = this.target;
    // A second call throws, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.disText = null;
    target.disMeterText = null;
    target.timeText = null;
    target.timeMeterText = null;
    target.catText = null;
    target.progressBar = null;
    target.loadingProgress = null;
  }
}
