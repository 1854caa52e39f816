/*
 * Runs the end-of-ride flow in a full-screen dialog whose content is a FragNavController over root
 * steps: an optional payment step, then a rating step. onViewCreated restores saved state and
 * builds the root list and the controller. Each step calls next, which moves to the following root
 * or, from the rating step, sets openHomeScreen and dismisses. onDismiss then hands that flag to
 * the listener, and saved state carries the ride data for rebuilding.
 */
package ego.now.driver.ui.dialogs.ridepayment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;
import com.ixlanex.common.enums.PaymentMethod;
import com.ixlanex.common.pojo.driver_files.driver.RidePhase;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;

import ego.now.driver.R;
import ego.now.driver.interfaces.OnDismissDialog;
import ego.now.driver.ui.fragments.payment.cash.FragmentPaymentCash;
import ego.now.driver.ui.fragments.payment.cash.FragmentPaymentCredit;
import ego.now.driver.ui.fragments.payment.cash.OnNext;
import ego.now.driver.ui.fragments.payment.rate.FragmentPaymentRate;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class DialogRidePayment extends DialogFragment
        implements FragNavController.RootFragmentListener, OnNext {

    private FragNavController controller;
    private OnDismissDialog onDismissDialog;
    private FragmentPaymentCash fragmentCash;
    /**
     * Picks the status bar colour in onCreateView; stays true until setCash or restored state
     * changes it.
     */
    private boolean isCash = true;
    /**
     * Set to true in next when the rating step finishes, and handed to the dismiss listener.
     */
    private boolean openHomeScreen = false;
    private String rideId;
    private String clientName;

    private FragmentPaymentCredit fragmentCredit;
    private FragmentPaymentRate fragmentRate;

    /**
     * Root fragments handed to the controller in order; index 0 is the first screen shown.
     */
    private List<Fragment> fragmentList = new LinkedList<>();
    private RideResponseData rideResponse;

    /**
     * creating instance for the fragment
     */
    public static DialogRidePayment instance(RideResponseData rideResponse,
                                             boolean isCash,
                                             OnDismissDialog onDismissDialog) {
        // setRideResponse reads rideResponse.data, so the response and its data must be non-null
        // here.
        DialogRidePayment dialog = new DialogRidePayment();
        dialog.setRideResponse(rideResponse);
        dialog.setOnDismissDialog(onDismissDialog);
        dialog.setCash(isCash);
        return dialog;
    }

    /**
     * @param savedInstanceState bundle that has the data we saved before
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogAnimationStyle);
        // Restored here rather than in onRestoreInstanceState because onCreateView reads isCash
        // before onViewCreated runs.
        if (savedInstanceState != null) isCash = savedInstanceState.getBoolean("isCash", isCash);
    }


    // lifecycle for dialog functionality

    /**
     *  set up the dialog
     * @param savedInstanceState bundle that has the data we saved before
     * @return dialog that ignores the back button
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With an empty onBackPressed the back key never closes the dialog, leaving it to dismiss
        // calls such as the one in next.
        final Dialog dialog = new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
            }
        };
        return dialog;
    }

    /**
     *
     * @param inflater inflate the layout for the dialog
     * @param container view group where the layout will be added
     * @param savedInstanceState bundle that has the data we saved before
     * @return view
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Returning null leaves the fragment without a view, so onViewCreated and the controller
        // setup do not run.
        if (dialog == null) return null;

        Window window = dialog.getWindow();
        if (window == null) return null;

        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Context context = getContext();
        if (context == null) return null;

        // Example: a cash ride gets status_bar_online, a non-cash ride status_bar_offline.
        window.setStatusBarColor(context.getResources().getColor(
                isCash ? R.color.status_bar_online : R.color.status_bar_offline));

        return inflater.inflate(R.layout.dialog_payment, container, false);
    }

    /**
     * set up the window animation of the dialog
     * @param savedInstanceState bundle that has the data we saved before
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // set the animation
        Dialog dialog = getDialog();
        if (dialog == null) return;

        Window window = dialog.getWindow();
        if (window == null) return;

        window.getAttributes().windowAnimations = R.style.DialogAnimationStyle;

    }

    /**
     * restoring the state and setting up the controller
     * @param view view
     * @param savedInstanceState bundle that has the data we saved before
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restoring first puts rideResponse, rideId and clientName back before setupController
        // builds the fragments from them.
        if (savedInstanceState != null) onRestoreInstanceState(savedInstanceState);

        setupController(savedInstanceState);

    }

    private void setupController(Bundle savedInstanceState) {
        // The list must be filled before initialize, because the controller asks for the root
        // count and each root through the RootFragmentListener methods.
        initFragments();

        //skip if there is no data so there is no ride id
        if (rideResponse == null || rideResponse.data == null) return;

        final FragNavTransactionOptions txOptions = new FragNavTransactionOptions.Builder()
                .customAnimations(R.anim.fade_in_transaction, R.anim.fade_out_transaction)
                .build();

        controller = new FragNavController(getChildFragmentManager(), R.id.container);

        controller.setDefaultTransactionOptions(txOptions);
        controller.setFragmentHideStrategy(2);
        // Eager creation builds every root fragment during initialize instead of on first switch.
        controller.setCreateEager(true);

        controller.setFragNavLogger((message, throwable) -> Log.e("LOG_NAV", "error -> " + message, throwable));
        controller.setRootFragmentListener(this);
        // Starts on root 0, or restores the controller's stacks when savedInstanceState holds
        // them; executing pending transactions right away shows the first step immediately.
        controller.initialize(0, savedInstanceState);
        controller.executePendingTransactions();
    }

    /**
     * The payment step is added only when the response has a driver, the ride is not finished and
     * payment is cash; the rating step is always last. Example: an unfinished cash ride yields
     * [cash, rate], a finished ride yields [rate].
     */
    private void initFragments() {
        // Clearing first keeps repeated setups from adding the steps twice; with no ride data the
        // list stays empty and no controller is made.
        fragmentList.clear();

        //skip if there is no data so there is no ride id
        if (rideResponse == null || rideResponse.data == null) return;

        //adding cash or credit fragment
        if(this.rideResponse.driver != null &&
                !this.rideResponse.data.status.equals(RidePhase.finished) &&
                this.rideResponse.data.paymentMethod
                        .equals(PaymentMethod.cash))
            fragmentList.add(getFirstFragment());

        //adding rate fragment
        fragmentList.add(getSecondFragment());
    }

    /**
     * The controller writes its stacks into the same bundle, which setupController later passes to
     * initialize.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Keys written here must match those read in onCreate and onRestoreInstanceState.
        super.onSaveInstanceState(outState);

        //saving controller state
        if (controller != null) controller.onSaveInstanceState(outState);

        //saving data
        outState.putBoolean("openHomeScreen", openHomeScreen);
        outState.putBoolean("isCash", isCash);
        outState.putString("rideId", rideId);
        outState.putString("clientName", clientName);
        outState.putSerializable("rideResponse", rideResponse);
    }

    private void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        Serializable parcelable = savedInstanceState.getSerializable("rideResponse");

        // The type check skips a missing or foreign value, leaving the current rideResponse
        // untouched.
        if (parcelable instanceof RideResponseData) {
            rideResponse = (RideResponseData) parcelable;
        }
        // Passing the current value as default keeps fields set by instance when a key is absent.
        rideId = savedInstanceState.getString("rideId", rideId);
        clientName = savedInstanceState.getString("clientName", clientName);
        openHomeScreen = savedInstanceState.getBoolean("openHomeScreen", openHomeScreen);
    }

    /* ---------------- Navigation Logic Region ------------------- */

    @Override
    public int getNumberOfRootFragments() {
        // Called by the controller; this is 1 or 2 once initFragments had ride data, 0 otherwise.
        return fragmentList.size();
    }

    @NonNull
    @Override
    public Fragment getRootFragment(int index) {
        return fragmentList.get(index);
    }

    private Fragment getFirstFragment() { //cash or credit Fragment
        Log.d("TAG1234567", "getFirstFragment: 1");
        if (rideResponse == null || PaymentMethod.cash.equals(rideResponse.data.paymentMethod)) {
            return getFragmentCash();
        }

        Log.d("TAG1234567", "getFirstFragment: 2");
        return getFragmentCredit();
    }

    private Fragment getSecondFragment() { // rate Fragment
        return getFragmentRate();
    }


    /**
     * Each step fragment is created once and cached, so repeated lookups return the instance the
     * controller already holds.
     */
    private Fragment getFragmentCash() {
        if (fragmentCash == null) {
            fragmentCash = FragmentPaymentCash.instance(rideResponse.data, this);
        }

        return fragmentCash;
    }

    private Fragment getFragmentCredit() {
        if (fragmentCredit == null) {
            fragmentCredit = FragmentPaymentCredit.instance(rideResponse, this);
        }

        return fragmentCredit;
    }

    private Fragment getFragmentRate() {
        if (fragmentRate == null) {
            // The rating step gets whether the ride was paid in cash, computed from the response,
            // along with the stored ride id and client name.
            fragmentRate = FragmentPaymentRate.instance(rideId,
                    PaymentMethod.cash.equals(rideResponse.data.paymentMethod),
                    clientName, this);
        }
        return fragmentRate;
    }

    public void setOnDismissDialog(OnDismissDialog onDismissDialog) {
        this.onDismissDialog = onDismissDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        //skip if there is no listener for the dismissed dialog
        if (onDismissDialog == null) return;

        // Reports true only when the rating step ended the flow, or when that flag was restored as
        // true.
        onDismissDialog.onDismiss(openHomeScreen);
    }

    /**
     * setting up fields
     * @param rideResponse driver ride object
     */
    private void setRideResponse(RideResponseData rideResponse) {
        this.rideResponse = rideResponse;

        this.rideId = this.rideResponse.data.id;
        this.clientName = this.rideResponse.data.initiatedClientFirstName;
    }

    public void setCash(boolean cash) {
        isCash = cash;
    }

    @Override
    public void next(Fragment fragment) {
        if (fragment instanceof FragmentPaymentCash ||
                fragment instanceof FragmentPaymentCredit) {
            // Advances to the next root; switchTab drops the move when state is saved or no
            // further root exists.
            switchTab(controller.getCurrentStackIndex() + 1);

        } else if (fragment instanceof FragmentPaymentRate) {
            openHomeScreen = true;
            dismiss();
        }
    }

    /**
     * Lets outside code jump past the payment step; does nothing before the dialog is attached,
     * before the controller exists, or while the rating step shows.
     */
    public void skipPaymentFragment() {
        if (!isAdded() || controller == null) return;

        Fragment fragment = controller.getCurrentFrag();
        if (fragment instanceof FragmentPaymentCash ||
                fragment instanceof FragmentPaymentCredit)

            next(fragment);
    }

    private void switchTab(int index) {
        // Fragment transactions are not allowed after state is saved, so the move is dropped then.
        // Example: with two roots, index 1 is below size 2 and switches; with only the rating
        // root, 1 is not below 1 and nothing happens.
        if (controller != null && !controller.isStateSaved()) {
            if (index < controller.getSize()) controller.switchTab(index);
        }
    }
}
