/*
 * Hosts a two-step driver registration flow inside a FragNavController with two root tabs: index 0
 * is the personal-info fragment and index 1 the address fragment. The personal fragment hands over
 * its PersonalData through next(PersonalData), which moves to tab 1; the address fragment calls
 * postDriver, which combines both data objects with stored preference values and sends them
 * through the lazily created Model presenter. The presenter answers through onPostDriver or
 * onError. Success stores session and file fields in PreferenceDriver and opens vehicle
 * registration, while errors are routed to whichever step fragment is showing. The tab index and
 * both data objects are saved and restored when the activity is recreated.
 */
package ego.now.driver.ui.activities.register.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.util.CollectionUtils;
import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;
import com.ixlanex.bottomsheet.BottomSheet;
import com.ixlanex.bottomsheet.BottomSheetBuilder;
import com.ixlanex.common.KeyBoard;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.driver.post.AddressData;
import com.ixlanex.common.pojo.driver_files.driver.post.PersonalData;
import com.ixlanex.common.pojo.driver_files.driver.post.PostPersonalData;
import com.ixlanex.common.pojo.driver_files.response.PostPersonalInfoResponse;
import com.ixlanex.common.pojo.error.ErrorItem;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.session.Session;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;

import ego.now.driver.R;
import ego.now.driver.service.clevertap.CleverTapService;
import ego.now.driver.ui.activities.login.phone.ActivityLoginPhone;
import ego.now.driver.ui.activities.register.vehicle.ActivityRegistrationVehicle;
import ego.now.driver.ui.fragments.register.personal.address.FragmentRegisterAddressInfo;
import ego.now.driver.ui.fragments.register.personal.info.FragmentRegisterPersonalInfo;

import java.io.Serializable;

/**
 * Implements View so Model can call back into this activity, and both fragment Listener interfaces
 * so the fragments drive step changes and the final post.
 */
