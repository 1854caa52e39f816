/*
 * Gives typed access to the nine child views of the fragment_payment_today_profit layout, so
 * callers do not look them up by ID themselves. Either inflate overload inflates the layout and
 * hands its root to bind. bind finds each view in a fixed order and calls the private constructor
 * only once every one is present. The object keeps these references for its whole life, and
 * getRoot returns the LinearLayout root for the fragment to display.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.common.ui.textview.AutoResizeTextView;
import com.ixlanex.ixlanex_progress.StartEndTextProgressBar;

import ego.now.driver.R;

public final class FragmentPaymentTodayProfitBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class, so getRoot can return it with
   * no further cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoResizeTextView balance;

  @NonNull
  public final AutoResizeTextView cashCollected;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final TextView quests;

  @NonNull
  public final LinearLayout questsLayout;

  @NonNull
  public final StartEndTextProgressBar questsProgress;

  @NonNull
  public final AutoResizeTextView todayProfit;

  @NonNull
  public final TextView todayProfitCurrency;

  @NonNull
  public final AutoResizeTextView totalTrips;

  /**
   * Private so that instances come only from bind, which has already checked that no argument is
   * null.
   */
  private FragmentPaymentTodayProfitBinding(@NonNull LinearLayout rootView,
      @NonNull AutoResizeTextView balance, @NonNull AutoResizeTextView cashCollected,
      @NonNull AppCompatButton okButton, @NonNull TextView quests,
      @NonNull LinearLayout questsLayout, @NonNull StartEndTextProgressBar questsProgress,
      @NonNull AutoResizeTextView todayProfit, @NonNull TextView todayProfitCurrency,
      @NonNull AutoResizeTextView totalTrips) {
    this.rootView = rootView;
    this.balance = balance;
    this.cashCollected = cashCollected;
    this.okButton = okButton;
    this.quests = quests;
    this.questsLayout = questsLayout;
    this.questsProgress = questsProgress;
    this.todayProfit = todayProfit;
    this.todayProfitCurrency = todayProfitCurrency;
    this.totalTrips = totalTrips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentTodayProfitBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a parent and is attached
    // nowhere; the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentTodayProfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root rather than the
    // parent. The parent, if given, only supplies layout params, and any attaching is done by
    // addView below. Passing true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_today_profit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentTodayProfitBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the exception can name the
    // first view that was not found.
    int id;
    missingId: {
      id = R.id.balance;
      // findChildViewById searches the descendants of rootView. A null result means no descendant
      // has this ID, and control leaves the labeled block.
      AutoResizeTextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.cashCollected;
      AutoResizeTextView cashCollected = ViewBindings.findChildViewById(rootView, id);
      if (cashCollected == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.quests;
      TextView quests = ViewBindings.findChildViewById(rootView, id);
      if (quests == null) {
        break missingId;
      }

      id = R.id.questsLayout;
      LinearLayout questsLayout = ViewBindings.findChildViewById(rootView, id);
      if (questsLayout == null) {
        break missingId;
      }

      id = R.id.questsProgress;
      StartEndTextProgressBar questsProgress = ViewBindings.findChildViewById(rootView, id);
      if (questsProgress == null) {
        break missingId;
      }

      id = R.id.todayProfit;
      AutoResizeTextView todayProfit = ViewBindings.findChildViewById(rootView, id);
      if (todayProfit == null) {
        break missingId;
      }

      id = R.id.todayProfitCurrency;
      TextView todayProfitCurrency = ViewBindings.findChildViewById(rootView, id);
      if (todayProfitCurrency == null) {
        break missingId;
      }

      id = R.id.totalTrips;
      AutoResizeTextView totalTrips = ViewBindings.findChildViewById(rootView, id);
      if (totalTrips == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new FragmentPaymentTodayProfitBinding((LinearLayout) rootView, balance, cashCollected,
          okButton, quests, questsLayout, questsProgress, todayProfit, todayProfitCurrency,
          totalTrips);
    }
    // Converts the numeric ID into its full resource name, of the form package:id/okButton, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time rather than later when its field is used. For
    // example, if balance is found but cashCollected is not, id still holds R.id.cashCollected and
    // the message names cashCollected.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
