/*
 * Copies the ten views of the change-password layout into the dialog's fields and clears them
 * again. The dialog's ButterKnife.bind call in onViewCreated leads here, and its click handlers
 * and callbacks then read these fields. The fields therefore hold views only between binding and
 * unbind. Unbind nulls each field and the stored target, and a second unbind throws.
 */
package ego.now.driver.ui.dialogs.account.changepassword;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ego.now.driver.R;

public class DialogAccountChangePassword_ViewBinding implements Unbinder {
  private DialogAccountChangePassword target;

  @UiThread
  public DialogAccountChangePassword_ViewBinding(DialogAccountChangePassword target,
      android.view.View source) {
    this.target = target;

    // Each view is required: a missing id or a view of another type fails at bind time with the
    // field named in the message, instead of leaving a null field.
    target.oldPasswordEditText = Utils.findRequiredViewAsType(source, R.id.oldPasswordEditText, "field 'oldPasswordEditText'", AppCompatEditText.class);
    target.oldPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.oldPasswordInputLayout, "field 'oldPasswordInputLayout'", TextInputLayout.class);
    target.newPasswordEditText = Utils.findRequiredViewAsType(source, R.id.newPasswordEditText, "field 'newPasswordEditText'", AppCompatEditText.class);
    target.newPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.newPasswordInputLayout, "field 'newPasswordInputLayout'", TextInputLayout.class);
    target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText'", AppCompatEditText.class);
    target.confirmPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.confirmPasswordInputLayout, "field 'confirmPasswordInputLayout'", TextInputLayout.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.update, "field 'updateButton'", AppCompatButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.errorTxt = Utils.findRequiredViewAsType(source, R.id.error, "field 'errorTxt'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogAccountChangePassword target = this.target;
    // Guards against a double release: the target reference is dropped before the fields, so only
    // the first call clears them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordEditText = null;
    target.oldPasswordInputLayout = null;
    target.newPasswordEditText = null;
    target.newPasswordInputLayout = null;
    target.confirmPasswordEditText = null;
    target.confirmPasswordInputLayout = null;
    target.updateButton = null;
    target.toolbar = null;
    target.errorTxt = null;
    target.progressBar = null;
  }
}
