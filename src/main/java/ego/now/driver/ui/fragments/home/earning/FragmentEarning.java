/*
 * Shows the driver's balance, currency and referral invite texts, and opens the balance
 * transactions screen and the promos and invite dialogs. Driver info arrives in one of three ways:
 * from instance(), from the saved state bundle, or from a load through the earning Model.
 * onDriverLoaded stores it and then runs setupViews and checkDeepLinkData. setupViews only acts on
 * info whose code is 200, and calls inflateRules, which reads the app-wide rules or requests them;
 * onRulesLoaded then fills the texts. A pending deep link for the account view that carries
 * share_code opens the invite dialog in share mode and is then cleared.
 */
package ego.now.driver.ui.fragments.home.earning;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.ixlanex_analytics.providers.appsflyer.ConversionData;
import com.dorvolin.ixlanex_analytics.providers.appsflyer.ConversionOption;
import com.dorvolin.ixlanex_analytics.providers.appsflyer.ConversionView;
import com.dorvolin.ixlanex_analytics.providers.appsflyer.DeepLinkHandler;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentFragment;
import com.ixlanex.common.ui.connectivity.DialogsCallback;
import com.ixlanex.common.ui.textview.AutoResizeTextView;

import ego.now.driver.R;
import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.interfaces.OnDismissDialog;
import ego.now.driver.ui.activities.transactions.ActivityBalanceTransactions;
import ego.now.driver.ui.dialogs.invitedrivers.DialogInviteDrivers;
import ego.now.driver.ui.dialogs.promos.DialogPromos;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * Acts as the earning View, so the Model's replies call back into this fragment on the main
 * thread.
 */
public class FragmentEarning extends DialogsAttachedParentFragment implements View {

    @BindView(R.id.balance_layout)
    RelativeLayout balanceLayout;

    @BindView(R.id.promotion_layout)
    LinearLayout promotionLayout;

    @BindView(R.id.invites_drivers_layout)
    LinearLayout invitesDriversLayout;

    @BindView(R.id.currency)
    TextView profitCurrencyText;

    @BindView(R.id.balance)
    AutoResizeTextView balanceText;

    @BindView(R.id.invite_driver_title)
    TextView inviteDriverTitle;

    @BindView(R.id.invite_driver_message)
    TextView inviteDriverMessage;

    @BindView(R.id.progress)
    SmoothProgressBar progress;

    private Presenter presenter;

    /**
     * Uses the default locale's pattern. In an English locale, 1234.5 is shown as "1,234.5".
     */
    DecimalFormat format = new DecimalFormat();

    /**
     * The Model is created on first use with the context at that moment, so the first call must
     * happen while the fragment is attached.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(getContext(), this);
        }

        return presenter;
    }


    /**
     * The one piece of data state here. It is written by setDriverInfo, onRestoreInstance and
     * onDriverLoaded, and saved across recreation.
     */
    private DriverAccountInfo driverAccountInfo;

