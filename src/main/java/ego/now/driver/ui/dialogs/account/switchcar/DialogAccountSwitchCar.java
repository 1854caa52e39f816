/*
 * Frameless dialog that lists the driver's vehicles, marks the current one, and lets an offline
 * driver switch vehicles or start the add-car flow. It uses the list it was given if its code is
 * 200; otherwise it asks Model, through Presenter, to load the list, and results come back through
 * this class's View callbacks. Picking a car moves the check mark at once and then asks Model to
 * change the current vehicle: success rebuilds the list, and failure restores the previous id.
 * playProgress blocks clicks while a request runs, and the list and current id survive recreation
 * through the instance state.
 */
package ego.now.driver.ui.dialogs.account.switchcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.circularimageview.CircularImage;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.response.CurrentVehiclesResponseData;
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData;
import com.ixlanex.common.pojo.driver_files.response.VehiclesResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.vehicle.VehicleData;
import com.squareup.picasso.Picasso;

import ego.now.driver.R;
import ego.now.driver.interfaces.OnDismissDialog;
import ego.now.driver.ui.activities.addcar.ActivityAccountAddCarStepper;
import ego.now.driver.ui.fragments.home.account.FragmentAccount;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * View here is this package's callback interface, so Android's view type is written fully
 * qualified throughout the class.
 */
public class DialogAccountSwitchCar extends DialogFragment implements View {


    /**
     * Request code for the add-car activity; onActivityResult acts only on a result with this
     * code.
     */
    private static final int ADD_CAR_REQUEST = 12;
    @BindView(R.id.container_layout)
    LinearLayout containerLayout;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private VehiclesResponseData vehiclesResponseData;
    private Presenter presenter;
    private String currentVehicleId;
    /**
     * The id that was current before a pending change, kept for onError to restore.
     */
    private String previousVehicleId;
    /**
     * True from a car click until the change request answers; onError uses it to decide whether to
     * roll back the selection.
     */
    private boolean changePending;

    public DialogAccountSwitchCar() {

    }

    private Presenter getPresenter() {
        // Built on first use with the fragment's context at that moment, and reused after that.
        if (presenter == null)
            presenter = new Model(getContext(), this);
        return presenter;
    }


