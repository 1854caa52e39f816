/*
 * Exposes the views and two bindable variables of the fragment_login_password1 layout:
 * passwordEdittext, buttonNext, buttonFrorgotPassword and two RelativeLayout containers, together
 * with a LoginPasswordFragment and a LoginViewModel. Callers get an instance from inflate or bind,
 * then supply both variables through the abstract setters, which a concrete subclass must
 * implement. The getters return whatever was last stored there, null before that. Every factory
 * method resolves against R.layout.fragment_login_password1, and the overloads without a component
 * pass DataBindingUtil.getDefaultComponent().
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlanex.common.ui.view.BorderEditText;
import com.ixlanex.views.progressbtn.ImageButtonWithProgressBar;

import ego.now.driver.R;
import ego.now.driver.presentation.authentication.login.activity.LoginViewModel;
import ego.now.driver.presentation.authentication.login.fragment.LoginPasswordFragment;

public abstract class FragmentLoginPassword1Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final AppCompatButton buttonFrorgotPassword;

  @NonNull
  public final ImageButtonWithProgressBar buttonNext;

  @NonNull
  public final BorderEditText passwordEdittext;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Null until setLoginPasswordFragment runs; subclasses read it from here.
   */
  @Bindable
  protected LoginPasswordFragment mLoginPasswordFragment;

  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * The five view arguments arrive already resolved from the inflated tree; _localFieldCount tells
   * the base class how many observable slots to reserve.
   */
  protected FragmentLoginPassword1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomLayout, AppCompatButton buttonFrorgotPassword,
      ImageButtonWithProgressBar buttonNext, BorderEditText passwordEdittext,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.buttonFrorgotPassword = buttonFrorgotPassword;
    this.buttonNext = buttonNext;
    this.passwordEdittext = passwordEdittext;
    this.rootLayout = rootLayout;
  }

  /**
   * Abstract so an implementation can record the change and schedule a rebind along with storing
   * the field.
   */
  public abstract void setLoginPasswordFragment(@Nullable LoginPasswordFragment loginPasswordFragment);

  @Nullable
  public LoginPasswordFragment getLoginPasswordFragment() {
    return mLoginPasswordFragment;
  }

  /**
   * Same contract as setLoginPasswordFragment, for mViewModel.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot follows LayoutInflater rules: true adds the new view to root, false uses root
   * only for layout params.
   */
  @NonNull
  public static FragmentLoginPassword1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The non-deprecated overloads reach this one with DataBindingUtil.getDefaultComponent() as
   * component.
   */
  @Deprecated
  @NonNull
  public static FragmentLoginPassword1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginPassword1Binding>inflateInternal(inflater, R.layout.fragment_login_password1, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so no container layout params are applied.
   */
  @NonNull
  public static FragmentLoginPassword1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginPassword1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginPassword1Binding>inflateInternal(inflater, R.layout.fragment_login_password1, null, false, component);
  }

  /**
   * The view is expected to be the root of an already inflated fragment_login_password1, bound
   * with the default component.
   */
  public static FragmentLoginPassword1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginPassword1Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginPassword1Binding)bind(component, view, R.layout.fragment_login_password1);
  }
}
