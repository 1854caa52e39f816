/*
 * Collects the address step of driver registration: country, city, nationality, referral code, a
 * driving-licence image, two impairment toggles and whether the driver worked for a ride-sharing
 * app. Reference data loads as a chain: rules, then countries, then nationalities. Each step asks
 * the presenter only when its cached response is missing or invalid, and each presenter callback
 * stores the result and re-runs the same step so the chain moves on. Every answer accumulates in
 * one AddressData object that, with the cached responses, is saved to and restored from the
 * instance-state bundle. Next validates the fields and hands the data to the Listener, and server
 * field errors are mapped back onto the input layouts.
 */
package ego.now.driver.ui.fragments.register.personal.address;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.irozon.library.HideKey;
import com.ixlanex.bottomsheet.BottomSheet;
import com.ixlanex.bottomsheet.BottomSheetBuilder;
import com.ixlanex.common.KeyBoard;
import com.ixlanex.common.config.FileUtility;
import com.ixlanex.common.config.Utility;
import com.ixlanex.common.config.image.ImageResizer;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.driver.post.AddressData;
import com.ixlanex.common.pojo.error.ErrorItem;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.faretable.ItemData;
import com.ixlanex.common.pojo.help.CityItem;
import com.ixlanex.common.pojo.help.CountriesResponseData;
import com.ixlanex.common.pojo.help.CountryItem;
import com.ixlanex.common.pojo.help.NationalitiesResponseData;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.common.searchabledialogs.SearchableDialogList;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentFragment;
import com.ixlanex.config.Validation;
import com.ixlanex.togglebutton.ToggleButtonTextOut;
import com.ixlanex.uploadfile.FileConfig;
import com.ixlanex.uploadfile.ui.SelectFileView;

import ego.now.driver.R;
import ego.now.driver.app.ProDriverApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Besides the fragment lifecycle, it receives the presenter callbacks (onRulesLoaded,
 * onLoadCountries, onLoadNationalities, onError) and acts as the focus listener for the
 * picker-style edit texts.
 */
public class FragmentRegisterAddressInfo extends DialogsAttachedParentFragment implements android.view.View.OnFocusChangeListener, View{

    private static final int REQUEST_DRIVING_LICENSE_IMAGE = 11;
    private SimpleDateFormat editDateFormat = new SimpleDateFormat("dd  MMM  yyyy", Locale.getDefault());
    /**
     * Parses the rule expiry labels as plain dates; its time zone is forced to UTC before each
     * parse in getMinAndMaxLicenceData.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs_works_for_sharing_app)
    TabLayout workForSharingAppTabLayout;
    @BindView(R.id.hear_impairment)
    ToggleButtonTextOut hearImpairment;
    @BindView(R.id.impairment)
    ToggleButtonTextOut impairment;
    @BindView(R.id.progress_layout)
    RelativeLayout progress;
    @BindView(R.id.nextButton)
    LinearLayout nextBtn;

    @BindView(R.id.countryInputLayout)
    TextInputLayout countryInputLayout;
    @BindView(R.id.countryEditText)
    AppCompatEditText countryEditText;

    @BindView(R.id.cityInputLayout)
    TextInputLayout cityInputLayout;
    @BindView(R.id.cityEditText)
    AppCompatEditText cityEditText;

    @BindView(R.id.selectFileView)
    SelectFileView licenceFileView;

    @BindView(R.id.nationalityInputLayout)
    TextInputLayout nationalityInputLayout;
    @BindView(R.id.nationalityEditText)
    AppCompatEditText nationalityEditText;

    @BindView(R.id.referralInputLayout)
    TextInputLayout referralInputLayout;
    @BindView(R.id.referralEditText)
    AppCompatEditText referralEditText;

    /**
     * Single holder of everything sent by postDriver. A restore replaces this object, and the
     * listener lambdas read the field at call time, so they always write into the current
     * instance.
     */
    private AddressData data = new AddressData();
    private Presenter presenter;

    /**
     * Creates the Model lazily with this fragment as its view; onDestroy also goes through here,
     * so unbinding may create an instance first.
     */
    private Presenter getPresenter() {
        if (presenter == null)
            presenter = new Model(getContext(), this);
        return presenter;
    }

    private CountriesResponseData countriesResponseData;
    private NationalitiesResponseData nationalitiesResponseData;

    private Listener listener;