    /**
     * Both values are held in fields. onSaveInstanceState saves both of them.
     */
    public static DialogAccountSwitchCar instance(String currentVehicleId, VehiclesResponseData data) {

        DialogAccountSwitchCar dialogAccountSwitchCar = new DialogAccountSwitchCar();
        dialogAccountSwitchCar.setVehiclesData(data);
        dialogAccountSwitchCar.setCurrentVehicleId(currentVehicleId);
        return dialogAccountSwitchCar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.status_bar_offline));
        }

        return inflater.inflate(R.layout.dialog_account_docments_switch_car, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
    }


    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        toolbar.setTitle(R.string.switch_car);

        toolbar.setNavigationOnClickListener(view1 -> dismiss());

        // The add-car item is added first, and vehicle rows are then inserted at their own index,
        // which keeps it last: with two vehicles, [add] → [v0, add] → [v0, v1, add].
        inflateAddVehicleView();
        // A list with code 200 is shown without a network call; anything else, including null,
        // starts a load.
        if (vehiclesResponseData != null && vehiclesResponseData.code == 200) {
            inflateData();
        } else {
            getDriverVehiclesInfo();
        }
    }

    /**
     * Starts false, so rows ignore clicks until playProgress(false) runs from inflateData or
     * onError.
     */
    public boolean canClick = false;

    public void playProgress(boolean playProgress) {
        canClick = !playProgress;
        // The bar animates while a request is in flight; false stops it.
        progressBar.setIndeterminate(playProgress);
    }

    private void getDriverVehiclesInfo() {
        playProgress(true);
        getPresenter().loadDriverVehicles();
    }

    private void inflateData() {
        playProgress(false);
        // playProgress(false) runs before this check, so clicks are enabled again even when there
        // is no list to show.
        if (vehiclesResponseData == null || vehiclesResponseData.code != 200)
            return;

        for (int i = 0; i < vehiclesResponseData.data.size(); i++) {
            inflateVehicleInfo(vehiclesResponseData.data.get(i), i);
        }
        // Check marks are updated once every row exists.
        checkWitchCheck();
    }

    private void inflateAddVehicleView() {
        android.view.View carItem = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_car_item, containerLayout, false);

        carItem.setOnClickListener(view -> {
            // Adding a car is refused with a toast while the driver is online, and silently
            // ignored while a request runs.
            if (PreferenceDriver.open(getContext()).isDriverOnline()) {
                Toast.makeText(getContext(), R.string.must_be_offline, Toast.LENGTH_LONG).show();
                return;
            }
            if (!canClick) {
                return;
            }
            startAddVehicleActivity();
        });

        containerLayout.addView(carItem);
    }

    private void startAddVehicleActivity() {
        Intent intent = new Intent(getContext(), ActivityAccountAddCarStepper.class);
        // The current list goes to the add-car activity as a Serializable extra keyed by the class
        // name.
        intent.putExtra(VehiclesResponseData.class.getName(), vehiclesResponseData);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, ADD_CAR_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ADD_CAR_REQUEST) {
            // A missing extra, or one of another type, fails the instanceof check, and nothing is
            // appended.
            Serializable response = data.getSerializableExtra(PostVehicleResponseData.class.getName());
            if (response instanceof PostVehicleResponseData) {
                PostVehicleResponseData postVehicleResponseData = (PostVehicleResponseData) response;
                if (vehiclesResponseData != null)
                    vehiclesResponseData.data.add(postVehicleResponseData.data);
            }
            // The whole list is rebuilt; if no list was ever held, inflateData returns early and a
            // fresh load follows below.
            containerLayout.removeAllViews();
            inflateAddVehicleView();
            inflateData();
            if (vehiclesResponseData == null)
                getDriverVehiclesInfo();
        }
    }

    private void inflateVehicleInfo(VehicleData vehicleData, int index) {
        android.view.View carItem = LayoutInflater.from(getContext()).inflate(R.layout.layout_car_item, containerLayout, false);
        TextView carName = carItem.findViewById(R.id.car_name);
        CircularImage carImage = carItem.findViewById(R.id.car_image);
        ImageView itemCheckBox = carItem.findViewById(R.id.item_checkbox);

        // The vehicle id is stored as a tag on both the check mark and the row, for
        // checkWitchCheck and the click listener.
        itemCheckBox.setTag(R.id.vehicle_id, vehicleData.id);
        checkViews.add(itemCheckBox);

        carItem.setTag(R.id.vehicle_id, vehicleData.id);

        carItem.setOnClickListener(view -> {
            String vehicleId = (String) view.getTag(R.id.vehicle_id);

            if (PreferenceDriver.open(getContext()).isDriverOnline()) {
                Toast.makeText(getContext(), R.string.must_be_offline, Toast.LENGTH_LONG).show();
                return;
            }

            // Clicking the current car, or any car while a request runs, does nothing.
            if (vehicleId.equals(currentVehicleId) || !canClick) return;
            // The selection changes before the server confirms it: the old id is kept and
            // changePending is set, so onError can put the old id back.
            previousVehicleId = currentVehicleId;
            changePending = true;
            currentVehicleId = vehicleId;
            checkWitchCheck();
            changeCurrentVehicle();
        });

        // Shown as "manufacturer - model year".
        carName.setText(vehicleData.manufacturer.concat(" - ").concat(vehicleData.model).concat(" ").concat(String.valueOf(vehicleData.year)));
        // The placeholder also stands in when the photo fails to load; without a photo, the image
        // view keeps what its layout sets.
        if (vehicleData.carPhotoExists) {
            Picasso.with(getContext())
                    .load(vehicleData.photoUrl)
                    .placeholder(R.drawable.ic_driver_car_placeholder)
                    .error(R.drawable.ic_driver_car_placeholder)
                    .into(carImage);
        }
        containerLayout.addView(carItem, index);
    }

    private void changeCurrentVehicle() {
        playProgress(true);
        getPresenter().changeCurrentVehicle(currentVehicleId);
    }

    /**
     * Each check-mark view that inflateVehicleInfo adds, in order; checkWitchCheck walks this
     * list.
     */
    List<ImageView> checkViews = new LinkedList<>();

    private void checkWitchCheck() {
        for (ImageView itemView : checkViews) {
            // Only a view whose tag equals currentVehicleId is VISIBLE and the others are GONE; a
            // null currentVehicleId hides them all.
            itemView.setVisibility(((String) itemView.getTag(R.id.vehicle_id)).equals(currentVehicleId) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The vehicle list and currentVehicleId are saved.
        outState.putSerializable("vehiclesResponseData", vehiclesResponseData);
        outState.putString("currentVehicleId", currentVehicleId);

    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        Serializable response = savedInstanceState.getSerializable("vehiclesResponseData");
        if (response instanceof VehiclesResponseData) {
            vehiclesResponseData = (VehiclesResponseData) response;
        }
        // The instanceof check skips a missing entry, and getString keeps the id already held when
        // the key is absent.
        currentVehicleId = savedInstanceState.getString("currentVehicleId", currentVehicleId);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The parent listener gets currentVehicleId only while the driver is online, and it gets
        // onDismiss(true) whenever it exists.
        if (getDismissDialog() != null && PreferenceDriver.open(getContext()).isDriverOnline())
            getDismissDialog().currentVehicleId(currentVehicleId);

        if (getDismissDialog() != null) {
            getDismissDialog().onDismiss(true);
        }
    }

    private OnDismissDialog getDismissDialog() {
        if (getParentFragment() instanceof FragmentAccount) {
            return ((FragmentAccount) getParentFragment()).onDismissDialog;
        }
        return null;
    }

    public void setVehiclesData(VehiclesResponseData vehiclesResponseData) {
        this.vehiclesResponseData = vehiclesResponseData;
    }

    public void setCurrentVehicleId(String currentVehicleId) {
        this.currentVehicleId = currentVehicleId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getPresenter builds a Model if none exists, so unbind always runs on one; it clears
        // pending requests and drops this callback.
        getPresenter().unbind();
    }

    @Override
    public void onLoadDriverVehicles(VehiclesResponseData vehiclesResponse) {
        // The first load takes the response as the list; a later load hands the response to the
        // held list's inflateData. Either way the rows are built afterwards.
        if (vehiclesResponseData == null) {
            vehiclesResponseData = vehiclesResponse;
        } else {
            vehiclesResponseData.inflateData(vehiclesResponse);
        }
        inflateData();
    }

    @Override
    public void onChangeCurrentVehicle(CurrentVehiclesResponseData currentVehiclesResponse) {
        changePending = false;
        // A null response returns with no rebuild.
        if (currentVehiclesResponse == null) return;
        // Null data keeps the locally chosen id; otherwise the server's id becomes current.
        currentVehicleId = (currentVehiclesResponse.data == null) ? currentVehicleId : currentVehiclesResponse.data.id;
        // Cleared and rebuilt in the same order as in onViewCreated, so the add-car item stays
        // last.
        containerLayout.removeAllViews();
        inflateAddVehicleView();
        inflateData();
    }

    @Override
    public void onError(ErrorType errorType, ErrorResponse errorResponse, int errorCode) {
        playProgress(false);
        // Only a failed change restores the previous id; a failed list load just stops the
        // progress.
        if (changePending) {
            changePending = false;
            currentVehicleId = previousVehicleId;
            checkWitchCheck();
        }
    }
}
