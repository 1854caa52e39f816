/*
 * Shows the code-entry screen for the phone stored in PreferenceDriver, sends the entered code for
 * checking and lets the user ask for a new code after a 90-second wait. The activity acts as the
 * View for a Model presenter created on first use: it calls verifyOtp or resendOtp, and the Model
 * answers through onOtpResponse, onVerifyOtpResponse or onError on the main thread. The resend
 * wait is kept as an absolute expiry time so it survives recreation, and a CountDownTimer updates
 * the label until that time. When a feature flag is on, an SMS user-consent flow can fill the pin
 * view from an incoming message. A successful check stores the access token and opens password
 * reset or registration, depending on the launch extra.
 */
package ego.now.driver.ui.activities.login.otp;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.service.launchdarkly.Launchdarkly;
import com.dorvolin.client.service.launchdarkly.LaunchdarklyKeys;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnSuccessListener;
import com.irozon.library.HideKey;
import com.ixlanex.common.Util.SmsReceiveUtil;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.ixlanex.pinview.PinView;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;
import ego.now.driver.ui.activities.register.personal.ActivityRegistrationPersonal;
import ego.now.driver.ui.activities.resetpassword.ActivityResetPassword;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ActivityOtp extends DialogsAttachedParentActivity implements View {

    private static final String TAG = "ActivityOtp";

    @BindView(R.id.pinView)
    PinView pinView;

    @BindView(R.id.phone)
    AppCompatTextView phoneInput;

    @BindView(R.id.resendCode)
    AppCompatTextView resendCode;

    @BindView(R.id.roundedButton)
    RoundedButtonView roundedButton;

    @BindView(R.id.image_view_arrow)
    ImageView imageViewBackArrow;

    @BindView(R.id.progress)
    SmoothProgressBar progress;

    private CountDownTimer counter;

    private Presenter presenter;

    /**
     * Wall-clock time in milliseconds when resend becomes allowed; it is saved with the instance
     * state so a rotation continues the same wait instead of restarting it.
     */
    private long resendCodeTimerExpiry;

    /**
     * Decides both the flag sent with each request and the next screen; it is read from the
     * TAG_RESET_PASSWORD extra and defaults to false.
     */
    private boolean isResetPassword;

    public static final String TAG_RESET_PASSWORD = "reset_password";

    /**
     * Stays null when the auto-fill flag is off, and the receiver then never launches the consent
     * screen.
     */
    private ActivityResultLauncher<Intent> activityResultLauncherSmsVerification;

    /**
     * Created on first use and then reused, so every request and the final unbind go to the same
     * Model and its disposables.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(ActivityOtp.this, ActivityOtp.this);
        }
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        ButterKnife.bind(ActivityOtp.this);

        HideKey.initialize(ActivityOtp.this);

        // Stops the progress bar and leaves the pin view enabled before any request is made.
        playProgress(false);

        // Only a fresh start reads the intent and sets a new 90-second expiry; after recreation
        // both values come from the saved bundle.
        if (savedInstanceState == null) {
            getIntentData();
            initResendCodeTimer();
        } else {
            onRestoreInstanceState(savedInstanceState);
        }

        // Must run after the expiry is known, because setupViews starts the countdown from it.
        setupViews();
        startSmsListener();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        isResetPassword = intent.getBooleanExtra(TAG_RESET_PASSWORD, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("resendCodeTimerExpiry", resendCodeTimerExpiry);
        outState.putBoolean("isResetPassword", isResetPassword);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        resendCodeTimerExpiry = savedInstanceState.getLong("resendCodeTimerExpiry", resendCodeTimerExpiry);
        isResetPassword = savedInstanceState.getBoolean("isResetPassword", isResetPassword);
    }

    private void initResendCodeTimer() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 1);
        calendar.add(Calendar.SECOND, 30);
        resendCodeTimerExpiry = calendar.getTimeInMillis();
    }

    private void setupViews() {
        enableRoundedButton(false);

        // Fires when the pin is complete, whether typed or filled by setOtp; playProgress locks
        // the view until a response or an error unlocks it.
        pinView.setPinViewEventListener((pinview, fromUser) -> {
            pinview.hideKeyboard();
            playProgress(true);
            verifyOtp(pinView.getValue());
        });

        imageViewBackArrow.setOnClickListener(view -> onBackPressed());

        String dialCode = PreferenceDriver.open(ActivityOtp.this).getUserDialCode();
        String phone = PreferenceDriver.open(ActivityOtp.this).getUserPhone();
        // Shows text such as "+1 5551234567"; nothing is shown when no dial code is stored.
        if (phoneInput != null && dialCode != null) {
            String concatText = dialCode.concat(" ").concat(phone);
            phoneInput.setText(concatText);
        }

        checkResendCode();
    }

    private void startSmsListener() {
        // With the flag off, neither the launcher nor the receiver is set up, and the code must be
        // typed.
        if (!Launchdarkly.Companion.instance(getApplication()).getBool(LaunchdarklyKeys.auto_fill_otp_code)) {
            return;
        }

        // The result launcher has to be registered while the activity is being created, so it is
        // set up here and not inside the receiver.
        activityResultLauncherSmsVerification = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    final int resultCode = result.getResultCode();
                    final Intent data = result.getData();
                    if (resultCode == RESULT_OK && data != null) {
                        final String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                        Log.d(TAG, "message received");
                        if (message != null) {
                            // The extracted code reaches the pin view only if SmsReceiveUtil
                            // accepts it as valid.
                            setOtp(SmsReceiveUtil.Companion.extractVerificationCodd(message));
                        }
                    }
                }
        );
        // A null sender accepts the message from any number. The receiver is registered only after
        // the consent request succeeds, exported (Play services sends it), and only broadcasts
        // from holders of SmsRetriever.SEND_PERMISSION reach it.
        SmsRetriever.getClient(this).startSmsUserConsent(/*senderPhoneNumber=*/ null)
                .addOnSuccessListener(this, new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);

                        ContextCompat.registerReceiver(ActivityOtp.this, smsVerificationReceiver, filter,
                                SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
                    }
                });
    }

    private final BroadcastReceiver smsVerificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    return;
                }

                // The status tells whether Play services actually retrieved a message.
                Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                if (smsRetrieverStatus.getStatusCode() != CommonStatusCodes.SUCCESS) {
                    // SMS was not retrieved, it's vital to check the status and make sure the broadcast contain the retrieved SMS
                    return;
                }

                try {
                    // The consent intent opens the system prompt that asks the user to share this
                    // one message; its result arrives in the launcher callback above.
                    Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                    if (activityResultLauncherSmsVerification != null) {
                        activityResultLauncherSmsVerification.launch(consentIntent);
                    }

                } catch (ActivityNotFoundException | NoSuchMethodError | IllegalStateException e) {
                    // ignored
                }
            }
        }
    };

    private void setOtp(String otpCode) {
        if (SmsReceiveUtil.Companion.isValid(otpCode)) {
            pinView.setOtpText(otpCode);
        }
    }

    private void verifyOtp(String otp) {
        String dialCode = PreferenceDriver.open(ActivityOtp.this).getUserDialCode();
        String phone = PreferenceDriver.open(ActivityOtp.this).getUserPhone();
        getPresenter().verifyOtp(dialCode, phone, otp, isResetPassword);
    }

    /**
     * Sets the button's enabled state and swaps its colour between the disabled and enabled colour
     * resources.
     */
    private void enableRoundedButton(boolean state){
        roundedButton.enabled(state);
        if(!state){
            roundedButton.setButtonColor(getResources().getColor(R.color.color6));
        }else{
            roundedButton.setButtonColor(getResources().getColor(R.color.bg_welcome_button));
        }
    }

    /**
     * Runs again after each successful resend; startTimer ignores the call while a countdown is
     * running, and the click listener is simply replaced.
     */
    private void checkResendCode() {
        startTimer();

        if (resendCode != null) {
            // Disables the link at once, so a second tap cannot send another request before the
            // response arrives.
            resendCode.setOnClickListener(v -> {
                String dialCode = PreferenceDriver.open(ActivityOtp.this).getUserDialCode();
                String phone = PreferenceDriver.open(ActivityOtp.this).getUserPhone();
                playProgress(true);
                changeResendState(false);
                getPresenter().resendOtp(dialCode, phone, isResetPassword);
            });
        }
    }

    /**
     * Locks the pin view while a request runs, so the code cannot be changed or sent again.
     */
    private void playProgress(boolean isShow) {
        if (isShow) {
            progress.progressiveStart();
        } else {
            progress.progressiveStop();
        }

        // disable touch to pin view
        pinView.setEnabled(!isShow);
        pinView.setClickable(!isShow);
    }

    private void startTimer() {
        // Only one countdown may run at a time; onFinish and onDestroy clear the field.
        if (counter != null) return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(resendCodeTimerExpiry);
        // Remaining wait: with an expiry 90 s after now this is 90000, which gives about 90
        // one-second ticks.
        long millis = calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        if (millis > 0) {
            changeResendState(false);
            counter = new CountDownTimer(millis, 1000) {

                @Override
                public void onTick(long millis) {
                    Log.e("EXPIRE", "millisUntilFinished : " + millis);
                    // Splits the remaining time into minutes and leftover seconds: 75000 ms gives
                    // 1 minute and 75 - 60 = 15 seconds, shown as "( 01:15 )".
                    String timer = String.format(Locale.getDefault(), "( %02d:%02d )",
                            TimeUnit.MILLISECONDS.toMinutes(millis),
                            TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
                    );

                    if (resendCode != null) {
                        resendCode.setText(getString(R.string.resend_code, timer));
                    }
                }

                @Override
                public void onFinish() {
                    // Cleared first, so onError and a later startTimer see that no countdown is
                    // running.
                    counter = null;
                    changeResendState(true);
                    if (resendCode != null) {
                        resendCode.setText(getString(R.string.resend_code, ""));
                    }
                }
            }.start();
        } else {
            // The expiry has already passed, for example after restoring following a long pause:
            // resend is enabled at once and no time is shown.
            changeResendState(true);
            if (resendCode != null) {
                resendCode.setText(getString(R.string.resend_code, ""));
            }
        }
    }

    private void changeResendState(boolean enable) {
        if (resendCode != null) {
            resendCode.setEnabled(enable);
            resendCode.setClickable(enable);
            resendCode.setAlpha(enable ? 1f : .5f);
        }
    }

    private void openNextActivity() {
        // supportFinishAfterTransition closes this screen, so Back from the next screen does not
        // return to code entry.
        Intent intent = isResetPassword ? new Intent(this, ActivityResetPassword.class) : new Intent(this, ActivityRegistrationPersonal.class);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    //view
    @Override
    public void onOtpResponse(SessionResponseData sessionResponseData) {

        // After a resend, a new 90-second expiry is set and the countdown restarts; the link stays
        // disabled until it ends.
        playProgress(false);
        changeResendState(false);
        initResendCodeTimer();
        checkResendCode();
    }

    @Override
    public void onVerifyOtpResponse(SessionResponseData sessionResponseData) {
        playProgress(false);
        // Only a 200 code with a phone session counts as verified; otherwise the progress stops
        // and the user stays on this screen without a message.
        if (sessionResponseData != null && sessionResponseData.phoneSession != null && sessionResponseData.code == 200) {
            PreferenceDriver.open(ActivityOtp.this).setAccessToken(sessionResponseData.phoneSession.accessToken);
            openNextActivity();
        }
    }

    @Override
    public void onError(ErrorType errorType, ErrorResponse errorResponse) {
        playProgress(false);
        // Resend is re-enabled only when no countdown is running, so an error cannot shorten the
        // wait.
        if (counter == null) {
            changeResendState(true);
        }
        switch (errorType) {
            case phone_invalid:
                showErrorMessage(getString(R.string.please_enter_valid_phone_number));
                break;

            default:
                // With no error body there is nothing to show, and an empty message is skipped as
                // well.
                if (errorResponse == null) return;
                if (!TextUtils.isEmpty(errorResponse.message)) {
                    showErrorMessage(errorResponse.message);
                }
                break;
        }
    }

    private void showErrorMessage(String message) {
        // The dialog has no title, and its button dismisses it.
        showErrorMessageDialog(null, message, view -> dismiss());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding drops the view reference and disposes pending requests, so no callback reaches
        // the destroyed activity.
        getPresenter().unbind();

        if (counter != null) {
            counter.cancel();
            counter = null;
        }

        if (smsVerificationReceiver != null) {
            // Unregistering throws IllegalArgumentException when the receiver was never
            // registered, for example with the flag off or when consent failed to start; that case
            // is ignored.
            try {
                unregisterReceiver(smsVerificationReceiver);
            } catch (IllegalArgumentException e) {

            }
        }
    }
}
