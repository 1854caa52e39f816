/*
 * Binds a registration form of first name, last name, email, password, confirm password and
 * referral code edit texts, plus city and nationality labels, to LiveData fields of a registration
 * view model, in both directions. Setting the view model or the activity, or any observed LiveData
 * changing, sets a bit in mDirtyFlags and requests a rebind; executeBindings later consumes those
 * bits and refreshes only the views tied to them. Edits flow back through inverse listeners that
 * write the typed text into the matching LiveData. First name, last name and email edits are also
 * forwarded to the activity through afterTextChanged callbacks. mDirtyFlags is shared between
 * these paths and is only read or written while holding the binding's own lock.
 */
package ego.now.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ego.now.driver.R;

public class ActivityRegistrationPersonalInformationBindingImpl extends ActivityRegistrationPersonalInformationBinding implements ego.now.driver.generated.callback.AfterTextChanged.Listener {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no nested bindings to
     * create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each layout view id to its slot in the bindings array. Only views that need a reference
     * but carry no binding expression are listed, and they take slots 9 to 38. Slots 0 to 8 are
     * the root and the views with expressions, which mapBindings finds by their tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers here must match the indices read in the private constructor; for
        // example R.id.toolbar goes to slot 9, which is later cast to MaterialToolbar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.scroll_view, 10);
        sViewsWithIds.put(R.id.sign_up_message, 11);
        sViewsWithIds.put(R.id.layout_1, 12);
        sViewsWithIds.put(R.id.first_name, 13);
        sViewsWithIds.put(R.id.first_name_input_layout, 14);
        sViewsWithIds.put(R.id.layout_2, 15);
        sViewsWithIds.put(R.id.last_name, 16);
        sViewsWithIds.put(R.id.last_name_input_layout, 17);
        sViewsWithIds.put(R.id.layout_3, 18);
        sViewsWithIds.put(R.id.email, 19);
        sViewsWithIds.put(R.id.email_input_layout, 20);
        sViewsWithIds.put(R.id.layout_4, 21);
        sViewsWithIds.put(R.id.city, 22);
        sViewsWithIds.put(R.id.city_layout, 23);
        sViewsWithIds.put(R.id.layout_5, 24);
        sViewsWithIds.put(R.id.nationality, 25);
        sViewsWithIds.put(R.id.nationality_layout, 26);
        sViewsWithIds.put(R.id.layout_6, 27);
        sViewsWithIds.put(R.id.referral_code, 28);
        sViewsWithIds.put(R.id.referral_code_input_layout, 29);
        sViewsWithIds.put(R.id.layout_7, 30);
        sViewsWithIds.put(R.id.password, 31);
        sViewsWithIds.put(R.id.password_input_layout, 32);
        sViewsWithIds.put(R.id.layout_8, 33);
        sViewsWithIds.put(R.id.confirm_password, 34);
        sViewsWithIds.put(R.id.confirm_password_input_layout, 35);
        sViewsWithIds.put(R.id.layout_9, 36);
        sViewsWithIds.put(R.id.terms_conditions, 37);
        sViewsWithIds.put(R.id.sign_up_button, 38);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Shows the label of the selected city; it has no id of its own, so it is reachable only
     * through slot 4.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Shows the label of the selected nationality, filled from slot 5 in the same way as
     * mboundView4.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback1;
    /**
     * Forwards email edits with source id 3; mCallback1 above does the same for last name with id
     * 2.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback2;
    /**
     * Forwards first name edits with source id 1. All three callbacks end in
     * _internalCallbackAfterTextChanged, which switches on that id.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback0;
    // dirty flags: one bit per observed LiveData and variable, 0x400 forces a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated view tree once and fills a 39-element array, one slot per
     * tagged view plus one per id listed in sViewsWithIds. That array is then handed to the
     * private constructor.
     */
    public ActivityRegistrationPersonalInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * The 8 passed to the superclass is the number of observable fields this binding tracks. It
     * matches local field ids 0 to 7 used by updateLiveDataRegistration and onFieldChange.
     */
    private ActivityRegistrationPersonalInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.TextView) bindings[34]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.ixlanex.common.ui.view.CustomTextInputLayout) bindings[35]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.ixlanex.common.ui.view.CustomTextInputLayout) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.ixlanex.common.ui.view.CustomTextInputLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.ixlanex.common.ui.view.CustomTextInputLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[25]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[31]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.ixlanex.common.ui.view.CustomTextInputLayout) bindings[32]
            , (android.widget.TextView) bindings[28]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.ixlanex.common.ui.view.CustomTextInputLayout) bindings[29]
            , (android.widget.ScrollView) bindings[10]
            , (com.ixlanex.views.progressbtn.ButtonWithProgressBar) bindings[38]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[37]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[9]
            );
        // Clearing the tags on views that carry expressions removes the binding markers left in
        // the layout. This keeps later lookups from treating those views as unbound.
        this.confirmPasswordEditText.setTag(null);
        this.emailEditText.setTag(null);
        this.firstNameEditText.setTag(null);
        this.lastNameEditText.setTag(null);
        // Slot 0 is always the root view handed to mapBindings.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.passwordEditText.setTag(null);
        this.referralCodeEditText.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new ego.now.driver.generated.callback.AfterTextChanged(this, 2);
        // The integer given to each callback is the source id that
        // _internalCallbackAfterTextChanged later switches on. Changing it here without changing
        // the switch would route an edit to the wrong case or drop it.
        mCallback2 = new ego.now.driver.generated.callback.AfterTextChanged(this, 3);
        mCallback0 = new ego.now.driver.generated.callback.AfterTextChanged(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with just 0x400. The first
        // executeBindings therefore reads every field and also installs the text watchers, which
        // only happens when that bit is set.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x400 rather than OR-ing it in. Any pending individual bits are
     * absorbed because every mask in executeBindings includes 0x400.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is still set, including the 0x200 activity bit,
     * which by itself causes no view update.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 5 is the view model and id 4 is the activity. Any other id returns false so the
     * caller knows this layout does not declare that variable, and the passed object is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationViewModel) variable);
        }
        else if (4 == variableId) {
            setRegistrationActivity((ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting bit 0x100 makes every field block in executeBindings run, because each mask from
     * 0x501 to 0x580 includes 0x100. Each LiveData is then re-read from the new view model and
     * re-registered, so observers move from the old view model's LiveData to the new one's.
     */
    @Override
    public void setViewModel(@Nullable ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x200 appears in no mask in executeBindings, so this rebind updates no view. The
     * activity is read from mRegistrationActivity only when an edit callback fires, so a newly set
     * activity takes effect at the next edit.
     */
    @Override
    public void setRegistrationActivity(@Nullable ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationActivity RegistrationActivity) {
        this.mRegistrationActivity = RegistrationActivity;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes. The local field id is the one used when it was
     * registered in executeBindings: 0 confirm password, 1 referral code, 2 password, 3 email, 4
     * city, 5 first name, 6 last name and 7 nationality. An unknown id returns false and marks
     * nothing dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConfirmPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelReferralCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelCity((androidx.lifecycle.LiveData<com.ixlanex.common.pojo.faretable.ItemData>) object, fieldId);
            case 5 :
                return onChangeViewModelFirstname((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelLastname((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelNationality((androidx.lifecycle.LiveData<com.ixlanex.common.pojo.faretable.ItemData>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with field id 0 for the whole value. Only that case sets bit 0x1 and
     * returns true, which tells the caller a rebind is needed; any other id returns false. The
     * seven handlers below follow the same pattern with bits 0x2 to 0x80.
     */
    private boolean onChangeViewModelConfirmPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelConfirmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReferralCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelReferralCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * City is held as ItemData rather than a String, so bit 0x10 later leads to reading its label
     * instead of the raw value.
     */
    private boolean onChangeViewModelCity(androidx.lifecycle.LiveData<com.ixlanex.common.pojo.faretable.ItemData> ViewModelCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstname(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFirstname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastname(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLastname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNationality(androidx.lifecycle.LiveData<com.ixlanex.common.pojo.faretable.ItemData> ViewModelNationality, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views. For example, if only the city LiveData changed, the
     * flags are 0x10: 0x10 & 0x5ff is non-zero, and of the field blocks only 0x510 matches. City
     * is re-read and re-registered, its label is extracted and set on mboundView4, and every other
     * view is left untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A change arriving while views are
        // being updated then sets a fresh bit for the next pass instead of being wiped by a later
        // reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelConfirmPasswordGetValue = null;
        java.lang.String viewModelReferralCodeGetValue = null;
        java.lang.String viewModelPasswordGetValue = null;
        java.lang.String viewModelEmailGetValue = null;
        androidx.lifecycle.LiveData<com.ixlanex.common.pojo.faretable.ItemData> viewModelCity = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstname = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelConfirmPassword = null;
        java.lang.String viewModelLastnameGetValue = null;
        java.lang.String viewModelFirstnameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReferralCode = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        com.ixlanex.common.pojo.faretable.ItemData viewModelNationalityGetValue1 = null;
        com.ixlanex.common.pojo.faretable.ItemData viewModelCityGetValue = null;
        ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLastname = null;
        androidx.lifecycle.LiveData<com.ixlanex.common.pojo.faretable.ItemData> viewModelNationality = null;
        java.lang.String viewModelCityLabel = null;
        ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationActivity registrationActivity = mRegistrationActivity;
        java.lang.String viewModelNationalityLabel = null;

        // 0x5ff covers bits 0x1 to 0x80 for the LiveData, 0x100 for the view model and 0x400 for a
        // full rebind. The activity bit 0x200 is left out because no value here is read from the
        // activity.
        if ((dirtyFlags & 0x5ffL) != 0) {


            // Each field mask is its own LiveData bit plus 0x100 and 0x400. For example 0x501 is
            // confirm password, view model change or full rebind, so any of those three re-reads
            // this field.
            if ((dirtyFlags & 0x501L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmPassword
                        viewModelConfirmPassword = viewModel.get_confirmPassword();
                    }
                    // Registers the binding as an observer of this LiveData under local field id
                    // 0, replacing any earlier registration for that id. When the view model is
                    // null the LiveData is null, and the earlier observation is dropped rather
                    // than left on a stale object.
                    updateLiveDataRegistration(0, viewModelConfirmPassword);


                    // A null view model or a null LiveData leaves the value null, and a null value
                    // is then passed to setText below.
                    if (viewModelConfirmPassword != null) {
                        // read viewModel.confirmPassword.getValue()
                        viewModelConfirmPasswordGetValue = viewModelConfirmPassword.getValue();
                    }
            }
            if ((dirtyFlags & 0x502L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.referralCode
                        viewModelReferralCode = viewModel.get_referralCode();
                    }
                    updateLiveDataRegistration(1, viewModelReferralCode);


                    if (viewModelReferralCode != null) {
                        // read viewModel.referralCode.getValue()
                        viewModelReferralCodeGetValue = viewModelReferralCode.getValue();
                    }
            }
            if ((dirtyFlags & 0x504L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.get_password();
                    }
                    updateLiveDataRegistration(2, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.getValue()
                        viewModelPasswordGetValue = viewModelPassword.getValue();
                    }
            }
            if ((dirtyFlags & 0x508L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.get_email();
                    }
                    updateLiveDataRegistration(3, viewModelEmail);


                    if (viewModelEmail != null) {
                        // read viewModel.email.getValue()
                        viewModelEmailGetValue = viewModelEmail.getValue();
                    }
            }
            // City change, view model change or full rebind (mask 0x510) re-reads the city
            // LiveData and re-registers it under id 4.
            if ((dirtyFlags & 0x510L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.city
                        viewModelCity = viewModel.getCity();
                    }
                    updateLiveDataRegistration(4, viewModelCity);


                    if (viewModelCity != null) {
                        // read viewModel.city.getValue()
                        viewModelCityGetValue = viewModelCity.getValue();
                    }


                    // A LiveData with no value yet leaves the label null, so mboundView4 receives
                    // null text.
                    if (viewModelCityGetValue != null) {
                        // read viewModel.city.getValue().label
                        viewModelCityLabel = viewModelCityGetValue.label;
                    }
            }
            if ((dirtyFlags & 0x520L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstname
                        viewModelFirstname = viewModel.get_firstname();
                    }
                    updateLiveDataRegistration(5, viewModelFirstname);


                    if (viewModelFirstname != null) {
                        // read viewModel.firstname.getValue()
                        viewModelFirstnameGetValue = viewModelFirstname.getValue();
                    }
            }
            if ((dirtyFlags & 0x540L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lastname
                        viewModelLastname = viewModel.get_lastname();
                    }
                    updateLiveDataRegistration(6, viewModelLastname);


                    if (viewModelLastname != null) {
                        // read viewModel.lastname.getValue()
                        viewModelLastnameGetValue = viewModelLastname.getValue();
                    }
            }
            // Nationality mirrors city, using bit 0x80 and field id 7, and its label ends up on
            // mboundView5.
            if ((dirtyFlags & 0x580L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nationality
                        viewModelNationality = viewModel.getNationality();
                    }
                    updateLiveDataRegistration(7, viewModelNationality);


                    if (viewModelNationality != null) {
                        // read viewModel.nationality.getValue()
                        viewModelNationalityGetValue1 = viewModelNationality.getValue();
                    }


                    if (viewModelNationalityGetValue1 != null) {
                        // read viewModel.nationality.getValue().label
                        viewModelNationalityLabel = viewModelNationalityGetValue1.label;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x501L) != 0) {

            // Views are written only after all values are read. Each write is guarded by the same
            // mask as its read block, so a view is set only when its value was actually recomputed
            // in this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmPasswordEditText, viewModelConfirmPasswordGetValue);
        }
        // Text watchers are installed only on a full rebind, not when the view model changes. They
        // call the inverse listener fields and callbacks, which read mViewModel and
        // mRegistrationActivity at event time, so they stay correct after either is replaced.
        if ((dirtyFlags & 0x400L) != 0) {

            // Confirm password, password and referral code get only the inverse listener, so their
            // edits update the view model but never reach the activity's afterTextChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmPasswordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmPasswordandroidTextAttrChanged);
            // Email gets both mCallback2, which goes to the activity with source id 3, and the
            // inverse listener that writes back to the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback2, emailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback0, firstNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback1, lastNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.referralCodeEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, referralCodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x508L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x520L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameEditText, viewModelFirstnameGetValue);
        }
        if ((dirtyFlags & 0x540L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameEditText, viewModelLastnameGetValue);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            // City has no inverse listener, so this view only displays the label and user changes
            // never flow back into the city LiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelCityLabel);
        }
        if ((dirtyFlags & 0x580L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelNationalityLabel);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.referralCodeEditText, viewModelReferralCodeGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // registrationActivity
        ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationActivity registrationActivity = mRegistrationActivity;
        // registrationActivity != null
        boolean registrationActivityJavaLangObjectNull = false;



        // The activity is copied once before the switch, so a concurrent setRegistrationActivity
        // cannot swap it between the null check and the call.
        switch(sourceId) {
            // Source id 1 is the first name field via mCallback0. With no activity set, the edit
            // is dropped silently.
            case 1: {
                // localized boolean for registrationActivity != null
                registrationActivityJavaLangObjectNull = (registrationActivity) != (null);
                if (registrationActivityJavaLangObjectNull) {




                    registrationActivity.afterTextChanged(callbackArg_0);
                }
                break;
            }
            // Source id 2 is the last name field via mCallback1. It calls the same
            // afterTextChanged as the other cases, so the activity receives only the Editable and
            // cannot tell which field it came from.
            case 2: {
                // localized boolean for registrationActivity != null
                registrationActivityJavaLangObjectNull = (registrationActivity) != (null);
                if (registrationActivityJavaLangObjectNull) {




                    registrationActivity.afterTextChanged(callbackArg_0);
                }
                break;
            }
            // Source id 3 is the email field via mCallback2. Any other source id matches no case
            // and does nothing.
            case 3: {
                // localized boolean for registrationActivity != null
                registrationActivityJavaLangObjectNull = (registrationActivity) != (null);
                if (registrationActivityJavaLangObjectNull) {




                    registrationActivity.afterTextChanged(callbackArg_0);
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener confirmPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change in the confirm password field. It reads the field's current
        // text as a String and stores it in the view model's confirmPassword LiveData. If the view
        // model or that LiveData is null, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.confirmPassword.getValue()
            //         is viewModel.confirmPassword.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(confirmPasswordEditText);
            // localize variables for thread safety
            // viewModel.confirmPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelConfirmPassword = null;
            // viewModel
            ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.confirmPassword != null
            boolean viewModelConfirmPasswordJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelConfirmPassword = viewModel.get_confirmPassword();

                viewModelConfirmPasswordJavaLangObjectNull = (viewModelConfirmPassword) != (null);
                if (viewModelConfirmPasswordJavaLangObjectNull) {




                    // Setting the value notifies this binding's own observer, which marks bit 0x1
                    // and schedules setText on the same field. Since the text written back equals
                    // what was just typed, setText has nothing new to apply.
                    viewModelConfirmPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as confirm password, for the email field into the email LiveData. It runs
     * alongside mCallback2, so one email edit both updates the view model and reaches the
     * activity.
     */
    private androidx.databinding.InverseBindingListener emailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email.getValue()
            //         is viewModel.email.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEditText);
            // localize variables for thread safety
            // viewModel.email
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
            // viewModel
            ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmail = viewModel.get_email();

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {




                    viewModelEmail.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes first name text into the firstname LiveData, which triggers bit 0x20 and a rebind of
     * firstNameEditText with the same text.
     */
    private androidx.databinding.InverseBindingListener firstNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.firstname.getValue()
            //         is viewModel.firstname.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstNameEditText);
            // localize variables for thread safety
            // viewModel
            ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.firstname
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstname = null;
            // viewModel.firstname != null
            boolean viewModelFirstnameJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFirstname = viewModel.get_firstname();

                viewModelFirstnameJavaLangObjectNull = (viewModelFirstname) != (null);
                if (viewModelFirstnameJavaLangObjectNull) {




                    viewModelFirstname.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes last name text into the lastname LiveData. A null view model, for example before
     * setViewModel is called, leaves the edit only in the view.
     */
    private androidx.databinding.InverseBindingListener lastNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.lastname.getValue()
            //         is viewModel.lastname.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(lastNameEditText);
            // localize variables for thread safety
            // viewModel
            ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.lastname != null
            boolean viewModelLastnameJavaLangObjectNull = false;
            // viewModel.lastname
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLastname = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelLastname = viewModel.get_lastname();

                viewModelLastnameJavaLangObjectNull = (viewModelLastname) != (null);
                if (viewModelLastnameJavaLangObjectNull) {




                    viewModelLastname.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes password text into the password LiveData, which marks bit 0x4 on its way back through
     * onFieldChange.
     */
    private androidx.databinding.InverseBindingListener passwordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.getValue()
            //         is viewModel.password.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEditText);
            // localize variables for thread safety
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.get_password();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes referral code text into the referralCode LiveData; an empty field stores an empty
     * String rather than null.
     */
    private androidx.databinding.InverseBindingListener referralCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.referralCode.getValue()
            //         is viewModel.referralCode.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(referralCodeEditText);
            // localize variables for thread safety
            // viewModel.referralCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReferralCode = null;
            // viewModel
            ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.referralCode != null
            boolean viewModelReferralCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelReferralCode = viewModel.get_referralCode();

                viewModelReferralCodeJavaLangObjectNull = (viewModelReferralCode) != (null);
                if (viewModelReferralCodeJavaLangObjectNull) {




                    // This set feeds the observer registered under field id 1, which marks bit 0x2
                    // and re-applies the same text to referralCodeEditText.
                    viewModelReferralCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
