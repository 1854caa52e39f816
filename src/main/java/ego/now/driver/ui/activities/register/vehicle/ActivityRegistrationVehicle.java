/*
 * Runs a two-step vehicle registration flow in which a FragNavController hosts two root fragments
 * as tabs: the first collects the basic vehicle data and the second the remaining data and files.
 * The fragments call back through their Listener interfaces. next and back move between the tabs,
 * and postVehicle joins both screens' data into one request that is sent through the Model
 * presenter. On success, the returned vehicle and the file references are stored in
 * PreferenceDriver and the flow moves on to the attachments activity; on error, the errors go to
 * whichever fragment must show them. The tab index and the collected data survive recreation
 * through the saved instance state.
 */
package ego.now.driver.ui.activities.register.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.util.CollectionUtils;
import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;
import com.ixlanex.bottomsheet.BottomSheet;
import com.ixlanex.bottomsheet.BottomSheetBuilder;
import com.ixlanex.common.KeyBoard;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData;
import com.ixlanex.common.pojo.error.ErrorItem;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.vehicle.VehicleData;
import com.ixlanex.common.pojo.vehicle.post.PostVehicleData;
import com.ixlanex.common.pojo.vehicle.post.VehicleFirstScreenData;
import com.ixlanex.common.pojo.vehicle.post.VehicleSecondScreenData;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;

import ego.now.driver.R;
import ego.now.driver.ui.activities.register.attachment.ActivityRegistrationAttachments;
import ego.now.driver.ui.fragments.register.vehicle.first.FragmentRegisterVehicleInfoFirst;
import ego.now.driver.ui.fragments.register.vehicle.second.FragmentRegisterVehicleInfoSecond;

import java.io.Serializable;

