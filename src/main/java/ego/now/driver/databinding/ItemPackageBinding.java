/*
 * Wraps the item_package layout in one object holding its LinearLayout root and eight typed child
 * views: three text views, a button, a card, a RecyclerView and an ExpandableLayout. Callers get
 * an instance through inflate, which builds the tree from the layout resource and hands it to
 * bind, or by calling bind on an existing tree. bind fetches the children in a fixed order and
 * stops at the first one it cannot find, so an instance exists only when all eight are present.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ego.now.driver.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ItemPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bestDealLabel;

  @NonNull
  public final Button disposeButton;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final RecyclerView packageAdvantagesRecyclerview;

  @NonNull
  public final CardView packageCard;

  @NonNull
  public final TextView packageCurrency;

  @NonNull
  public final TextView packageName;

  @NonNull
  public final TextView packageType;

  /**
   * The constructor is private and only bind calls it, so each argument has already passed its
   * null check.
   */
  private ItemPackageBinding(@NonNull LinearLayout rootView, @NonNull TextView bestDealLabel,
      @NonNull Button disposeButton, @NonNull ExpandableLayout expandableLayout,
      @NonNull RecyclerView packageAdvantagesRecyclerview, @NonNull CardView packageCard,
      @NonNull TextView packageCurrency, @NonNull TextView packageName,
      @NonNull TextView packageType) {
    this.rootView = rootView;
    this.bestDealLabel = bestDealLabel;
    this.disposeButton = disposeButton;
    this.expandableLayout = expandableLayout;
    this.packageAdvantagesRecyclerview = packageAdvantagesRecyclerview;
    this.packageCard = packageCard;
    this.packageCurrency = packageCurrency;
    this.packageName = packageName;
    this.packageType = packageType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that fit that
    // container. The separate addView below then does the attaching when asked, with bind seeing
    // the same root in both cases.
    View root = inflater.inflate(R.layout.item_package, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the id about to be searched. If dispose_button is absent,
    // for example, the break happens while id is R.id.dispose_button, the lookups after it never
    // run, and the exception names dispose_button.
    missingId: {
      id = R.id.best_deal_label;
      TextView bestDealLabel = ViewBindings.findChildViewById(rootView, R.id.best_deal_label);
      if (bestDealLabel == null) {
        break missingId;
      }

      id = R.id.dispose_button;
      Button disposeButton = ViewBindings.findChildViewById(rootView, R.id.dispose_button);
      if (disposeButton == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      // findChildViewById is generic, so if a view with this id exists but is not an
      // ExpandableLayout, the assignment throws ClassCastException instead of reaching the null
      // check.
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, R.id.expandable_layout);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.package_advantages_recyclerview;
      RecyclerView packageAdvantagesRecyclerview = ViewBindings.findChildViewById(rootView, R.id.package_advantages_recyclerview);
      if (packageAdvantagesRecyclerview == null) {
        break missingId;
      }

      id = R.id.package_card;
      CardView packageCard = ViewBindings.findChildViewById(rootView, R.id.package_card);
      if (packageCard == null) {
        break missingId;
      }

      id = R.id.package_currency;
      TextView packageCurrency = ViewBindings.findChildViewById(rootView, R.id.package_currency);
      if (packageCurrency == null) {
        break missingId;
      }

      id = R.id.package_name;
      TextView packageName = ViewBindings.findChildViewById(rootView, R.id.package_name);
      if (packageName == null) {
        break missingId;
      }

      id = R.id.package_type;
      TextView packageType = ViewBindings.findChildViewById(rootView, R.id.package_type);
      if (packageType == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type fails here after
      // all children were found.
      return new ItemPackageBinding((LinearLayout) rootView, bestDealLabel, disposeButton,
          expandableLayout, packageAdvantagesRecyclerview, packageCard, packageCurrency,
          packageName, packageType);
    }
    // The resource name of the first missing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
