/*
 * Generated ButterKnife binding for ActivityHome that looks up seven views by id and assigns them
 * to the activity's fields, then nulls them again when unbound. The constructor must run after the
 * activity's content view is set, because every lookup is required and ButterKnife throws if an id
 * is missing or the view has another type. The object keeps the activity only until unbind, which
 * may be called once.
 */
package ego.now.driver.ui.activities.home;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import ego.now.driver.R;

public class ActivityHome_ViewBinding implements Unbinder {
  private ActivityHome target;

  public ActivityHome_ViewBinding(ActivityHome target) {
    // With no explicit root, the window's decor view is searched, so every id anywhere in the
    // activity's layout is found.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityHome_ViewBinding(ActivityHome target, android.view.View source) {
    this.target = target;

    // The quoted field name is used only in the error ButterKnife raises when a required view is
    // absent or of the wrong type.
    target.rootFrame = Utils.findRequiredViewAsType(source, R.id.rootFrame, "field 'rootFrame'", FrameLayout.class);
    target.front = Utils.findRequiredViewAsType(source, R.id.front, "field 'front'", LinearLayout.class);
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", CoordinatorLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationMenu, "field 'navigationView'", BottomNavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.onlineSwitchView = Utils.findRequiredViewAsType(source, R.id.onlineSwitchView, "field 'onlineSwitchView'", SwitchMaterial.class);
    target.onlineProgress = Utils.findRequiredViewAsType(source, R.id.toolbar_online_progress, "field 'onlineProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ActivityHome target = this.target;
    // A second unbind finds target already null and throws, so the binding cannot be cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first lets this binding be kept without holding the
    // destroyed activity.
    this.target = null;

    target.rootFrame = null;
    target.front = null;
    target.slidingLayout = null;
    target.navigationView = null;
    target.toolbar = null;
    target.onlineSwitchView = null;
    target.onlineProgress = null;
  }
}
