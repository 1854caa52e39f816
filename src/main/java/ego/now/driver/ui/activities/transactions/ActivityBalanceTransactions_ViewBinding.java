/*
 * Binds the transactions screen's five views from a root view into the activity's package-visible
 * fields, and unbind sets them back to null.
 */
package ego.now.driver.ui.activities.transactions;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class ActivityBalanceTransactions_ViewBinding implements Unbinder {
  private ActivityBalanceTransactions target;

  public ActivityBalanceTransactions_ViewBinding(ActivityBalanceTransactions target) {
    // Uses the window decor view as root, so it must run after setContentView has inflated the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityBalanceTransactions_ViewBinding(ActivityBalanceTransactions target, android.view.View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balanceText'", TextView.class);
    target.currencyText = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currencyText'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rides_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityBalanceTransactions target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.balanceText = null;
    target.currencyText = null;
    target.progress = null;
    target.recyclerView = null;
  }
}
