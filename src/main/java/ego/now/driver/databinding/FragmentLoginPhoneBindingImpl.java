/*
 * Binds the phone login layout to a LoginViewModel and a LoginPhoneFragment. It observes three
 * LiveData values: the phone number, which is two-way bound to the EditText, the dial code shown
 * in a TextView, and the hint set on the EditText. Each value has its own dirty bit, and
 * executeBindings re-reads only the values whose bit, the view model bit or the invalidate bit is
 * set. Clicks on next and help and edits to the number are routed by source id to the fragment
 * through the _internalCallback methods.
 */
package ego.now.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ego.now.driver.R;

public class FragmentLoginPhoneBindingImpl extends FragmentLoginPhoneBinding implements ego.now.driver.generated.callback.OnTextChanged.Listener, ego.now.driver.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the ids of views found by id to bindings slots 5 to 9: phone view, country picker,
        // flag image, root layout and bottom layout.
        sViewsWithIds.put(R.id.phone_view, 5);
        sViewsWithIds.put(R.id.ccp, 6);
        sViewsWithIds.put(R.id.country_flag_imageview, 7);
        sViewsWithIds.put(R.id.root_layout, 8);
        sViewsWithIds.put(R.id.bottom_layout, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundRootView;
    // listeners
    @NonNull
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged phoneNumberTextWatcher;
    private final android.view.View.OnClickListener nextClickListener;
    private final android.view.View.OnClickListener helpClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener phoneNumberEdittextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // The edited number goes into the phoneNumber LiveData, whose observer on local field 1
        // sets flag 0x2; the rebind then writes the same text back into the field.
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.phoneNumber
            java.lang.String phoneNumberText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneNumberEdittext);
            // A local copy keeps the view model from changing between the null check and its use;
            // with no view model or no LiveData, the edit is dropped.
            ego.now.driver.presentation.authentication.login.activity.LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNumber = viewModel.get_phoneNumber();
                if (viewModelPhoneNumber != null) {
                    viewModelPhoneNumber.setValue(phoneNumberText);
                }
            }
        }
    };

    private FragmentLoginPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 3 is the number of observed local fields: 0 is the dial code, 1 the phone number and
        // 2 the hint. Bindings slot 0 is the root and 1 to 4 are the tagged views.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[9]
            , (com.ixlanex.views.progressbtn.ImageButtonWithProgressBar) bindings[4]
            , (com.ixlanex.views.progressbtn.ImageButtonWithProgressBar) bindings[3]
            , (com.hbb20.CountryCodePicker) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (com.ixlanex.common.ui.view.BorderRelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            );
        this.buttonHelp.setTag(null);
        this.buttonNext.setTag(null);
        this.dialCodeTextview.setTag(null);
        this.boundRootView = (android.widget.LinearLayout) bindings[0];
        this.boundRootView.setTag(null);
        this.phoneNumberEdittext.setTag(null);
        setRootTag(root);
        // listeners
        phoneNumberTextWatcher = new ego.now.driver.generated.callback.OnTextChanged(this, 1);
        this.nextClickListener = new ego.now.driver.generated.callback.OnClickListener(this, 2);
        this.helpClickListener = new ego.now.driver.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    public FragmentLoginPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 sizes the bindings array for slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs; 0x20 lies in every mask in executeBindings, so
                // every view is refreshed regardless of the dropped flags.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only ids 3 and 5 are accepted, and anything else returns false; a value of the wrong
        // type fails the cast.
        boolean variableSet = true;
        if (3 == variableId) {
            setLoginPhoneFragment((ego.now.driver.presentation.authentication.login.fragment.LoginPhoneFragment) variable);
        }
        else if (5 == variableId) {
            setViewModel((ego.now.driver.presentation.authentication.login.activity.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x8 is in no mask, so no view is rewritten; the callbacks read mLoginPhoneFragment when
     * an event fires.
     */
    public void setLoginPhoneFragment(@Nullable ego.now.driver.presentation.authentication.login.fragment.LoginPhoneFragment LoginPhoneFragment) {
        this.mLoginPhoneFragment = LoginPhoneFragment;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * 0x10 is part of all three value masks, so a new view model causes all three LiveData values
     * to be re-read and each observer to be moved.
     */
    public void setViewModel(@Nullable ego.now.driver.presentation.authentication.login.activity.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots given to updateLiveDataRegistration, and each handler sets
        // that field's bit: 0 gives 0x1, 1 gives 0x2 and 2 gives 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDialCode((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelHintPhoneNumber((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDialCode(androidx.lifecycle.LiveData<java.lang.String> ViewModelDialCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneNumber(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintPhoneNumber(androidx.lifecycle.LiveData<java.lang.String> ViewModelHintPhoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving mid-pass triggers another
        // rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ego.now.driver.presentation.authentication.login.fragment.LoginPhoneFragment loginPhoneFragment = mLoginPhoneFragment;
        java.lang.String viewModelPhoneNumberGetValue = null;
        java.lang.String viewModelHintPhoneNumberGetValue = null;
        java.lang.String viewModelDialCodeGetValue = null;
        ego.now.driver.presentation.authentication.login.activity.LoginViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNumber = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelHintPhoneNumber = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDialCode = null;

        // 0x32 is 0x2 (phone number), 0x10 (view model) and 0x20 (invalidateAll). For example, if
        // only the hint changes, the flags are 0x4; 0x4 & 0x32 is 0, so the phone number is
        // neither re-read nor re-registered.
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.phoneNumber
                    viewModelPhoneNumber = viewModel.get_phoneNumber();
                }
                // Passing null removes any observer left on an earlier view model's LiveData.
                updateLiveDataRegistration(1, viewModelPhoneNumber);


                if (viewModelPhoneNumber != null) {
                    // read viewModel.phoneNumber.getValue()
                    viewModelPhoneNumberGetValue = viewModelPhoneNumber.getValue();
                }
        }
        // 0x34 is 0x4 (hint), 0x10 and 0x20.
        if ((dirtyFlags & 0x34L) != 0) {



                if (viewModel != null) {
                    // read viewModel.hintPhoneNumber
                    viewModelHintPhoneNumber = viewModel.getHintPhoneNumber();
                }
                updateLiveDataRegistration(2, viewModelHintPhoneNumber);


                if (viewModelHintPhoneNumber != null) {
                    // read viewModel.hintPhoneNumber.getValue()
                    viewModelHintPhoneNumberGetValue = viewModelHintPhoneNumber.getValue();
                }
        }
        // 0x31 is 0x1 (dial code), 0x10 and 0x20.
        if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.dialCode
                    viewModelDialCode = viewModel.getDialCode();
                }
                updateLiveDataRegistration(0, viewModelDialCode);


                if (viewModelDialCode != null) {
                    // read viewModel.dialCode.getValue()
                    viewModelDialCodeGetValue = viewModelDialCode.getValue();
                }
        }
        // Listeners are attached only on a full invalidate, because the listener objects never
        // change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.buttonHelp.setOnClickListener(this.helpClickListener);
            this.buttonNext.setOnClickListener(this.nextClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneNumberEdittext, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)phoneNumberTextWatcher, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneNumberEdittextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialCodeTextview, viewModelDialCodeGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // This also runs after the user's own edit, through the inverse listener and flag 0x2.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberEdittext, viewModelPhoneNumberGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The hint is set straight on the EditText; a null value from a missing view model or
            // LiveData leaves no hint.
            this.phoneNumberEdittext.setHint(viewModelHintPhoneNumberGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // mLoginPhoneFragment
        ego.now.driver.presentation.authentication.login.fragment.LoginPhoneFragment mLoginPhoneFragment = this.mLoginPhoneFragment;
        // mLoginPhoneFragment != null
        boolean mLoginPhoneFragmentJavaLangObjectNull = false;



        // There is only one text source (id 1), so sourceId is not checked; only the new text
        // reaches onPhoneTextChanged.
        mLoginPhoneFragmentJavaLangObjectNull = (mLoginPhoneFragment) != (null);
        if (mLoginPhoneFragmentJavaLangObjectNull) {




            mLoginPhoneFragment.onPhoneTextChanged(callbackArg_0);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // loginPhoneFragment != null
        boolean loginPhoneFragmentJavaLangObjectNull = false;
        // loginPhoneFragment
        ego.now.driver.presentation.authentication.login.fragment.LoginPhoneFragment loginPhoneFragment = mLoginPhoneFragment;



        // Id 2 (next) calls onClickLogin and id 3 (help) calls onClickHelp; with no fragment set,
        // the click is ignored.
        switch(sourceId) {
            case 2: {
                loginPhoneFragmentJavaLangObjectNull = (loginPhoneFragment) != (null);
                if (loginPhoneFragmentJavaLangObjectNull) {




                    loginPhoneFragment.onClickLogin();
                }
                break;
            }
            case 3: {
                loginPhoneFragmentJavaLangObjectNull = (loginPhoneFragment) != (null);
                if (loginPhoneFragmentJavaLangObjectNull) {




                    loginPhoneFragment.onClickHelp();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dialCode
        flag 1 (0x2L): viewModel.phoneNumber
        flag 2 (0x4L): viewModel.hintPhoneNumber
        flag 3 (0x8L): loginPhoneFragment
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null (set by invalidateAll)
    flag mapping end*/
}
