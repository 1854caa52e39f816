/*
 * A frameless dialog fragment that collects bank payout details (holder name, bank, address, city
 * and IBAN), checks them and sends them through a lazily created Model. The IBAN field keeps a
 * styled fixed prefix, which a text watcher puts back whenever the user deletes it. When the reply
 * reports success, the entered values are copied into the DriverAccountInfo given to instance(),
 * updateOnDismiss is set and the dialog closes. onDismiss then passes that flag to the parent
 * DialogAccountPayments' listener. The presenter is unbound in onDestroy, so late replies no
 * longer reach this dialog.
 */
package ego.now.driver.ui.dialogs.account.payment.addpayout;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.irozon.library.HideKey;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentDialogFragment;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;
import ego.now.driver.interfaces.OnDismissDialog;
import ego.now.driver.ui.dialogs.account.payment.info.DialogAccountPayments;

public class DialogAccountPaymentAddPayout extends DialogsAttachedParentDialogFragment implements View {

    public DialogAccountPaymentAddPayout() {
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.add_btn)
    RoundedButtonView addButton;


    @BindView(R.id.account_holder_name_input)
    TextInputLayout accountHolderNameInput;
    @BindView(R.id.account_holder_name_edit)
    TextInputEditText accountHolderNameEdit;

    @BindView(R.id.bank_name_input)
    TextInputLayout bankNameInput;
    @BindView(R.id.bank_name_edit)
    TextInputEditText bankNameEdit;

    @BindView(R.id.address_input)
    TextInputLayout addressInput;
    @BindView(R.id.address_edit)
    TextInputEditText addressEdit;

    @BindView(R.id.city_input)
    TextInputLayout cityInput;
    @BindView(R.id.city_edit)
    TextInputEditText cityEdit;

    @BindView(R.id.bank_iban_input)
    TextInputLayout bankIbanInput;
    @BindView(R.id.bank_iban_edit)
    TextInputEditText bankIbanEdit;


    private DriverAccountInfo driverInfo;
    private Presenter presenter;
    private boolean updateOnDismiss = false;

    /**
     * canAdd fills these as a side effect, and addBankAccount and onAddPayout read them, so they
     * always hold the values from the last validated submit.
     */
    private String holderName, iban, bankName, address, city;
    /**
     * The prefix is three characters including the space, and checkRequired counts it after the
     * spaces are removed, so "SA " alone becomes "SA" with length 2 and is rejected.
     */
    private String ibanPrefix = "SA ";


