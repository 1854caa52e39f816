/*
 * Wires the three annotated view fields of ActivityLoginPhone to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view, so
 * it needs the layout to be set already. findRequiredViewAsType fails when an id is missing or has
 * another type.
 */
package ego.now.driver.ui.activities.login.phone;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanex.phonelayout.PhoneInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ActivityLoginPhone_ViewBinding implements Unbinder {
    private ActivityLoginPhone target;

    public ActivityLoginPhone_ViewBinding(ActivityLoginPhone target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityLoginPhone_ViewBinding(ActivityLoginPhone target, android.view.View source) {
        this.target = target;

        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.phoneInput, "field 'inputLayout'", PhoneInputLayout.class);
        target.roundedButtonView = Utils.findRequiredViewAsType(source, R.id.roundedButton, "field 'roundedButtonView'", RoundedButtonView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SmoothProgressBar.class);
    }

    @Override
    public void unbind() {
        ActivityLoginPhone target = this.target;
        // A second unbind throws, since the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputLayout = null;
        target.roundedButtonView = null;
        target.progress = null;
    }
}
