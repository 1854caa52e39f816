/*
 * Binds the views of an ActivityCalendar to its fields and releases them again. Each field is
 * looked up by id in a source view and cast to its declared type. unbind nulls the same fields so
 * the activity no longer holds the view tree. Construct one binding per activity instance after
 * its layout is set, and call unbind at most once.
 */
package ego.now.driver.ui.activities.calendar;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixlanex.common.ui.textview.AutoResizeTextView;

import ego.now.driver.R;

public class ActivityCalendar_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which marks the bindings
   * as cleared.
   */
  private ActivityCalendar target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the lookups fail.
   */
  public ActivityCalendar_ViewBinding(ActivityCalendar target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field from its description string when the id is
   * absent from source or the view has another type. A layout change that drops or retypes one of
   * these ids therefore breaks construction.
   */
  public ActivityCalendar_ViewBinding(ActivityCalendar target, android.view.View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_profit_layout, "field 'tabLayout'", TabLayout.class);
    target.selectorRangeText = Utils.findRequiredViewAsType(source, R.id.selector_range_text, "field 'selectorRangeText'", TextView.class);
    target.selectorRangeLayout = Utils.findRequiredViewAsType(source, R.id.selector_range_layout, "field 'selectorRangeLayout'", LinearLayout.class);
    target.profitText = Utils.findRequiredViewAsType(source, R.id.profit, "field 'profitText'", AutoResizeTextView.class);
    target.profitTitleText = Utils.findRequiredViewAsType(source, R.id.profit_title, "field 'profitTitleText'", TextView.class);
    target.profitCurrencyText = Utils.findRequiredViewAsType(source, R.id.profit_currency, "field 'profitCurrencyText'", TextView.class);
    target.cashCollectedCurrencyText = Utils.findRequiredViewAsType(source, R.id.cash_collected_currency, "field 'cashCollectedCurrencyText'", TextView.class);
    target.cashCollectedText = Utils.findRequiredViewAsType(source, R.id.cash_collected, "field 'cashCollectedText'", AutoResizeTextView.class);
    target.totalTripsText = Utils.findRequiredViewAsType(source, R.id.total_trips, "field 'totalTripsText'", AutoResizeTextView.class);
    target.timeOnlineText = Utils.findRequiredViewAsType(source, R.id.time_online, "field 'timeOnlineText'", AutoResizeTextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.eventsRecyclerView = Utils.findRequiredViewAsType(source, R.id.events_recyclerview, "field 'eventsRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chooseSheet = Utils.findRequiredViewAsType(source, R.id.choose_sheet, "field 'chooseSheet'", LinearLayout.class);
    target.chooseToolbar = Utils.findRequiredViewAsType(source, R.id.choose_toolbar, "field 'chooseToolbar'", Toolbar.class);
    target.chooseRecyclerView = Utils.findRequiredViewAsType(source, R.id.choose_recyclerView, "field 'chooseRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reading the target and then clearing it before nulling the views makes a second call throw
    // rather than repeat silently.
    ActivityCalendar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added there must be added
    // here too.
    target.tabLayout = null;
    target.selectorRangeText = null;
    target.selectorRangeLayout = null;
    target.profitText = null;
    target.profitTitleText = null;
    target.profitCurrencyText = null;
    target.cashCollectedCurrencyText = null;
    target.cashCollectedText = null;
    target.totalTripsText = null;
    target.timeOnlineText = null;
    target.progress = null;
    target.eventsRecyclerView = null;
    target.toolbar = null;
    target.chooseSheet = null;
    target.chooseToolbar = null;
    target.chooseRecyclerView = null;
  }
}
