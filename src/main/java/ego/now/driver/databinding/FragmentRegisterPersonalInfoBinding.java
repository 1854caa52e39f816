/*
 * Wraps one inflated personal-information registration layout, holding typed references to its
 * RelativeLayout root and eighteen child views so callers need no findViewById calls. Both inflate
 * overloads end in bind, which looks up each required id under the given root in a fixed order and
 * builds the binding only when all of them are found. A missing view stops bind with a
 * NullPointerException that names the resource, and a root that is not a RelativeLayout fails at
 * the cast. Every field is final and set once in the private constructor, so a binding keeps
 * pointing at the view tree it was bound to.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.circularimageview.CircularImage;
import com.ixlanex.uploadfile.ui.SelectFileView;

import ego.now.driver.R;

public final class FragmentRegisterPersonalInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * RelativeLayout so callers get the concrete root type without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is the view found under the matching id in bind; field names are camelCase
   * forms of the ids, so profile_image_error becomes profileImageError and progress_layout becomes
   * progressLayout.
   */
  @NonNull
  public final AppCompatEditText IDNumberEditText;

  @NonNull
  public final TextInputLayout IDNumberInputLayout;

  @NonNull
  public final AppCompatEditText birthDateEditText;

  @NonNull
  public final TextInputLayout birthDateInputLayout;

  @NonNull
  public final AppCompatEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final AppCompatEditText firstNameEditText;

  @NonNull
  public final TextInputLayout firstNameInputLayout;

  @NonNull
  public final AppCompatEditText lastNameEditText;

  @NonNull
  public final TextInputLayout lastNameInputLayout;

  @NonNull
  public final AppCompatEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextView profileImageError;

  @NonNull
  public final CircularImage profileSelectFileView;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SelectFileView ssnSelectFileView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance; bind passes each argument only after
   * checking that it is non-null, which is what the NonNull parameters rely on.
   */
  private FragmentRegisterPersonalInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText IDNumberEditText, @NonNull TextInputLayout IDNumberInputLayout,
      @NonNull AppCompatEditText birthDateEditText, @NonNull TextInputLayout birthDateInputLayout,
      @NonNull AppCompatEditText emailEditText, @NonNull TextInputLayout emailInputLayout,
      @NonNull AppCompatEditText firstNameEditText,
      @NonNull TextInputLayout firstNameInputLayout,
      @NonNull AppCompatEditText lastNameEditText, @NonNull TextInputLayout lastNameInputLayout,
      @NonNull AppCompatEditText passwordEditText, @NonNull TextInputLayout passwordInputLayout,
      @NonNull TextView profileImageError, @NonNull CircularImage profileSelectFileView,
      @NonNull RelativeLayout progressLayout, @NonNull NestedScrollView scrollView,
      @NonNull SelectFileView ssnSelectFileView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.IDNumberEditText = IDNumberEditText;
    this.IDNumberInputLayout = IDNumberInputLayout;
    this.birthDateEditText = birthDateEditText;
    this.birthDateInputLayout = birthDateInputLayout;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.firstNameEditText = firstNameEditText;
    this.firstNameInputLayout = firstNameInputLayout;
    this.lastNameEditText = lastNameEditText;
    this.lastNameInputLayout = lastNameInputLayout;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.profileImageError = profileImageError;
    this.profileSelectFileView = profileSelectFileView;
    this.progressLayout = progressLayout;
    this.scrollView = scrollView;
    this.ssnSelectFileView = ssnSelectFileView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, typed as RelativeLayout because bind has already
    // cast it.
    return rootView;
  }

  @NonNull
  public static FragmentRegisterPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the inflater has no parent type to build layout params for,
    // and the root's layout_ attributes from the XML are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root itself rather than
    // parent; attaching is done by hand below, while the non-null parent still lets layout params
    // be generated for that container.
    View root = inflater.inflate(R.layout.fragment_register_personal_info, parent, false);
    // attachToParent true needs a non-null parent; with a null one, addView is called on null and
    // throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterPersonalInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup leave with break, skip the return and reach the
    // error code below, where id still holds the id of the lookup that failed. Lookups stop at the
    // first failure: if the layout lacks both emailEditText and toolbar, only the email id is
    // reported, because it is checked first.
    missingId: {
      id = R.id.IDNumberEditText;
      AppCompatEditText IDNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (IDNumberEditText == null) {
        break missingId;
      }

      id = R.id.IDNumberInputLayout;
      TextInputLayout IDNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (IDNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.birthDateEditText;
      AppCompatEditText birthDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthDateEditText == null) {
        break missingId;
      }

      id = R.id.birthDateInputLayout;
      TextInputLayout birthDateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthDateInputLayout == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      AppCompatEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      AppCompatEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.firstNameInputLayout;
      TextInputLayout firstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInputLayout == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      AppCompatEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameInputLayout;
      TextInputLayout lastNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInputLayout == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      AppCompatEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      // The id here is profile_image_error, while the field is profileImageError; the two are
      // matched only by this line and the constructor argument order.
      id = R.id.profile_image_error;
      TextView profileImageError = ViewBindings.findChildViewById(rootView, id);
      if (profileImageError == null) {
        break missingId;
      }

      id = R.id.profileSelectFileView;
      CircularImage profileSelectFileView = ViewBindings.findChildViewById(rootView, id);
      if (profileSelectFileView == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.ssnSelectFileView;
      SelectFileView ssnSelectFileView = ViewBindings.findChildViewById(rootView, id);
      if (ssnSelectFileView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast comes only after every lookup has succeeded, so a root of another type that has
      // all its children throws ClassCastException here rather than the missing-view error.
      return new FragmentRegisterPersonalInfoBinding((RelativeLayout) rootView, IDNumberEditText,
          IDNumberInputLayout, birthDateEditText, birthDateInputLayout, emailEditText,
          emailInputLayout, firstNameEditText, firstNameInputLayout, lastNameEditText,
          lastNameInputLayout, passwordEditText, passwordInputLayout, profileImageError,
          profileSelectFileView, progressLayout, scrollView, ssnSelectFileView, toolbar);
    }
    // getResourceName returns the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/toolbar" when the toolbar lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
