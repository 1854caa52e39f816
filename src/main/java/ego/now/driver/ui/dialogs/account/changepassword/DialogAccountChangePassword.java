/*
 * Full-screen dialog where the driver enters the old password, a new one and its confirmation, and
 * submits them to the server. The update button validates the three fields in order, disables
 * itself and passes the texts to a lazily created Model. The Model later calls onSuccess or
 * onError on the main thread. Success closes the dialog and shows a persistent snackbar on the
 * parent fragment, while errors re-enable the button and list the messages. Dismissal notifies a
 * parent FragmentAccount, and destruction unbinds the model so late replies are dropped.
 */
package ego.now.driver.ui.dialogs.account.changepassword;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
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
import com.ixlanex.common.KeyBoard;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.error.ErrorItem;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.config.Validation;

import ego.now.driver.R;
import ego.now.driver.interfaces.OnDismissDialog;
import ego.now.driver.ui.fragments.home.account.FragmentAccount;

/**
 * Implements this package's View callback interface, which is why Android's view class is written
 * with its full name in this file.
 */
public class DialogAccountChangePassword extends DialogFragment implements View {

    @BindView(R.id.oldPasswordEditText)
    AppCompatEditText oldPasswordEditText;

    @BindView(R.id.oldPasswordInputLayout)
    TextInputLayout oldPasswordInputLayout;

    @BindView(R.id.newPasswordEditText)
    AppCompatEditText newPasswordEditText;

    @BindView(R.id.newPasswordInputLayout)
    TextInputLayout newPasswordInputLayout;

    @BindView(R.id.confirmPasswordEditText)
    AppCompatEditText confirmPasswordEditText;

    @BindView(R.id.confirmPasswordInputLayout)
    TextInputLayout confirmPasswordInputLayout;

