/*
 * Binds the activity_calendar layout to typed view references. inflate builds the view tree, and
 * bind looks up each of the eighteen required child views by id. The private constructor then
 * stores them together with the root. If any id is not found, bind throws a NullPointerException
 * naming it, so a layout edit that drops or renames one of these views fails as soon as the screen
 * binds.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixlanex.common.ui.textview.AutoResizeTextView;

import ego.now.driver.R;

/**
 * Instances exist only through bind, since the constructor is private. Each field holds the view
 * found at bind time and is never reassigned.
 */
public final class ActivityCalendarBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the view it receives to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is named after its layout id in camel case, for example cash_collected
   * gives cashCollected, and each is non-null once bind returns.
   */
  @NonNull
  public final AutoResizeTextView cashCollected;

  @NonNull
  public final TextView cashCollectedCurrency;

  @NonNull
  public final RecyclerView chooseRecyclerView;

  @NonNull
  public final LinearLayout chooseSheet;

  @NonNull
  public final Toolbar chooseToolbar;

  @NonNull
  public final RecyclerView eventsRecyclerview;

  @NonNull
  public final AutoResizeTextView profit;

  @NonNull
  public final TextView profitCurrency;

  @NonNull
  public final LinearLayout profitLayout;

  @NonNull
  public final TextView profitTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout selectorRangeLayout;

  @NonNull
  public final TextView selectorRangeText;

  @NonNull
  public final LinearLayout tabsHeaderLayout;

  @NonNull
  public final TabLayout tabsProfitLayout;

  @NonNull
  public final AutoResizeTextView timeOnline;

  @NonNull
  public final LinearLayout timeOnlineLayout;

  @NonNull
  public final AutoResizeTextView totalTrips;

  /**
   * Only stores references; every null check has already been done in bind before this runs.
   */
  private ActivityCalendarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AutoResizeTextView cashCollected, @NonNull TextView cashCollectedCurrency,
      @NonNull RecyclerView chooseRecyclerView, @NonNull LinearLayout chooseSheet,
      @NonNull Toolbar chooseToolbar, @NonNull RecyclerView eventsRecyclerview,
      @NonNull AutoResizeTextView profit, @NonNull TextView profitCurrency,
      @NonNull LinearLayout profitLayout, @NonNull TextView profitTitle,
      @NonNull ProgressBar progress, @NonNull LinearLayout selectorRangeLayout,
      @NonNull TextView selectorRangeText, @NonNull LinearLayout tabsHeaderLayout,
      @NonNull TabLayout tabsProfitLayout, @NonNull AutoResizeTextView timeOnline,
      @NonNull LinearLayout timeOnlineLayout, @NonNull AutoResizeTextView totalTrips) {
    this.rootView = rootView;
    this.cashCollected = cashCollected;
    this.cashCollectedCurrency = cashCollectedCurrency;
    this.chooseRecyclerView = chooseRecyclerView;
    this.chooseSheet = chooseSheet;
    this.chooseToolbar = chooseToolbar;
    this.eventsRecyclerview = eventsRecyclerview;
    this.profit = profit;
    this.profitCurrency = profitCurrency;
    this.profitLayout = profitLayout;
    this.profitTitle = profitTitle;
    this.progress = progress;
    this.selectorRangeLayout = selectorRangeLayout;
    this.selectorRangeText = selectorRangeText;
    this.tabsHeaderLayout = tabsHeaderLayout;
    this.tabsProfitLayout = tabsProfitLayout;
    this.timeOnline = timeOnline;
    this.timeOnlineLayout = timeOnlineLayout;
    this.totalTrips = totalTrips;
  }

  /**
   * Returns the very view that was passed to bind, not a copy.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent needs a non-null parent; with a null parent and true, parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps root as the layout's
    // own top view, which bind needs. With true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout that contains all eighteen ids. Otherwise the method
   * throws: a NullPointerException for the first missing id, or a ClassCastException from the
   * final cast.
   */
  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so when a lookup returns null, the break leaves
    // that id behind for the error message. Views after the missing one are never searched.
    missingId: {
      id = R.id.cash_collected;
      // findChildViewById searches the descendants of rootView, not rootView itself. The result is
      // assigned to the declared type without a check, so a view of another class under this id
      // fails here with a ClassCastException.
      AutoResizeTextView cashCollected = ViewBindings.findChildViewById(rootView, id);
      if (cashCollected == null) {
        break missingId;
      }

      id = R.id.cash_collected_currency;
      TextView cashCollectedCurrency = ViewBindings.findChildViewById(rootView, id);
      if (cashCollectedCurrency == null) {
        break missingId;
      }

      id = R.id.choose_recyclerView;
      RecyclerView chooseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chooseRecyclerView == null) {
        break missingId;
      }

      id = R.id.choose_sheet;
      LinearLayout chooseSheet = ViewBindings.findChildViewById(rootView, id);
      if (chooseSheet == null) {
        break missingId;
      }

      id = R.id.choose_toolbar;
      Toolbar chooseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chooseToolbar == null) {
        break missingId;
      }

      id = R.id.events_recyclerview;
      RecyclerView eventsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (eventsRecyclerview == null) {
        break missingId;
      }

      id = R.id.profit;
      AutoResizeTextView profit = ViewBindings.findChildViewById(rootView, id);
      if (profit == null) {
        break missingId;
      }

      id = R.id.profit_currency;
      TextView profitCurrency = ViewBindings.findChildViewById(rootView, id);
      if (profitCurrency == null) {
        break missingId;
      }

      id = R.id.profit_layout;
      LinearLayout profitLayout = ViewBindings.findChildViewById(rootView, id);
      if (profitLayout == null) {
        break missingId;
      }

      id = R.id.profit_title;
      TextView profitTitle = ViewBindings.findChildViewById(rootView, id);
      if (profitTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.selector_range_layout;
      LinearLayout selectorRangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectorRangeLayout == null) {
        break missingId;
      }

      id = R.id.selector_range_text;
      TextView selectorRangeText = ViewBindings.findChildViewById(rootView, id);
      if (selectorRangeText == null) {
        break missingId;
      }

      id = R.id.tabs_header_layout;
      LinearLayout tabsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsHeaderLayout == null) {
        break missingId;
      }

      id = R.id.tabs_profit_layout;
      TabLayout tabsProfitLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsProfitLayout == null) {
        break missingId;
      }

      id = R.id.time_online;
      AutoResizeTextView timeOnline = ViewBindings.findChildViewById(rootView, id);
      if (timeOnline == null) {
        break missingId;
      }

      id = R.id.time_online_layout;
      LinearLayout timeOnlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeOnlineLayout == null) {
        break missingId;
      }

      id = R.id.total_trips;
      AutoResizeTextView totalTrips = ViewBindings.findChildViewById(rootView, id);
      if (totalTrips == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups have found a view.
      return new ActivityCalendarBinding((CoordinatorLayout) rootView, cashCollected,
          cashCollectedCurrency, chooseRecyclerView, chooseSheet, chooseToolbar, eventsRecyclerview,
          profit, profitCurrency, profitLayout, profitTitle, progress, selectorRangeLayout,
          selectorRangeText, tabsHeaderLayout, tabsProfitLayout, timeOnline, timeOnlineLayout,
          totalTrips);
    }
    // getResourceName returns the full package:type/entry form, so a missing total_trips is
    // reported as its id entry under the app's package.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException, so a caller that only catches other exception types will
    // not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