    /**
     * A listener passed here takes precedence over the hosting activity in getListener.
     */
    public static FragmentRegisterAddressInfo instance(Listener listener) {
        return new FragmentRegisterAddressInfo().setListener(listener);
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(FragmentRegisterAddressInfo.this, view);
        HideKey.initialize(getContext(), view);
        // Contact and language values come from preferences, not from user input on this screen.
        data.dialCode = PreferenceDriver.open(getContext()).getUserDialCode();
        data.phone = PreferenceDriver.open(getContext()).getUserPhone();
        data.language = PreferenceDriver.open(getContext()).getDefaultLanguage();

        // restore state after recreation.
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);

        // Rules are loaded before setupViews, and when everything is cached the whole chain,
        // including the default city, runs synchronously here.
        loadRules();
        setupViews();
    }

    @Override public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_address_info, container, false);
    }

    /**
     * When the global rules are missing, progress is shown and the presenter is asked;
     * onRulesLoaded calls back into this method, so countries load only once
     * ProDriverApplication.rules has data, otherwise the request is made again.
     */
    private void loadRules() {
        if (ProDriverApplication.rules == null || ProDriverApplication.rules.data == null) {
            playProgress(true);
            getPresenter().loadRules();
        } else {
            loadCountries();
        }
    }

    private void loadCountries() {
        // A response counts as usable only with code 200 and a non-empty list; anything else
        // triggers a fresh request, and onLoadCountries re-enters here.
        if (countriesResponseData == null || countriesResponseData.code != 200 || CollectionUtils.isEmpty(countriesResponseData.data)) {
            playProgress(true);
            getPresenter().loadCountries();
        } else {
            // When no country is chosen yet, the country defaults to the first entry and the city
            // to "riyadh" when that value exists in its cities.
            boolean noCountryYet = data.country == null;
            if (noCountryYet)
                data.country = countriesResponseData.data.get(0);
            handleCountryCityDistrictEditTexts();
            loadNationalities();
            // Runs only on first entry; with restored data that already has a country, the user's
            // choice is kept. If no city has the value "riyadh", chooseCity leaves the city empty.
            if (noCountryYet)
                chooseCity("riyadh");
        }
    }

    /**
     * Same pattern as loadCountries; once the data is valid the nationality field becomes
     * clickable.
     */
    private void loadNationalities() {
        if (nationalitiesResponseData == null || nationalitiesResponseData.code != 200 || CollectionUtils.isEmpty(nationalitiesResponseData.data)) {
            playProgress(true);
            getPresenter().loadNationalities();
        } else {
            handleNationalitiesEditText();
        }
    }

    private void setupViews() {

        // setup toggle buttons.
        {
            // Toggles write straight into data; nothing is read back from data to set their
            // initial state.
            impairment.setOnToggleStateListener((out, isOn) -> data.mobilityImpaired = isOn);
            hearImpairment.setOnToggleStateListener((out, isOn) -> data.hearingImpaired = isOn);
        }

        // set up work for sharing app tabs.
        {
            workForSharingAppTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab position 1 means true and any other position means false. The flag
                    // changes only on a selection event, so an untouched tab leaves the
                    // AddressData default.
                    data.workedForRideSharingApp = tab.getPosition() == 1;
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

        // Shows a restored licence path, if any, so the file survives recreation.
        licenceFileView.setFileName(data.licenceFile);
        licenceFileView.setOnClickListener(view -> showImagePicker());
        nextBtn.setOnClickListener(view -> tryNext());
        toolbar.setNavigationOnClickListener(view -> tryBack());

        // A stored referral code is prefilled and the field locked, so the user cannot change it.
        String referredCode = PreferenceDriver.open(getContext()).getReferredCode();

        if (referredCode != null) {
            referralEditText.setText(referredCode);
            referralEditText.setEnabled(false);
        }

        setupEditTexts();
    }

    private void playProgress(boolean playProgress) {
        progress.setVisibility(playProgress ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /**
     * Each field is checked for its visible error, not for an early return, so every error shows
     * at once. For example, an empty city text marks the city layout as required and nulls
     * data.city, even if an earlier pick set it. The final decision is data.isOkay(). The button
     * stays disabled and progress visible until onPostInfoSuccess or onError re-enables them.
     */
    private void tryNext() {
        data.licenceFile = licenceFileView.getFile();
        licenceFileView.setError(checkError(data.licenceFile, null));

        // Its result is ignored because data.country is set only by the dialog or the first-entry
        // default, never from the text.
        checkError(countryEditText, countryInputLayout);

        if (checkError(cityEditText, cityInputLayout))
            data.city = null;

        if (checkError(nationalityEditText, nationalityInputLayout))
            data.nationality = null;

        // The referral check also writes the trimmed text into data.referredBy, so this resets it
        // when Validation rejects the code.
        if (checkError(referralEditText, referralInputLayout)) {
            data.referredBy = null;
        }

        if (getListener() != null && data.isOkay()) {
            enableNextBtn(false);
            playProgress(true);
            getListener().postDriver(data);
        }
    }

    private void tryBack() {
        if (getListener() != null)
            getListener().back();
    }

    /**
     * The rules live in a static field, but saving them here lets them come back after the process
     * is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("rules", ProDriverApplication.rules);
        outState.putSerializable("countriesResponseData", countriesResponseData);
        outState.putSerializable("nationalitiesResponseData", nationalitiesResponseData);
        outState.putSerializable("addressData", data);
    }

    /**
     * Clears the layout error on any text change, including programmatic setText from the pickers.
     */
    @OnTextChanged(R.id.countryEditText) public void countryEditText() {
        countryInputLayout.setError(null);
    }

    @OnTextChanged(R.id.cityEditText) public void cityEditText() {
        cityInputLayout.setError(null);
    }

    @OnTextChanged(R.id.nationalityEditText) public void nationalityEditText() {
        nationalityInputLayout.setError(null);
    }

    @OnTextChanged(R.id.referralEditText) public void referralEditText() {
        referralInputLayout.setError(null);
    }

    /**
     * Each value is taken only when present with the expected type; a missing key leaves the
     * current value untouched.
     */
    private void onRestoreInstanceState(Bundle savedInstanceState) {

        // 1. restore rules response.
        Object rulesObject = savedInstanceState.getSerializable("rules");
        if (rulesObject instanceof RuleResponse)
            ProDriverApplication.rules = (RuleResponse) rulesObject;

        // 2. restore nationalities response.
        Object nationalityResponseObj = savedInstanceState.getSerializable("nationalitiesResponseData");
        if (nationalityResponseObj instanceof NationalitiesResponseData)
            nationalitiesResponseData = (NationalitiesResponseData) nationalityResponseObj;

        // 3. restore countries response.
        Object countriesResponseObj = savedInstanceState.getSerializable("countriesResponseData");
        if (countriesResponseObj instanceof CountriesResponseData)
            countriesResponseData = (CountriesResponseData) countriesResponseObj;

        // 4. restore address data.
        Object addressDataObj = savedInstanceState.getSerializable("addressData");
        if (addressDataObj instanceof AddressData)
            data = (AddressData) addressDataObj;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Disabled means half alpha and not clickable; the listener stays attached.
     */
    private void enableNextBtn(boolean isEnable) {
        nextBtn.setAlpha(isEnable ? 1f : .5f);
        nextBtn.setClickable(isEnable);
    }

    /**
     * Removing the key listener makes these fields non-typeable, so they act only as pickers
     * through click listeners added once the data has loaded. Focus hides the keyboard through
     * onFocusChange.
     */
    private void setupEditTexts() {

        countryEditText.setKeyListener(null);
        countryEditText.setOnFocusChangeListener(this);

        cityEditText.setKeyListener(null);
        cityEditText.setOnFocusChangeListener(this);

        nationalityEditText.setKeyListener(null);
        nationalityEditText.setOnFocusChangeListener(this);

    }

    private void handleCountryCityDistrictEditTexts() {

        countryEditText.setOnClickListener(view -> showCountriesDialog());

        cityEditText.setOnClickListener(view -> showCitiesDialog());

    }

    private void handleNationalitiesEditText() {

        nationalityEditText.setOnClickListener(view -> showNationalityDialog());

    }

    /**
     * Fills the given Calendars with the rule expiry bounds parsed as yyyy-MM-dd in UTC;
     * ProDriverApplication.rules.data must already be loaded.
     */
    private void getMinAndMaxLicenceData(Calendar min, Calendar max) {
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        if (min == null)
            min = Calendar.getInstance();

        if (max == null)
            max = Calendar.getInstance();

        min.setTime(Utility.parseDate(String.valueOf(ProDriverApplication.rules.data.expiry.min.label), dateFormat));
        max.setTime(Utility.parseDate(String.valueOf(ProDriverApplication.rules.data.expiry.max.label), dateFormat));
    }

    /**
     * The chosen sheet item carries its source in the intent extra "type", and camera is assumed
     * when the extra is absent; an item without an intent does nothing. Picker failures are only
     * logged.
     */
    private void showImagePicker() {
        BottomSheet bottomSheet = BottomSheetBuilder.getPickerBottomSheet(getContext(), getString(R.string.driving_license), (dialog, item, view) -> {
            dialog.dismiss();
            Intent intent = item.getIntent();
            if (intent != null) {
                int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                if (type == BottomSheetBuilder.TYPE_CAMERA)
                    FileConfig.openCameraFromFragment(this, file -> {
                        if (file != null)
                            handleLicenceFile(file, true);
                    }, this::printError);
                else if (type == BottomSheetBuilder.TYPE_GALLERY)
                    FileConfig.openGalleryFromFragment(this, file -> {
                        if (file != null)
                            handleLicenceFile(file, false);
                    }, this::printError);
            }
        });
        bottomSheet.show();
    }

    private void printError(Throwable throwable) {
        Log.e("FragmentRegisterPersonalInfo", "error : ", throwable);
    }

    /**
     * The real path is stored at once. When the resizer reports a new path, that path replaces it,
     * and the view shows the name and clears its error.
     */
    private void handleLicenceFile(Uri file, boolean isFromCamera) {
        data.licenceFile = FileUtility.getRealPathFromImageURI(getContext(), file, isFromCamera);
        ImageResizer imageResizer = new ImageResizer(getContext()) {
            @Override
            protected void setNewFile(String newFile) {
                data.licenceFile = newFile;
                licenceFileView.setFileName(data.licenceFile);
                licenceFileView.setError(false);
            }

            @Override
            protected void setNewFile(File newFile, boolean isTooLarge) {

            }
        };
        imageResizer.start(data.licenceFile);
    }

    /**
     * Nothing opens until a successful country response is cached. A selection is matched back by
     * value, the first match winning; if none matches, data.country stays unchanged while the text
     * still shows the label. The city text is cleared because cities belong to the old country.
     */
    private void showCountriesDialog() {
        if (countriesResponseData != null && countriesResponseData.code == 200) {
            List<ItemData> itemData = new LinkedList<>();
            for (CountryItem c : countriesResponseData.data)
                itemData.add(new ItemData(c.label, c.value));
            new SearchableDialogList(getContext()) {
                @Override
                protected void onRuleSelected(ItemData rule, String value) {
                    for (CountryItem c : countriesResponseData.data)
                        if (c.value.equals(rule.value)) {
                            data.country = c;
                            break;
                        }
                    countryEditText.setText(value);
                    cityEditText.setText("");
                }
            }.showSearchableDialog(itemData);
        }
    }

    /**
     * Cities come from the selected country's own list, so a country is required first; otherwise
     * a snackbar asks for one.
     */
    private void showCitiesDialog() {
        if (data.country != null) {
            List<ItemData> itemData = new LinkedList<>();
            for (CityItem c : data.country.cities)
                itemData.add(new ItemData(c.label, c.value));
            new SearchableDialogList(getContext()) {
                @Override
                protected void onRuleSelected(ItemData rule, String value) {
                    chooseCity(rule.value);
                }
            }.showSearchableDialog(itemData);
        } else {
            Snackbar.make(cityEditText, R.string.choose_country_first, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Linear search by value; the first match sets both the label text and data.city. An unknown
     * value returns without touching either. data.country must be non-null, which both callers
     * ensure.
     */
    private void chooseCity(String cityValue) {
        CityItem city = null;
        for (CityItem c : data.country.cities)
            if (c.value.equals(cityValue)) {
                city = c;
                break;
            }
        if (city == null)
            return;
        cityEditText.setText(city.label);
        data.city = city;
    }

    /**
     * Nationality entries are already ItemData, so the selected item itself becomes
     * data.nationality.
     */
    private void showNationalityDialog() {
        if (nationalitiesResponseData != null && nationalitiesResponseData.code == 200) {
            new SearchableDialogList(getContext()) {
                @Override
                protected void onRuleSelected(ItemData rule, String value) {
                    data.nationality = rule;
                    nationalityEditText.setText(value);
                }
            }.showSearchableDialog(nationalitiesResponseData.data);
        }
    }

    /**
     * Null or empty counts as an error. When a view is given, its visibility mirrors the result;
     * tryNext passes null and uses only the returned flag.
     */
    private boolean checkError(String field, TextView errorTv) {
        boolean isError = TextUtils.isEmpty(field);
        if (errorTv != null)
            errorTv.setVisibility(isError ? android.view.View.VISIBLE : android.view.View.GONE);
        return isError;
    }

    /**
     * For country, city and nationality an empty trimmed text sets the required error; non-empty
     * text clears it. The referral field is never required: its text, even empty, goes to
     * Validation.validateReferral, whose non-null message marks the error. Example: referral "  "
     * is trimmed to "" and the result depends only on that validator.
     */
    private boolean checkError(AppCompatEditText et, TextInputLayout errorTil) {
        if (et.getText() == null)
            return true;
        String field = et.getText().toString().trim();
        boolean isError = TextUtils.isEmpty(field);
        if (et != referralEditText && isError) {
            errorTil.setError(getString(R.string.require_field));
        } else {
            String errMsg = null;
            isError = false;
            if (et == referralEditText) {
                errMsg = Validation.validateReferral(getContext(), field);
                isError = errMsg != null;
                data.referredBy = field;
            }
            if (isError)
                errorTil.setError(errMsg);
            else
                errorTil.setError(null);
        }
        return isError;
    }

    @Override
    public void onRulesLoaded(RuleResponse rules) {
        playProgress(false);
        enableNextBtn(true);
        loadRules();
    }

    /**
     * Only city and nationality errors are shown; other fields fall to default and are ignored.
     * The message is English when the default language is "en", otherwise Arabic.
     */
    public void setError(ErrorItem item) {

        TextInputLayout errorLayout = null;

        String defaultLanguage = PreferenceDriver.open(getContext()).getDefaultLanguage();

        switch (item.field) {

            case city:
                errorLayout = cityInputLayout;
                break;

            case nationality:
                errorLayout = nationalityInputLayout;
                break;

            default:
                break;

        }

        if (errorLayout != null) {
            errorLayout.setErrorEnabled(true);
            errorLayout.setError(defaultLanguage.equals("en") ? item.en : item.ar);
        }
    }

    @Override
    public void onFocusChange(android.view.View v, boolean hasFocus) {
        // Keeps the soft keyboard away from the picker fields, which accept no typing.
        if (hasFocus && (v instanceof EditText)) {
            KeyBoard.hideKeyboard(getContext(), (EditText) v);
        }
    }

    @Override
    public void onLoadNationalities(NationalitiesResponseData response) {
        playProgress(false);
        enableNextBtn(true);

        // The response is cached before the loader re-runs, so an invalid response leads straight
        // to another request.
        nationalitiesResponseData = response;
        loadNationalities();
    }

    @Override
    public void onLoadCountries(CountriesResponseData response) {
        playProgress(false);
        enableNextBtn(true);

        countriesResponseData = response;
        loadCountries();
    }

    public void onPostInfoSuccess() {
        playProgress(false);
        enableNextBtn(true);
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for a name that is not an ErrorType constant.
     */
    public void onError(String error, ErrorResponse errorResponse, int requestCode) {
        ErrorType errorType = ErrorType.valueOf(error);
        onError(errorType, errorResponse, requestCode);
    }

    @Override
    public void onError(ErrorType error, ErrorResponse errorResponse, int requestCode) {
        // Progress and the button are reset for every error type before dispatching.
        playProgress(false);
        enableNextBtn(true);
        switch (error) {

            case rules:
                if (errorResponse == null)
                    return;

                // Code 110 on rules shows the server message; its button retries the whole loading
                // chain and closes the dialog.
                if (errorResponse.code == 110)
                    showErrorMessageDialog(null, errorResponse.message, view -> {
                        loadRules();
                        dismiss();
                    });
                break;

            case post_driver_info:
                if (errorResponse == null)
                    return;

                // Code 110 on posting shows the message and skips field errors.
                if (errorResponse.code == 110) {
                    showErrorMessageDialog(null, errorResponse.message, view -> dismiss());
                    return;
                }

                if (CollectionUtils.isEmpty(errorResponse.errorsFields))
                    return;

                for (ErrorItem item : errorResponse.errorsFields) {
                    if (item.field == null)
                        continue;

                    // An item is shown only when the errors map flags its field true; a missing
                    // key or false skips it.
                    if (errorResponse.errors.containsKey(item.field) && errorResponse.errors.get(item.field))
                        setError(item);
                }
                break;

            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and the file picker callbacks from this fragment.
        getPresenter().unbind();
        FileConfig.unbind();
    }

    /**
     * Falls back to the hosting activity when no listener was given, and returns null when neither
     * applies, which makes tryNext and tryBack do nothing.
     */
    public Listener getListener() {
        if (listener != null)
            return listener;
        if (getActivity() instanceof Listener)
            return (Listener) getActivity();
        return null;
    }

    private FragmentRegisterAddressInfo setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public interface Listener {

        void back();

        void postDriver(AddressData addressData);
    }
}
