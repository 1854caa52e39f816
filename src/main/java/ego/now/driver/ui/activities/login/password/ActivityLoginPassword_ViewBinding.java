/*
 * Fills the ActivityLoginPassword view fields from its layout and later clears them. The
 * one-argument constructor searches from the activity window's decor view. The two-argument one
 * looks up each id and casts it to the field's type; Utils.findRequiredViewAsType fails, naming
 * the field, if a view is missing or of another type. unbind nulls every field and the target
 * reference.
 */
package ego.now.driver.ui.activities.login.password;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ActivityLoginPassword_ViewBinding implements Unbinder {
  private ActivityLoginPassword target;

  public ActivityLoginPassword_ViewBinding(ActivityLoginPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityLoginPassword_ViewBinding(ActivityLoginPassword target, android.view.View source) {
    this.target = target;

    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'confirmButton'", RoundedButtonView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back, "field 'backButton'", ImageButton.class);
    target.welcomeText = Utils.findRequiredViewAsType(source, R.id.welcomeText, "field 'welcomeText'", AppCompatTextView.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", TextInputLayout.class);
    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SmoothProgressBar.class);
  }

  @Override
  public void unbind() {
    ActivityLoginPassword target = this.target;
    // Because target is nulled right after this check, a second unbind call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmButton = null;
    target.backButton = null;
    target.welcomeText = null;
    target.passwordInputLayout = null;
    target.forgotPassword = null;
    target.progress = null;
  }
}
