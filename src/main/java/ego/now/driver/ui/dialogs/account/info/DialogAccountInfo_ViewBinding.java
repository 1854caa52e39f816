/*
 * Connects DialogAccountInfo's annotated view fields to views in the inflated layout, and clears
 * them again on unbind. The ButterKnife.bind call in the dialog constructs it with the dialog and
 * the dialog's root view.
 */
package ego.now.driver.ui.dialogs.account.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class DialogAccountInfo_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and it doubles as the flag that makes a second unbind fail.
     */
    private DialogAccountInfo target;

    @UiThread
    public DialogAccountInfo_ViewBinding(DialogAccountInfo target, View source) {
        this.target = target;

        // Each lookup requires a view with this id and type under source. Otherwise ButterKnife
        // throws, using the quoted field name in the message, so the layout and the fields must
        // stay in step.
        target.firstNameLayout = Utils.findRequiredViewAsType(source, R.id.first_name_layout, "field 'firstNameLayout'", LinearLayout.class);
        target.lastNameLayout = Utils.findRequiredViewAsType(source, R.id.last_name_layout, "field 'lastNameLayout'", LinearLayout.class);
        target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", LinearLayout.class);
        target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", LinearLayout.class);
        target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
        target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", TextView.class);
        target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", TextView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogAccountInfo target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the dialog's references to views of a layout that is being torn
        // down.
        target.firstNameLayout = null;
        target.lastNameLayout = null;
        target.emailLayout = null;
        target.passwordLayout = null;
        target.phoneLayout = null;
        target.firstName = null;
        target.lastName = null;
        target.email = null;
        target.phone = null;
        target.toolbar = null;
    }
}
