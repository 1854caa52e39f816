/*
 * Declares the typed views and the two bindable variables of the registration personal-information
 * layout, and leaves the setters to a subclass. Every inflate and bind here ends in
 * ViewDataBinding, which asks the registered mappers, including DataBinderMapperImpl, to build the
 * binding. A root tagged "layout/activity_registration_personal_information_0" becomes an
 * ActivityRegistrationPersonalInformationBindingImpl; an untagged root or any other tag throws.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * ones, which do the work.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.ixlanex.common.ui.view.CustomTextInputLayout;
import com.ixlanex.views.progressbtn.ButtonWithProgressBar;

import ego.now.driver.R;

/**
 * Binding for R.layout.activity_registration_personal_information, the base of ActivityRegistrationPersonalInformationBindingImpl: the views in the order the Impl's constructor
 * passes them, the viewModel and registrationActivity variables, and inflate or bind.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityRegistrationPersonalInformationBinding extends ViewDataBinding {
  /**
   * Each view field is final and is set once by the constructor from the argument in the same
   * position.
   */
  @NonNull
  public final TextView city;

  @NonNull
  public final RelativeLayout cityLayout;

  @NonNull
  public final TextView confirmPassword;

  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final CustomTextInputLayout confirmPasswordInputLayout;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final CustomTextInputLayout emailInputLayout;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final CustomTextInputLayout firstNameInputLayout;

  @NonNull
  public final TextView lastName;

  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final CustomTextInputLayout lastNameInputLayout;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final RelativeLayout layout3;

  @NonNull
  public final RelativeLayout layout4;

  @NonNull
  public final RelativeLayout layout5;

  @NonNull
  public final RelativeLayout layout6;

  @NonNull
  public final RelativeLayout layout7;

  @NonNull
  public final RelativeLayout layout8;

  @NonNull
  public final LinearLayout layout9;

  @NonNull
  public final TextView nationality;

  @NonNull
  public final RelativeLayout nationalityLayout;

  @NonNull
  public final TextView password;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final CustomTextInputLayout passwordInputLayout;

  @NonNull
  public final TextView referralCode;

  @NonNull
  public final TextInputEditText referralCodeEditText;

  @NonNull
  public final CustomTextInputLayout referralCodeInputLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ButtonWithProgressBar signUpButton;

  @NonNull
  public final TextView signUpMessage;

  @NonNull
  public final LinearLayout termsConditions;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationViewModel mViewModel;

  /**
   * The variable name registrationActivity matches the name held for id 4 in
   * DataBinderMapperImpl's InnerBrLookup, as viewModel does for id 5.
   */
  @Bindable
  protected ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationActivity mRegistrationActivity;

  /**
   * _bindingComponent and _root go to ViewDataBinding with _localFieldCount, the number of
   * observable fields the binding tracks; the remaining 36 arguments are views, in the same order
   * as the fields above.
   */
  protected ActivityRegistrationPersonalInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView city,
      RelativeLayout cityLayout,
      TextView confirmPassword,
      TextInputEditText confirmPasswordEditText,
      CustomTextInputLayout confirmPasswordInputLayout,
      TextView email,
      TextInputEditText emailEditText,
      CustomTextInputLayout emailInputLayout,
      TextView firstName,
      TextInputEditText firstNameEditText,
      CustomTextInputLayout firstNameInputLayout,
      TextView lastName,
      TextInputEditText lastNameEditText,
      CustomTextInputLayout lastNameInputLayout,
      RelativeLayout layout1,
      RelativeLayout layout2,
      RelativeLayout layout3,
      RelativeLayout layout4,
      RelativeLayout layout5,
      RelativeLayout layout6,
      RelativeLayout layout7,
      RelativeLayout layout8,
      LinearLayout layout9,
      TextView nationality,
      RelativeLayout nationalityLayout,
      TextView password,
      TextInputEditText passwordEditText,
      CustomTextInputLayout passwordInputLayout,
      TextView referralCode,
      TextInputEditText referralCodeEditText,
      CustomTextInputLayout referralCodeInputLayout,
      ScrollView scrollView,
      ButtonWithProgressBar signUpButton,
      TextView signUpMessage,
      LinearLayout termsConditions,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.city = city;
    this.cityLayout = cityLayout;
    this.confirmPassword = confirmPassword;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.email = email;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.firstName = firstName;
    this.firstNameEditText = firstNameEditText;
    this.firstNameInputLayout = firstNameInputLayout;
    this.lastName = lastName;
    this.lastNameEditText = lastNameEditText;
    this.lastNameInputLayout = lastNameInputLayout;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layout6 = layout6;
    this.layout7 = layout7;
    this.layout8 = layout8;
    this.layout9 = layout9;
    this.nationality = nationality;
    this.nationalityLayout = nationalityLayout;
    this.password = password;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.referralCode = referralCode;
    this.referralCodeEditText = referralCodeEditText;
    this.referralCodeInputLayout = referralCodeInputLayout;
    this.scrollView = scrollView;
    this.signUpButton = signUpButton;
    this.signUpMessage = signUpMessage;
    this.termsConditions = termsConditions;
    this.toolbar = toolbar;
  }

  /**
   * Only a subclass writes mViewModel; this class declares the setter and reads the field back in
   * getViewModel.
   */
  public abstract void setViewModel(@Nullable ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationViewModel viewModel);

  @Nullable
  public ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setRegistrationActivity(@Nullable ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationActivity registrationActivity);

  @Nullable
  public ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationActivity getRegistrationActivity() {
    return mRegistrationActivity;
  }

  @NonNull
  public static ActivityRegistrationPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent() returns null unless the app has set a default component, and a null
    // component is passed on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityRegistrationPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_registration_personal_information and binds it
    // through the mapper; with attachToRoot true, the binding still holds the layout's own top
    // view, not root.
    return ViewDataBinding.<ActivityRegistrationPersonalInformationBinding>inflateInternal(inflater, R.layout.activity_registration_personal_information, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegistrationPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left unattached, and its layout_ attributes get no
    // parent to apply to.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityRegistrationPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegistrationPersonalInformationBinding>inflateInternal(inflater, R.layout.activity_registration_personal_information, null, false, component);
  }

  /**
   * view must be the root of an activity_registration_personal_information layout.
   */
  public static ActivityRegistrationPersonalInformationBinding bind(@NonNull View view) {
    // The view must be tagged "layout/activity_registration_personal_information_0";
    // DataBinderMapperImpl throws a RuntimeException when it has no tag and an
    // IllegalArgumentException when the tag differs.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityRegistrationPersonalInformationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because, for this layout id, DataBinderMapperImpl returns an
    // ActivityRegistrationPersonalInformationBindingImpl, a subclass of this type.
    return (ActivityRegistrationPersonalInformationBinding)bind(component, view, R.layout.activity_registration_personal_information);
  }
}
