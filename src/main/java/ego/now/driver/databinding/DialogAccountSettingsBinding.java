/*
 * Binds the views of the dialog_account_settings layout, whose root is a RelativeLayout, to typed
 * public fields such as the all-trips switch and the language text. Callers inflate through
 * inflate, which always funnels into bind, or they bind a tree they already have. bind fails fast
 * with the resource name of the first absent child, so a returned binding has all seven fields
 * filled.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ego.now.driver.R;

public final class DialogAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final SwitchCompat allTripsSwitch;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView currentLanguage;

  @NonNull
  public final LinearLayout languageLayout;

  @NonNull
  public final LinearLayout sigoutLayout;

  @NonNull
  public final Toolbar toolbar;

  private DialogAccountSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout aboutLayout, @NonNull SwitchCompat allTripsSwitch,
      @NonNull LinearLayout containerLayout, @NonNull TextView currentLanguage,
      @NonNull LinearLayout languageLayout, @NonNull LinearLayout sigoutLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.allTripsSwitch = allTripsSwitch;
    this.containerLayout = containerLayout;
    this.currentLanguage = currentLanguage;
    this.languageLayout = languageLayout;
    this.sigoutLayout = sigoutLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the layout_ attributes on the XML root are not applied as layout
    // parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does that when asked, so the returned binding
    // always wraps the inflated root rather than parent. A true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountSettingsBinding bind(@NonNull View rootView) {
    // Checks run from about_layout to toolbar. Because id is updated before each search, a break
    // leaves it naming the first view that was not found.
    int id;
    missingId: {
      id = R.id.about_layout;
      LinearLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.all_trips_switch;
      SwitchCompat allTripsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allTripsSwitch == null) {
        break missingId;
      }

      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.current_language;
      TextView currentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (currentLanguage == null) {
        break missingId;
      }

      id = R.id.language_layout;
      LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.sigout_layout;
      LinearLayout sigoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (sigoutLayout == null) {
        break missingId;
      }

      // The toolbar id name also appears in other layouts bound in this package, but the lookup
      // only searches under this rootView.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound tree's root is not a RelativeLayout, even when
      // every child was found.
      return new DialogAccountSettingsBinding((RelativeLayout) rootView, aboutLayout, allTripsSwitch,
          containerLayout, currentLanguage, languageLayout, sigoutLayout, toolbar);
    }
    // Example: a tree that lacks sigout_layout produces the message with the full resource name of
    // sigout_layout, resolved through rootView's own resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
