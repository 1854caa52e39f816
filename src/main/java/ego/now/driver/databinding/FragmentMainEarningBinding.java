/*
 * Binds the earnings screen layout, rooted in a NestedScrollView, to nine typed child references,
 * including an AutoResizeTextView for the balance. The inflate overloads inflate the layout and
 * pass its root to bind, and bind can also be called directly on an inflated view. bind resolves
 * each required child in order. It then either returns an immutable holder or throws a
 * NullPointerException naming the first id it could not find.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.common.ui.textview.AutoResizeTextView;

import ego.now.driver.R;

/**
 * Every public field is set once by the private constructor, which only bind calls, after every
 * lookup has succeeded.
 */
public final class FragmentMainEarningBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AutoResizeTextView balance;

  @NonNull
  public final RelativeLayout balanceLayout;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView inviteDriverMessage;

  @NonNull
  public final TextView inviteDriverTitle;

  @NonNull
  public final LinearLayout invitesDriversLayout;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final LinearLayout promotionLayout;

  /**
   * Arguments are matched by position with bind's final call, so adding or reordering a view means
   * editing both places together.
   */
  private FragmentMainEarningBinding(@NonNull NestedScrollView rootView,
      @NonNull AutoResizeTextView balance, @NonNull RelativeLayout balanceLayout,
      @NonNull TextView balanceText, @NonNull TextView currency,
      @NonNull TextView inviteDriverMessage, @NonNull TextView inviteDriverTitle,
      @NonNull LinearLayout invitesDriversLayout, @NonNull RelativeLayout layout1,
      @NonNull LinearLayout promotionLayout) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceLayout = balanceLayout;
    this.balanceText = balanceText;
    this.currency = currency;
    this.inviteDriverMessage = inviteDriverMessage;
    this.inviteDriverTitle = inviteDriverTitle;
    this.invitesDriversLayout = invitesDriversLayout;
    this.layout1 = layout1;
    this.promotionLayout = promotionLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static FragmentMainEarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainEarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the returned view is the layout root that bind
    // needs; when attachToParent is true the root is added afterwards, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_main_earning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainEarningBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so a break leaves id naming the missing view.
      // For example, a layout lacking currency stops after balance_text is found, and the message
      // names currency.
      id = R.id.balance;
      AutoResizeTextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_layout;
      RelativeLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.invite_driver_message;
      TextView inviteDriverMessage = ViewBindings.findChildViewById(rootView, id);
      if (inviteDriverMessage == null) {
        break missingId;
      }

      id = R.id.invite_driver_title;
      TextView inviteDriverTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteDriverTitle == null) {
        break missingId;
      }

      id = R.id.invites_drivers_layout;
      LinearLayout invitesDriversLayout = ViewBindings.findChildViewById(rootView, id);
      if (invitesDriversLayout == null) {
        break missingId;
      }

      id = R.id.layout_1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.promotion_layout;
      LinearLayout promotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentMainEarningBinding((NestedScrollView) rootView, balance, balanceLayout,
          balanceText, currency, inviteDriverMessage, inviteDriverTitle, invitesDriversLayout,
          layout1, promotionLayout);
    }
    // getResourceName resolves the int id to its package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
