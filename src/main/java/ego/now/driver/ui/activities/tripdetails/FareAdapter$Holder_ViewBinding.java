/*
 * Wires three TextViews from a row view into a FareAdapter.Holder by id, and unbind clears them
 * again. The constructor fails through Utils.findRequiredViewAsType if a view is missing or of the
 * wrong type.
 */
package ego.now.driver.ui.activities.tripdetails;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class FareAdapter$Holder_ViewBinding implements Unbinder {
  private FareAdapter.Holder target;

  public FareAdapter$Holder_ViewBinding(FareAdapter.Holder target, android.view.View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
  }

  @Override
  public void unbind() {
    FareAdapter.Holder target = this.target;
    // Nulling target first makes a second unbind throw rather than silently clear nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.value = null;
    target.currency = null;
  }
}
