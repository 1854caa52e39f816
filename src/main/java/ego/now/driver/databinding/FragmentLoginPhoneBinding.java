/*
 * Declares the binding type for the phone login layout. It holds final references to the layout's
 * views, the two bindable variables that the concrete subclass reads, and static factories. Each
 * inflate overload ends in inflateInternal with R.layout.fragment_login_phone, and each bind
 * overload wraps a view that is already inflated. The setters are abstract so that the subclass
 * can mark its dirty flags and request a rebind.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import com.ixlanex.common.ui.view.BorderRelativeLayout;
import com.ixlanex.views.progressbtn.ImageButtonWithProgressBar;

import ego.now.driver.R;
import ego.now.driver.presentation.authentication.login.activity.LoginViewModel;
import ego.now.driver.presentation.authentication.login.fragment.LoginPhoneFragment;

public abstract class FragmentLoginPhoneBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageButtonWithProgressBar buttonHelp;

  @NonNull
  public final ImageButtonWithProgressBar buttonNext;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final ImageView countryFlagImageview;

  @NonNull
  public final TextView dialCodeTextview;

  @NonNull
  public final EditText phoneNumberEdittext;

  @NonNull
  public final BorderRelativeLayout phoneView;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Changed only through the abstract setters; the getters return the last value set, which may be
   * null.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  @Bindable
  protected LoginPhoneFragment mLoginPhoneFragment;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the views arrive already
   * cast from the mapped bindings array.
   */
  protected FragmentLoginPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomLayout, ImageButtonWithProgressBar buttonHelp,
      ImageButtonWithProgressBar buttonNext, CountryCodePicker ccp, ImageView countryFlagImageview,
      TextView dialCodeTextview, EditText phoneNumberEdittext, BorderRelativeLayout phoneView,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.buttonHelp = buttonHelp;
    this.buttonNext = buttonNext;
    this.ccp = ccp;
    this.countryFlagImageview = countryFlagImageview;
    this.dialCodeTextview = dialCodeTextview;
    this.phoneNumberEdittext = phoneNumberEdittext;
    this.phoneView = phoneView;
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setLoginPhoneFragment(@Nullable LoginPhoneFragment loginPhoneFragment);

  @Nullable
  public LoginPhoneFragment getLoginPhoneFragment() {
    return mLoginPhoneFragment;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil. With attachToRoot true the layout
   * is added to root; with false, root only supplies layout params.
   */
  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginPhoneBinding>inflateInternal(inflater, R.layout.fragment_login_phone, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated layout is detached and gets no layout params from a
   * parent.
   */
  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginPhoneBinding>inflateInternal(inflater, R.layout.fragment_login_phone, null, false, component);
  }

  /**
   * Expects a view that was inflated from fragment_login_phone, using the default component.
   */
  public static FragmentLoginPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginPhoneBinding)bind(component, view, R.layout.fragment_login_phone);
  }
}
