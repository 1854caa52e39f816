/*
 * Fills the ten bound view fields of FragmentPaymentCash from the inflated fragment_payment_cash
 * view when the fragment calls ButterKnife.bind, and nulls them again in unbind. Every lookup runs
 * in the constructor, so the layout must contain each id with a view of the declared type. The
 * target reference is kept so that unbind can reach the fields.
 */
package ego.now.driver.ui.fragments.payment.cash;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class FragmentPaymentCash_ViewBinding implements Unbinder {
  private FragmentPaymentCash target;

  @UiThread
  public FragmentPaymentCash_ViewBinding(FragmentPaymentCash target, android.view.View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type; the quoted
    // field name goes into that error message.
    target.summeryFirst = Utils.findRequiredViewAsType(source, R.id.summery_first, "field 'summeryFirst'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.summerySecondLabel = Utils.findRequiredViewAsType(source, R.id.summery_second_label, "field 'summerySecondLabel'", TextView.class);
    target.summerySecondValue = Utils.findRequiredViewAsType(source, R.id.summery_second_value, "field 'summerySecondValue'", TextView.class);
    target.summeryThirdLabel = Utils.findRequiredViewAsType(source, R.id.summery_third_label, "field 'summeryThirdLabel'", TextView.class);
    target.summeryThirdValue = Utils.findRequiredViewAsType(source, R.id.summery_third_value, "field 'summeryThirdValue'", TextView.class);
    target.fareTableRecyclerView = Utils.findRequiredViewAsType(source, R.id.fare_table_recycler_view, "field 'fareTableRecyclerView'", RecyclerView.class);
    target.cashInput = Utils.findRequiredViewAsType(source, R.id.cashInputEditText, "field 'cashInput'", EditText.class);
    target.finishTripButton = Utils.findRequiredViewAsType(source, R.id.finishButton, "field 'finishTripButton'", AppCompatButton.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SmoothProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPaymentCash target = this.target;
    // Works once: the target is cleared first, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no views from this layout.
    target.summeryFirst = null;
    target.currency = null;
    target.summerySecondLabel = null;
    target.summerySecondValue = null;
    target.summeryThirdLabel = null;
    target.summeryThirdValue = null;
    target.fareTableRecyclerView = null;
    target.cashInput = null;
    target.finishTripButton = null;
    target.progress = null;
  }
}
