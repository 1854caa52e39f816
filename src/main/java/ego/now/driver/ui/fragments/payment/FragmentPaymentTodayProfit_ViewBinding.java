/*
 * Binds each annotated view field of the fragment by looking up its id inside the given root view,
 * and clears those fields again on unbind. The fragment keeps this object as the Unbinder returned
 * by ButterKnife.bind in onViewCreated and calls unbind in onDestroyView.
 */
package ego.now.driver.ui.fragments.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanex.common.ui.textview.AutoResizeTextView;
import com.ixlanex.ixlanex_progress.StartEndTextProgressBar;

import ego.now.driver.R;

public class FragmentPaymentTodayProfit_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the bindings as cleared.
   */
  private FragmentPaymentTodayProfit target;

  public FragmentPaymentTodayProfit_ViewBinding(FragmentPaymentTodayProfit target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field in that error.
    target.todayProfit = Utils.findRequiredViewAsType(source, R.id.todayProfit, "field 'todayProfit'", AutoResizeTextView.class);
    target.todayProfitCurrency = Utils.findRequiredViewAsType(source, R.id.todayProfitCurrency, "field 'todayProfitCurrency'", TextView.class);
    target.cashCollected = Utils.findRequiredViewAsType(source, R.id.cashCollected, "field 'cashCollected'", AutoResizeTextView.class);
    target.totalTrips = Utils.findRequiredViewAsType(source, R.id.totalTrips, "field 'totalTrips'", AutoResizeTextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", AutoResizeTextView.class);
    target.questsLayout = Utils.findRequiredViewAsType(source, R.id.questsLayout, "field 'questsLayout'", LinearLayout.class);
    target.questsText = Utils.findRequiredViewAsType(source, R.id.quests, "field 'questsText'", TextView.class);
    target.questsProgress = Utils.findRequiredViewAsType(source, R.id.questsProgress, "field 'questsProgress'", StartEndTextProgressBar.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.okButton, "field 'okButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    FragmentPaymentTodayProfit target = this.target;
    // A second unbind fails here, so callers must drop their reference after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed views be freed and makes the fragment's null check on
    // okButton skip filling.
    target.todayProfit = null;
    target.todayProfitCurrency = null;
    target.cashCollected = null;
    target.totalTrips = null;
    target.balance = null;
    target.questsLayout = null;
    target.questsText = null;
    target.questsProgress = null;
    target.okButton = null;
  }
}
