/*
 * Collects a driver's phone number and country, asks the presenter to send a one-time code, and
 * opens the code-entry or password screen depending on the reply. The activity creates a Model as
 * its Presenter on first use, and results come back through the View callbacks onOtpResponse and
 * onError. The entered phone and chosen country live in fields that survive recreation through the
 * saved-instance bundle, and both are written to PreferenceDriver before either next screen
 * starts. The submit button is disabled while a request is pending, and both callbacks enable it
 * again.
 */
package ego.now.driver.ui.activities.login.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.irozon.library.HideKey;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.ixlanex.config.Constants;
import com.ixlanex.phonelayout.Country;
import com.ixlanex.phonelayout.PhoneInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;
import ego.now.driver.ui.activities.login.otp.ActivityOtp;
import ego.now.driver.ui.activities.login.password.ActivityLoginPassword;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.Serializable;

public class ActivityLoginPhone extends DialogsAttachedParentActivity implements View {

    private static final int UPDATE_REQUEST = 122;


    private Presenter presenter;

    @BindView(R.id.phoneInput)
    PhoneInputLayout inputLayout;
    @BindView(R.id.roundedButton)
    RoundedButtonView roundedButtonView;

    private String phone;
    private Country country;

    @BindView(R.id.progress)
    SmoothProgressBar progress;

    /**
     * Creates the Model on first use so every caller shares one instance; onDestroy also goes
     * through here, so a Model is built just to be unbound if no code was ever requested.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(this, this);
        }
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_login_phone);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and setupViews must come after it because it uses the bound fields.
        ButterKnife.bind(this);
        HideKey.initialize(this);

        // Stores the push player id as the screen opens; nothing is stored if the device state is
        // not available yet.
        getOnesignalPlayerId();

        setupViews();

        // On recreation the phone and country are restored and pushed back into the input; the
        // framework also calls onRestoreInstanceState itself after onStart, which sets the same
        // values again.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
            inflateSavedData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();


    }


    /**
     * The phone is set even when it is null, but the country only when one was saved, so otherwise
     * the locale default from setupViews stays.
     */
    private void inflateSavedData() {
        this.inputLayout.setPhoneNumber(phone);
        if (country != null)
            this.inputLayout.setCountry(country);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phone", phone);
        outState.putSerializable("country", country);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keeps the current field value when the bundle has no phone entry.
        phone = savedInstanceState.getString("phone", phone);

        Serializable serializable = savedInstanceState.getSerializable("country");
        // instanceof is false for null, so a missing country leaves the field as it was.
        if (serializable instanceof Country) {
            country = (Country) serializable;
        }
    }

    private void setupViews() {
        showProgress(false);

        // The default country is the device locale's region code in lower case, so "US" becomes
        // "us".
        String curCountry = getResources().getConfiguration().locale.getCountry();
        if (curCountry != null) {
            this.inputLayout.setDefaultCountry(curCountry.toLowerCase());
        }

        this.inputLayout.showCustomCountries(true, Constants.isProduction);
        this.inputLayout.setCursorDrawable(R.drawable.ic_cursor);

        this.roundedButtonView.setOnClickListener(v -> {
            // The form is only submitted when the national number is non-empty, and otherwise an
            // error dialog is shown.
            if (!TextUtils.isEmpty(inputLayout.getNationalPhoneNumber())) {


                // Progress starts and the button is disabled before the request; onOtpResponse and
                // onError both undo this.
                showProgress(true);
                roundedButtonView.enabled(false);

                // The phone and country are stored here because showOtpScreen and
                // showPasswordScreen read them later, and they also feed the saved state.
                phone = inputLayout.getNationalPhoneNumber();
                country = inputLayout.getmCountry();

                // The dial code is sent as its string form, so a dial code of 44 becomes "44".
                getPresenter().sendOtp(String.valueOf(inputLayout.getmCountry().getDialCode()), inputLayout.getNationalPhoneNumber());
            } else {
                showErrorMessage(getString(R.string.please_enter_phone_number_first));
            }
        });
    }

    private void showProgress(boolean progress) {
        if (progress) {
            this.progress.progressiveStart();
        } else {
            this.progress.progressiveStop();
        }

    }

    /**
     * Strips spaces from the phone, so "555 12 34" is saved as "5551234", and saves it with the
     * dial code and country code before opening the password screen. It relies on the click
     * handler having set country.
     */
    private void showPasswordScreen() {

        String country_dial_code = String.valueOf(country.getDialCode());
        PreferenceDriver.open(this).setUserPhone(phone == null ? null : phone.replaceAll(" ", ""));
        PreferenceDriver.open(this).setUserDialCode(country_dial_code);
        PreferenceDriver.open(this).setCountry(country.getCode());

        Intent passwordIntent = new Intent(this, ActivityLoginPassword.class);
        startActivity(passwordIntent);

    }

    /**
     * Saves the same three preferences as showPasswordScreen, then opens the code screen with
     * reset_password set to false.
     */
    private void showOtpScreen(long expiry) {

        String country_dial_code = String.valueOf(country.getDialCode());
        PreferenceDriver.open(this).setUserPhone(phone == null ? null : phone.replaceAll(" ", ""));
        PreferenceDriver.open(this).setUserDialCode(country_dial_code);
        PreferenceDriver.open(this).setCountry(country.getCode());

        Intent otpIntent = new Intent(this, ActivityOtp.class);
        otpIntent.putExtra("reset_password", false);
        startActivity(otpIntent);


    }

    @Override
    public void onOtpResponse(SessionResponseData responseData) {
        showProgress(false);
        roundedButtonView.enabled(true);
        // Only a non-null response with code 200 moves on; any other response just enables the
        // form again without a message.
        if (responseData != null && responseData.code == 200) {
            // The expiry falls back to 0 when the response has no data.
            showOtpScreen(responseData.data == null ? 0 : responseData.data.expiry);
        }
    }

    @Override
    public void onError(ErrorType error, ErrorResponse errorResponse) {
        showProgress(false);
        roundedButtonView.enabled(true);

        switch (error) {
            case error_phone_server: {
                if (errorResponse == null) return;
                // A server error with code 409 opens the password screen instead of showing a
                // message, and a null errorResponse is ignored.
                if (errorResponse.code == 409) {
                    showPasswordScreen();
                    return;
                }
                // Other server errors show their message only when it is non-empty.
                if (!TextUtils.isEmpty(errorResponse.message)) {
                    showErrorMessage(errorResponse.message);
                }
            }
            break;
            case error_phone_invalid: {
                showErrorMessage(getString(R.string.please_enter_valid_phone_number));
            }
            break;
            case error_huawei_not_supported: {
                // The message here comes from the ErrorResponse that Model builds from a string
                // resource.
                showErrorMessage(errorResponse.message);
            }
            break;
        }
    }

    private void showErrorMessage(String message) {
        // Shows a dialog with no title whose button dismisses it.
        showErrorMessageDialog(null, message, v -> dismiss());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests and drops the view reference, so no callback reaches the
        // destroyed activity.
        getPresenter().unbind();
    }


    private void getOnesignalPlayerId() {
        // Any exception from the push library is swallowed so that the screen still opens.
        try {


            OSDeviceState status = OneSignal.getDeviceState();
            if (status == null) return;
            String playerId = status.getUserId();
            PreferenceDriver.open(this).setOnesignalPlayerId(playerId);


        } catch (Exception ignored) {

        }
    }
}
