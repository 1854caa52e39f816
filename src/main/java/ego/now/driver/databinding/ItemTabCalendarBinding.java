/*
 * Wraps the item_tab_calendar layout, a LinearLayout root holding two auto-resizing text views, an
 * ImageView and a plain view, in an object with a typed field for each. The inflate overloads
 * create the tree and pass it to bind, and bind checks that each child exists before the private
 * constructor stores them. Every field is therefore set once and is never null.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.common.ui.textview.AutoResizeTextView;

import ego.now.driver.R;

public final class ItemTabCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any widget type with this id satisfies the lookup.
   */
  @NonNull
  public final View roundedSelector;

  @NonNull
  public final AutoResizeTextView textDayName;

  @NonNull
  public final AutoResizeTextView textDayValue;

  @NonNull
  public final ImageView underSelector;

  private ItemTabCalendarBinding(@NonNull LinearLayout rootView, @NonNull View roundedSelector,
      @NonNull AutoResizeTextView textDayName, @NonNull AutoResizeTextView textDayValue,
      @NonNull ImageView underSelector) {
    this.rootView = rootView;
    this.roundedSelector = roundedSelector;
    this.textDayName = textDayName;
    this.textDayValue = textDayValue;
    this.underSelector = underSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached, and attaching is
    // left to the next step.
    View root = inflater.inflate(R.layout.item_tab_calendar, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabCalendarBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so after a break it names the child that was not found,
    // and the checks after it are skipped.
    missingId: {
      id = R.id.rounded_selector;
      View roundedSelector = ViewBindings.findChildViewById(rootView, R.id.rounded_selector);
      if (roundedSelector == null) {
        break missingId;
      }

      id = R.id.text_day_name;
      // The generic lookup casts at the assignment, so a view with this id that is not an
      // AutoResizeTextView throws ClassCastException rather than breaking out.
      AutoResizeTextView textDayName = ViewBindings.findChildViewById(rootView, R.id.text_day_name);
      if (textDayName == null) {
        break missingId;
      }

      id = R.id.text_day_value;
      AutoResizeTextView textDayValue = ViewBindings.findChildViewById(rootView, R.id.text_day_value);
      if (textDayValue == null) {
        break missingId;
      }

      id = R.id.under_selector;
      ImageView underSelector = ViewBindings.findChildViewById(rootView, R.id.under_selector);
      if (underSelector == null) {
        break missingId;
      }

      // This cast assumes the layout's root is a LinearLayout.
      return new ItemTabCalendarBinding((LinearLayout) rootView, roundedSelector, textDayName,
          textDayValue, underSelector);
    }
    // The message gives the full resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
