/*
 * Renders the driver's account screen: name, photo and average rating, the current vehicle's
 * model, plate, category and photo, plus four actions that open info, rating, help and settings.
 * Driver info comes from the instance() argument, or, when that has no data, from the presenter, a
 * Model built lazily on first use. Results come back through onDriverLoaded, onVehicleLoaded,
 * currentVehicleId and onError, and onDriverLoaded goes on to request the vehicle named by
 * lastVehicleId. A shared isClicked flag lets only one action open at a time, until onDismiss or
 * onResume clears it. The loaded objects are kept in the saved bundle and redrawn from it after
 * recreation without a new request.
 */
package ego.now.driver.ui.fragments.home.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData;
import com.ixlanex.common.pojo.driver_files.response.VehiclesResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.vehicle.VehicleData;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentFragment;
import com.ixlanex.common.ui.connectivity.DialogsCallback;
import com.ixlanex.uploadfile.FileConfig;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ego.now.driver.R;
import ego.now.driver.config.Uploader;
import ego.now.driver.interfaces.OnDismissDialog;
import ego.now.driver.ui.activities.help.ActivityHelp;
import ego.now.driver.ui.activities.home.ActivityHome;
import ego.now.driver.ui.dialogs.account.info.DialogAccountInfo;
import ego.now.driver.ui.dialogs.account.rating.DialogAccountRating;
import ego.now.driver.ui.dialogs.account.settings.DialogAccountSettings;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class FragmentAccount extends DialogsAttachedParentFragment implements OnDismissDialog, View {

    @BindView(R.id.account_info_action)
    RelativeLayout accountInfoAction;

    @BindView(R.id.account_rating_action)
    RelativeLayout ratingAction;

    @BindView(R.id.account_help_action)
    RelativeLayout helpAction;

    @BindView(R.id.account_settings_action)
    RelativeLayout settingsAction;

    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.user_rate)
    TextView userRate;

    @BindView(R.id.user_image)
    CircleImageView userImage;

    @BindView(R.id.car_image)
    CircleImageView carImage;

    @BindView(R.id.progress)
    SmoothProgressBar progress;

    @BindView(R.id.vehicle_name)
    TextView vehicleName;

    @BindView(R.id.vehicle_palette)
    TextView vehiclePalette;

    @BindView(R.id.vehicle_category)
    TextView vehicleCategory;

    @BindView(R.id.vehicle_data_layout)
    LinearLayout vehicleDataLayout;

    @BindView(R.id.no_vehicle_text)
    TextView noVehcileText;

    /**
     * Formats the rating. With the separator hidden for whole numbers, 4.0 shows as "4" while 4.5
     * keeps its fraction, using the locale's separator.
     */
    DecimalFormat format = new DecimalFormat();

    public FragmentAccount onDismissDialog;

    private DriverAccountInfo driverAccountInfo;
    /**
     * Both objects start out empty so that onRestoreInstance can copy saved data into them with
     * inflateData. onVehicleLoaded later replaces currentVehicleData with a new object.
     */
    private VehiclesResponseData vehiclesResponseData = new VehiclesResponseData();
    private PostVehicleResponseData currentVehicleData = new PostVehicleResponseData();
    private Presenter presenter;
    private Uploader uploader;
    /**
     * Set by the first accepted tap on any action and cleared by onResume and onDismiss. A quick
     * double tap therefore opens only one dialog or activity.
     */
    private boolean isClicked = false;

    /**
     * Creates the Model on first use, with this fragment as its view; every presenter call goes
     * through here.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(getContext(), this);
        }
        return presenter;
    }

    public FragmentAccount() {
    }

    /**
     * If the given info already carries data, getDriverInfo skips the load and draws it directly.
     * The dialogs callback is what onError uses to show server messages.
     */
    public static FragmentAccount instance(DialogsCallback dialogsCallback, DriverAccountInfo driverAccountInfo) {
        FragmentAccount fragmentAccount = new FragmentAccount();
        fragmentAccount.setDriverInfo(driverAccountInfo);
        fragmentAccount.setDialogsCallback(dialogsCallback);
        return fragmentAccount;
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        format.setDecimalSeparatorAlwaysShown(false);
        setupViews();
        // A first creation loads or draws the driver. A recreation only redraws from the bundle
        // and sends no request.
        if (savedInstanceState == null) {
            getDriverInfo();
        } else {
            onRestoreInstance(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the tap guard when the fragment returns to the foreground, for example after
        // coming back from ActivityHelp.
        this.isClicked = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("driverAccountInfo", this.driverAccountInfo);
        outState.putSerializable("vehiclesResponseData", this.vehiclesResponseData);
        outState.putSerializable("currentVehicleData", this.currentVehicleData);
        if (uploader != null) {
            uploader.saveInstance(outState);
        }
    }

    private void onRestoreInstance(Bundle savedInstanceState) {
        Serializable response = savedInstanceState.getSerializable("driverAccountInfo");
        if (response instanceof DriverAccountInfo) {
            this.driverAccountInfo = (DriverAccountInfo) response;
        }
        response = savedInstanceState.getSerializable("driverDocumentsData");
        Serializable tempSerializable = savedInstanceState.getSerializable("vehiclesResponseData");
        // When a key is missing, the empty default objects stay in place. inflate still runs, so
        // the screen is redrawn either way.
        if (tempSerializable instanceof VehiclesResponseData) {
            this.vehiclesResponseData.inflateData((VehiclesResponseData) tempSerializable);
        }
        tempSerializable = savedInstanceState.getSerializable("currentVehicleData");
        if (tempSerializable instanceof PostVehicleResponseData) {
            this.currentVehicleData.inflateData(((PostVehicleResponseData) tempSerializable));
        }
        inflate();
        if (uploader != null) {
            uploader.restoreInstance(savedInstanceState);
        }
    }

    private void getDriverInfo() {
        // Asks the presenter only when there is no info or it has no data. Otherwise it redraws
        // from what is held, and onDriverLoaded then requests the vehicle again.
        if (this.driverAccountInfo == null || this.driverAccountInfo.data == null) {
            playProgress(true);
            getPresenter().loadDriverInfo();
        } else {
            onDriverLoaded(this.driverAccountInfo);
        }
    }

    private void playProgress(boolean play) {
        if (play) {
            this.progress.progressiveStart();
            this.progress.setVisibility(android.view.View.VISIBLE);
        } else {
            this.progress.progressiveStop();
            this.progress.setVisibility(android.view.View.GONE);
        }
    }

    private void setupViews() {
        onDismissDialog = this;
        playProgress(false);
        accountInfoAction.setOnClickListener(v -> {
            // Each action is ignored until driver data exists and while another action is open.
            // The flag is set before showing, so a second tap is rejected until the first is
            // dismissed or the fragment resumes.
            if (driverAccountInfo == null || driverAccountInfo.data == null || isClicked) {
                return;
            } else {
                isClicked = true;
            }
            DialogAccountInfo.instance(driverAccountInfo).show(getChildFragmentManager(), DialogAccountInfo.class.getName());
        });

        ratingAction.setOnClickListener(v -> {
            if (driverAccountInfo == null || driverAccountInfo.data == null || isClicked) {
                return;
            } else {
                isClicked = true;
            }
            DialogAccountRating.instance(driverAccountInfo).show(getChildFragmentManager(), DialogAccountRating.class.getName());

        });

        helpAction.setOnClickListener(v -> {
            if (driverAccountInfo == null || driverAccountInfo.data == null || isClicked) {
                return;
            } else {
                isClicked = true;
            }
            startActivity(new Intent(getContext(), ActivityHelp.class));
        });

        settingsAction.setOnClickListener(v -> {
            if (driverAccountInfo == null || driverAccountInfo.data == null || isClicked) {
                return;
            } else {
                isClicked = true;
            }
            DialogAccountSettings
                    .instance(this.driverAccountInfo)
                    .show(getChildFragmentManager(),
                            DialogAccountSettings.class.getName());
        });
    }

    private void inflate() {
        inflateData();
        inflateVehicleData();
    }

    /**
     * Requires driverAccountInfo.data to be non-null. A null id changes nothing. An id that
     * matches no listed vehicle is still stored, and the photo URL keeps its old value.
     */
    private void changeCurrentVehicleInfo(String id) {
        if (id == null) {
            return;
        }
        driverAccountInfo.data.lastVehicleId = id;
        if (this.vehiclesResponseData != null && this.vehiclesResponseData.data != null) {
            for (VehicleData data : this.vehiclesResponseData.data) {
                // Called on each listed vehicle's id, so every entry needs a non-null id; the
                // first match wins.
                if (data.id.equals(id)) {
                    driverAccountInfo.data.currentVehiclePhotoUrl = data.photoUrl;
                    break;
                }
            }
        }
    }

    private void inflateData() {
        // Draws only a response with code 200. The name joins first and last name with one space,
        // so "A" and "B" give "A B".
        if (this.driverAccountInfo != null && this.driverAccountInfo.code == 200) {
            userName.setText(this.driverAccountInfo.data.firstName.concat(" ").concat(this.driverAccountInfo.data.lastName));
            // Both Picasso caches are bypassed, so a changed photo appears on the next redraw. The
            // placeholder covers loading and failure.
            Picasso.with(getContext())
                    .load(this.driverAccountInfo.data.photoUrl)
                    .placeholder(R.drawable.ic_driver_account_placeholder)
                    .error(R.drawable.ic_driver_account_placeholder)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(this.userImage);
            userRate.setText(this.format.format(this.driverAccountInfo.data.ratingsAvg));
        }
    }

    private void inflateVehicleData() {
        // Stops the progress bar first, so any redraw ends the loading indicator even when no
        // vehicle is drawn.
        playProgress(false);
        // Any code other than 200 leaves the vehicle block's visibility and text as they were.
        if (this.currentVehicleData != null && this.currentVehicleData.code == 200) {
            vehicleDataLayout.setVisibility(android.view.View.VISIBLE);
            StringBuilder vehicleNameString = new StringBuilder();
            if (!TextUtils.isEmpty(this.currentVehicleData.data.model)) {
                vehicleNameString.append(this.currentVehicleData.data.model);
            }
            vehicleName.setText(vehicleNameString);
            StringBuilder vehiclePaletteString = new StringBuilder();
            if (!TextUtils.isEmpty(this.currentVehicleData.data.plateNumber)) {
                // Joins number and letters with " - ". Number "123" with letters "ABC" gives "123
                // - ABC", letters alone give "ABC", and a number alone gives "123 - ".
                vehiclePaletteString
                        .append(this.currentVehicleData.data.plateNumber)
                        .append(" - ");
            }
            if (!TextUtils.isEmpty(this.currentVehicleData.data.plateLetters)) {
                vehiclePaletteString.append(this.currentVehicleData.data.plateLetters);
            }
            vehiclePalette.setText(vehiclePaletteString);
            // An empty category or photo URL leaves the previous text or image in place rather
            // than clearing it.
            if (!TextUtils.isEmpty(this.currentVehicleData.data.categoryDisplay)) {
                vehicleCategory.setText(this.currentVehicleData.data.categoryDisplay);
            }
            if (!TextUtils.isEmpty(this.currentVehicleData.data.photoUrl)) {
                Picasso.with(getContext())
                        .load(this.currentVehicleData.data.photoUrl)
                        .placeholder(R.drawable.ic_driver_car_placeholder)
                        .error(R.drawable.ic_driver_car_placeholder)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(carImage);
            }
        }
    }

    private void loadAgain() {
        // A null context means the fragment is detached, so nothing is loaded. If driver data is
        // already held, a reconnect does nothing.
        if (getContext() == null) {
            return;
        }
        if (this.driverAccountInfo == null || this.driverAccountInfo.data == null) {
            getDriverInfo();
        }
    }

    /**
     * Goes through getDriverInfo. It reloads only when data is missing, and otherwise redraws and
     * requests the vehicle again.
     */
    public void onlineSwitched() {
        getDriverInfo();
    }


    public void setDriverInfo(DriverAccountInfo driverAccountInfo) {
        this.driverAccountInfo = driverAccountInfo;
    }

    @Override
    public void onDismiss(boolean loadAnotherDriver) {
        isClicked = false;
        if (loadAnotherDriver) {
            getDriverInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().unbind();
        if (uploader != null) {
            uploader.unbind();
        }
        FileConfig.unbind();
    }

    @Override
    public void currentVehicleId(String id) {
        changeCurrentVehicleInfo(id);
    }

    @Override
    public void onDriverLoaded(DriverAccountInfo driverAccountInfo) {
        this.driverAccountInfo = driverAccountInfo;
        // With data present, the vehicle is requested for lastVehicleId, or for null when that id
        // is empty. The no-vehicle text stays hidden until an onError of type vehicleInfo shows
        // it.
        if (driverAccountInfo.data != null) {
            playProgress(true);
            vehicleFound(true);
            String vehicleId = null;
            if (!TextUtils.isEmpty(driverAccountInfo.data.lastVehicleId)) {
                vehicleId = driverAccountInfo.data.lastVehicleId;
            } else if (!TextUtils.isEmpty(driverAccountInfo.data.lastVehicleId)) {
                vehicleId = driverAccountInfo.data.lastVehicleId;
            }
            getPresenter().loadVehicleData(vehicleId);
        }
        // ActivityHome is handed the same object on every load; any other host receives nothing.
        if (getActivity() instanceof ActivityHome) {
            ((ActivityHome) getActivity()).changeDriverInfo(driverAccountInfo);
        }
        // Redraws the driver section and the vehicle already held, before the new vehicle response
        // arrives.
        inflate();
    }

    @Override
    public void onVehicleLoaded(PostVehicleResponseData postVehicleResponseData) {
        // The response replaces the held object, so it is what gets saved to the bundle from now
        // on.
        this.currentVehicleData = postVehicleResponseData;
        vehicleFound(true);
        inflateVehicleData();
    }

    /**
     * Returns the whole days between now and the given epoch millis, truncated toward zero by
     * TimeUnit. For example, 36 hours ahead gives 1, 12 hours ahead gives 0, and a time in the
     * past gives a negative count.
     */
    private long getDaysToCurrentDate(long futureDateInMillis) {
        Date currentTime = new Date();
        long leftTime = new Date(futureDateInMillis).getTime() - currentTime.getTime();
        return TimeUnit.DAYS.convert(leftTime, TimeUnit.MILLISECONDS);
    }

    private void showDialog(String message) {
        android.view.View view = getLayoutInflater().inflate(R.layout.dialog_error_message, null);
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).create();
        ((TextView) view.findViewById(R.id.message)).setText(message);
        dialog.setView(view);
        // The OK button in the custom layout is the only dismiss action this code wires up.
        view.findViewById(R.id.ok).setOnClickListener((v) -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onError(ErrorType errorType, ErrorResponse errorResponse, int code) {
        playProgress(false);
        // The message is shown with an empty title only when it is non-empty and a dialogs
        // callback was set. Otherwise the only visible effect is the progress bar stopping.
        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.message) && getDialogsCallback() != null) {
            getDialogsCallback().showDialog("", errorResponse.message);
        }
        // Only vehicleInfo errors change the layout, by showing the no-vehicle text; every other
        // type leaves the switch unmatched.
        switch (errorType) {
            case vehicleInfo: {
                vehicleFound(false);
                break;
            }
        }
    }

    private void vehicleFound(boolean hasVehicle) {
        this.noVehcileText.setVisibility(hasVehicle ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    public void isInternetConnected(boolean connected) {
        if (connected) {
            loadAgain();
        }
    }
}
