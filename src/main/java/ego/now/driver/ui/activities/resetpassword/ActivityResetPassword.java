/*
 * Shows a screen where the user enters and confirms a new password, checks both fields on every
 * edit, and sends the password through a Presenter. Each edit runs checkError through a text
 * watcher, which sets inline errors and the passwordOkay gate. A click while the gate is open
 * disables the button, starts the progress bar and calls resetPassword. The Model answers through
 * onResetPasswordResponse on the main thread, which restores the button and progress bar. It then
 * either shows a success dialog that closes the screen, or turns a JSON error body into a dialog
 * message and per-field errors. The presenter is created lazily and unbound in onDestroy.
 */
package ego.now.driver.ui.activities.resetpassword;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.irozon.library.HideKey;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.error.ErrorItem;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.ixlanex.config.Validation;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ActivityResetPassword extends DialogsAttachedParentActivity implements View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.password)
    AppCompatEditText passwordEditText;
    @BindView(R.id.passwordInputLayout)
    TextInputLayout passwordInputLayout;

    @BindView(R.id.confirmPassword)
    AppCompatEditText confirmPasswordEditText;
    @BindView(R.id.confirmPasswordInputLayout)
    TextInputLayout confirmPasswordInputLayout;

    @BindView(R.id.reset_password)
    RoundedButtonView resetButton;
    @BindView(R.id.progress)
    SmoothProgressBar progressBar;

    private Presenter presenter;
    /**
     * Gate for the reset button. Editing either field re-checks it against the confirmation.
     * It is saved and restored across recreation.
     */
    private boolean passwordOkay = false;

    /**
     * Creates the Model on first use, passing this activity as both the Context and the View
     * callback; later calls reuse it, so the unbind in onDestroy reaches the same instance that
     * sent any request.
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

        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        HideKey.initialize(this);

        // Stops the bar so no animation shows until a request starts.
        playProgress(false);

        toolbar.setTitle(R.string.reset_password);
        // Needs the toolbar to already have a navigation icon from the layout or theme, since
        // getNavigationIcon returns null otherwise; the black tint matches the white background
        // set below.
        toolbar.getNavigationIcon().setTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.black)));
        toolbar.setNavigationOnClickListener(v -> supportFinishAfterTransition());
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.black));

        setupViews();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // The key must match the one read in onRestoreInstanceState.
        savedInstanceState.putBoolean("passwordOkay", passwordOkay);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after super, which restores the field text and can fire the watchers, so the saved
        // flag replaces whatever they recomputed; a missing key keeps the current value.
        passwordOkay = savedInstanceState.getBoolean("passwordOkay", passwordOkay);
    }

    private void setupViews() {
        // Each field gets its own watcher bound to its edit text and layout, and checkError tells
        // the two apart by reference.
        passwordEditText.addTextChangedListener(new personalInfoTextWatcher(passwordEditText, passwordInputLayout));
        confirmPasswordEditText.addTextChangedListener(new personalInfoTextWatcher(confirmPasswordEditText, confirmPasswordInputLayout));

        resetButton.setOnClickListener(v -> resetButtonClick());
    }

    /**
     * Does nothing while the gate is closed; the button stays disabled until
     * onResetPasswordResponse re-enables it, so repeated taps do not send duplicate requests.
     */
    private void resetButtonClick() {
        if (passwordOkay) {
            resetButton.setEnabled(false);
            playProgress(true);
            getPresenter().resetPassword(getPassword());
        }
    }

    /**
     * A null message from Validation counts as valid. For example, with password "abc123" and
     * confirmation "abc12", the confirmation check fails and the gate closes; typing the final "3"
     * into the confirmation runs the second branch, gets null and opens the gate.
     */
    private void checkError(AppCompatEditText currentEdit, TextInputLayout inputLayout) {
        // Trimming makes whitespace-only input count as empty.
        if (currentEdit.getText().toString().trim().isEmpty()) {
            inputLayout.setError(getString(R.string.require_field));
            passwordOkay = false;

        } else {
            boolean isError = false;
            String errorMessage = null;

            if (currentEdit == passwordEditText) {
                errorMessage = Validation.validatePassword(this, currentEdit.getText().toString());
                isError = errorMessage != null;

                // Editing the password also re-checks the existing confirmation against the new
                // value, so a confirmation that matched earlier is flagged once the password
                // changes.
                String confirmError = Validation.validateConfirmPassword(this, confirmPasswordEditText.getText().toString(), currentEdit.getText().toString());
                confirmPasswordInputLayout.setErrorEnabled(confirmError != null);
                passwordOkay = confirmError == null;
                // An empty string clears the confirmation message when it matches.
                confirmPasswordInputLayout.setError(confirmError == null ? "" : confirmError);

            } else if (currentEdit == confirmPasswordEditText) {
                errorMessage = Validation.validateConfirmPassword(this, currentEdit.getText().toString(), passwordEditText.getText().toString());
                isError = errorMessage != null;
                passwordOkay = errorMessage == null;
            }

            // The message goes on the layout of the field that was edited.
            if (isError) {
                inputLayout.setError(errorMessage);
            } else {
                inputLayout.setError(null);
            }
        }
    }

    public String getPassword() {
        return passwordEditText.getText().toString();
    }

    /**
     * Picks a layout by the item's field, and any other field is ignored; the English text is used
     * when the stored language is "en", the Arabic text otherwise.
     */
    public void setError(ErrorItem errorItem) {
        String defaultLanguage = PreferenceDriver.open(this).getDefaultLanguage();
        TextInputLayout inputLaout = null;

        switch (errorItem.field) {
            case password:
                inputLaout = passwordInputLayout;
                break;
            case passwordConfirmation:
                inputLaout = confirmPasswordInputLayout;
                break;
        }
        if (inputLaout != null) {
            inputLaout.setErrorEnabled(true);
            inputLaout.setError(defaultLanguage.equals("en") ? errorItem.en : errorItem.ar);
        }
    }

    //------------------------------------- View Listener ----------------------------------------
    @Override
    public void onResetPasswordResponse(Response<ResponseBody> response, Throwable throwable) {
        // On a failed call the response is null, so the generic dialog shows and the throwable is
        // then checked for an HTTP error body; on success the throwable is null and
        // handleError(Throwable) returns at once.
        playProgress(false);
        resetButton.setEnabled(true);
        handleResetPassword(response);
        handleError(throwable);
    }

    //------------------------------------ handle result ------------------------------------------
    private void handleResetPassword(Response<ResponseBody> response) {
        if (response == null) {
            showErrorMessageDialog(null, getString(R.string.oops), v -> dismiss());
            return;
        }

        // Any code other than 200, including other 2xx codes, is handled as an error body.
        if (response.code() != 200) {
            handleError(response.errorBody());
            return;
        }

        if (response.code() == 200) {
            showSuccessDialog();
        }
    }

    private void showSuccessDialog() {
        showPasswordUpdatesSuccessfullyDialog(v -> {
            dismiss();
            supportFinishAfterTransition();
        });
    }

    private void handleError(Throwable throwable) {
        // Only an HttpException carries a server response; any other failure is left with the
        // generic dialog alone.
        if (!(throwable instanceof HttpException))
            return;

        HttpException httpException = (HttpException) throwable;
        if (httpException != null && httpException.response() != null) {
            handleError(httpException.response().errorBody());
        }
    }

    private void handleError(ResponseBody responseBody) {
        try {
            // OkHttp's string() reads and consumes the body, so it can be read only once; bodies
            // not starting with "{" are skipped as non-JSON.
            String errorBody = responseBody.string();
            if (errorBody == null || !errorBody.startsWith("{"))
                return;

            Log.i("ERROR_TAG", "body post personal info: " + errorBody);
            ErrorResponse errorResponse = new Gson().fromJson(errorBody, ErrorResponse.class);
            handleError(errorResponse);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies up to three results in order: a dialog for a non-empty message, a conflict error for
     * code 409, and field errors. For example, errors {password: true, passwordConfirmation:
     * false} with both items listed in errorsFields marks only the password field.
     */
    private void handleError(ErrorResponse errorResponse) {
        if (errorResponse == null)
            return;

        if (!TextUtils.isEmpty(errorResponse.message)) {
            showErrorMessageDialog(null, errorResponse.message, v -> dismiss());
        }

        if (errorResponse.code == 409 && errorResponse.key != null) {
            // Builds the item with the same "<key>  used before." text for both languages, so the
            // result does not depend on the language setting.
            setError(new ErrorItem(errorResponse.key, errorResponse.key.toString().concat("  used before."), errorResponse.key.toString().concat("  used before.")));
        }

        if (errorResponse.errors == null || errorResponse.errors.size() <= 0 || errorResponse.errorsFields == null || errorResponse.errorsFields.size() <= 0)
            return;

        for (ErrorItem errorItem : errorResponse.errorsFields) {
            if (errorItem.field != null && errorResponse.errors.containsKey(errorItem.field)) {
                if (errorResponse.errors.get(errorItem.field)) {
                    setError(errorItem);
                }
            }
        }
    }

    private void playProgress(boolean playProgress) {
        if (playProgress) {
            progressBar.progressiveStart();
        } else {
            progressBar.progressiveStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests and drops the callback, so a late response cannot reach views
        // of a destroyed activity.
        getPresenter().unbind();
    }

    // Re-validates the watched field after every edit
    private class personalInfoTextWatcher implements TextWatcher {
        AppCompatEditText currentEdit;
        TextInputLayout currentInput;

        public personalInfoTextWatcher(AppCompatEditText currentEdit, TextInputLayout currentInput) {
            this.currentEdit = currentEdit;
            this.currentInput = currentInput;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including text set by code or restored by the system.
            checkError(currentEdit, currentInput);
        }
    }
}
