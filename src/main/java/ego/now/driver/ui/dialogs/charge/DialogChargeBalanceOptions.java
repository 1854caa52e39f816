/*
 * Shows a bottom sheet of balance top-up payment options, where only the credit-card row acts.
 * instance shows it, and onCreateView configures the window and inflates the layout. ButterKnife
 * binds the three views in onViewCreated, and inflateData then wires them. The cancel label
 * dismisses the sheet. The credit-card row dismisses it and launches ActivityWeb with a title and
 * the charge URL.
 */
package ego.now.driver.ui.dialogs.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixlanex.config.Constants;

import ego.now.driver.R;
import ego.now.driver.ui.activities.web.ActivityWeb;

public class DialogChargeBalanceOptions extends BottomSheetDialogFragment {

    /**
     * Read once per dialog object, when the field initializer runs during construction.
     */
    private final String CHARGE_BY_CREDIT_URL = Constants.getBalanceChargeWebviewUrl();

    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.topbar_cancel)
    TextView topbarCancel;
    @BindView(R.id.credit_card)
    RelativeLayout creditCard;

    /**
     * The context must be an AppCompatActivity, since it is cast to reach the support fragment
     * manager; any other context throws ClassCastException.
     */
    public static void instance(Context context) {
        DialogChargeBalanceOptions instance = new DialogChargeBalanceOptions();
        instance.show(((AppCompatActivity) context).getSupportFragmentManager(), DialogChargeBalanceOptions.class.getName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The no-title feature is requested before the layout is inflated and returned, because
        // window features must be requested before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setStatusBarColor(getContext().getColor(R.color.colorPrimaryDark));
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.dialog_charge_balance_options, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before inflateData, which dereferences the bound views.
        ButterKnife.bind(this, view);
        inflateData();
    }

    private void setupTopBarComponent() {
        //top bar customising
        topbarTitle.setText(getString(R.string.select_payment_method));
        topbarCancel.setOnClickListener(v -> dismiss());


    }


    private void inflateData() {
        setupTopBarComponent();

        creditCard.setOnClickListener(v -> {
            dismiss();
            open(CHARGE_BY_CREDIT_URL);
        });
    }

    private void open(String link) {
        Intent intent = new Intent(getContext(), ActivityWeb.class);
        intent.putExtra("TAG_TITLE", getString(R.string.charge_balance));
        intent.putExtra("TAG_LINK", link);
        getContext().startActivity(intent);
    }
}
