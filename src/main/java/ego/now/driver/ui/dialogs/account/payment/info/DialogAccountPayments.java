/*
 * Frameless dialog that shows the driver's payout bank account and opens
 * DialogAccountPaymentAddPayout or DialogAccountPaymentAddCard as child dialogs. It keeps a
 * DriverAccountInfo in a field, saves it in the instance state and reads it back before wiring the
 * views, so the text survives recreation. inflateData fills the bank line from that data. It runs
 * again when onDismiss(true) arrives through the OnDismissDialog interface, which this class
 * implements and also exposes as its own onDismissDialog field. When the dialog itself closes, it
 * calls onDismiss(false) on the listener of a FragmentAccount parent.
 */
package ego.now.driver.ui.dialogs.account.payment.info;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.irozon.library.HideKey;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.ui.textview.StarsTextView;

import ego.now.driver.R;
import ego.now.driver.interfaces.OnDismissDialog;
import ego.now.driver.ui.dialogs.account.payment.addcard.DialogAccountPaymentAddCard;
import ego.now.driver.ui.dialogs.account.payment.addpayout.DialogAccountPaymentAddPayout;
import ego.now.driver.ui.fragments.home.account.FragmentAccount;

public class DialogAccountPayments extends DialogFragment implements OnDismissDialog {


    @BindView(R.id.add_bank_layout)
    RelativeLayout addBankLayout;
    @BindView(R.id.add_credit_layout)
    RelativeLayout addCreditLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bank_text)
    StarsTextView bankText;
    @BindView(R.id.credit_text)
    StarsTextView creditText;
    private DriverAccountInfo driverInfoData;
    private DialogAccountPaymentAddCard dialogAccountPaymentAddCard;
    private DialogAccountPaymentAddPayout dialogAccountPaymentAddPayout;
    /**
     * Set to this instance in setupViews, so code holding this reference can call onDismiss(true)
     * to refresh the bank text.
     */
    public OnDismissDialog onDismissDialog;

    public DialogAccountPayments() {

    }

    /**
     * The data goes into a field, not the arguments bundle; onSaveInstanceState writes it.
     */
    public static DialogAccountPayments instance(DriverAccountInfo data) {
        DialogAccountPayments dialogAccountPayments = new DialogAccountPayments();
        dialogAccountPayments.setDriverInfoData(data);
        return dialogAccountPayments;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the dialog frame and background; the given style becomes the
        // theme that getTheme hands to onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before content is set on the window, so it is
        // done here, before the inflated view is attached to the dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version check.
            getDialog().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.status_bar_offline));
        }

        return inflater.inflate(R.layout.dialog_account_payments, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set once the dialog exists, so the enter and exit animations come from the given style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        HideKey.initialize(getContext(), view);
        // Click listeners and text are set on every view creation, including recreation, after
        // the saved data is read back.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        setupViews();
    }

    private void setupViews() {
        onDismissDialog = this;
        toolbar.setNavigationOnClickListener(view -> dismiss());
        addBankLayout.setOnClickListener(view -> {
            dialogAccountPaymentAddPayout = DialogAccountPaymentAddPayout.instance(driverInfoData);
            dialogAccountPaymentAddPayout.show(getChildFragmentManager(), DialogAccountPaymentAddPayout.class.getName());
        });
        addCreditLayout.setOnClickListener(view -> {
            dialogAccountPaymentAddCard = DialogAccountPaymentAddCard.instance(driverInfoData);
            dialogAccountPaymentAddCard.show(getChildFragmentManager(), DialogAccountPaymentAddCard.class.getName());
        });
        inflateData();
    }

    private void inflateData(){
        // Filling is skipped when there is no data, the code is not 200, the fragment is detaching
        // or being removed, or there is no context, because getString below needs a context.
        if (driverInfoData == null || driverInfoData.code != 200 || isDetached() || isRemoving() || getContext() == null) {
            return;
        }

        if (bankText != null){
            bankText.showStars(false);
            bankText.showInSections(false);
            // A null payoutIban shows the add_bank string; any other value is shown as it is.
            bankText.setText((driverInfoData.data.payoutIban == null)? getContext().getString(R.string.add_bank) : driverInfoData.data.payoutIban);
        }
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        // A missing key gives null, which inflateData then treats as no data.
        driverInfoData = (DriverAccountInfo) savedInstanceState.getSerializable("driverInfoData");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onRestoreInstanceState reads.
        outState.putSerializable("driverInfoData", driverInfoData);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // getDismissDialog is null unless the parent is a FragmentAccount; this dialog passes
        // false, where DialogAccountSwitchCar passes true.
        if (getDismissDialog() != null) {
            getDismissDialog().onDismiss(false);
        }
    }

    private OnDismissDialog getDismissDialog() {
        // instanceof is false for a null parent, so a dialog shown without a parent fragment gets
        // null.
        if (getParentFragment() instanceof FragmentAccount) {
            return ((FragmentAccount) getParentFragment()).onDismissDialog;
        }
        return null;
    }

    public void setDriverInfoData(DriverAccountInfo driverInfoData) {
        this.driverInfoData = driverInfoData;
    }

    @Override
    public void currentVehicleId(String currentVehicleId) {

    }

    @Override
    public void onDismiss(boolean apply) {
        // Only true refreshes the bank text from the current driverInfoData; false is ignored.
        if (apply) {
            inflateData();
        }
    }
}