    @BindView(R.id.update)
    AppCompatButton updateButton;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.error)
    TextView errorTxt;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    private Presenter presenter;

    public static DialogAccountChangePassword instance() {
         return new DialogAccountChangePassword();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back press simply dismisses, even while an update is in flight, unlike the toolbar
        // button.
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    /**
     * The model is created on first use with this fragment as its callback target. onDestroy also
     * calls this, so a dialog that never submitted still builds a model just to unbind it.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(requireContext(), this);
        }
        return presenter;
    }

    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window == null) {
            return null;
        }

        // Title removal has to be requested before content is inflated and attached, so it comes
        // first.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        if (context == null) {
            return null;
        }
        int color = context.getResources().getColor(R.color.status_bar_offline);
        window.setStatusBarColor(color);

        return inflater.inflate(R.layout.dialog_account_change_password, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.getAttributes().windowAnimations = R.style.DialogAnimationStyle;
    }

    @Override
    public void onViewCreated(@NonNull final android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Listeners and initial progress are set on every view creation, including a restored
        // instance.
        inflateData();
    }

    private void inflateData() {
        // Progress starts off and runs only between a submit and the model's reply.
        playProgress(false);

        toolbar.setNavigationOnClickListener(v -> {
            // The update button stays disabled while a request is pending, so the toolbar close is
            // ignored until the model replies.
            if (updateButton.isEnabled()) {
                dismiss();
            }
        });

        updateButton.setOnClickListener(v -> {

            // stops at the first field that fails validation
            boolean valid = validateError(oldPasswordEditText, oldPasswordInputLayout)
                    && validateError(newPasswordEditText, newPasswordInputLayout)
                    && validateError(confirmPasswordEditText, confirmPasswordInputLayout);

            if (!valid) {
                return;
            }

            // Disabling the button blocks duplicate submissions until onSuccess or onError
            // re-enables it. Earlier error text is cleared before the new attempt.
            v.setEnabled(false);
            errorTxt.setText("");

            Editable old = oldPasswordEditText.getText();
            Editable new_ = newPasswordEditText.getText();
            Editable confirm = confirmPasswordEditText.getText();

            if (old != null && new_ != null && confirm != null) {
                getPresenter().updatePassword(old.toString(), new_.toString(), confirm.toString());
                playProgress(true);

                // The request has already been sent at this point, so a missing context only skips
                // hiding the keyboard.
                Context context = getContext();
                if (context == null) {
                    return;
                }
                KeyBoard.hideKeyboard(context, oldPasswordEditText);
                KeyBoard.hideKeyboard(context, newPasswordEditText);
                KeyBoard.hideKeyboard(context, confirmPasswordEditText);
            }
        });
    }

    public void playProgress(boolean on) {
        progressBar.setIndeterminate(on);
    }

    /**
     * Returns true when the field passes. The message from Validation is shown on the layout, and
     * a null message clears any earlier error. A field with no text object counts as valid.
     */
    private boolean validateError(AppCompatEditText editText, TextInputLayout inputLayout) {
        Editable editable = editText.getText();
        if (editable == null) {
            return true;
        }

        String errorMsg = null;

        switch (editText.getId()) {
            case R.id.oldPasswordEditText:
            case R.id.newPasswordEditText:
                errorMsg = Validation.validatePassword(getContext(), editable.toString());
                break;
            case R.id.confirmPasswordEditText:
                // The confirmation is checked against the new-password text as it stands at
                // submission.
                Editable newEditable = newPasswordEditText.getText();
                if (newEditable == null) {
                    return true;
                }
                errorMsg = Validation.validateConfirmPassword(requireContext(), editable.toString(), newEditable.toString());
                break;
        }

        inputLayout.setError(errorMsg);
        return errorMsg == null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports the dismissal to FragmentAccount with false. When the dialog is hosted
        // elsewhere, nothing is notified.
        OnDismissDialog onDismissDialog = getDismissDialog();
        if (onDismissDialog == null) {
            return;
        }
        onDismissDialog.onDismiss(false);
    }

    private OnDismissDialog getDismissDialog() {
        if (!(getParentFragment() instanceof FragmentAccount)) {
            return null;
        }
        FragmentAccount fragmentAccount = (FragmentAccount) getParentFragment();
        return fragmentAccount.onDismissDialog;
    }

    @Override
    public void onDestroy() {
        getPresenter().unbind();
        super.onDestroy();
    }

    @Override
    public void onSuccess(boolean success) {
        // Both outcomes restore the button and stop progress first, so the dialog is usable again
        // if it stays open.
        updateButton.setEnabled(true);
        playProgress(false);

        if (!success) {
            return;
        }

        Editable editable = newPasswordEditText.getText();
        if (editable == null) {
            return;
        }

        // The dialog is dismissed before the snackbar is shown, and the message appears on the
        // parent fragment's view rather than inside this dialog.
        dismiss();
        showSuccessAlert();
    }

    private void showSuccessAlert() {
        if (getActivity() == null || newPasswordEditText == null) {
            return;
        }

        // Indefinite length keeps the message up until the driver taps OK. requireParentFragment
        // throws if the dialog has no parent fragment.
        Snackbar snackbar = Snackbar.make(requireParentFragment().requireView(), R.string.success_update_password, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.ok, v -> snackbar.dismiss());
        snackbar.show();
    }

    @Override
    public void onError(ErrorResponse response, int code) {
        updateButton.setEnabled(true);
        playProgress(false);

        // show errors
        String language = PreferenceDriver.open(getContext()).getDefaultLanguage();
        StringBuilder messageBuilder = new StringBuilder();
        // Example: code 401 with one field error yields two lines, the wrong-old-password bullet
        // and then the field bullet. Code -1 from a missing session with no response leaves the
        // error text empty.
        if (code == 401) {
            messageBuilder.append(" • ").append(getString(R.string.invalid_old_password)).append(".");
        }

        if (response != null && response.errorsFields != null) {
            for (ErrorItem item : response.errorsFields) {
                if (messageBuilder.length() > 0) {
                    messageBuilder.append("\n");
                }
                // Each field error becomes one bullet, in Arabic when the saved language is ar and
                // in English otherwise. A newline goes only between bullets.
                messageBuilder.append(" • ").append(language.equalsIgnoreCase("ar") ? item.ar : item.en).append(".");
            }
        }
        errorTxt.setText(messageBuilder.toString());
    }
}
