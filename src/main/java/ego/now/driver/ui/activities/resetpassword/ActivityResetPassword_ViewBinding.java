/*
 * Binds the reset-password activity's view fields by ID and clears them again. The one-argument
 * constructor searches the activity's window decor view. The two-argument constructor looks up
 * each of the seven views under the given root, and findRequiredViewAsType throws if an ID is
 * missing or has the wrong type. unbind nulls the same seven fields and may run only once. Any
 * @BindView field added to the activity needs a matching assignment and reset here.
 */
package ego.now.driver.ui.activities.resetpassword;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ActivityResetPassword_ViewBinding implements Unbinder {
  private ActivityResetPassword target;

  public ActivityResetPassword_ViewBinding(ActivityResetPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityResetPassword_ViewBinding(ActivityResetPassword target, android.view.View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", AppCompatEditText.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", TextInputLayout.class);
    target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPasswordEditText'", AppCompatEditText.class);
    target.confirmPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.confirmPasswordInputLayout, "field 'confirmPasswordInputLayout'", TextInputLayout.class);
    target.resetButton = Utils.findRequiredViewAsType(source, R.id.reset_password, "field 'resetButton'", RoundedButtonView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", SmoothProgressBar.class);
  }

  @Override
  public void unbind() {
    ActivityResetPassword target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail the null check above.
    this.target = null;

    target.toolbar = null;
    target.passwordEditText = null;
    target.passwordInputLayout = null;
    target.confirmPasswordEditText = null;
    target.confirmPasswordInputLayout = null;
    target.resetButton = null;
    target.progressBar = null;
  }
}
