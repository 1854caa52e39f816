/*
 * Finds the toolbar, code text and invite button of DialogInviteDrivers by id and stores them in
 * its fields, and nulls those fields again on unbind. Each lookup throws if the id is missing or
 * the view has another type, and the quoted field name is used in the message.
 */
package ego.now.driver.ui.dialogs.invitedrivers;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class DialogInviteDrivers_ViewBinding implements Unbinder {
  private DialogInviteDrivers target;

  @UiThread
  public DialogInviteDrivers_ViewBinding(DialogInviteDrivers target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.referralCodeTextView = Utils.findRequiredViewAsType(source, R.id.referral_code_text, "field 'referralCodeTextView'", TextView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogInviteDrivers target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.referralCodeTextView = null;
    target.invite = null;
  }
}
