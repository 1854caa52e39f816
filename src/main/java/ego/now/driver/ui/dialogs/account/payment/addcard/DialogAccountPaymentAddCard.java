/*
 * Full-screen dialog for adding a payment card: card number, expiry, CVV and holder name. Expiry
 * cannot be typed; it is picked from a date picker limited to minimum and maximum dates read from
 * ProDriverApplication.rules, and the chosen Calendar is kept across recreation through saved
 * state. Pressing add checks that the three text fields are filled, starts progress and hands the
 * values to a lazily created Model, which calls back onAddCredit or onError. A successful add sets
 * updateOnDismiss and dismisses, and that flag goes to the parent DialogAccountPayments's dismiss
 * listener when there is one.
 */
package ego.now.driver.ui.dialogs.account.payment.addcard;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.irozon.library.HideKey;
import com.ixlanex.common.config.Utility;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentDialogFragment;
import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;
import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.interfaces.OnDismissDialog;
import ego.now.driver.ui.dialogs.account.payment.info.DialogAccountPayments;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DialogAccountPaymentAddCard extends DialogsAttachedParentDialogFragment implements View {

    private DriverAccountInfo driverInfo;

    /**
     * Becomes true only after a successful add, telling the parent that it should refresh.
     */
    private boolean updateOnDismiss = false;
    @BindView(R.id.add_btn) RoundedButtonView addButton;

    /**
     * The expiry the user picked; it is sent to the server as a Date and saved in the instance
     * state.
     */
    private Calendar expire;
    /**
     * Display format for the expiry; only month and year show, although a full date is stored.
     */
    private SimpleDateFormat expireFormat = new SimpleDateFormat("MM / yyyy", Locale.getDefault());

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.progress) ProgressBar progressBar;

    @BindView(R.id.card_number_input) TextInputLayout cardNumberInput;
    @BindView(R.id.card_number_edit) TextInputEditText cardNumberEdit;
    @BindView(R.id.exp_date_input) TextInputLayout expDateInput;
    @BindView(R.id.exp_date_edit) TextInputEditText expDateEdit;
    @BindView(R.id.cvv_input) TextInputLayout cvvInput;
    @BindView(R.id.cvv_edit) TextInputEditText cvvEdit;
    @BindView(R.id.card_holder_name_input) TextInputLayout cardHolderNameInput;
    @BindView(R.id.card_holder_name_edit) TextInputEditText cardHolderNameEdit;

    private String cardNumber,cvv,holderName;
    /**
     * Picker bounds, rebuilt from the rules on every setupViews call.
     */
    private Calendar minExpireCal,maxExpireCal;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

    private DatePickerDialog expireDialog;
    private Presenter presenter;

    /**
     * Creates the Model bound to this fragment on first use. onDestroy goes through here too, so a
     * Model is created then just to be unbound if none existed yet.
     */
    private Presenter getPresenter() {
        if (presenter == null)
            presenter = new Model(getContext(), this);
        return presenter;
    }

    public DialogAccountPaymentAddCard() {}

    /**
     * driverInfo is stored only in a field, not in the fragment arguments, so an instance the
     * system recreates has it null.
     */
    public static DialogAccountPaymentAddCard instance(DriverAccountInfo driverInfo) {
        DialogAccountPaymentAddCard fragment = new DialogAccountPaymentAddCard();
        fragment.setDriverInfo(driverInfo);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press simply dismisses, which triggers onDismiss and its parent notification.
        return new Dialog(getContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the content view is set, so it is done here
        // before inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getDialog().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.status_bar_offline));
        return inflater.inflate(R.layout.dialog_account_payments_add_credit_card, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
    }
    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupViews, which uses them.
        ButterKnife.bind(this,view);
        HideKey.initialize(getContext(),view);
        // Views are set up on every start; saved state is restored afterwards.
        setupViews();
        // Restoring after setupViews lets the saved expiry replace the minimum-date default set
        // there.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

    }

    private void setupViews() {
        // Removing the key listener stops typing, so the expiry can only be set through the
        // picker.
        expDateEdit.setKeyListener(null);

        // The rule dates are plain yyyy-MM-dd strings, parsed as local midnight.
        dateFormat.setTimeZone(TimeZone.getDefault());

        minExpireCal = Calendar.getInstance();
        // Turns the rule's label into text and parses it with the yyyy-MM-dd format.
        Date minDate = Utility.parseDate(String.valueOf(ProDriverApplication.rules.data.expiry.min.label),dateFormat);
        minExpireCal.setTime(minDate);

        maxExpireCal = Calendar.getInstance();
        Date maxDate = Utility.parseDate(String.valueOf(ProDriverApplication.rules.data.expiry.max.label),dateFormat);
        maxExpireCal.setTime(maxDate);

        expDateEdit.setText(expireFormat.format(minExpireCal.getTime()));
        // A fresh instance starts with the minimum expiry date.
        if (expire == null) {
            expire = Calendar.getInstance();
            expire.setTime(minExpireCal.getTime());
        }
        expDateEdit.setOnClickListener(v -> {
            if (expire == null) {
                expire = Calendar.getInstance();
                expire.setTime(minExpireCal.getTime());
            }
            // Opens the picker at expire, limited to the min and max times. The callback writes
            // the result into expire; Calendar months start at 0, so picking 15 March 2027 stores
            // month 2 and shows "03 / 2027".
            expireDialog = Utility.showDatePicker(getContext(),expire,minExpireCal.getTimeInMillis(),maxExpireCal.getTimeInMillis(),(view1, year, month, dayOfMonth) -> {
                expire.set(Calendar.YEAR, year);
                expire.set(Calendar.MONTH, month);
                expire.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                expDateEdit.setText(expireFormat.format(expire.getTime()));
                expireDialog.dismiss();
            });

            expireDialog.show();

        });



        // The toolbar's navigation button closes the dialog, like back press.
        toolbar.setNavigationOnClickListener((v) -> dismiss());

        // Starts with the progress bar idle.
        playProgress(false);

        // Nothing is sent unless all three text fields pass the check.
        addButton.setOnClickListener((v) -> {
            if (canAdd())
                addCredit();
        });
    }

    /**
     * Sends the values that canAdd just captured, so it must run after canAdd. expire is non-null
     * because setupViews always sets it.
     */
    private void addCredit() {
        playProgress(true);
        getPresenter().addCredit(cardNumber, expire.getTime(), cvv, holderName);
    }

    /**
     * All three checks run before they are combined, so every empty field shows its error at once.
     * With an empty name and CVV, both fields get errors and the result is false.
     */
    private boolean canAdd() {
        holderName = cardHolderNameEdit.getText().toString();
        cvv = cvvEdit.getText().toString();
        cardNumber = cardNumberEdit.getText().toString();

        boolean isValidHolderName = checkRequired(holderName, cardHolderNameInput);

        boolean isValidCVV = checkRequired(cvv, cvvInput);

        boolean isValidCardNum = checkRequired(cardNumber, cardNumberInput);

        return isValidHolderName && isValidCardNum && isValidCVV;
    }

    /**
     * Only rejects an empty string; a value of spaces passes and any earlier error is cleared.
     */
    private boolean checkRequired(String value, TextInputLayout input) {
        if (value.isEmpty()) {
            input.setError(getString(R.string.require_field));
            return  false;
        }
        input.setError(null);
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Calendar is Serializable, so the picked expiry survives recreation; it is read back in
        // onRestoreInstanceState.
        outState.putSerializable("expire", expire);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.getSerializable("expire") instanceof Calendar)
            expire = (Calendar) savedInstanceState.getSerializable("expire");
    }

    /**
     * Only switches the indeterminate animation on or off; visibility is not changed here.
     */
    public void playProgress(boolean show) {
        progressBar.setIndeterminate(show);
    }

    /**
     * Reports whether a card was added, but only when the parent fragment supplies a listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getDismissDialog() != null)
            getDismissDialog().onDismiss(updateOnDismiss);
    }

    /**
     * Returns null unless this dialog is a child of DialogAccountPayments.
     */
    private OnDismissDialog getDismissDialog() {
        if (getParentFragment() instanceof DialogAccountPayments) {
            return ((DialogAccountPayments) getParentFragment()).onDismissDialog;
        }
        return null;
    }

    public void setDriverInfo(DriverAccountInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().unbind();
    }

    @Override
    public void onAddCredit(boolean isAdded) {
        playProgress(false);
        if (isAdded) {
            updateOnDismiss = true;
            dismiss();
        }
    }

    @Override
    public void onError(ErrorResponse error, int requestCode) {
        playProgress(false);
        if (error != null) {
            if (!TextUtils.isEmpty(error.message)) {
                showErrorMessageDialog(null, error.message, v -> dismissDialog());
                return;
            }
        }
    }
}
