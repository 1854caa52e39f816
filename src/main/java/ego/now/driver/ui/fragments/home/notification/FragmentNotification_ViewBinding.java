/*
 * Connects the six view fields of FragmentNotification to the views with matching ids in its
 * inflated layout, and nulls them again on unbind.
 */
package ego.now.driver.ui.fragments.home.notification;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class FragmentNotification_ViewBinding implements Unbinder {
  private FragmentNotification target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong class throws at once with a
   * message naming the field.
   */
  @UiThread
  public FragmentNotification_ViewBinding(FragmentNotification target, android.view.View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorImage = Utils.findRequiredViewAsType(source, R.id.error_image, "field 'errorImage'", ImageView.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    target.errorAction = Utils.findRequiredViewAsType(source, R.id.action_retry, "field 'errorAction'", Button.class);
    target.errorActionLayout = Utils.findRequiredViewAsType(source, R.id.action_retry_layout, "field 'errorActionLayout'", RelativeLayout.class);
  }

  /**
   * The target is cleared before the fields are nulled, so a second call finds it null and throws
   * IllegalStateException instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentNotification target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.errorLayout = null;
    target.errorImage = null;
    target.errorMessage = null;
    target.errorAction = null;
    target.errorActionLayout = null;
  }
}
