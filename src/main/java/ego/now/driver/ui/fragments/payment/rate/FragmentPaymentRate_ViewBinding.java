/*
 * Looks up the four views by id in the inflated layout and assigns them to the fragment's fields,
 * failing if any view is missing or of the wrong type; unbind clears them again.
 */
package ego.now.driver.ui.fragments.payment.rate;

import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class FragmentPaymentRate_ViewBinding implements Unbinder {
  private FragmentPaymentRate target;

  @UiThread
  public FragmentPaymentRate_ViewBinding(FragmentPaymentRate target, android.view.View source) {
    this.target = target;

    target.clientName = Utils.findRequiredViewAsType(source, R.id.clientName, "field 'clientName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.rateButton = Utils.findRequiredViewAsType(source, R.id.rateButton, "field 'rateButton'", AppCompatButton.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SmoothProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPaymentRate target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so they can be collected while the fragment object
    // lives on.
    target.clientName = null;
    target.ratingBar = null;
    target.rateButton = null;
    target.progress = null;
  }
}
