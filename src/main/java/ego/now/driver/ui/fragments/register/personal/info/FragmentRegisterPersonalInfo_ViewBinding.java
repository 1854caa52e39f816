/*
 * Binds the registration fragment's views to its fields and forwards every text change in six edit
 * fields to a matching no-argument method on the fragment. The constructor looks up each view in
 * the given root by id and fails fast if one is missing or has the wrong class. For each edit
 * field it also keeps the view and its TextWatcher in a pair of fields. unbind reverses all of
 * this: it clears the fragment's fields and detaches each watcher through those stored pairs, and
 * it may succeed only once per binding.
 */
package ego.now.driver.ui.fragments.register.personal.info;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.circularimageview.CircularImage;
import com.ixlanex.uploadfile.ui.SelectFileView;

import ego.now.driver.R;

public class FragmentRegisterPersonalInfo_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind, so null here means the binding is
   * already spent and a second unbind throws.
   */
  private FragmentRegisterPersonalInfo target;

  /**
   * Each edit field is stored as a plain View next to its watcher because unbind needs these exact
   * instances to detach the listener; a new watcher object would not match the registered one.
   */
  private View firstNameEditTextView;

  private TextWatcher firstNameEditTextWatcher;

  private View lastNameEditTextView;

  private TextWatcher lastNameEditTextWatcher;

  private View passwordEditTextView;

  private TextWatcher passwordEditTextWatcher;

  private View emailEditTextView;

  private TextWatcher emailEditTextWatcher;

  private View birthDateEditTextView;

  private TextWatcher birthDateEditTextWatcher;

  private View snnNumberEditTextView;

  private TextWatcher snnNumberEditTextWatcher;

  /**
   * source is the root searched for every id and target receives the fields. A missing required id
   * or a view of the wrong class throws from the lookup helpers, so the layout must contain all
   * nineteen bound ids.
   */
  public FragmentRegisterPersonalInfo_ViewBinding(final FragmentRegisterPersonalInfo target,
      View source) {
    this.target = target;

    View view;
    // Lookups run in this order, so if one throws partway through, the fields and watchers set
    // before it stay on the fragment and the later ones are never assigned.
    target.snnSelectFileView = Utils.findRequiredViewAsType(source, R.id.ssnSelectFileView, "field 'snnSelectFileView'", SelectFileView.class);
    target.profileSelectFileView = Utils.findRequiredViewAsType(source, R.id.profileSelectFileView, "field 'profileSelectFileView'", CircularImage.class);
    // The untyped lookup is used here rather than findRequiredViewAsType because the raw View is
    // also kept for listener removal; castView then checks it is an AppCompatEditText before the
    // field is assigned.
    view = Utils.findRequiredView(source, R.id.firstNameEditText, "field 'firstNameEditText' and method 'firstNameEditText'");
    target.firstNameEditText = Utils.castView(view, R.id.firstNameEditText, "field 'firstNameEditText'", AppCompatEditText.class);
    firstNameEditTextView = view;
    // The watcher ignores the text and the change range and calls target.firstNameEditText() on
    // each change, including changes made in code such as setText, so that method must read the
    // field itself; the before and after hooks do nothing. The other five watchers follow the same
    // pattern.
    firstNameEditTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.firstNameEditText();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(firstNameEditTextWatcher);
    target.firstNameInputLayout = Utils.findRequiredViewAsType(source, R.id.firstNameInputLayout, "field 'firstNameInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.lastNameEditText, "field 'lastNameEditText' and method 'lastNameEditText'");
    target.lastNameEditText = Utils.castView(view, R.id.lastNameEditText, "field 'lastNameEditText'", AppCompatEditText.class);
    lastNameEditTextView = view;
    lastNameEditTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.lastNameEditText();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(lastNameEditTextWatcher);
    target.lastNameInputLayout = Utils.findRequiredViewAsType(source, R.id.lastNameInputLayout, "field 'lastNameInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText' and method 'passwordEditText'");
    target.passwordEditText = Utils.castView(view, R.id.passwordEditText, "field 'passwordEditText'", AppCompatEditText.class);
    passwordEditTextView = view;
    passwordEditTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.passwordEditText();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordEditTextWatcher);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.emailEditText, "field 'emailEditText' and method 'emailEditText'");
    target.emailEditText = Utils.castView(view, R.id.emailEditText, "field 'emailEditText'", AppCompatEditText.class);
    emailEditTextView = view;
    emailEditTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.emailEditText();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(emailEditTextWatcher);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.emailInputLayout, "field 'emailInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.birthDateEditText, "field 'birthDateEditText' and method 'birthDateEditText'");
    target.birthDateEditText = Utils.castView(view, R.id.birthDateEditText, "field 'birthDateEditText'", AppCompatEditText.class);
    birthDateEditTextView = view;
    birthDateEditTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.birthDateEditText();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(birthDateEditTextWatcher);
    target.birthDateInputLayout = Utils.findRequiredViewAsType(source, R.id.birthDateInputLayout, "field 'birthDateInputLayout'", TextInputLayout.class);
    // The field is named snnNumberEditText but is bound to the IDNumberEditText id, and its
    // watcher calls target.IDNumberEditText(); a layout missing that id reports both names in the
    // error text.
    view = Utils.findRequiredView(source, R.id.IDNumberEditText, "field 'snnNumberEditText' and method 'IDNumberEditText'");
    target.snnNumberEditText = Utils.castView(view, R.id.IDNumberEditText, "field 'snnNumberEditText'", AppCompatEditText.class);
    snnNumberEditTextView = view;
    snnNumberEditTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.IDNumberEditText();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(snnNumberEditTextWatcher);
    // The same naming split applies here: the IDNumberInputLayout id fills snnNumberInputLayout.
    target.snnNumberInputLayout = Utils.findRequiredViewAsType(source, R.id.IDNumberInputLayout, "field 'snnNumberInputLayout'", TextInputLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // nextBtn is typed as a LinearLayout, so the lookup fails unless the layout element with this
    // id is a LinearLayout or a subclass of it.
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextBtn'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.profileImageError = Utils.findRequiredViewAsType(source, R.id.profile_image_error, "field 'profileImageError'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progress'", RelativeLayout.class);
  }

  /**
   * target is nulled before any other work, so a second call throws IllegalStateException; the
   * local copy lets the rest of the method still reach the fragment.
   */
  @Override
  public void unbind() {
    FragmentRegisterPersonalInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the view tree, which lets those
    // views be released while the fragment object lives on.
    target.snnSelectFileView = null;
    target.profileSelectFileView = null;
    target.firstNameEditText = null;
    target.firstNameInputLayout = null;
    target.lastNameEditText = null;
    target.lastNameInputLayout = null;
    target.passwordEditText = null;
    target.passwordInputLayout = null;
    target.emailEditText = null;
    target.emailInputLayout = null;
    target.birthDateEditText = null;
    target.birthDateInputLayout = null;
    target.snnNumberEditText = null;
    target.snnNumberInputLayout = null;
    target.scrollView = null;
    target.nextBtn = null;
    target.toolbar = null;
    target.profileImageError = null;
    target.progress = null;

    ((TextView) firstNameEditTextView).removeTextChangedListener(firstNameEditTextWatcher);
    // The listener removal just above matters because each watcher captured the constructor's
    // target parameter, not this.target, so it would keep calling into the fragment on text
    // changes after unbind; the watcher and view fields are then dropped.
    firstNameEditTextWatcher = null;
    firstNameEditTextView = null;
    ((TextView) lastNameEditTextView).removeTextChangedListener(lastNameEditTextWatcher);
    lastNameEditTextWatcher = null;
    lastNameEditTextView = null;
    ((TextView) passwordEditTextView).removeTextChangedListener(passwordEditTextWatcher);
    passwordEditTextWatcher = null;
    passwordEditTextView = null;
    ((TextView) emailEditTextView).removeTextChangedListener(emailEditTextWatcher);
    emailEditTextWatcher = null;
    emailEditTextView = null;
    ((TextView) birthDateEditTextView).removeTextChangedListener(birthDateEditTextWatcher);
    birthDateEditTextWatcher = null;
    birthDateEditTextView = null;
    ((TextView) snnNumberEditTextView).removeTextChangedListener(snnNumberEditTextWatcher);
    snnNumberEditTextWatcher = null;
    snnNumberEditTextView = null;
  }
}
