/*
 * Binds the password login layout to a LoginViewModel and a LoginPasswordFragment. The password
 * EditText is two-way bound to the view model's password LiveData: executeBindings pushes the
 * value in with setText, and the inverse listener writes the user's edits back. Clicks and text
 * changes reach the fragment through callback objects tagged with source ids 1 to 3, which route
 * to the _internalCallback methods. A dirty-flag bitmask, guarded by synchronizing on this,
 * records which inputs changed so that executeBindings rewrites only the affected views.
 */
package ego.now.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ego.now.driver.R;

public class FragmentLoginPassword1BindingImpl extends FragmentLoginPassword1Binding implements ego.now.driver.generated.callback.OnClickListener.Listener, ego.now.driver.generated.callback.OnTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views found by id, rather than by binding tag, to their slots in the
        // bindings array: root layout to 4 and bottom layout to 5, matching the casts in the
        // private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 4);
        sViewsWithIds.put(R.id.bottom_layout, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundRootView;
    @NonNull
    private final android.view.View.OnClickListener forgotPasswordClickListener;
    @NonNull
    private final android.view.View.OnClickListener nextClickListener;
    // listeners
    @NonNull
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged passwordTextWatcher;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener passwordEdittextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writing into the LiveData makes its observer report local field 0, which sets flag 0x1
        // and schedules a rebind that passes the same text back through setText.
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.password
            java.lang.String passwordText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEdittext);
            // A local copy keeps a concurrent setViewModel from swapping the view model between
            // the null check and its use; with no view model or no LiveData, the edit is dropped.
            ego.now.driver.presentation.authentication.login.activity.LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = viewModel.get_password();
                if (viewModelPassword != null) {
                    viewModelPassword.setValue(passwordText);
                }
            }
        }
    };

    private FragmentLoginPassword1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and only slot 0 (the password LiveData) is
        // used; bindings slot 0 is the root and 1 to 3 are the tagged views.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (com.ixlanex.views.progressbtn.ImageButtonWithProgressBar) bindings[3]
            , (com.ixlanex.common.ui.view.BorderEditText) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            );
        // Clearing the tags removes the markers used to locate the views while mapping bindings.
        this.buttonFrorgotPassword.setTag(null);
        this.buttonNext.setTag(null);
        this.boundRootView = (android.widget.LinearLayout) bindings[0];
        this.boundRootView.setTag(null);
        this.passwordEdittext.setTag(null);
        setRootTag(root);
        // listeners
        this.forgotPasswordClickListener = new ego.now.driver.generated.callback.OnClickListener(this, 2);
        this.nextClickListener = new ego.now.driver.generated.callback.OnClickListener(this, 3);
        this.passwordTextWatcher = new ego.now.driver.generated.callback.OnTextChanged(this, 1);
        invalidateAll();
    }

    public FragmentLoginPassword1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 sizes the bindings array for slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so other pending flags are dropped; that is
                // harmless because 0x8 matches both masks in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false, so the caller can tell the variable is not part of this
        // layout; a value of the wrong type for id 2 or 5 fails the cast with ClassCastException.
        boolean variableSet = true;
        if (2 == variableId) {
            setLoginPasswordFragment((ego.now.driver.presentation.authentication.login.fragment.LoginPasswordFragment) variable);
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
     * Flag 0x2 is tested by no mask in executeBindings, so no view is rewritten; the callbacks
     * read mLoginPasswordFragment when an event fires, so they use the new fragment without a
     * rebind.
     */
    public void setLoginPasswordFragment(@Nullable ego.now.driver.presentation.authentication.login.fragment.LoginPasswordFragment LoginPasswordFragment) {
        this.mLoginPasswordFragment = LoginPasswordFragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Flag 0x4 falls inside mask 0xd, so the next pass re-reads viewModel.password, moves the
     * observer to the new LiveData and refreshes the field text.
     */
    public void setViewModel(@Nullable ego.now.driver.presentation.authentication.login.activity.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh flags and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ego.now.driver.presentation.authentication.login.fragment.LoginPasswordFragment loginPasswordFragment = mLoginPasswordFragment;
        java.lang.String viewModelPasswordGetValue = null;
        ego.now.driver.presentation.authentication.login.activity.LoginViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;

        // 0xd is 0x1 (password value), 0x4 (view model) and 0x8 (invalidateAll). For example,
        // after setViewModel the flags are 0x4, and 0x4 & 0xd is 0x4, so this block runs while the
        // 0x8 block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.get_password();
                }
                // This runs even with null, so the observer on a previous view model's LiveData is
                // removed.
                updateLiveDataRegistration(0, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
        }
        // Listeners are attached only on a full invalidate, because the listener objects are final
        // and never change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.buttonFrorgotPassword.setOnClickListener(this.forgotPasswordClickListener);
            this.buttonNext.setOnClickListener(this.nextClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdittext, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)passwordTextWatcher, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordEdittextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdittext, viewModelPasswordGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // loginPasswordFragment != null
        boolean loginPasswordFragmentJavaLangObjectNull = false;
        // loginPasswordFragment
        ego.now.driver.presentation.authentication.login.fragment.LoginPasswordFragment loginPasswordFragment = mLoginPasswordFragment;



        // Source ids match those given in the constructor; a click while no fragment is set is
        // ignored.
        switch(sourceId) {
            case 2: {
                loginPasswordFragmentJavaLangObjectNull = (loginPasswordFragment) != (null);
                if (loginPasswordFragmentJavaLangObjectNull) {




                    loginPasswordFragment.onClickForgotPassword();
                }
                break;
            }
            case 3: {
                loginPasswordFragmentJavaLangObjectNull = (loginPasswordFragment) != (null);
                if (loginPasswordFragmentJavaLangObjectNull) {




                    loginPasswordFragment.onClickLogin();
                }
                break;
            }
        }
    }
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // mLoginPasswordFragment
        ego.now.driver.presentation.authentication.login.fragment.LoginPasswordFragment mLoginPasswordFragment = this.mLoginPasswordFragment;
        // mLoginPasswordFragment != null
        boolean mLoginPasswordFragmentJavaLangObjectNull = false;



        // There is only one text source (id 1), so sourceId is not checked; only the new text is
        // forwarded, and the start, before and count arguments are dropped.
        mLoginPasswordFragmentJavaLangObjectNull = (mLoginPasswordFragment) != (null);
        if (mLoginPasswordFragmentJavaLangObjectNull) {




            mLoginPasswordFragment.onPasswordTextChanged(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.password
        flag 1 (0x2L): loginPasswordFragment
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null (set by invalidateAll)
    flag mapping end*/
}
