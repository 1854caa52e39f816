/*
 * Binds FragmentEarning's view fields to views found by id in the inflated layout. The constructor
 * fills every field, and unbind clears them all and may run only once.
 */
package ego.now.driver.ui.fragments.home.earning;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanex.common.ui.textview.AutoResizeTextView;

import ego.now.driver.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class FragmentEarning_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which marks the binding as used up.
   */
  private FragmentEarning target;

  /**
   * Each lookup fails with an exception naming the field if the view is missing or has another
   * type.
   */
  public FragmentEarning_ViewBinding(FragmentEarning target, android.view.View source) {
    this.target = target;

    target.balanceLayout = Utils.findRequiredViewAsType(source, R.id.balance_layout, "field 'balanceLayout'", RelativeLayout.class);
    target.promotionLayout = Utils.findRequiredViewAsType(source, R.id.promotion_layout, "field 'promotionLayout'", LinearLayout.class);
    target.invitesDriversLayout = Utils.findRequiredViewAsType(source, R.id.invites_drivers_layout, "field 'invitesDriversLayout'", LinearLayout.class);
    target.profitCurrencyText = Utils.findRequiredViewAsType(source, R.id.currency, "field 'profitCurrencyText'", TextView.class);
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balanceText'", AutoResizeTextView.class);
    target.inviteDriverTitle = Utils.findRequiredViewAsType(source, R.id.invite_driver_title, "field 'inviteDriverTitle'", TextView.class);
    target.inviteDriverMessage = Utils.findRequiredViewAsType(source, R.id.invite_driver_message, "field 'inviteDriverMessage'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SmoothProgressBar.class);
  }

  @Override
  public void unbind() {
    FragmentEarning target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // the fragment.
    this.target = null;

    target.balanceLayout = null;
    target.promotionLayout = null;
    target.invitesDriversLayout = null;
    target.profitCurrencyText = null;
    target.balanceText = null;
    target.inviteDriverTitle = null;
    target.inviteDriverMessage = null;
    target.progress = null;
  }
}
