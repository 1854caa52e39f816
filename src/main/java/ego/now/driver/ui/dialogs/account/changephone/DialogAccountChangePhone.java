/*
 * Runs a dialog where the driver changes the account phone number. The update button validates the
 * password and a country-code-checked number, then calls the presenter method chosen by the step
 * field. The View callbacks move step forward, lock fields already confirmed and reveal the OTP
 * field. A successful OTP check stores the session token and starts the phone change at once; that
 * success dismisses the dialog and shows a snackbar on the parent fragment. Failures at any step
 * arrive through onError, which re-enables the button so the same step can be retried.
 */
package ego.now.driver.ui.dialogs.account.changephone;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.ixlanex.common.KeyBoard;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.PhoneSessionResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.error.Field;

import ego.now.driver.R;
import ego.now.driver.interfaces.OnDismissDialog;
import ego.now.driver.ui.fragments.home.account.FragmentAccount;

/**
 * Three-step phone change: send an OTP, verify it, then change the phone using the session token
 * from verification. The update button stays disabled while a request runs, and callbacks
 * re-enable it once no request is running.
 */
public class DialogAccountChangePhone extends DialogFragment implements View {

    @BindView(R.id.currentPasswordEditText)
    AppCompatEditText currentPasswordEditText;
    @BindView(R.id.currentPasswordInputLayout)
    TextInputLayout currentPasswordInputLayout;
    @BindView(R.id.newPhoneEditText2)
    EditText newPhoneEditText2;
    @BindView(R.id.ccp)
    CountryCodePicker ccp;
    @BindView(R.id.newPhoneInputLayout)
    TextInputLayout newPhoneInputLayout;
    @BindView(R.id.otpEditText)
    AppCompatEditText otpEditText;
    @BindView(R.id.otpInputLayout)
    TextInputLayout otpInputLayout;
    @BindView(R.id.update)
    AppCompatButton updateButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.error)
    TextView errorTxt;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    private Presenter presenter;

    /**
     * Builds the Model on first use; it calls requireContext(), so it must not be reached before
     * the fragment is attached.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(requireContext(), this);
        }
        return presenter;
    }

    /**
     * Set from the OTP verification response and reused if the change-phone call fails and the
     * user presses update again during the change-phone step.
     */
    private String phoneSessionAccessToken = null;
    // Current stage of the flow: "send-otp", then "verify-otp", then "change-phone"
    private String step = "send-otp";


    public static DialogAccountChangePhone instance() {
        return new DialogAccountChangePhone();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the default dialog frame; the style resource becomes the theme
        // that onCreateDialog reads through getTheme().
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back press dismisses directly, without the in-flight check that the toolbar navigation
        // applies.
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window == null) return null;
        // requestFeature must run before content is added to the window, so it happens here,
        // before the layout is inflated and attached.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        if (context == null) return null;
        window.setStatusBarColor(context.getResources().getColor(R.color.status_bar_offline));
        return inflater.inflate(R.layout.dialog_account_change_phone, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window == null) return;
        // Applies the animation style to the window so showing and dismissing are animated.
        window.getAttributes().windowAnimations = R.style.DialogAnimationStyle;
    }


    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Setup runs on every view creation, including when restoring saved state.
        ccp.registerCarrierNumberEditText(newPhoneEditText2);
        inflateData();
    }

    private void inflateData() {
        playProgress(false);
        // Closes only while the update button is enabled, which the code uses as its marker that
        // no request is running.
        toolbar.setNavigationOnClickListener(v -> {
            if (!updateButton.isEnabled()) return;
            dismiss();
        });
        // INVISIBLE keeps the OTP field's space in the layout until onSendOtpSuccess shows it.
        otpInputLayout.setVisibility(android.view.View.INVISIBLE);

        updateButton.setOnClickListener(v -> {
            // Disabled first so repeated taps can't start overlapping requests; the invalid-input
            // path and the View callbacks turn it back on.
            v.setEnabled(false);
            errorTxt.setText("");
            currentPasswordInputLayout.setError(null);
            newPhoneInputLayout.setError(null);
            boolean valid = true;
            if (!ccp.isValidFullNumber()) {
                newPhoneInputLayout.setError(getString(R.string.please_enter_valid_phone_number));
                valid = false;
            }
            if (currentPasswordEditText.getText().toString().equals("")) {
                currentPasswordInputLayout.setError(getString(R.string.invalid_password));
                valid = false;
            }
            if (!valid) {
                v.setEnabled(true);
                return;
            }
            Editable passwordEditable = currentPasswordEditText.getText();
            String countryCode = ccp.getSelectedCountryCode();
            // Spaces and dashes are stripped, so a typed 555 123-4567 becomes 5551234567; the
            // country code travels separately, taken from the picker.
            String phone = newPhoneEditText2.getText().toString().replace(" ", "").replace("-", "");
            Editable otpEditable = otpEditText.getText();
            if (passwordEditable == null || otpEditable == null) return;
            // The OTP text is read for every step but sent only in verify-otp; change-phone sends
            // the stored session token and saved user id instead of the phone.
            switch (step) {
                case "send-otp":
                    getPresenter().sendOtp(passwordEditable.toString(), phone, countryCode);
                    break;
                case "verify-otp":
                    getPresenter().verifyOtp(passwordEditable.toString(), phone, countryCode, otpEditable.toString());
                    break;
                case "change-phone":
                    getPresenter().changePhone(PreferenceDriver.open(getContext()).getUserId(), phoneSessionAccessToken, passwordEditable.toString());
                    break;
            }
            // Progress starts only once a request is issued, and stops again in the callbacks that
            // end the flow or report an error.
            playProgress(true);
            Context context = getContext();
            if (context == null) return;
            KeyBoard.hideKeyboard(context, currentPasswordEditText);
            KeyBoard.hideKeyboard(context, newPhoneEditText2);
            KeyBoard.hideKeyboard(context, otpEditText);
        });
    }


    public void playProgress(boolean enable) {
        progressBar.setIndeterminate(enable);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Nothing is added to the bundle, so step and the session token go back to their initial
        // values if the fragment is recreated.
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a parent FragmentAccount is told the dialog closed, with false; any other parent
        // gets no notice.
        OnDismissDialog onDismissDialog = getDismissDialog();
        if (onDismissDialog == null) return;
        onDismissDialog.onDismiss(false);
    }

    private OnDismissDialog getDismissDialog() {
        if (!(getParentFragment() instanceof FragmentAccount))
            return null;
        return ((FragmentAccount) getParentFragment()).onDismissDialog;
    }


    @Override
    public void onDestroy() {
        // Cancels pending requests and detaches this view so no callback touches views after
        // destruction.
        getPresenter().unbind();
        super.onDestroy();
    }

    @Override
    public void onSendOtpSuccess() {
        updateButton.setEnabled(true);
        playProgress(false);
        if (currentPasswordEditText == null || newPhoneEditText2 == null || otpInputLayout == null)
            return;
        // Password and phone are locked so the values sent with the OTP check match those the OTP
        // was sent for.
        currentPasswordEditText.setEnabled(false);
        currentPasswordEditText.setFocusable(false);
        newPhoneEditText2.setEnabled(false);
        newPhoneEditText2.setFocusable(false);
        step = "verify-otp";
        otpInputLayout.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onVerifyOtpSuccess(PhoneSessionResponse.PhoneSession phoneSession) {
        // With views missing the chain stops here and the button is freed; otherwise the button
        // stays disabled, because the phone change starts straight away.
        if (currentPasswordEditText == null || currentPasswordEditText.getText() == null || otpEditText == null) {
            updateButton.setEnabled(true);
            playProgress(false);
            return;
        }
        phoneSessionAccessToken = phoneSession.accessToken;
        step = "change-phone";
        otpEditText.setEnabled(false);
        otpEditText.setFocusable(false);
        // Starts the final step without another tap, using the token just received and the
        // password still held in the locked field.
        getPresenter().changePhone(PreferenceDriver.open(requireContext()).getUserId(), phoneSession.accessToken, currentPasswordEditText.getText().toString());
    }

    @Override
    public void onChangePhoneSuccess() {
        updateButton.setEnabled(true);
        playProgress(false);
        if (newPhoneEditText2 == null || newPhoneEditText2.getText() == null) return;
        dismiss();
        showSuccessAlert();
    }

    private void showSuccessAlert() {
        if (getActivity() == null || newPhoneEditText2 == null) return;
        // requireParentFragment throws when there is no parent fragment; the snackbar goes there
        // because this dialog is being dismissed, and LENGTH_INDEFINITE keeps it until OK is
        // tapped.
        Snackbar snackbar = Snackbar.make(requireParentFragment().requireView(), R.string.success_update_phone, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.ok, v -> snackbar.dismiss());
        snackbar.show();
    }

    @Override
    public void onError(ErrorResponse errorResponse, int errorCode) {
        updateButton.setEnabled(true);
        playProgress(false);
        // A null response, which the Model sends when no stored token or user id exists, only
        // re-enables the button without showing any message.
        if (errorResponse == null) return;
        // Without per-field errors the general message goes into the error text; otherwise each
        // input layout shows the entry for its own field.
        if (errorResponse.errorsWithMessages == null) {
            errorTxt.setText(errorResponse.message);
            return;
        }
        currentPasswordInputLayout.setError(errorResponse.errorsWithMessages.get(Field.password));
        newPhoneInputLayout.setError(errorResponse.errorsWithMessages.get(Field.phone));
        otpInputLayout.setError(errorResponse.errorsWithMessages.get(Field.otp));
    }

}
