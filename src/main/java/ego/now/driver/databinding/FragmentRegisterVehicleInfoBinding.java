/*
 * Binds the vehicle-information registration layout, holding its RelativeLayout root plus eighteen
 * views: six edit texts each paired with an input layout, a progress layout, a SelectFileView, a
 * TabLayout with two TabItems, and the toolbar. Both inflate overloads end in bind, which checks
 * the ids in order and throws a NullPointerException naming the first one it cannot find. The two
 * TabItem lookups are the only ones that cannot fail: each falls back to a new TabItem, so those
 * fields are non-null even when the item is not in the tree.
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
import com.ixlanex.uploadfile.ui.SelectFileView;

import ego.now.driver.R;

public final class FragmentRegisterVehicleInfoBinding implements ViewBinding {
  /**
   * Private, exposed only through getRoot with the narrowed RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText colorEditText;

  @NonNull
  public final TextInputLayout colorInputLayout;

  @NonNull
  public final AppCompatEditText manufacturerEditText;

  @NonNull
  public final TextInputLayout manufacturerInputLayout;

  @NonNull
  public final AppCompatEditText modelEditText;

  @NonNull
  public final TextInputLayout modelInputLayout;

  @NonNull
  public final AppCompatEditText plateLetterEditText;

  @NonNull
  public final TextInputLayout plateLetterInputLayout;

  @NonNull
  public final AppCompatEditText plateNumberEditText;

  @NonNull
  public final TextInputLayout plateNumberInputLayout;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final SelectFileView registrationFileView;

  /**
   * May hold a TabItem that bind created with no parent; such an instance is never drawn, so
   * setting properties on it changes nothing on screen.
   */
  @NonNull
  public final TabItem tabNo;

  @NonNull
  public final TabItem tabYes;

  @NonNull
  public final TabLayout tabsIsOwner;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatEditText yearEditText;

  @NonNull
  public final TextInputLayout yearInputLayout;

  /**
   * Private, so instances come only from bind, where every argument is either a found view or, for
   * the two TabItems, a fresh one, which keeps the NonNull parameters true.
   */
  private FragmentRegisterVehicleInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText colorEditText, @NonNull TextInputLayout colorInputLayout,
      @NonNull AppCompatEditText manufacturerEditText,
      @NonNull TextInputLayout manufacturerInputLayout, @NonNull AppCompatEditText modelEditText,
      @NonNull TextInputLayout modelInputLayout, @NonNull AppCompatEditText plateLetterEditText,
      @NonNull TextInputLayout plateLetterInputLayout,
      @NonNull AppCompatEditText plateNumberEditText,
      @NonNull TextInputLayout plateNumberInputLayout, @NonNull RelativeLayout progressLayout,
      @NonNull SelectFileView registrationFileView, @NonNull TabItem tabNo,
      @NonNull TabItem tabYes, @NonNull TabLayout tabsIsOwner, @NonNull Toolbar toolbar,
      @NonNull AppCompatEditText yearEditText, @NonNull TextInputLayout yearInputLayout) {
    this.rootView = rootView;
    this.colorEditText = colorEditText;
    this.colorInputLayout = colorInputLayout;
    this.manufacturerEditText = manufacturerEditText;
    this.manufacturerInputLayout = manufacturerInputLayout;
    this.modelEditText = modelEditText;
    this.modelInputLayout = modelInputLayout;
    this.plateLetterEditText = plateLetterEditText;
    this.plateLetterInputLayout = plateLetterInputLayout;
    this.plateNumberEditText = plateNumberEditText;
    this.plateNumberInputLayout = plateNumberInputLayout;
    this.progressLayout = progressLayout;
    this.registrationFileView = registrationFileView;
    this.tabNo = tabNo;
    this.tabYes = tabYes;
    this.tabsIsOwner = tabsIsOwner;
    this.toolbar = toolbar;
    this.yearEditText = yearEditText;
    this.yearInputLayout = yearInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterVehicleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's layout_ attributes get no parent to generate
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns this layout's root rather than
    // parent; any attaching happens below.
    View root = inflater.inflate(R.layout.fragment_register_vehicle_info, parent, false);
    // attachToParent true needs a non-null parent; a null one makes addView throw a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so on a missing view the root is already inside parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterVehicleInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed required lookup breaks out past the return with id still set to the failing id.
    // color_edit_text is checked first, so if it and year_input_layout are both missing, only
    // color_edit_text is reported.
    missingId: {
      id = R.id.color_edit_text;
      AppCompatEditText colorEditText = ViewBindings.findChildViewById(rootView, id);
      if (colorEditText == null) {
        break missingId;
      }

      id = R.id.color_input_layout;
      TextInputLayout colorInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorInputLayout == null) {
        break missingId;
      }

      id = R.id.manufacturer_edit_text;
      AppCompatEditText manufacturerEditText = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerEditText == null) {
        break missingId;
      }

      id = R.id.manufacturer_input_layout;
      TextInputLayout manufacturerInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerInputLayout == null) {
        break missingId;
      }

      id = R.id.model_edit_text;
      AppCompatEditText modelEditText = ViewBindings.findChildViewById(rootView, id);
      if (modelEditText == null) {
        break missingId;
      }

      id = R.id.model_input_layout;
      TextInputLayout modelInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (modelInputLayout == null) {
        break missingId;
      }

      id = R.id.plate_letter_edit_text;
      AppCompatEditText plateLetterEditText = ViewBindings.findChildViewById(rootView, id);
      if (plateLetterEditText == null) {
        break missingId;
      }

      id = R.id.plate_letter_input_layout;
      TextInputLayout plateLetterInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (plateLetterInputLayout == null) {
        break missingId;
      }

      id = R.id.plate_number_edit_text;
      AppCompatEditText plateNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (plateNumberEditText == null) {
        break missingId;
      }

      id = R.id.plate_number_input_layout;
      TextInputLayout plateNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (plateNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.registration_file_view;
      SelectFileView registrationFileView = ViewBindings.findChildViewById(rootView, id);
      if (registrationFileView == null) {
        break missingId;
      }

      // tab_no and tab_yes are looked up as views under rootView like every other id. TabLayout
      // turns its TabItems into tabs and does not keep them as child views, so a TabItem that is
      // not found is stood in for by a detached one rather than failing bind.
      id = R.id.tab_no;
      // No break here: if tab_no is missing while everything else is present, bind still returns a
      // binding whose tabNo is the new detached item.
      TabItem tabNo = ViewBindings.findChildViewById(rootView, id);
      if (tabNo == null) {
        // The fallback is built from rootView's context, so it uses the same context as the
        // inflated layout even though it is never added to it.
        tabNo = new TabItem(rootView.getContext());
      }

      id = R.id.tab_yes;
      TabItem tabYes = ViewBindings.findChildViewById(rootView, id);
      if (tabYes == null) {
        tabYes = new TabItem(rootView.getContext());
      }

      // The TabLayout itself is required even though its items are optional; a missing
      // tabs_is_owner breaks out like the other views and is the id reported.
      id = R.id.tabs_is_owner;
      TabLayout tabsIsOwner = ViewBindings.findChildViewById(rootView, id);
      if (tabsIsOwner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.year_edit_text;
      AppCompatEditText yearEditText = ViewBindings.findChildViewById(rootView, id);
      if (yearEditText == null) {
        break missingId;
      }

      id = R.id.year_input_layout;
      TextInputLayout yearInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearInputLayout == null) {
        break missingId;
      }

      // The cast comes only after every required lookup has succeeded, so a root of another type
      // throws ClassCastException here rather than the missing-view error.
      return new FragmentRegisterVehicleInfoBinding((RelativeLayout) rootView, colorEditText,
          colorInputLayout, manufacturerEditText, manufacturerInputLayout, modelEditText,
          modelInputLayout, plateLetterEditText, plateLetterInputLayout, plateNumberEditText,
          plateNumberInputLayout, progressLayout, registrationFileView, tabNo, tabYes, tabsIsOwner,
          toolbar, yearEditText, yearInputLayout);
    }
    // The message ends with the resource name in package:type/entry form, for example
    // ":id/year_input_layout" when the final lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
