/*
 * Connects the fragment_login_otp views to a LoginViewModel and a LoginOtpFragment in both
 * directions. Setters and LiveData change notices set bits in mDirtyFlags and ask for a rebind;
 * executeBindings later snapshots and clears those bits, re-reads only the affected view-model
 * values and pushes them into the views. Typing in a box flows back through one
 * InverseBindingListener per box into the matching MutableLiveData, while key, after-text and
 * click events are routed by numeric source id through the three _internalCallback methods to the
 * fragment. Listeners are attached on the pass after invalidateAll, and each callback reads
 * mLoginOtpFragment when the event fires, doing nothing while it is null.
 */
package ego.now.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import ego.now.driver.R;
import ego.now.driver.generated.callback.AfterTextChanged;
import ego.now.driver.generated.callback.OnClickListener;
import ego.now.driver.generated.callback.OnKeyListener;
import ego.now.driver.presentation.authentication.login.activity.LoginViewModel;
import ego.now.driver.presentation.authentication.login.fragment.LoginOtpFragment;

public class FragmentLoginOtpBindingImpl extends FragmentLoginOtpBinding implements AfterTextChanged.Listener, OnKeyListener.Listener, OnClickListener.Listener {

    /**
     * Null because the layout includes no sub-layouts, so mapBindings creates no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression; mapBindings stores root_layout at index 7
     * and bottom_layout at index 8, after the seven bound views at indexes 0 to 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 7);
        sViewsWithIds.put(R.id.bottom_layout, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shows viewModel.getPhoneNumber(); one-way only, refreshed when flag 5 or 6 is set.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private final View.OnKeyListener mCallback2;
    /**
     * Each callback object carries its numeric id back into this class: ids 1, 4, 6 and 8 are the
     * after-text callbacks of the one, two, three and four boxes, ids 2, 3, 5 and 7 are the key
     * callbacks of the same boxes, and id 9 is the resendCodeTimer click.
     */
    private final TextViewBindingAdapter.AfterTextChanged mCallback4;
    private final View.OnKeyListener mCallback3;
    private final TextViewBindingAdapter.AfterTextChanged mCallback1;
    private final TextViewBindingAdapter.AfterTextChanged mCallback6;
    private final View.OnKeyListener mCallback5;
    private final View.OnClickListener mCallback9;
    private final TextViewBindingAdapter.AfterTextChanged mCallback8;
    private final View.OnKeyListener mCallback7;
    // dirty flags, all set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;
    // Inverse Binding Event Handlers
    private InverseBindingListener otpFourEdittextandroidTextAttrChanged = new InverseBindingListener() {
        // Called by the text watcher attached to otpFourEdittext on every text change, so the
        // LiveData follows each keystroke; with no view model, or a null otp4 LiveData, the typed
        // text stays only in the view.
        @Override
        public void onChange() {
            // write otpFourEdittext text back to viewModel.otp4
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(otpFourEdittext);
            // Read once into a local so a concurrent setViewModel cannot swap the view model
            // between the null check and the write.
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<java.lang.String> viewModelOtp4 = viewModel.get_otp4();
                if (viewModelOtp4 != null) {
                    // setValue has to run on the main thread, which holds because text watchers
                    // fire on the UI thread; the change notice then sets flag 0, and the rebind's
                    // setText finds identical text and leaves the box alone, ending the round
                    // trip.
                    viewModelOtp4.setValue(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener otpOneEdittextandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern as the otp4 listener, writing otpOneEdittext's text into get_otp1().
        @Override
        public void onChange() {
            // write otpOneEdittext text back to viewModel.otp1
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(otpOneEdittext);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<java.lang.String> viewModelOtp1 = viewModel.get_otp1();
                if (viewModelOtp1 != null) {
                    viewModelOtp1.setValue(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener otpThreeEdittextandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern, writing otpThreeEdittext's text into get_otp3().
        @Override
        public void onChange() {
            // write otpThreeEdittext text back to viewModel.otp3
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(otpThreeEdittext);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<java.lang.String> viewModelOtp3 = viewModel.get_otp3();
                if (viewModelOtp3 != null) {
                    viewModelOtp3.setValue(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener otpTwoEdittextandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern, writing otpTwoEdittext's text into get_otp2().
        @Override
        public void onChange() {
            // write otpTwoEdittext text back to viewModel.otp2
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(otpTwoEdittext);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<java.lang.String> viewModelOtp2 = viewModel.get_otp2();
                if (viewModelOtp2 != null) {
                    viewModelOtp2.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree and fills a 9-slot array from the view tags and from
     * sViewsWithIds.
     */
    public FragmentLoginOtpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentLoginOtpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves LiveData slots 0 to 3 for otp4, otp3, otp2 and otp1. The array order is 0
        // root, 1 phone text, 2 box one, 3 box two, 4 box three, 5 box four, 6 timer, 7
        // rootLayout, 8 bottomLayout.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[8]
            , (com.ixlanex.common.ui.view.BorderEditText) bindings[5]
            , (com.ixlanex.common.ui.view.BorderEditText) bindings[2]
            , (com.ixlanex.common.ui.view.BorderEditText) bindings[4]
            , (com.ixlanex.common.ui.view.BorderEditText) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag each bound view carried so mapBindings could find it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.otpFourEdittext.setTag(null);
        this.otpOneEdittext.setTag(null);
        this.otpThreeEdittext.setTag(null);
        this.otpTwoEdittext.setTag(null);
        this.resendCodeTimer.setTag(null);
        // Stores this binding on the root view so a later bind on the same root returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback8 = new AfterTextChanged(this, 8);
        // Each wrapper keeps this binding and its id; the id selects the switch branch in the
        // matching _internalCallback method.
        mCallback6 = new AfterTextChanged(this, 6);
        mCallback4 = new AfterTextChanged(this, 4);
        mCallback2 = new OnKeyListener(this, 2);
        mCallback9 = new OnClickListener(this, 9);
        mCallback7 = new OnKeyListener(this, 7);
        mCallback5 = new OnKeyListener(this, 5);
        mCallback3 = new OnKeyListener(this, 3);
        mCallback1 = new AfterTextChanged(this, 1);
        // Must come last, after every callback field is assigned, because the pass it schedules
        // attaches those callbacks; it replaces the all-ones starting flags with 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x40 on its own suffices because every mask executeBindings
        // tests (0x6f, 0x61, 0x62, 0x64, 0x68, 0x60, 0x40) contains it, so the next pass re-reads
        // every value and re-attaches every listener.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever any flag is waiting for a pass; with no included layouts this binding's
        // own flags are the only ones to check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id: 1 goes to setLoginOtpFragment and 5 to setViewModel, the same ids
     * given to notifyPropertyChanged. Any other id returns false and changes nothing; a value of
     * the wrong type for a known id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setLoginOtpFragment((LoginOtpFragment) variable);
        }
        else if (5 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginOtpFragment(@Nullable LoginOtpFragment LoginOtpFragment) {
        // Sets flag 4 (0x10), which no mask in executeBindings includes, so the rebind updates no
        // view; the new fragment takes effect because every callback reads mLoginOtpFragment when
        // its event fires.
        this.mLoginOtpFragment = LoginOtpFragment;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        // Sets flag 5 (0x20), which is in every view-model mask, so the next pass re-reads all
        // four LiveData objects, moves the observer registrations to the new view model's LiveData
        // and refreshes the phone number. Passing null drops those registrations and passes null
        // text to all five views.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 otp4, 1 otp3, 2 otp2, 3
        // otp1. A true result lets the base class request a rebind; unknown slots return false and
        // are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOtp4((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelOtp3((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelOtp2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelOtp1((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOtp4(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOtp4, int fieldId) {
        // Only fieldId 0 sets flag 0 (0x1); any other fieldId reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOtp3(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOtp3, int fieldId) {
        // Flag 1 (0x2) for otp3, under the same fieldId rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOtp2(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOtp2, int fieldId) {
        // Flag 2 (0x4) for otp2, under the same fieldId rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOtp1(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOtp1, int fieldId) {
        // Flag 3 (0x8) for otp1, under the same fieldId rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving while the views update sets
        // fresh flags and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOtp4 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOtp3 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOtp2 = null;
        LoginViewModel viewModel = mViewModel;
        java.lang.String viewModelPhoneNumber = null;
        LoginOtpFragment loginOtpFragment = mLoginOtpFragment;
        java.lang.String viewModelOtp4GetValue = null;
        java.lang.String viewModelOtp3GetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOtp1 = null;
        java.lang.String viewModelOtp2GetValue = null;
        java.lang.String viewModelOtp1GetValue = null;

        // 0x6f covers flags 0 to 3, 5 and 6, every value read from the view model; when only flag
        // 4 is set (a new fragment), all reads are skipped.
        if ((dirtyFlags & 0x6fL) != 0) {


            // Example: otp4 gets a new value, onChangeViewModelOtp4 sets 0x1, and here 0x1 & 0x61
            // is nonzero while 0x1 & 0x62, 0x64, 0x68 and 0x60 are all 0, so only otp4 is re-read
            // and only otpFourEdittext gets new text.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.otp4
                        viewModelOtp4 = viewModel.get_otp4();
                    }
                    // Points slot 0 at whatever LiveData the current view model returns, or drops
                    // the old registration when that is null. LiveData is observed only while the
                    // binding has a lifecycle owner, so without setLifecycleOwner later values
                    // never reach onFieldChange.
                    updateLiveDataRegistration(0, viewModelOtp4);


                    if (viewModelOtp4 != null) {
                        // read viewModel.otp4.getValue()
                        viewModelOtp4GetValue = viewModelOtp4.getValue();
                    }
            }
            // Same steps for otp3 in slot 1, selected by flag 1 or by a view-model or full refresh
            // (0x62).
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.otp3
                        viewModelOtp3 = viewModel.get_otp3();
                    }
                    updateLiveDataRegistration(1, viewModelOtp3);


                    if (viewModelOtp3 != null) {
                        // read viewModel.otp3.getValue()
                        viewModelOtp3GetValue = viewModelOtp3.getValue();
                    }
            }
            // Same steps for otp2 in slot 2 (mask 0x64).
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.otp2
                        viewModelOtp2 = viewModel.get_otp2();
                    }
                    updateLiveDataRegistration(2, viewModelOtp2);


                    if (viewModelOtp2 != null) {
                        // read viewModel.otp2.getValue()
                        viewModelOtp2GetValue = viewModelOtp2.getValue();
                    }
            }
            // Same steps for otp1 in slot 3 (mask 0x68).
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.otp1
                        viewModelOtp1 = viewModel.get_otp1();
                    }
                    updateLiveDataRegistration(3, viewModelOtp1);


                    if (viewModelOtp1 != null) {
                        // read viewModel.otp1.getValue()
                        viewModelOtp1GetValue = viewModelOtp1.getValue();
                    }
            }
            // phoneNumber comes from a plain getter, not LiveData, so it is re-read only when the
            // view model is replaced or everything is invalidated; changes made to it in between
            // do not show until then.
            if ((dirtyFlags & 0x60L) != 0) {

                if (viewModel != null) {
                    // read viewModel.phoneNumber
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                }
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged, which
            // keeps the cursor where it is and stops the inverse listeners from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelPhoneNumber);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.otpFourEdittext, viewModelOtp4GetValue);
        }
        // Runs only after invalidateAll, which the constructor guarantees for the first pass; a
        // variable or LiveData change alone never re-attaches listeners.
        if ((dirtyFlags & 0x40L) != 0) {

            this.otpFourEdittext.setOnKeyListener(mCallback7);
            // setTextWatcher replaces the watcher it attached on an earlier pass, and it calls the
            // inverse listener from onTextChanged before mCallback8 runs from afterTextChanged, so
            // the fragment sees LiveData that already holds the new text.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.otpFourEdittext, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback8
            , (androidx.databinding.InverseBindingListener)otpFourEdittextandroidTextAttrChanged);
            this.otpOneEdittext.setOnKeyListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.otpOneEdittext, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback1
            , (androidx.databinding.InverseBindingListener)otpOneEdittextandroidTextAttrChanged);
            this.otpThreeEdittext.setOnKeyListener(mCallback5);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.otpThreeEdittext, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback6
            , (androidx.databinding.InverseBindingListener)otpThreeEdittextandroidTextAttrChanged);
            this.otpTwoEdittext.setOnKeyListener(mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.otpTwoEdittext, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback4
            , (androidx.databinding.InverseBindingListener)otpTwoEdittextandroidTextAttrChanged);
            // Clicks on the timer text reach onClickResendCode through id 9.
            this.resendCodeTimer.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Box one takes otp1, box three otp3 and box two otp2; the names of the boxes and the
            // LiveData slots line up, but their slot numbers run in reverse.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.otpOneEdittext, viewModelOtp1GetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.otpThreeEdittext, viewModelOtp3GetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.otpTwoEdittext, viewModelOtp2GetValue);
        }
    }
    /**
     * Text changes from all four boxes (ids 1, 4, 6, 8) go to the same fragment method with only
     * the Editable, so the fragment cannot tell from the arguments which box changed; unknown ids
     * do nothing.
     */
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        switch(sourceId) {
            case 8: {
                // localize variables for thread safety
                // loginOtpFragment != null
                boolean loginOtpFragmentJavaLangObjectNull = false;
                // loginOtpFragment
                LoginOtpFragment loginOtpFragment = mLoginOtpFragment;



                // If no fragment is set, the edit has still reached the LiveData through the
                // inverse listener; only the fragment hook is skipped.
                loginOtpFragmentJavaLangObjectNull = (loginOtpFragment) != (null);
                if (loginOtpFragmentJavaLangObjectNull) {





                    loginOtpFragment.afterTextChanged(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // loginOtpFragment != null
                boolean loginOtpFragmentJavaLangObjectNull = false;
                // loginOtpFragment
                LoginOtpFragment loginOtpFragment = mLoginOtpFragment;



                loginOtpFragmentJavaLangObjectNull = (loginOtpFragment) != (null);
                if (loginOtpFragmentJavaLangObjectNull) {





                    loginOtpFragment.afterTextChanged(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // loginOtpFragment != null
                boolean loginOtpFragmentJavaLangObjectNull = false;
                // loginOtpFragment
                LoginOtpFragment loginOtpFragment = mLoginOtpFragment;



                loginOtpFragmentJavaLangObjectNull = (loginOtpFragment) != (null);
                if (loginOtpFragmentJavaLangObjectNull) {





                    loginOtpFragment.afterTextChanged(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // loginOtpFragment != null
                boolean loginOtpFragmentJavaLangObjectNull = false;
                // loginOtpFragment
                LoginOtpFragment loginOtpFragment = mLoginOtpFragment;



                loginOtpFragmentJavaLangObjectNull = (loginOtpFragment) != (null);
                if (loginOtpFragmentJavaLangObjectNull) {




                    loginOtpFragment.afterTextChanged(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Key events from the four boxes (ids 2, 3, 5, 7) go to onEditorActionListener, and its result
     * is returned as the consumed flag.
     */
    @Override
    public final boolean _internalCallbackOnKey(int sourceId , android.view.View callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // loginOtpFragment != null
                boolean loginOtpFragmentJavaLangObjectNull = false;
                // loginOtpFragment
                LoginOtpFragment loginOtpFragment = mLoginOtpFragment;



                loginOtpFragmentJavaLangObjectNull = (loginOtpFragment) != (null);
                if (loginOtpFragmentJavaLangObjectNull) {




                    return loginOtpFragment.onEditorActionListener(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // loginOtpFragment != null
                boolean loginOtpFragmentJavaLangObjectNull = false;
                // loginOtpFragment
                LoginOtpFragment loginOtpFragment = mLoginOtpFragment;



                loginOtpFragmentJavaLangObjectNull = (loginOtpFragment) != (null);
                if (loginOtpFragmentJavaLangObjectNull) {





                    return loginOtpFragment.onEditorActionListener(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // loginOtpFragment != null
                boolean loginOtpFragmentJavaLangObjectNull = false;
                // loginOtpFragment
                LoginOtpFragment loginOtpFragment = mLoginOtpFragment;



                loginOtpFragmentJavaLangObjectNull = (loginOtpFragment) != (null);
                if (loginOtpFragmentJavaLangObjectNull) {




                    return loginOtpFragment.onEditorActionListener(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // loginOtpFragment != null
                boolean loginOtpFragmentJavaLangObjectNull = false;
                // loginOtpFragment
                LoginOtpFragment loginOtpFragment = mLoginOtpFragment;



                loginOtpFragmentJavaLangObjectNull = (loginOtpFragment) != (null);
                if (loginOtpFragmentJavaLangObjectNull) {





                    return loginOtpFragment.onEditorActionListener(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
        }
        // With no fragment or an unknown id the key is reported as not consumed, so the box
        // handles it normally.
        return false;
    }
    /**
     * Only one click callback exists, id 9, so sourceId is not checked.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // loginOtpFragment != null
        boolean loginOtpFragmentJavaLangObjectNull = false;
        // loginOtpFragment
        LoginOtpFragment loginOtpFragment = mLoginOtpFragment;



        loginOtpFragmentJavaLangObjectNull = (loginOtpFragment) != (null);
        if (loginOtpFragmentJavaLangObjectNull) {


            loginOtpFragment.onClickResendCode();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.otp4
        flag 1 (0x2L): viewModel.otp3
        flag 2 (0x4L): viewModel.otp2
        flag 3 (0x8L): viewModel.otp1
        flag 4 (0x10L): loginOtpFragment
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
