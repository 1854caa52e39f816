/*
 * Wires the web view, progress bar, swipe-refresh layout and toolbar of an ActivityWeb by id, and
 * unbind clears them again. Utils.findRequiredViewAsType fails if a view is missing or of the
 * wrong type.
 */
package ego.now.driver.ui.activities.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class ActivityWeb_ViewBinding implements Unbinder {
  private ActivityWeb target;

  public ActivityWeb_ViewBinding(ActivityWeb target) {
    // With no source view given, the search runs over the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityWeb_ViewBinding(ActivityWeb target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ActivityWeb target = this.target;
    // Nulling target first makes a second unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progress = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
  }
}
