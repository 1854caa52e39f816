/*
 * Fills the title, subtitle and price text views of a ProfitEventsAdapter.Holder from its row
 * view, failing if any is missing. unbind nulls those fields and the target, and a second unbind
 * throws.
 */
package ego.now.driver.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class ProfitEventsAdapter$Holder_ViewBinding implements Unbinder {
  private ProfitEventsAdapter.Holder target;

  public ProfitEventsAdapter$Holder_ViewBinding(ProfitEventsAdapter.Holder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subTitle'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfitEventsAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.price = null;
  }
}
