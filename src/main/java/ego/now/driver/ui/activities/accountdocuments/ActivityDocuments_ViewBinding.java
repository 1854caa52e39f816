/*
 * ButterKnife binding for ActivityDocuments. It finds the container, progress bar and toolbar in
 * the given view (by default the window's decor view), checking each view's id and type, and
 * assigns them to the activity's fields. unbind clears those fields once, and a second call
 * throws.
 */
package ego.now.driver.ui.activities.accountdocuments;

import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ActivityDocuments_ViewBinding implements Unbinder {
    private ActivityDocuments target;

    public ActivityDocuments_ViewBinding(ActivityDocuments target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityDocuments_ViewBinding(ActivityDocuments target, android.view.View source) {
        this.target = target;

        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", SmoothProgressBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ActivityDocuments target = this.target;
        // The cleared target marks the binding as used, which is why a repeated unbind is
        // rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerLayout = null;
        target.progressBar = null;
        target.toolbar = null;
    }
}
