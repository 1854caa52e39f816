/*
 * Binds a cancellation-reason row's views into its holder and clears them again. The constructor
 * looks up the text view and the check image in the row view and assigns them to the holder's
 * fields, and unbind drops the holder and nulls those fields.
 */
package ego.now.driver.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class CancellationReasonsAdapter$Holder_ViewBinding implements Unbinder {
  private CancellationReasonsAdapter.Holder target;

  @UiThread
  public CancellationReasonsAdapter$Holder_ViewBinding(CancellationReasonsAdapter.Holder target,
      View source) {
    this.target = target;

    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_textview, "field 'itemText'", TextView.class);
    target.itemCheck = Utils.findRequiredViewAsType(source, R.id.item_checkbox, "field 'itemCheck'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CancellationReasonsAdapter.Holder target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemText = null;
    target.itemCheck = null;
  }
}