    /**
     * The info passed in is held in a field and not in arguments, so after the system recreates
     * the fragment it comes back only through the saved bundle.
     */
    public static FragmentEarning instance(DialogsCallback dialogsCallback, DriverAccountInfo driverAccountInfo) {
        FragmentEarning fragmentEarning = new FragmentEarning();
        fragmentEarning.setDialogsCallback(dialogsCallback);
        fragmentEarning.setDriverInfo(driverAccountInfo);
        return fragmentEarning;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached. Binding and loading happen in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_main_earning, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Views are rebuilt and pending deep link data is handled on every resume. Any exception
        // is printed and swallowed so resume still completes.
        try {
            setupViews();
            checkDeepLinkData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before getDriverInfo, because that call can reach setupViews
        // synchronously and touch the bound views.
        ButterKnife.bind(this, view);
        format.setDecimalSeparatorAlwaysShown(false);

        // Fresh creation loads data. Recreation restores it from the bundle, and loads it when the
        // bundle holds none.
        if (savedInstanceState == null) {
            getDriverInfo();
        } else {
            onRestoreInstance(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whatever is held, which may be null if no load has finished yet.
        outState.putSerializable("driverAccountInfo", driverAccountInfo);
    }

    private void onRestoreInstance(Bundle savedInstanceState) {
        Serializable serializable = savedInstanceState.getSerializable("driverAccountInfo");
        // The instanceof check also rejects a missing key, since null is not an instance.
        if (serializable instanceof DriverAccountInfo) {
            driverAccountInfo = (DriverAccountInfo) serializable;
        }
        // Saved before the first load answered: load it now.
        if (driverAccountInfo == null) getDriverInfo();

        // This does nothing if the restored info lacks code 200.
        setupViews();
    }

    /**
     * Info that already has data, such as info given to instance(), is handled as if it had just
     * loaded, and no request is made. Null info, or info without data, starts the progress bar and
     * a request.
     */
    private void getDriverInfo() {
        if (driverAccountInfo != null && driverAccountInfo.data != null) {
            onDriverLoaded(driverAccountInfo);
        } else {
            playProgress(true);
            getPresenter().loadDriverInfo();
        }
    }

    private void playProgress(boolean play) {
        if (play)
            progress.progressiveStart();
        else
            progress.progressiveStop();
    }

    /**
     * With null info or a code other than 200, nothing changes here, and that includes the
     * progress bar.
     */
    private void setupViews() {
        if (driverAccountInfo == null || driverAccountInfo.code != 200)
            return;

        // May start a rules request whose reply runs inflateRules again when it has the share area.
        inflateRules();

        balanceText.setText(format.format(driverAccountInfo.data.balance));

        // currency
        String currency = PreferenceDriver.open(getContext()).getCurrency();
        // A null currency leaves the currency text as the layout set it.
        if (currency != null)
            profitCurrencyText.setText(currency);

        playProgress(false);

        // Listeners are replaced on every call, and the lambda reads driverAccountInfo when
        // clicked, so it uses the latest info.
        balanceLayout.setOnClickListener(view -> {
            Intent balanceIntent = new Intent(getContext(), ActivityBalanceTransactions.class);
            balanceIntent.putExtra("TAG_BALANCE", driverAccountInfo.data.balance);
            startActivity(balanceIntent);
        });

        promotionLayout.setOnClickListener(view -> {
            // The child fragment manager is only usable while the fragment is added.
            if (!isAdded()) return;
            // Both dismiss callbacks are empty, so closing the dialog changes nothing here.
            DialogPromos.instance(new OnDismissDialog() {
                @Override
                public void onDismiss(boolean isEditVehicle) {
                }

                @Override
                public void currentVehicleId(String currentId) {
                }
            }).show(getChildFragmentManager(), "DialogPromos");
        });

        invitesDriversLayout.setOnClickListener(view -> onClickOnvitesDrivers(false));
    }


    /**
     * isShareCode is false for a tap and true when a deep link asks to share the code.
     */
    private void onClickOnvitesDrivers(boolean isShareCode) {
        DialogInviteDrivers.instance(driverAccountInfo.data.referralCode, driverAccountInfo.data.referralCodeShareText, isShareCode, new OnDismissDialog() {
            @Override
            public void onDismiss(boolean isEditVehicle) {
            }

            @Override
            public void currentVehicleId(String currentId) {
            }
        }).show(getChildFragmentManager(), "DialogInviteDrivers");
    }

    private void checkDeepLinkData() {
        // After the state is saved no dialog can be shown; the data stays for onResume.
        if (driverAccountInfo == null || driverAccountInfo.code != 200 || isStateSaved())
            return;

        // Conversion data lives in a shared handler instance, so it survives until it is cleared
        // below.
        ConversionData conversionData = DeepLinkHandler.Companion.instance().getConversionData();
        if (conversionData == null || conversionData.getConversionView() == null || conversionData.getParameters() == null)
            return;

        // For example, data whose view is account and whose parameters contain share_code opens
        // the invite dialog. Any other data that passes the checks above is cleared without any
        // action.
        if (conversionData.getConversionView() == ConversionView.account && conversionData.getParameters().containsKey(ConversionOption.share_code)) {
            onClickOnvitesDrivers(true);
        }

        //clear data
        DeepLinkHandler.Companion.instance().clearConversionData();
    }

    // inflate rules
    private void inflateRules() {
        // Without cached rules, this loads them and returns. onRulesLoaded comes back here once
        // they arrive with the share area.
        if (ProDriverApplication.rules == null || ProDriverApplication.rules.data == null || ProDriverApplication.rules.data.shareReferralCodeArea == null) {
            getPresenter().loadRules();
            return;
        }

        // The title is set only when it is non-empty, so otherwise the layout's text stays.
        if (ProDriverApplication.rules.data.shareReferralCodeArea.title != null && !TextUtils.isEmpty(ProDriverApplication.rules.data.shareReferralCodeArea.title.value))
            inviteDriverTitle.setText(ProDriverApplication.rules.data.shareReferralCodeArea.title.value);

        if (ProDriverApplication.rules.data.shareReferralCodeArea.body != null && !TextUtils.isEmpty(ProDriverApplication.rules.data.shareReferralCodeArea.body.value))
            inviteDriverMessage.setText(ProDriverApplication.rules.data.shareReferralCodeArea.body.value);
    }

    private void loadAgain() {
        // if context null ,user stop fragment
        if (getContext() == null) return;
        // This goes through getDriverInfo, so info that already holds data is shown again instead
        // of being fetched.
        getDriverInfo(); // load again
    }

    @Override
    public void onDriverLoaded(DriverAccountInfo driverAccountInfo) {
        // The info is stored before setupViews and checkDeepLinkData, because both read the field.
        this.driverAccountInfo = driverAccountInfo;

        setupViews();

        // Deep links are checked only after info arrives, because the invite dialog needs its
        // referral code.
        checkDeepLinkData();
    }

    @Override
    public void onError(ErrorType errorType, ErrorResponse errorResponse, int retCode) {
        // Any error type stops the progress bar, and that includes a failure to load the rules.
        playProgress(false);

        // show dialog
        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.message) && getDialogsCallback() != null) {
            getDialogsCallback().showDialog("", errorResponse.message);
        }
    }

    @Override
    public void onRulesLoaded(RuleResponse rules) {
        // inflateRules reads ProDriverApplication.rules, which holds this reply. A reply without the
        // share area is not inflated, as inflateRules would only ask for the rules again.
        if (rules.data.shareReferralCodeArea != null) inflateRules();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests and drops this fragment as listener.
        getPresenter().unbind();
    }

    public void isInternetConnected(boolean connected) {
        // Reconnection triggers a load only when no driver data is held, and a false value does
        // nothing.
        if (connected) {
            if (driverAccountInfo == null || driverAccountInfo.data == null)
                loadAgain();
        }
    }

    /**
     * Only stores the info and does not update views. onViewCreated and onResume show it later.
     */
    public void setDriverInfo(DriverAccountInfo driverAccountInfo) {
        this.driverAccountInfo = driverAccountInfo;
    }
}