public class ActivityRegistrationVehicle extends DialogsAttachedParentActivity implements View,
        FragNavController.RootFragmentListener , FragmentRegisterVehicleInfoFirst.Listener,
        FragmentRegisterVehicleInfoSecond.Listener{
    private FragNavController controller;
    /**
     * Index of the visible tab, 0 for the first screen and 1 for the second; the transaction
     * listener keeps it current, and it is saved across recreation.
     */
    private int currentTabPosition = 0;
    private Presenter presenter;
    private VehicleFirstScreenData firstScreenData;
    private VehicleSecondScreenData secondScreenData;
    /**
     * Vehicle returned by a successful post; it is passed on to the attachments activity.
     */
    private VehicleData vehicleData;
    private BottomSheet bottomBackAlertSheet;

    /**
     * Creates the Model lazily on first use, with this activity as both its context and its View
     * callback.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(ActivityRegistrationVehicle.this, ActivityRegistrationVehicle.this);
        }
        return presenter;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // Restored here by hand because setupController needs currentTabPosition, and the
        // framework's own onRestoreInstanceState call only comes after onStart.
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
        setupController(savedInstanceState);
    }

    private void setupController(Bundle savedInstanceState) {
        FragNavTransactionOptions transactionOptions = new FragNavTransactionOptions.Builder()
                .customAnimations(R.anim.fade_in_transaction, R.anim.fade_out_transaction)
                .build();
        controller = new FragNavController(getSupportFragmentManager(), R.id.container);
        controller.setDefaultTransactionOptions(transactionOptions);
        controller.setFragmentHideStrategy(2);
        controller.setCreateEager(true);
        controller.setFragNavLogger((message, throwable) -> Log.e("LOG_NAV", "error -> " + message, throwable));

        controller.setTransactionListener(new FragNavController.TransactionListener() {
            @Override
            public void onTabTransaction(Fragment fragment, int index) {
                // Recording the index here keeps currentTabPosition right for onSaveInstanceState,
                // whichever path changed the tab.
                currentTabPosition = index;
                // The second screen rechecks its delegation layout each time it becomes the
                // visible tab.
                if(fragment instanceof FragmentRegisterVehicleInfoSecond)
                {
                    ((FragmentRegisterVehicleInfoSecond) fragment).checkDelegationLayout();
                }
            }

            @Override
            public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType transactionType) {
            }
        });

        controller.setRootFragmentListener(this);
        // Initializes on tab 0, then switchTab restores the saved position, for example tab 1
        // after rotating on the second screen.
        controller.initialize(0, savedInstanceState);
        controller.executePendingTransactions();
        switchTab(currentTabPosition);
    }

    /**
     * Moves forward from the visible screen: from the first screen to tab 1, and from any other
     * screen to the attachments activity.
     */
    public void next() {
        if(controller != null) {
            KeyBoard.hideKeyboard(controller.getCurrentFrag());
            Fragment currentFragment = controller.getCurrentFrag();
            if(currentFragment instanceof FragmentRegisterVehicleInfoFirst)
                switchTab(1);
            else
                showAttachmentsActivity();
        }
    }

    private void switchTab(int position) {
        // Skipped once the fragment manager's state is saved, because fragment transactions are
        // not allowed then; the tab stays as it is.
        if (!controller.isStateSaved())
            controller.switchTab(position);
    }

    @Override
    public void next(VehicleFirstScreenData vehicleFirstScreenData) {
        // Keeps the first screen's data for the later combined post, then advances to the second
        // tab.
        firstScreenData = vehicleFirstScreenData;
        next();
    }

    @Override
    public void postVehicle(VehicleSecondScreenData vehicleSecondScreenData) {
        secondScreenData = vehicleSecondScreenData;

        // Joins the stored first-screen data with the second screen's; the result comes back in
        // onPostVehicle or onError.
        PostVehicleData postVehicleData = new PostVehicleData(firstScreenData, secondScreenData);
        getPresenter().postVehicleInfo(postVehicleData);
    }

    @Override
    public void back() {
        if(controller != null) {
            KeyBoard.hideKeyboard(controller.getCurrentFrag());
            Fragment currentFragment = controller.getCurrentFrag();
            // On the first screen, back asks for confirmation before leaving; on the second it
            // returns to tab 0 and keeps the stored data.
            if(currentFragment instanceof FragmentRegisterVehicleInfoFirst)
                showBottomBackAlertSheet();
            else
                switchTab(0);
        }
    }

    @Override
    public int getNumberOfRootFragments() {
        // Must match the cases in getRootFragment, which builds tab 0 and tab 1.
        return 2;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (controller != null)
            controller.onSaveInstanceState(outState);
        // These keys must match the ones read in onRestoreInstanceState.
        outState.putInt("currentTabPosition", currentTabPosition);
        outState.putSerializable("firstScreenData", firstScreenData);
        outState.putSerializable("vehicleData", vehicleData);
        outState.putSerializable("secondScreenData", secondScreenData);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Each value is applied only if it is present with the expected type, so a missing key
        // leaves the current field unchanged.
        currentTabPosition = savedInstanceState.getInt("currentTabPosition", currentTabPosition);
        Serializable firstScreenSerializable = savedInstanceState.getSerializable("firstScreenData");
        if (firstScreenSerializable instanceof VehicleFirstScreenData)
            firstScreenData = (VehicleFirstScreenData) firstScreenSerializable;
        Serializable secondScreenSerializable = savedInstanceState.getSerializable("secondScreenData");
        if (secondScreenSerializable instanceof VehicleSecondScreenData)
            secondScreenData = (VehicleSecondScreenData) secondScreenSerializable;
        Serializable responseDataSerializable = savedInstanceState.getSerializable("vehicleData");
        if (responseDataSerializable instanceof VehicleData)
            vehicleData = (VehicleData) responseDataSerializable;
    }

    @Override
    public Fragment getRootFragment(int index) {
        // Index 1 gives the second screen; any other index falls back to the first.
        switch (index) {
            case 1:
                return FragmentRegisterVehicleInfoSecond.instance(this);
        }
        return FragmentRegisterVehicleInfoFirst.instance(ActivityRegistrationVehicle.this);
    }

    /**
     * Left empty, so the system back button does nothing; leaving goes only through back() and its
     * confirmation sheet.
     */
    @Override
    public void onBackPressed() {

    }

    protected void showBottomBackAlertSheet() {
        // Dismisses a sheet that is still showing so that two never stack.
        if (bottomBackAlertSheet != null && bottomBackAlertSheet.isShowing())
            bottomBackAlertSheet.dismiss();

        bottomBackAlertSheet = BottomSheetBuilder.getQuestionBottomSheet(ActivityRegistrationVehicle.this, getString(R.string.warning),
                R.string.back_alert,
                android.R.color.white,
                R.string.yes,
                android.R.color.white,
                R.string.no,
                android.R.color.white,
                R.color.bottom_sheet_question_background,
                answer -> {
                    // The answer is matched by its text. Yes closes the activities, and any other
                    // answer only closes the sheet; in both cases the reference is cleared.
                    if (answer.equals(getString(R.string.yes))) {
                        closeActivity();
                    }
                    if (bottomBackAlertSheet != null)
                        bottomBackAlertSheet.dismiss();

                    bottomBackAlertSheet = null;
                });
        if (bottomBackAlertSheet != null)
            bottomBackAlertSheet.show();
    }

    private void closeActivity() {
        // finishAffinity finishes this activity and those below it in the task that share its
        // affinity.
        finishAffinity();
    }

    private void showAttachmentsActivity()
    {
        Intent intent = new Intent(ActivityRegistrationVehicle.this, ActivityRegistrationAttachments.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TAG_VEHICLE_DATA", vehicleData);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Finishes this activity and those below it with the same affinity, then starts the
        // attachments screen, which gets the posted vehicle under TAG_VEHICLE_DATA.
        ActivityRegistrationVehicle.this.finishAffinity();
        startActivity(intent);
    }
    @Override
    public void onPostVehicle(PostVehicleResponseData postVehicleResponseData) {
        // Ends the second screen's posting state, whether or not the response holds data.
        stopLoading();
        // A response without data leaves the flow on the second screen with nothing stored.
        if(postVehicleResponseData != null && postVehicleResponseData.data != null)
        {
            vehicleData = postVehicleResponseData.data;
            // Stores the new vehicle id and the four file references from both screens for the
            // later steps.
            PreferenceDriver.open(ActivityRegistrationVehicle.this).setCurrentVehicleId(postVehicleResponseData.data.id);
            PreferenceDriver.open(ActivityRegistrationVehicle.this).setRegistrationFile(firstScreenData.registrationFile);
            PreferenceDriver.open(ActivityRegistrationVehicle.this).setDelegationFile(secondScreenData.delegationFile);
            PreferenceDriver.open(ActivityRegistrationVehicle.this).setInsuranceFile(secondScreenData.insuranceFile);
            PreferenceDriver.open(ActivityRegistrationVehicle.this).setVehicleFile(secondScreenData.vehicleFile);
            // With the second screen showing, next() opens the attachments activity.
            next();
        }
    }

    @Override
    public void onError(ErrorType errorType, ErrorResponse errorResponse, int code) {
        stopLoading();
        // A null ErrorResponse, which the Model sends when the token or the data is missing, ends
        // handling right after the loading state stops.
        if(errorResponse == null) {
            return ;
        }
        // A body code of 110 shows a plain message dialog instead of per-field errors.
        if(errorResponse.code == 110) {
            showErrorMessageDialog(null, errorResponse.message, view -> dismiss());
            return ;
        }
        boolean fieldErrors = false;
        // Flags whether any error field belongs to the first screen; for example, a year error
        // sets it, while errors only on other fields leave it false.
        if(!CollectionUtils.isEmpty(errorResponse.errorsFields)) {
            for (ErrorItem errorItem : errorResponse.errorsFields) {
                if(errorItem.field == null)
                    continue;
                switch (errorItem.field){
                    case manufacturer:
                    case model:
                    case year:
                    case plateNumber:
                    case plateLetters:
                    case color:
                    case registrationExpiry:
                        fieldErrors = true;
                        break;
                }
            }
        }
        if(controller != null)
        {
            // The visible screen gets the errors first; if any belong to the first screen, the
            // flow switches to tab 0 and passes them again so that screen can mark its fields.
            checkCurrentFragmentError(errorType, errorResponse, code);
            if(fieldErrors)
            {
                switchTab(0);
                checkCurrentFragmentError(errorType, errorResponse, code);
            }
        }
    }

    private void checkCurrentFragmentError(ErrorType errorType, ErrorResponse errorResponse, int code)
    {
        // Sends the errors to the screen type that is visible; any other fragment gets nothing.
        Fragment currentFragment = controller.getCurrentFrag();
        if(currentFragment instanceof FragmentRegisterVehicleInfoFirst)
            ((FragmentRegisterVehicleInfoFirst) currentFragment).onError(errorType.name(), errorResponse, code);
        else if(currentFragment instanceof FragmentRegisterVehicleInfoSecond)
            ((FragmentRegisterVehicleInfoSecond) currentFragment).onError(errorType.name(), errorResponse, code);
    }
    private void stopLoading()
    {
        // Calls onPostInfoSuccess on the second screen, on both the success and error paths, to
        // end the post's loading; on the first screen it does nothing.
        if(controller != null)
        {
            Fragment currentFragment = controller.getCurrentFrag();
            if(currentFragment instanceof FragmentRegisterVehicleInfoSecond)
            {
                ((FragmentRegisterVehicleInfoSecond) currentFragment).onPostInfoSuccess();
            }
        }
    }
}
