/*
 * Looks up each view the dialog's annotated fields need in the inflated layout by id and assigns
 * it, and unbind sets those fields back to null. Utils.findRequiredViewAsType throws an exception
 * naming the field when a view is missing or has another type, so a changed layout id breaks
 * binding at once.
 */
package ego.now.driver.ui.dialogs.account.changephone;

import android.widget.EditText;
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
import com.hbb20.CountryCodePicker;

import ego.now.driver.R;

public class DialogAccountChangePhone_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private DialogAccountChangePhone target;

  @UiThread
  public DialogAccountChangePhone_ViewBinding(DialogAccountChangePhone target, android.view.View source) {
    // ButterKnife.bind(this, view) in the dialog's onViewCreated uses this constructor to fill the
    // fields.
    this.target = target;

    // The description string is what the exception message shows if this lookup fails.
    target.currentPasswordEditText = Utils.findRequiredViewAsType(source, R.id.currentPasswordEditText, "field 'currentPasswordEditText'", AppCompatEditText.class);
    target.currentPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.currentPasswordInputLayout, "field 'currentPasswordInputLayout'", TextInputLayout.class);
    target.newPhoneEditText2 = Utils.findRequiredViewAsType(source, R.id.newPhoneEditText2, "field 'newPhoneEditText2'", EditText.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    target.newPhoneInputLayout = Utils.findRequiredViewAsType(source, R.id.newPhoneInputLayout, "field 'newPhoneInputLayout'", TextInputLayout.class);
    target.otpEditText = Utils.findRequiredViewAsType(source, R.id.otpEditText, "field 'otpEditText'", AppCompatEditText.class);
    target.otpInputLayout = Utils.findRequiredViewAsType(source, R.id.otpInputLayout, "field 'otpInputLayout'", TextInputLayout.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.update, "field 'updateButton'", AppCompatButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.errorTxt = Utils.findRequiredViewAsType(source, R.id.error, "field 'errorTxt'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogAccountChangePhone target = this.target;
    // A second unbind throws, since the first already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's fields are null, so code reading them later must check for null, as
    // the View callbacks do.
    target.currentPasswordEditText = null;
    target.currentPasswordInputLayout = null;
    target.newPhoneEditText2 = null;
    target.ccp = null;
    target.newPhoneInputLayout = null;
    target.otpEditText = null;
    target.otpInputLayout = null;
    target.updateButton = null;
    target.toolbar = null;
    target.errorTxt = null;
    target.progressBar = null;
  }
}
