/*
 * Exposes the views and the two bindable variables of the fragment_login_otp layout: four
 * BorderEditText boxes, the resendCodeTimer text, two container layouts, a LoginOtpFragment and a
 * LoginViewModel. Callers get an instance from inflate or bind, then hand in both variables
 * through the abstract setters, which FragmentLoginOtpBindingImpl pairs with dirty-flag
 * bookkeeping and a rebind request. The getters only return the last value stored. Every inflate
 * and bind overload ends in a ViewDataBinding call keyed by R.layout.fragment_login_otp, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlanex.common.ui.view.BorderEditText;

import ego.now.driver.R;
import ego.now.driver.presentation.authentication.login.activity.LoginViewModel;
import ego.now.driver.presentation.authentication.login.fragment.LoginOtpFragment;

public abstract class FragmentLoginOtpBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final BorderEditText otpFourEdittext;

  @NonNull
  public final BorderEditText otpOneEdittext;

  @NonNull
  public final BorderEditText otpThreeEdittext;

  @NonNull
  public final BorderEditText otpTwoEdittext;

  @NonNull
  public final TextView resendCodeTimer;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Stays null until setLoginOtpFragment runs; the concrete binding reads it at event time, so a
   * null here makes key, text and click events reach no fragment.
   */
  @Bindable
  protected LoginOtpFragment mLoginOtpFragment;

  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * The view arguments arrive already resolved from the inflated tree; _localFieldCount tells the
   * base class how many observable slots to reserve for LiveData registrations.
   */
  protected FragmentLoginOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, BorderEditText otpFourEdittext, BorderEditText otpOneEdittext,
      BorderEditText otpThreeEdittext, BorderEditText otpTwoEdittext, TextView resendCodeTimer,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.otpFourEdittext = otpFourEdittext;
    this.otpOneEdittext = otpOneEdittext;
    this.otpThreeEdittext = otpThreeEdittext;
    this.otpTwoEdittext = otpTwoEdittext;
    this.resendCodeTimer = resendCodeTimer;
    this.rootLayout = rootLayout;
  }

  /**
   * Abstract so the concrete binding can mark the change and schedule a rebind; writing
   * mLoginOtpFragment directly would skip that bookkeeping.
   */
  public abstract void setLoginOtpFragment(@Nullable LoginOtpFragment loginOtpFragment);

  @Nullable
  public LoginOtpFragment getLoginOtpFragment() {
    return mLoginOtpFragment;
  }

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
  public static FragmentLoginOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The non-deprecated overloads reach this one with DataBindingUtil.getDefaultComponent() as
   * component.
   */
  @Deprecated
  @NonNull
  public static FragmentLoginOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginOtpBinding>inflateInternal(inflater, R.layout.fragment_login_otp, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so no container layout params are applied.
   */
  @NonNull
  public static FragmentLoginOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginOtpBinding>inflateInternal(inflater, R.layout.fragment_login_otp, null, false, component);
  }

  /**
   * The view is expected to be the root of an already inflated fragment_login_otp; the default
   * component is supplied, as in the inflate overloads.
   */
  public static FragmentLoginOtpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginOtpBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginOtpBinding)bind(component, view, R.layout.fragment_login_otp);
  }
}
