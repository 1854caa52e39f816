/*
 * Gives typed access to the views of the fragment_register_address_info layout: text inputs with
 * their wrapping layouts, two toggles, a file picker, a tab strip with two tab items, a progress
 * overlay and a toolbar. Each inflate overload inflates the layout and passes the root to bind.
 * bind looks the views up in a fixed order and builds the object only after all fourteen required
 * lookups succeed. The two tab items are optional: bind creates new TabItem objects in their
 * place, so every field is non-null for callers.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.togglebutton.ToggleButtonTextOut;
import com.ixlanex.uploadfile.ui.SelectFileView;

import ego.now.driver.R;

public final class FragmentRegisterAddressInfoBinding implements ViewBinding {
  /**
   * Kept as RelativeLayout to match the cast in bind; getRoot returns this same instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText cityEditText;

  @NonNull
  public final TextInputLayout cityInputLayout;

  @NonNull
  public final AppCompatEditText countryEditText;

  @NonNull
  public final TextInputLayout countryInputLayout;

  @NonNull
  public final ToggleButtonTextOut hearImpairment;

  @NonNull
  public final ToggleButtonTextOut impairment;

  @NonNull
  public final AppCompatEditText nationalityEditText;

  @NonNull
  public final TextInputLayout nationalityInputLayout;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final AppCompatEditText referralEditText;

  @NonNull
  public final TextInputLayout referralInputLayout;

  @NonNull
  public final SelectFileView selectFileView;

  /**
   * May be a detached TabItem created in bind rather than a view in the layout. If so, changes
   * made through this field have no visible effect.
   */
  @NonNull
  public final TabItem tabNo;

  @NonNull
  public final TabItem tabYes;

  @NonNull
  public final TabLayout tabsWorksForSharingApp;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller and passes either views found in the layout or the fallback
   * tab items.
   */
  private FragmentRegisterAddressInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText cityEditText, @NonNull TextInputLayout cityInputLayout,
      @NonNull AppCompatEditText countryEditText, @NonNull TextInputLayout countryInputLayout,
      @NonNull ToggleButtonTextOut hearImpairment, @NonNull ToggleButtonTextOut impairment,
      @NonNull AppCompatEditText nationalityEditText,
      @NonNull TextInputLayout nationalityInputLayout, @NonNull RelativeLayout progressLayout,
      @NonNull AppCompatEditText referralEditText,
      @NonNull TextInputLayout referralInputLayout, @NonNull SelectFileView selectFileView,
      @NonNull TabItem tabNo, @NonNull TabItem tabYes,
      @NonNull TabLayout tabsWorksForSharingApp, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cityEditText = cityEditText;
    this.cityInputLayout = cityInputLayout;
    this.countryEditText = countryEditText;
    this.countryInputLayout = countryInputLayout;
    this.hearImpairment = hearImpairment;
    this.impairment = impairment;
    this.nationalityEditText = nationalityEditText;
    this.nationalityInputLayout = nationalityInputLayout;
    this.progressLayout = progressLayout;
    this.referralEditText = referralEditText;
    this.referralInputLayout = referralInputLayout;
    this.selectFileView = selectFileView;
    this.tabNo = tabNo;
    this.tabYes = tabYes;
    this.tabsWorksForSharingApp = tabsWorksForSharingApp;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterAddressInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterAddressInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned View is the layout's own root.
    // Attaching is done afterwards by addView, which means a true flag with a null parent cannot
    // work.
    View root = inflater.inflate(R.layout.fragment_register_address_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterAddressInfoBinding bind(@NonNull View rootView) {
    // Records the ID currently being looked up; after a break it identifies the view that the
    // exception reports.
    int id;
    missingId: {
      id = R.id.cityEditText;
      // The lookups run in this order, and the first one that returns null decides which ID the
      // exception names.
      AppCompatEditText cityEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityEditText == null) {
        break missingId;
      }

      id = R.id.cityInputLayout;
      TextInputLayout cityInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityInputLayout == null) {
        break missingId;
      }

      id = R.id.countryEditText;
      AppCompatEditText countryEditText = ViewBindings.findChildViewById(rootView, id);
      if (countryEditText == null) {
        break missingId;
      }

      id = R.id.countryInputLayout;
      TextInputLayout countryInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryInputLayout == null) {
        break missingId;
      }

      // Resource IDs here mix camelCase and snake_case (hear_impairment, progress_layout, tab_no),
      // while the fields are all camelCase. When matching against the layout XML, search by the ID
      // shown here, not by the field name.
      id = R.id.hear_impairment;
      ToggleButtonTextOut hearImpairment = ViewBindings.findChildViewById(rootView, id);
      if (hearImpairment == null) {
        break missingId;
      }

      id = R.id.impairment;
      ToggleButtonTextOut impairment = ViewBindings.findChildViewById(rootView, id);
      if (impairment == null) {
        break missingId;
      }

      id = R.id.nationalityEditText;
      AppCompatEditText nationalityEditText = ViewBindings.findChildViewById(rootView, id);
      if (nationalityEditText == null) {
        break missingId;
      }

      id = R.id.nationalityInputLayout;
      TextInputLayout nationalityInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nationalityInputLayout == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.referralEditText;
      AppCompatEditText referralEditText = ViewBindings.findChildViewById(rootView, id);
      if (referralEditText == null) {
        break missingId;
      }

      id = R.id.referralInputLayout;
      TextInputLayout referralInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (referralInputLayout == null) {
        break missingId;
      }

      id = R.id.selectFileView;
      SelectFileView selectFileView = ViewBindings.findChildViewById(rootView, id);
      if (selectFileView == null) {
        break missingId;
      }

      id = R.id.tab_no;
      // A missing tab_no does not fail the bind. A new TabItem built with the root's context takes
      // its place, but it has no parent and is never added to the hierarchy. Its only role is to
      // keep the field non-null.
      TabItem tabNo = ViewBindings.findChildViewById(rootView, id);
      if (tabNo == null) {
        tabNo = new TabItem(rootView.getContext());
      }

      id = R.id.tab_yes;
      // Same fallback as for tab_no. Because no break follows either tab lookup, their IDs are
      // never reported in the exception.
      TabItem tabYes = ViewBindings.findChildViewById(rootView, id);
      if (tabYes == null) {
        tabYes = new TabItem(rootView.getContext());
      }

      id = R.id.tabs_works_for_sharing_app;
      // Required again: a null here breaks out, and the message names tabs_works_for_sharing_app.
      TabLayout tabsWorksForSharingApp = ViewBindings.findChildViewById(rootView, id);
      if (tabsWorksForSharingApp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all fourteen required views are found. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentRegisterAddressInfoBinding((RelativeLayout) rootView, cityEditText,
          cityInputLayout, countryEditText, countryInputLayout, hearImpairment, impairment,
          nationalityEditText, nationalityInputLayout, progressLayout, referralEditText,
          referralInputLayout, selectFileView, tabNo, tabYes, tabsWorksForSharingApp, toolbar);
    }
    // Resolves the ID of the failed lookup into a name of the form package:id/toolbar for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws as soon as any required view is absent, so a layout that lacks one fails at bind time
    // instead of at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
