/*
 * Binds the six @BindView fields of ActivityOtp to views found by id; when built from the activity
 * alone, it searches the window's decor view. Each lookup throws if the id is missing or the view
 * has the wrong type, and the message names the field. unbind sets the fields to null and may be
 * called only once.
 */
package ego.now.driver.ui.activities.login.otp;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanex.pinview.PinView;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ActivityOtp_ViewBinding implements Unbinder {
  private ActivityOtp target;

  public ActivityOtp_ViewBinding(ActivityOtp target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityOtp_ViewBinding(ActivityOtp target, android.view.View source) {
    this.target = target;

    target.pinView = Utils.findRequiredViewAsType(source, R.id.pinView, "field 'pinView'", PinView.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneInput'", AppCompatTextView.class);
    target.resendCode = Utils.findRequiredViewAsType(source, R.id.resendCode, "field 'resendCode'", AppCompatTextView.class);
    target.roundedButton = Utils.findRequiredViewAsType(source, R.id.roundedButton, "field 'roundedButton'", RoundedButtonView.class);
    target.imageViewBackArrow = Utils.findRequiredViewAsType(source, R.id.image_view_arrow, "field 'imageViewBackArrow'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SmoothProgressBar.class);
  }

  @Override
  public void unbind() {
    ActivityOtp target = this.target;
    // Because target is cleared first, a second unbind throws here instead of clearing a stale
    // activity's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinView = null;
    target.phoneInput = null;
    target.resendCode = null;
    target.roundedButton = null;
    target.imageViewBackArrow = null;
    target.progress = null;
  }
}
