/*
 * Connects DialogCancelRide's four bound fields to views in its layout and releases them again.
 * The constructor looks up each view by id in the inflated view. unbind clears the target and
 * nulls every field so the views can be freed.
 */
package ego.now.driver.ui.dialogs.cancelride;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanex.views.swipebtn.SwipeButton;

import ego.now.driver.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class DialogCancelRide_ViewBinding implements Unbinder {
  private DialogCancelRide target;

  @UiThread
  public DialogCancelRide_ViewBinding(DialogCancelRide target, android.view.View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the layout or the view has another
    // class, so the layout must contain all four views.
    target.confirmCancellationSwipeButton = Utils.findRequiredViewAsType(source, R.id.confirm_cancellation_swipeButtonView, "field 'confirmCancellationSwipeButton'", SwipeButton.class);
    target.cancellationToolbar = Utils.findRequiredViewAsType(source, R.id.cancel_toolbar, "field 'cancellationToolbar'", Toolbar.class);
    target.cancellationRecyclerView = Utils.findRequiredViewAsType(source, R.id.cancellation_recyclerView, "field 'cancellationRecyclerView'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SmoothProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DialogCancelRide target = this.target;
    // Unbinding twice is an error because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmCancellationSwipeButton = null;
    target.cancellationToolbar = null;
    target.cancellationRecyclerView = null;
    target.progress = null;
  }
}