    /**
     * The presenter is created on first use with the current context. onDestroy also calls this,
     * so a Model may be created there just to be unbound.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(getContext(), this);
        }
        return presenter;
    }

    /**
     * driverInfo is set through a setter rather than fragment arguments, so it survives recreation
     * only through onSaveInstanceState and onRestoreInstanceState.
     */
    public static DialogAccountPaymentAddPayout instance(DriverAccountInfo driverAccountInfo) {
        DialogAccountPaymentAddPayout dialog = new DialogAccountPaymentAddPayout();
        dialog.setDriverInfo(driverAccountInfo);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if it is called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back is routed to dismiss(), so leaving this way still runs onDismiss and reports
        // updateOnDismiss, which is false unless a submit succeeded.
        return new Dialog(getContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requestFeature must be called before the window has content, and onCreateView runs
        // before the inflated view is attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.status_bar_offline));
        }

        return inflater.inflate(R.layout.dialog_account_payments_add_payout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        HideKey.initialize(getContext(), view);
        // setupViews runs on every creation, so the button and IBAN listeners are always wired.
        setupViews();
        // Only driverInfo is restored here. The view setup above has already run, so listeners
        // exist either way.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }


    private void setupViews() {

        toolbar.setNavigationOnClickListener((i) -> {
            dismiss();
        });

        playProgress(false);

        // canAdd must run first because it captures the field values that addBankAccount sends.
        addButton.setOnClickListener((v) -> {
            if (canAdd()) {
                addBankAccount();
            }
        });

        // This seeds the field with the styled prefix and puts the cursor after it.
        changeIbanPerfixStyle();
        // Restore the fixed IBAN prefix whenever the user removes it
        bankIbanEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // changeIbanPerfixStyle calls setText, which fires this watcher again, but the new
                // text starts with the prefix, so it does not loop. It replaces the whole text: if
                // the user deletes the space in "SA 12", the resulting "SA12" is reset to "SA ",
                // and "12" is lost.
                if (!s.toString().startsWith(ibanPrefix)) {
                    changeIbanPerfixStyle();
                }
            }
        });
    }

    private void changeIbanPerfixStyle() {
        // The spans cover only the prefix, and because they are EXCLUSIVE_EXCLUSIVE, digits typed
        // after it stay unstyled. The size span is 16 in density-independent units, since its
        // second argument is true.
        SpannableStringBuilder ibanPrefixStyle = new SpannableStringBuilder(ibanPrefix);
        ibanPrefixStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, ibanPrefixStyle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ibanPrefixStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#f6cdab")), 0, ibanPrefixStyle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ibanPrefixStyle.setSpan(new AbsoluteSizeSpan(16, true), 0, ibanPrefixStyle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bankIbanEdit.setText(ibanPrefixStyle);
        // The cursor is moved to the end so typing continues after the prefix instead of in front
        // of it.
        Selection.setSelection(bankIbanEdit.getText(), bankIbanEdit.getText().length());
    }

    private void addBankAccount() {
        playProgress(true);
        // The argument order (holder, address, city, IBAN, bank) must match Presenter.addPayout.
        getPresenter().addPayout(holderName, address, city, iban, bankName);
    }

    private boolean canAdd() {
        // &= is used instead of && so every field is checked and every empty field shows its error
        // at once, not just the first one.
        boolean valid = true;
        valid &= checkRequired((holderName = accountHolderNameEdit.getText().toString()), accountHolderNameInput);
        // Spaces are removed before storing, so "SA 1234" is validated and sent as "SA1234".
        valid &= checkRequired((iban = bankIbanEdit.getText().toString().replaceAll(" ", "")), bankIbanInput);
        valid &= checkRequired((bankName = bankNameEdit.getText().toString()), bankNameInput);
        valid &= checkRequired((address = addressEdit.getText().toString()), addressInput);
        valid &= checkRequired((city = cityEdit.getText().toString()), cityInput);
        // While the presenter reports the last request as not disposed, this returns false, and a
        // second tap does nothing.
        return valid && getPresenter().isPayoutDisposed();
    }

    private boolean checkRequired(String value, TextInputLayout input) {
        // The IBAN needs more than two characters, which means at least one character beyond the
        // stripped prefix. Every other field only needs to be non-empty.
        if (input.getId() == R.id.bank_iban_input) {
            if (!value.isEmpty() && value.length() > 2) {
                input.setError(null);
            } else {
                input.setError(getString(R.string.require_field));
                return false;
            }
        } else {
            if (!value.isEmpty()) {
                input.setError(null);
            } else {
                input.setError(getString(R.string.require_field));
                return false;
            }
        }
        return true;
    }


    private void onRestoreInstanceState(Bundle savedInstanceState) {
        driverInfo = (DriverAccountInfo) savedInstanceState.getSerializable("driverInfo");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("driverInfo", driverInfo);
    }

    /**
     * The bar shows activity only in indeterminate mode, so passing false stops the animation.
     */
    public void playProgress(boolean refresh) {
        progressBar.setIndeterminate(refresh);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getDismissDialog() != null) {
            getDismissDialog().onDismiss(updateOnDismiss);
        }
    }

    private OnDismissDialog getDismissDialog() {
        // Only a DialogAccountPayments parent gets notified. With any other parent, or none, the
        // dismiss result is dropped.
        if (getParentFragment() instanceof DialogAccountPayments)
            return ((DialogAccountPayments) getParentFragment()).onDismissDialog;
        return null;
    }

    public void setDriverInfo(DriverAccountInfo driverInfo) {
        this.driverInfo = driverInfo;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind clears the pending request and drops the view reference, so a reply arriving
        // after destruction calls nothing on this fragment.
        getPresenter().unbind();
    }

    @Override
    public void onAddPayout(boolean success) {
        // When success is false, only the progress stops. The dialog stays open with the entered
        // values.
        playProgress(false);
        if (success) {
            // This assumes driverInfo was supplied by instance() or restored from saved state.
            driverInfo.data.payoutAddress = address;
            driverInfo.data.payoutCity = city;
            driverInfo.data.payoutHolderName = holderName;
            driverInfo.data.payoutIban = iban;
            driverInfo.data.payoutBankName = bankName;
            updateOnDismiss = true;
            dismiss();
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int code) {
        playProgress(false);
        // Errors without a message, such as the Model's onError(null, -1) for missing credentials
        // or bad JSON, only stop the progress and show no dialog.
        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.message)) {
            showErrorMessageDialog(null, errorResponse.message, v -> {
                dismissDialog();
            });
        }
    }
}
