/*
 * Binds the dialog's six annotated view fields to views found by id in the inflated layout and
 * clears them on unbind. findRequiredViewAsType fails when a view is missing or has the wrong
 * type, and the message names the field.
 */
package ego.now.driver.ui.dialogs.account.settings;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class DialogAccountSettings_ViewBinding implements Unbinder {
    private DialogAccountSettings target;

    public DialogAccountSettings_ViewBinding(DialogAccountSettings target, android.view.View source) {
        // The target is kept so that unbind can null the same fields later.
        this.target = target;

        target.aboutLayout = Utils.findRequiredViewAsType(source, R.id.about_layout, "field 'aboutLayout'", LinearLayout.class);
        target.signoutLayout = Utils.findRequiredViewAsType(source, R.id.sigout_layout, "field 'signoutLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.allTripsSwitch = Utils.findRequiredViewAsType(source, R.id.all_trips_switch, "field 'allTripsSwitch'", SwitchCompat.class);
        target.languageLayout = Utils.findRequiredViewAsType(source, R.id.language_layout, "field 'languageLayout'", LinearLayout.class);
        target.currentLanguage = Utils.findRequiredViewAsType(source, R.id.current_language, "field 'currentLanguage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogAccountSettings target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aboutLayout = null;
        target.signoutLayout = null;
        target.toolbar = null;
        target.allTripsSwitch = null;
        target.languageLayout = null;
        target.currentLanguage = null;
    }
}
