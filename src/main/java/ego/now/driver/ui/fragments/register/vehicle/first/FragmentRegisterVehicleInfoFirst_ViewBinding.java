/*
 * Binds the fragment's views from a root view into its fields and hooks a text watcher onto each
 * of six edit texts, so every change to their text calls the fragment's method of the same name.
 * The constructor runs once per root view and must be matched by exactly one unbind call, which
 * nulls the fragment's fields and detaches the watchers. The raw edit text views and their
 * watchers are kept in this object's own fields so unbind can still remove them after the
 * fragment's fields are cleared.
 */
package ego.now.driver.ui.fragments.register.vehicle.first;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.uploadfile.ui.SelectFileView;

import ego.now.driver.R;

public class FragmentRegisterVehicleInfoFirst_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; set to null by unbind, and that null is how a second
   * unbind is detected.
   */
  private FragmentRegisterVehicleInfoFirst target;

  /**
   * Kept apart from the fragment's field so unbind can reach this view after
   * target.manufacturerEditText has already been nulled.
   */
  private android.view.View manufacturerEditTextView;

  /**
   * The exact watcher instance must be kept, because removeTextChangedListener only detaches the
   * same object that was added.
   */
  private TextWatcher manufacturerEditTextWatcher;

  private android.view.View modelEditTextView;

  private TextWatcher modelEditTextWatcher;

  private android.view.View yearEditTextView;

  private TextWatcher yearEditTextWatcher;

  private android.view.View colorEditTextView;

  private TextWatcher colorEditTextWatcher;

  private android.view.View plateNumberEditTextView;

  private TextWatcher plateNumberEditTextWatcher;

  private android.view.View plateLetterEditTextView;

  private TextWatcher plateLetterEditTextWatcher;

  /**
   * Every id looked up below must exist under source with a matching type, otherwise the Utils
   * lookup or cast throws and binding stops partway.
   */
  public FragmentRegisterVehicleInfoFirst_ViewBinding(final FragmentRegisterVehicleInfoFirst target,
      android.view.View source) {
    this.target = target;

    android.view.View view;
    // The description string is only used to build the exception message when the id is missing or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.manufacturer_edit_text, "field 'manufacturerEditText' and method 'manufacturerEditText'");
    // castView checks the found view against AppCompatEditText before it is stored in the fragment
    // field.
    target.manufacturerEditText = Utils.castView(view, R.id.manufacturer_edit_text, "field 'manufacturerEditText'", AppCompatEditText.class);
    manufacturerEditTextView = view;
    // Only onTextChanged does anything: it calls the fragment's no-argument method on every text
    // change, including changes made in code, while the other two callbacks are empty.
    manufacturerEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.manufacturerEditText();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(manufacturerEditTextWatcher);
    // Input layouts are bound as fields only and get no listener.
    target.manufacturerInputLayout = Utils.findRequiredViewAsType(source, R.id.manufacturer_input_layout, "field 'manufacturerInputLayout'", TextInputLayout.class);
    // Same find, cast, store and watch sequence as the manufacturer field, here calling
    // target.modelEditText() on each change.
    view = Utils.findRequiredView(source, R.id.model_edit_text, "field 'modelEditText' and method 'modelEditText'");
    target.modelEditText = Utils.castView(view, R.id.model_edit_text, "field 'modelEditText'", AppCompatEditText.class);
    modelEditTextView = view;
    modelEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.modelEditText();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(modelEditTextWatcher);
    target.modelInputLayout = Utils.findRequiredViewAsType(source, R.id.model_input_layout, "field 'modelInputLayout'", TextInputLayout.class);
    // Same pattern for the year field, calling target.yearEditText() on each change.
    view = Utils.findRequiredView(source, R.id.year_edit_text, "field 'yearEditText' and method 'yearEditText'");
    target.yearEditText = Utils.castView(view, R.id.year_edit_text, "field 'yearEditText'", AppCompatEditText.class);
    yearEditTextView = view;
    yearEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.yearEditText();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(yearEditTextWatcher);
    target.yearInputLayout = Utils.findRequiredViewAsType(source, R.id.year_input_layout, "field 'yearInputLayout'", TextInputLayout.class);
    // Same pattern for the color field, calling target.colorEditText() on each change.
    view = Utils.findRequiredView(source, R.id.color_edit_text, "field 'colorEditText' and method 'colorEditText'");
    target.colorEditText = Utils.castView(view, R.id.color_edit_text, "field 'colorEditText'", AppCompatEditText.class);
    colorEditTextView = view;
    colorEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.colorEditText();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(colorEditTextWatcher);
    target.colorInputLayout = Utils.findRequiredViewAsType(source, R.id.color_input_layout, "field 'colorInputLayout'", TextInputLayout.class);
    // Same pattern for the plate number field, calling target.plateNumberEditText() on each
    // change.
    view = Utils.findRequiredView(source, R.id.plate_number_edit_text, "field 'plateNumberEditText' and method 'plateNumberEditText'");
    target.plateNumberEditText = Utils.castView(view, R.id.plate_number_edit_text, "field 'plateNumberEditText'", AppCompatEditText.class);
    plateNumberEditTextView = view;
    plateNumberEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.plateNumberEditText();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(plateNumberEditTextWatcher);
    target.plateNumberInputLayout = Utils.findRequiredViewAsType(source, R.id.plate_number_input_layout, "field 'plateNumberInputLayout'", TextInputLayout.class);
    // Same pattern for the plate letter field, calling target.plateLetterEditText() on each
    // change.
    view = Utils.findRequiredView(source, R.id.plate_letter_edit_text, "field 'plateLetterEditText' and method 'plateLetterEditText'");
    target.plateLetterEditText = Utils.castView(view, R.id.plate_letter_edit_text, "field 'plateLetterEditText'", AppCompatEditText.class);
    plateLetterEditTextView = view;
    plateLetterEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.plateLetterEditText();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(plateLetterEditTextWatcher);
    target.plateLetterInputLayout = Utils.findRequiredViewAsType(source, R.id.plate_letter_input_layout, "field 'plateLetterInputLayout'", TextInputLayout.class);
    // The remaining four views are bound as fields with type checks and no listeners.
    target.isOwnerTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_is_owner, "field 'isOwnerTabLayout'", TabLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progress'", RelativeLayout.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextBtn'", LinearLayout.class);
    target.registrationFileView = Utils.findRequiredViewAsType(source, R.id.registration_file_view, "field 'registrationFileView'", SelectFileView.class);
  }

  @Override
  public void unbind() {
    FragmentRegisterVehicleInfoFirst target = this.target;
    // A null target means unbind already ran, so a second call fails rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the null check above catches any later call.
    this.target = null;

    target.manufacturerEditText = null;
    target.manufacturerInputLayout = null;
    target.modelEditText = null;
    target.modelInputLayout = null;
    target.yearEditText = null;
    target.yearInputLayout = null;
    target.colorEditText = null;
    target.colorInputLayout = null;
    target.plateNumberEditText = null;
    target.plateNumberInputLayout = null;
    target.plateLetterEditText = null;
    target.plateLetterInputLayout = null;
    target.isOwnerTabLayout = null;
    target.progress = null;
    target.nextBtn = null;
    target.registrationFileView = null;

    ((TextView) manufacturerEditTextView).removeTextChangedListener(manufacturerEditTextWatcher);
    // Each watcher captures target, so dropping it together with its view releases the last
    // references this object holds to the fragment.
    manufacturerEditTextWatcher = null;
    manufacturerEditTextView = null;
    ((TextView) modelEditTextView).removeTextChangedListener(modelEditTextWatcher);
    modelEditTextWatcher = null;
    modelEditTextView = null;
    ((TextView) yearEditTextView).removeTextChangedListener(yearEditTextWatcher);
    yearEditTextWatcher = null;
    yearEditTextView = null;
    ((TextView) colorEditTextView).removeTextChangedListener(colorEditTextWatcher);
    colorEditTextWatcher = null;
    colorEditTextView = null;
    ((TextView) plateNumberEditTextView).removeTextChangedListener(plateNumberEditTextWatcher);
    plateNumberEditTextWatcher = null;
    plateNumberEditTextView = null;
    ((TextView) plateLetterEditTextView).removeTextChangedListener(plateLetterEditTextWatcher);
    plateLetterEditTextWatcher = null;
    plateLetterEditTextView = null;
  }
}
