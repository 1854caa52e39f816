/*
 * Fills the stepper activity's view fields by looking up each id in a root view and casting it to
 * the field's type, then clears them all again on unbind. The one-argument constructor uses the
 * window's decor view as that root, so it works once the content view is set.
 */
package ego.now.driver.ui.activities.addcar;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixlanex.common.ui.LockableViewPager;

import ego.now.driver.R;

/**
 * ButterKnife.bind(this) in the activity finds this class by its name suffix and constructs it.
 */
public class ActivityAccountAddCarStepper_ViewBinding implements Unbinder {
    private ActivityAccountAddCarStepper target;

    public ActivityAccountAddCarStepper_ViewBinding(ActivityAccountAddCarStepper target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityAccountAddCarStepper_ViewBinding(ActivityAccountAddCarStepper target, android.view.View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted field name goes into that error message.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'tabLayout'", TabLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", LinearLayout.class);
        target.bottomActionText = Utils.findRequiredViewAsType(source, R.id.bottomActionText, "field 'bottomActionText'", AppCompatTextView.class);
        target.bottomActionImage = Utils.findRequiredViewAsType(source, R.id.bottomActionImage, "field 'bottomActionImage'", ImageView.class);
        target.nextLayout = Utils.findRequiredViewAsType(source, R.id.nextLayout, "field 'nextLayout'", RelativeLayout.class);
        target.bottomActionButton = Utils.findRequiredViewAsType(source, R.id.bottomActionButton, "field 'bottomActionButton'", LinearLayout.class);
        target.bottomActionButtonText = Utils.findRequiredViewAsType(source, R.id.bottomActionButtonText, "field 'bottomActionButtonText'", TextView.class);
        target.bottomActionButtonImage = Utils.findRequiredViewAsType(source, R.id.bottomActionButtonImage, "field 'bottomActionButtonImage'", ImageView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", LockableViewPager.class);
    }

    @Override
    public void unbind() {
        ActivityAccountAddCarStepper target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first marks this binding as used up before its fields are nulled.
        this.target = null;

        target.progressBar = null;
        target.tabLayout = null;
        target.toolbar = null;
        target.nextButton = null;
        target.bottomActionText = null;
        target.bottomActionImage = null;
        target.nextLayout = null;
        target.bottomActionButton = null;
        target.bottomActionButtonText = null;
        target.bottomActionButtonImage = null;
        target.pager = null;
    }
}
