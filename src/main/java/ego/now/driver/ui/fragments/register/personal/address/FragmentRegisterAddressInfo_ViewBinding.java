/*
 * Wires a FragmentRegisterAddressInfo to its layout for Butter Knife. The constructor looks up
 * each required view in source by id and stores it in a target field. For the country, city,
 * nationality and referral edit texts it also attaches a TextWatcher that calls the target's
 * method of the same name on every text change. Each watcher and its view are kept in this
 * object's fields so unbind can detach them later. unbind may be called only once: it clears the
 * target's fields, removes the four watchers and drops every reference, so the target stops
 * getting text callbacks.
 */
package ego.now.driver.ui.fragments.register.personal.address;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.togglebutton.ToggleButtonTextOut;
import com.ixlanex.uploadfile.ui.SelectFileView;

import ego.now.driver.R;

public class FragmentRegisterAddressInfo_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private FragmentRegisterAddressInfo target;

  /**
   * The country edit text is remembered only so unbind can remove countryTextWatcher from this
   * same view. The city, nationality and referral pairs below follow the same rule.
   */
  private android.view.View countryView;

  private TextWatcher countryTextWatcher;

  private android.view.View cityView;

  private TextWatcher cityTextWatcher;

  private android.view.View nationalityView;

  private TextWatcher nationalityTextWatcher;

  private android.view.View referralView;

  private TextWatcher referralTextWatcher;

  /**
   * source is the root searched for every id. Butter Knife's required lookups throw if an id is
   * absent, so the layout must contain all fifteen bound views.
   */
  public FragmentRegisterAddressInfo_ViewBinding(final FragmentRegisterAddressInfo target,
      android.view.View source) {
    this.target = target;

    // view is reused for each edit text, so one looked-up object is cast into the target field,
    // remembered for unbind and given its watcher.
    android.view.View view;
    // The description names both a field and a method because this view fills
    // target.countryEditText and also drives the text-change callback.
    view = Utils.findRequiredView(source, R.id.countryEditText, "field 'countryEditText' and method 'countryEditText'");
    target.countryEditText = Utils.castView(view, R.id.countryEditText, "field 'countryEditText'", AppCompatEditText.class);
    countryView = view;
    // Only onTextChanged forwards, and it passes none of its arguments, so
    // target.countryEditText() must read the field itself if it needs the text. The before and
    // after callbacks stay empty.
    countryTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.countryEditText();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(countryTextWatcher);
    // The input layout needs only a typed lookup and no listener, so it is not remembered for
    // unbind.
    target.countryInputLayout = Utils.findRequiredViewAsType(source, R.id.countryInputLayout, "field 'countryInputLayout'", TextInputLayout.class);
    // City repeats the country pattern: bind the field, remember the view, then attach a watcher
    // that calls target.cityEditText().
    view = Utils.findRequiredView(source, R.id.cityEditText, "field 'cityEditText' and method 'cityEditText'");
    target.cityEditText = Utils.castView(view, R.id.cityEditText, "field 'cityEditText'", AppCompatEditText.class);
    cityView = view;
    cityTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.cityEditText();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(cityTextWatcher);
    target.cityInputLayout = Utils.findRequiredViewAsType(source, R.id.cityInputLayout, "field 'cityInputLayout'", TextInputLayout.class);
    // Nationality uses the same pattern, forwarding each change to target.nationalityEditText().
    view = Utils.findRequiredView(source, R.id.nationalityEditText, "field 'nationalityEditText' and method 'nationalityEditText'");
    target.nationalityEditText = Utils.castView(view, R.id.nationalityEditText, "field 'nationalityEditText'", AppCompatEditText.class);
    nationalityView = view;
    nationalityTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.nationalityEditText();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nationalityTextWatcher);
    target.nationalityInputLayout = Utils.findRequiredViewAsType(source, R.id.nationalityInputLayout, "field 'nationalityInputLayout'", TextInputLayout.class);
    // Referral uses the same pattern, forwarding each change to target.referralEditText().
    view = Utils.findRequiredView(source, R.id.referralEditText, "field 'referralEditText' and method 'referralEditText'");
    target.referralEditText = Utils.castView(view, R.id.referralEditText, "field 'referralEditText'", AppCompatEditText.class);
    referralView = view;
    referralTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.referralEditText();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(referralTextWatcher);
    target.referralInputLayout = Utils.findRequiredViewAsType(source, R.id.referralInputLayout, "field 'referralInputLayout'", TextInputLayout.class);
    // The field licenceFileView is bound to id selectFileView. The names differ, so renaming
    // either one must keep this mapping.
    target.licenceFileView = Utils.findRequiredViewAsType(source, R.id.selectFileView, "field 'licenceFileView'", SelectFileView.class);
    target.hearImpairment = Utils.findRequiredViewAsType(source, R.id.hear_impairment, "field 'hearImpairment'", ToggleButtonTextOut.class);
    target.impairment = Utils.findRequiredViewAsType(source, R.id.impairment, "field 'impairment'", ToggleButtonTextOut.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progress'", RelativeLayout.class);
    target.workForSharingAppTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_works_for_sharing_app, "field 'workForSharingAppTabLayout'", TabLayout.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextBtn'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * A second call throws IllegalStateException because the first leaves this.target null. The
   * target's fields are cleared before the watchers are removed, so removal goes through the
   * remembered views; target.countryEditText and the others are already null at that point.
   */
  @Override
  public void unbind() {
    FragmentRegisterAddressInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryEditText = null;
    target.countryInputLayout = null;
    target.cityEditText = null;
    target.cityInputLayout = null;
    target.nationalityEditText = null;
    target.nationalityInputLayout = null;
    target.referralEditText = null;
    target.referralInputLayout = null;
    target.licenceFileView = null;
    target.hearImpairment = null;
    target.impairment = null;
    target.progress = null;
    target.workForSharingAppTabLayout = null;
    target.nextBtn = null;
    target.toolbar = null;

    ((TextView) countryView).removeTextChangedListener(countryTextWatcher);
    // Nulling the watcher and view after removal drops this binding's last references to them.
    countryTextWatcher = null;
    countryView = null;
    ((TextView) cityView).removeTextChangedListener(cityTextWatcher);
    cityTextWatcher = null;
    cityView = null;
    ((TextView) nationalityView).removeTextChangedListener(nationalityTextWatcher);
    nationalityTextWatcher = null;
    nationalityView = null;
    ((TextView) referralView).removeTextChangedListener(referralTextWatcher);
    referralTextWatcher = null;
    referralView = null;
  }
}
