/*
 * Fills the two view fields of a ChooseWeekMonthProfitAdapter.Holder from its row view and clears
 * them again. The constructor looks up each field by id and expected type and fails if a view is
 * missing.
 */
package ego.now.driver.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class ChooseWeekMonthProfitAdapter$Holder_ViewBinding implements Unbinder {
  private ChooseWeekMonthProfitAdapter.Holder target;

  public ChooseWeekMonthProfitAdapter$Holder_ViewBinding(ChooseWeekMonthProfitAdapter.Holder target,
      View source) {
    this.target = target;

    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_textview, "field 'itemText'", TextView.class);
    target.itemCheck = Utils.findRequiredViewAsType(source, R.id.item_checkbox, "field 'itemCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseWeekMonthProfitAdapter.Holder target = this.target;
    // Unbinding works only once: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemText = null;
    target.itemCheck = null;
  }
}
