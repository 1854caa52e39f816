/*
 * Binds the ten trip detail views from a root view into the activity's package-visible fields.
 * unbind nulls them and clears the target, so an instance serves one bind and one unbind.
 */
package ego.now.driver.ui.activities.tripdetails;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class ActivityTripDetails_ViewBinding implements Unbinder {
  private ActivityTripDetails target;

  public ActivityTripDetails_ViewBinding(ActivityTripDetails target) {
    // The decor view is the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are filled in order, and the first missing or mistyped view stops the rest with an
   * exception naming that field.
   */
  public ActivityTripDetails_ViewBinding(ActivityTripDetails target, android.view.View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tripTitleText = Utils.findRequiredViewAsType(source, R.id.trip_title, "field 'tripTitleText'", TextView.class);
    target.tripDistanceText = Utils.findRequiredViewAsType(source, R.id.trip_distance, "field 'tripDistanceText'", TextView.class);
    target.tripDurationText = Utils.findRequiredViewAsType(source, R.id.trip_duration, "field 'tripDurationText'", TextView.class);
    target.tripStartAddressText = Utils.findRequiredViewAsType(source, R.id.trip_start_address, "field 'tripStartAddressText'", TextView.class);
    target.tripEndAddressText = Utils.findRequiredViewAsType(source, R.id.trip_end_address, "field 'tripEndAddressText'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.haveProblemLayout = Utils.findRequiredViewAsType(source, R.id.have_problem_layout, "field 'haveProblemLayout'", LinearLayout.class);
    target.mapImage = Utils.findRequiredViewAsType(source, R.id.trip_image, "field 'mapImage'", ImageView.class);
    target.fareTableRecyclerView = Utils.findRequiredViewAsType(source, R.id.fare_table_recycler_view, "field 'fareTableRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityTripDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind throws rather than nulling
    // them twice.
    this.target = null;

    // Nulling the fields lets the views be freed even while the activity object is still
    // referenced.
    target.toolbar = null;
    target.tripTitleText = null;
    target.tripDistanceText = null;
    target.tripDurationText = null;
    target.tripStartAddressText = null;
    target.tripEndAddressText = null;
    target.progress = null;
    target.haveProblemLayout = null;
    target.mapImage = null;
    target.fareTableRecyclerView = null;
  }
}