public class ActivityRegistrationPersonal extends DialogsAttachedParentActivity
        implements FragNavController.RootFragmentListener,
        FragmentRegisterPersonalInfo.Listener,
        FragmentRegisterAddressInfo.Listener,
        View {
    private Presenter presenter;
    /**
     * Index of the tab last shown; the transaction listener updates it, and onSaveInstanceState
     * persists it so setupController can reopen the same step after recreation.
     */
    private int currentTabPosition = 0;
    private FragNavController controller;
    /**
     * Set by the personal step before the address step posts; postDriver writes onesignalPlayerId
     * into it, so next(PersonalData) must have run first.
     */
    private PersonalData personalData;
    private AddressData addressData;
    /**
     * Built on first use with this activity as both the Context and the View listener.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(this, this);
        }
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        // The fields are restored here, before setupController, because the framework calls
        // onRestoreInstanceState only after onCreate, and the saved tab index is needed when the
        // controller switches tabs.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        setupController(savedInstanceState);
    }

    @SuppressLint("WrongConstant")
    private void setupController(Bundle savedInstanceState) {
        FragNavTransactionOptions txOptions = new FragNavTransactionOptions.Builder().customAnimations(R.anim.fade_in_transaction, R.anim.fade_out_transaction).build();
        controller = new FragNavController(getSupportFragmentManager(), R.id.container);
        controller.setDefaultTransactionOptions(txOptions);
        controller.setFragmentHideStrategy(2);
        // Eager creation builds both root fragments during initialize rather than on the first
        // switch to them.
        controller.setCreateEager(true);
        controller.setFragNavLogger((message, throwable) -> Log.e("LOG_NAV", "error -> " + message, throwable));
        controller.setTransactionListener(new FragNavController.TransactionListener() {
            @Override
            public void onTabTransaction(Fragment currentTab, int index) {
                currentTabPosition = index;
            }

            @Override
            public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType transactionType) {
            }
        });
        controller.setRootFragmentListener(this);
        // Initializes on tab 0 (or from the saved state), flushes the transactions, then switches
        // to currentTabPosition, so a restored index of 1 reopens the address step; on a fresh
        // start both are 0.
        controller.initialize(0, savedInstanceState);
        controller.executePendingTransactions();
        switchTab(currentTabPosition);
    }

    @Override
    public int getNumberOfRootFragments() {
        return 2;
    }

    /**
     * Advances one step: from the personal fragment it shows tab 1, and from the address step, as
     * after onPostDriver, it leaves for vehicle registration.
     */
    public void next() {
        if (controller != null) {
            // Closes the soft keyboard of the fragment being left so it does not stay open over
            // the next step.
            KeyBoard.hideKeyboard(controller.getCurrentFrag());
            if (controller.getCurrentFrag() instanceof FragmentRegisterPersonalInfo) {
                switchTab(1);
            } else {
                showRegistrationVehicleActivity();
            }
        }
    }

    /**
     * The switch is skipped once state has been saved, since a fragment transaction after
     * onSaveInstanceState would throw; such a request is dropped, not queued.
     */
    private void switchTab(int index) {
        if (!controller.isStateSaved()) {
            controller.switchTab(index);
        }
    }

    @Override
    public void next(PersonalData personalData) {
        this.personalData = personalData;
        next();
    }

    @Override
    public void postDriver(AddressData addressData) {
        this.addressData = addressData;
        // The branchio link properties JSON and the onesignal player id are read at send time and
        // bundled with both steps' data; Model adds the device id before posting.
        String branchioLinkPropertiesJson = PreferenceDriver.open(this).getBranchioLinkProperties();
        personalData.onesignalPlayerId = PreferenceDriver.open(this).getOnesignalPlayerId();
        getPresenter().postPersonalInfo(new PostPersonalData(personalData, addressData, branchioLinkPropertiesJson));
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void back() {
        // On the personal step, back asks for confirmation before leaving registration; on the
        // address step it returns to tab 0.
        if (controller != null) {
            KeyBoard.hideKeyboard(controller.getCurrentFrag());
            if (controller.getCurrentFrag() instanceof FragmentRegisterPersonalInfo) {
                showBottomBackAlertSheet();
            } else {
                switchTab(0);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (controller != null) {
            controller.onSaveInstanceState(outState);
        }
        // Keys written here are the ones read in onRestoreInstanceState; a step not reached yet
        // stores null.
        outState.putInt("currentTabPosition", currentTabPosition);
        outState.putSerializable("personalData", personalData);
        outState.putSerializable("addressData", addressData);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Uses the current value as the default when the key is missing; the instanceof checks
        // leave a field untouched when its entry is absent, null or of another type.
        currentTabPosition = savedInstanceState.getInt("currentTabPosition", currentTabPosition);

        Serializable serializablePersonalData = savedInstanceState.getSerializable("personalData");
        if (serializablePersonalData instanceof PersonalData) {
            personalData = (PersonalData) serializablePersonalData;
        }

        Serializable serializableAddressData = savedInstanceState.getSerializable("addressData");
        if (serializableAddressData instanceof AddressData) {
            addressData = (AddressData) serializableAddressData;
        }
    }

    @Override
    public Fragment getRootFragment(int index) {
        // Index 1 yields the address fragment; every other index, including 0, yields the personal
        // fragment.
        switch (index) {
            case 1:
                return FragmentRegisterAddressInfo.instance(this);
        }
        return FragmentRegisterPersonalInfo.instance(this);
    }

    protected void showBottomBackAlertSheet() {
        // Dismisses a sheet that is still showing so that only one confirmation is on screen.
        if (bottomBackAlertSheet != null && bottomBackAlertSheet.isShowing()) {
            bottomBackAlertSheet.dismiss();
        }
        bottomBackAlertSheet = BottomSheetBuilder.getQuestionBottomSheet
                (this,
                        getString(R.string.warning),
                        R.string.back_alert,
                        android.R.color.white,
                        R.string.yes,
                        android.R.color.white,
                        R.string.no, android.R.color.white,
                        R.color.bottom_sheet_question_background, text -> {
                            // Only the yes label leads back to phone login; any choice dismisses
                            // the sheet and clears the field, so the next back press builds a new
                            // one.
                            if (text.equals(getString(R.string.yes))) {
                                showLoginActivity();
                            }
                            if (bottomBackAlertSheet != null) {
                                bottomBackAlertSheet.dismiss();
                            }
                            bottomBackAlertSheet = null;
                        });
        if (bottomBackAlertSheet != null) {
            bottomBackAlertSheet.show();
        }
    }

    private BottomSheet bottomBackAlertSheet;

    private void showLoginActivity() {
        Intent intent = new Intent(this, ActivityLoginPhone.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // finishAffinity closes this activity and every one below it in the task before login
        // starts, so back from login cannot return into registration.
        finishAffinity();
        startActivity(intent);
    }

    private void showRegistrationVehicleActivity() {
        Intent intent = new Intent(this, ActivityRegistrationVehicle.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Leaves for vehicle registration the same way, closing the registration screens below it.
        finishAffinity();
        startActivity(intent);
    }

    @Override
    public void onPostDriver(PostPersonalInfoResponse response) {
        // Ends the address fragment's loading state first, for both success and failure.
        stopLoading();
        // Only a response carrying both data and a session is acted on; otherwise nothing is
        // stored and the screen stays on the address step.
        if (response != null && response.getData() != null && response.getSession() != null) {
            Session session = response.getSession();
            PreferenceDriver.open(this).setAccessToken(session.accessToken);
            PreferenceDriver.open(this).setAccessTokenExpiry(session.expiry);
            PreferenceDriver.open(this).setUserId(session.userId);
            // File fields come from the two step objects held here, so both must still be set,
            // restored from the bundle if the activity was recreated.
            PreferenceDriver.open(this).setProfileFile(personalData.profileFile);
            PreferenceDriver.open(this).setSnnFile(personalData.ssnFile);
            PreferenceDriver.open(this).setLicenceFile(addressData.licenceFile);
            // Clears the stored referred code once registration succeeds.
            PreferenceDriver.open(this).setReferredCode(null);
            CleverTapService.updateProfileOnUserLogin(this, response.getData());
            CleverTapService.pushRegisterEvent(this, response.getData());
            // The address fragment is current at this point, so next() goes on to vehicle
            // registration.
            next();
        }
    }

    @Override
    public void onError(ErrorType errorType, ErrorResponse errorResponse, int code) {
        stopLoading();
        // A null error body ends handling with no dialog; Model sends a null body when no access
        // token or payload is present.
        if (errorResponse == null) {
            return;
        }
        // A body code of 110 is shown as a plain dialog, without routing errors to any fragment.
        if (errorResponse.code == 110) {
            showErrorMessageDialog(null, errorResponse.message, v -> dismiss());
            return;
        }

        // Records whether any field error belongs to the personal step; fields are compared as
        // enum constants, and entries with no field are skipped.
        boolean personalInfoFieldError = false;
        if (!CollectionUtils.isEmpty(errorResponse.errorsFields)) {
            for (final ErrorItem errorItem : errorResponse.errorsFields) {
                if (errorItem.field == null) continue;
                switch (errorItem.field) {
                    case password:
                    case email:
                    case birthdate:
                    case passwordConfirmation:
                    case ssn:
                    case ssnExpiry:
                    case firstName:
                    case lastName:
                        personalInfoFieldError = true;
                        break;
                }
            }
        }
        // The current fragment, normally the address step, gets the errors first. If any belong to
        // the personal step, the controller switches to tab 0 and the call is repeated for the
        // fragment now current. Example: an email error sets the flag and sends the user back to
        // the personal form, while errors only on address fields show the general dialog instead.
        if (controller != null) {
            checkCurrentFragmentError(errorType, errorResponse, code);
            if (personalInfoFieldError) {
                switchTab(0);
                checkCurrentFragmentError(errorType, errorResponse, code);
            } else {
                showErrorMessageDialog(null, errorResponse.message, v -> dismiss());
            }
        }
    }

    /**
     * Passes the error type's enum name to whichever step fragment is current; only the address
     * fragment also receives the code.
     */
    private void checkCurrentFragmentError(ErrorType errorType, ErrorResponse errorResponse, int code) {
        Fragment currentFrag = controller.getCurrentFrag();
        if (currentFrag instanceof FragmentRegisterAddressInfo) {
            ((FragmentRegisterAddressInfo) currentFrag).onError(errorType.name(), errorResponse, code);
        } else if (currentFrag instanceof FragmentRegisterPersonalInfo) {
            ((FragmentRegisterPersonalInfo) currentFrag).onError(errorType.name(), errorResponse);
        }
    }

    /**
     * Ends loading by calling onPostInfoSuccess on the address fragment, the step that posts; when
     * the personal step is current nothing happens.
     */
    private void stopLoading() {
        if (controller != null) {
            Fragment currentFrag = controller.getCurrentFrag();
            if (currentFrag instanceof FragmentRegisterAddressInfo) {
                ((FragmentRegisterAddressInfo) currentFrag).onPostInfoSuccess();
            }
        }
    }
}
