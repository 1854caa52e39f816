/*
 * Handles the password step of driver login. The dial code and phone come from PreferenceDriver,
 * the typed password is validated locally, and a lazily created Model sends either a login request
 * or a reset-password OTP request. While a request runs, the progress bar animates and the
 * controls are disabled. The Model answers through the View callbacks, which restore the form and
 * then move on or show an error dialog. A successful login stores the session and restarts the app
 * from the splash screen.
 */
package ego.now.driver.ui.activities.login.password;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.irozon.library.HideKey;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.ixlanex.config.Validation;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;
import ego.now.driver.ui.activities.login.otp.ActivityOtp;
import ego.now.driver.ui.activities.register.congratulation.ActivityDriverProfileStatus;
import ego.now.driver.ui.activities.splash.ActivitySplash;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ActivityLoginPassword extends DialogsAttachedParentActivity implements View {

    static final int REQUEST_IMAGE_CAPTURE = 1;

    @BindView(R.id.confirmButton)
    RoundedButtonView confirmButton;

    @BindView(R.id.back)
    ImageButton backButton;

    @BindView(R.id.welcomeText)
    AppCompatTextView welcomeText;

    @BindView(R.id.passwordInputLayout)
    TextInputLayout passwordInputLayout;

    @BindView(R.id.forgot_password)
    TextView forgotPassword;

    @BindView(R.id.progress)
    SmoothProgressBar progress;

    private Presenter presenter;

    /* Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);
        // Binding must follow setContentView because ButterKnife looks up the annotated views in
        // the inflated layout, and setupViews relies on those fields being set.
        ButterKnife.bind(this);
        HideKey.initialize(this);
        // Saves the OneSignal player id before any login tap, so Model can read it from
        // preferences and send it with the session request.
        getOnesignalPlayerId();
        setupViews();
    }

    private void setupViews() {
        showProgress(false);
        welcomeText.setText(getString(R.string.welcome_user, ""));
        confirmButton.setOnClickListener(v -> {
            // Only a password that passes validation reaches the network; on failure checkPassword
            // has already shown the error under the field.
            if (checkPassword()) {
                String dialCode =
                        PreferenceDriver.open(ActivityLoginPassword.this).getUserDialCode();
                String phone = PreferenceDriver.open(ActivityLoginPassword.this).getUserPhone();
                showProgress(true);
                // The controls stay disabled until onLogin or onError re-enables them, so a second
                // tap cannot start a parallel request.
                enableViews(false);
                getPresenter().login(dialCode, phone, getPassword());
            }
        });
        backButton.setOnClickListener(v -> supportFinishAfterTransition());
        // Unlike confirm, this path does no local check; an empty stored phone is caught in
        // Model.sendResetPasswordOtp and comes back as a phone_invalid error.
        forgotPassword.setOnClickListener(v -> {
            showProgress(true);
            enableViews(false);
            String dialCode =
                    PreferenceDriver.open(ActivityLoginPassword.this).getUserDialCode();
            String phone = PreferenceDriver.open(ActivityLoginPassword.this).getUserPhone();
            getPresenter().sendResetPasswordOtp(dialCode, phone);
        });
    }

    /**
     * Validation returns null for a valid password, so this returns true exactly when there is no
     * error text. As a side effect, it shows the error text or collapses the error area.
     */
    private boolean checkPassword() {
        String passwordError = Validation.validatePassword(this, getPassword());
        boolean error = passwordError != null;
        passwordInputLayout.setErrorEnabled(error);
        if (error) {
            passwordInputLayout.setError(passwordError);
        }
        return !error;
    }

    public String getPassword() {
        if (passwordInputLayout != null && passwordInputLayout.getEditText() != null) {
            return passwordInputLayout.getEditText().getText().toString();
        }
        return "";
    }

    public void enableViews(boolean enable) {
        if (confirmButton != null) {
            confirmButton.enabled(enable);
            confirmButton.setClickable(enable);
        }
        if (forgotPassword != null) {
            forgotPassword.setEnabled(enable);
            forgotPassword.setClickable(enable);
        }
        if (backButton != null) {
            backButton.setEnabled(enable);
            backButton.setClickable(enable);
            backButton.setAlpha(enable ? 1f : 0.5f);
        }
    }

    /**
     * finishAffinity closes this activity and those below it in the task before the splash starts,
     * so Back cannot return to the login screens.
     */
    private void startSplashScreen() {
        Intent intent = new Intent(getApplicationContext(), ActivitySplash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finishAffinity();
        startActivity(intent);
    }

    private void showOtpScreen(long expiry) {
        Intent intent = new Intent(this, ActivityOtp.class);
        intent.putExtra("reset_password", true);
        startActivity(intent);
    }

    private void showProgress(boolean isShown) {
        if (isShown) {
            progress.progressiveStart();
        } else {
            progress.progressiveStop();
        }
    }

    @Override
    public void onLogin(SessionResponseData data) {
        // Progress and buttons are reset for any response. Only a non-null body with code 200
        // stores the token, user id and expiry and restarts through the splash screen.
        showProgress(false);
        enableViews(true);
        if (data != null && data.code == 200) {
            PreferenceDriver.open(this).setAccessToken(data.data.accessToken);
            PreferenceDriver.open(this).setUserId(data.data.userId);
            PreferenceDriver.open(this).setAccessTokenExpiry(data.data.expiry);
            startSplashScreen();
        }
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            startSplashScreen();
        }
    }

    private void openStatusScreen(String data) {
        Intent intent = new Intent(this, ActivityDriverProfileStatus.class).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("status", data);
        finishAffinity();
        startActivity(intent);
    }

    @Override
    public void onResetPasswordOtpResponse(SessionResponseData data) {
        showProgress(false);
        enableViews(true);
        if (data != null && data.code == 200) {
            // A missing data object is passed as expiry 0; the OTP screen is started with the
            // reset_password extra set to true.
            showOtpScreen(data.data == null ? 0 : data.data.expiry);
        }
    }

    @Override
    public void onError(ErrorType errorType, ErrorResponse errorResponse) {
        showProgress(false);
        enableViews(true);
        // phone_invalid arrives with a null response, so it uses a fixed string. For other types,
        // a null response or blank message shows nothing beyond the re-enabled form.
        if (errorType == ErrorType.phone_invalid) {
            showErrorMessage(getString(R.string.please_enter_valid_phone_number));
        } else {
            if (errorResponse == null) {
                return;
            }
            if (!TextUtils.isEmpty(errorResponse.message)) {
                showErrorMessage(errorResponse.message);
            }
        }
    }

    /**
     * Lazily builds the Model with this activity as both Context and View listener, so one
     * instance serves every tap and onDestroy.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(this, this);
        }
        return presenter;
    }

    private void showErrorMessage(String message) {
        showErrorMessageDialog(null, message, (v) -> dismiss());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding cancels pending requests and drops the listener, so no callback reaches a
        // destroyed activity. If no request was ever made, this creates a Model only to unbind it.
        getPresenter().unbind();
    }

    private void getOnesignalPlayerId() {
        try {
            OSDeviceState currentSubscriptionState = OneSignal.getDeviceState();
            // With no device state yet, nothing is stored. Any exception thrown here is dropped
            // and leaves the stored id unchanged.
            if (currentSubscriptionState == null) {
                return;
            }
            String playerId = currentSubscriptionState.getUserId();
            PreferenceDriver.open(this).setOnesignalPlayerId(playerId);
        } catch (Exception e) {
        }
    }
}
