/*
 * Fills FareAdapter.Holder's label and value text views from the row view by id when the holder
 * calls ButterKnife.bind, and clears them on unbind. findRequiredViewAsType throws if an id is
 * missing from the row or names a view of another type.
 */
package ego.now.driver.ui.fragments.payment.cash;

import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class FareAdapter$Holder_ViewBinding implements Unbinder {
  private FareAdapter.Holder target;

  @UiThread
  public FareAdapter$Holder_ViewBinding(FareAdapter.Holder target, android.view.View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FareAdapter.Holder target = this.target;
    // Works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.value = null;
  }
}
