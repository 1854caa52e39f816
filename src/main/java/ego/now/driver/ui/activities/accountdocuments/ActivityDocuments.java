/*
 * Shows the driver's licence and ID expiry states plus, for each vehicle, its registration,
 * insurance and optional delegation or lease state, and lets an offline driver replace an expired
 * document with a new image. On create it reuses a saved response whose code is 200, or asks the
 * lazily created Model presenter to load one; onDocumentsLoaded stores the response, and
 * inflateData rebuilds every card in containerLayout. Tapping an expired row opens a picker bottom
 * sheet, then the gallery or camera, then an ImageResizer. The resized path is stored in
 * PreferenceDriver and queued on the Uploader as an Attachment. When all attachments finish, the
 * documents are loaded again, so the new states replace the old cards.
 */
package ego.now.driver.ui.activities.accountdocuments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.bottomsheet.BottomSheet;
import com.ixlanex.bottomsheet.BottomSheetBuilder;
import com.ixlanex.common.config.FileUtility;
import com.ixlanex.common.config.image.ImageResizer;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.documents.DriverDocumentsData;
import com.ixlanex.common.pojo.driver_files.documents.Status;
import com.ixlanex.common.pojo.driver_files.documents.VehicleDocumentsData;
import com.ixlanex.common.pojo.driver_files.response.DocumentsResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.ixlanex.enums.FileType;
import com.ixlanex.uploadfile.FileConfig;

import ego.now.driver.R;
import ego.now.driver.config.Uploader;
import ego.now.driver.pojo.upload.Attachment;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ActivityDocuments extends DialogsAttachedParentActivity
        implements View {

    @BindView(R.id.container_layout)
    LinearLayout containerLayout;
    @BindView(R.id.progress)
    SmoothProgressBar progressBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Last documents response shown. It is kept across recreation through the instance-state
     * bundle so a rotation does not trigger a new request.
     */
    private DocumentsResponseData documentsResponseData;
    private Presenter presenter;
    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM  dd yyyy", Locale.getDefault());
    SimpleDateFormat dateServerFormat = new SimpleDateFormat("dd MMM yyyy",
            (!Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())
                    && !Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage())) ?
                    Locale.ENGLISH : new Locale("ar"));
    private Uploader uploader;

    /**
     * Creates the Model on first use with this activity as its View. Loading and the unbind in
     * onDestroy then go through the same instance.
     */
    private Presenter getPresenter() {
        if (presenter == null)
            presenter = new Model(getContext(), this);
        return presenter;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_docments_switch_car);
        ButterKnife.bind(this);
        // Restoring here, before the load decision below, lets a recreated activity that already
        // holds a code-200 response draw it without a network call.
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
        // Starts with the bar stopped. getDriverDocuments starts it, and inflateData or onError
        // stop it again.
        playProgress(false);
        toolbar.setTitle(R.string.account_documents);
        toolbar.setNavigationOnClickListener(view -> supportFinishAfterTransition());
        // Requests fresh data when nothing was restored or the restored response did not carry
        // code 200. Otherwise it draws the restored data directly.
        if (documentsResponseData == null || documentsResponseData.code != 200)
            getDriverDocuments();
        else
            inflateData();
        handleUploaderConfig();
    }

    private void handleUploaderConfig() {
        // The upload callbacks close the loop. When every queued attachment is done, the documents
        // are reloaded so the new states appear. Progress updates are ignored, and an upload error
        // shows a dialog only when it carries a non-empty message.
        uploader = new Uploader(this) {
            @Override
            protected void allAttachmentsFinished() {
                getDriverDocuments();
            }

            @Override
            protected void onProgressUpdate(FileType fileType, int progress) {

            }

            @Override
            protected void onError(FileType fileType, ErrorResponse response) {
                if (response != null && !TextUtils.isEmpty(response.message))
                    showErrorMessageDialog(null, response.message, v -> dismiss());
            }
        };
        uploader.setReUpload(true);
    }

    public Context getContext() {
        return this;
    }

    /**
     * Drives the smooth progress bar's progressive start or stop. Each network round trip pairs a
     * true from getDriverDocuments with a false from inflateData or onError.
     */
    public void playProgress(boolean play) {
        if (play)
            progressBar.progressiveStart();
        else
            progressBar.progressiveStop();
    }

    /**
     * Shows progress and starts the asynchronous load. The result comes back through
     * onDocumentsLoaded or onError.
     */
    private void getDriverDocuments() {
        playProgress(true);
        getPresenter().loadDriverDocuments();
    }


    /**
     * Redraws only for a code-200 response. Any other code just stops the progress bar and leaves
     * the current cards as they are.
     */
    private void inflateData() {
        playProgress(false);
        /** parse response */
        if (documentsResponseData != null && documentsResponseData.code == 200) {
            // Clearing first matters because this runs after every reload, including the one after
            // uploads; without it the cards would be appended again below the old ones. The driver
            // card comes first, then one card per vehicle in response order.
            containerLayout.removeAllViews();
            inflateDriverInfo(documentsResponseData.data);
            for (VehicleDocumentsData vehicle : documentsResponseData.vehicles)
                inflateVehicleInfo(vehicle);
        }
    }


    /**
     * Builds the driver card with licence and ID rows. A null driver adds no card, but the vehicle
     * cards are still added after it.
     */
    private void inflateDriverInfo(DriverDocumentsData driver) {
        if (driver == null) {
            return;
        }

        // The online flag is read once, when the card is built, and the click listeners capture
        // that value. A change of online state is only seen after the cards are rebuilt.
        boolean driverOnline = PreferenceDriver.open(getContext()).isDriverOnline();

        android.view.View driverInfoView =
                LayoutInflater.from(getContext()).inflate(R.layout.layout_driver_info, containerLayout, false);

        TextView driverLicenceExpireView = driverInfoView.findViewById(R.id.driver_licence_expire),
                driverLicenceStateView = driverInfoView.findViewById(R.id.driver_licence_state_view),
                driverIDExpireView = driverInfoView.findViewById(R.id.driver_id_expire),
                driverIDStateView = driverInfoView.findViewById(R.id.driver_id_state_view);

        ImageView driverIDArrow = driverInfoView.findViewById(R.id.driver_id_arrow),
                driverLicenceArrow = driverInfoView.findViewById(R.id.driver_licence_arrow);

        android.view.View driverLicenceLayout = driverInfoView.findViewById(R.id.driver_licence_layout),
                driverIDLayout = driverInfoView.findViewById(R.id.driver_id_layout);

        // Only an expired document gets a click listener. Rows in any other state stay inert.
        if (driver.licenseStatus == Status.expired)
            driverLicenceLayout.setOnClickListener(v -> {
                // While the driver is online the tap only shows a toast, and no picker is opened.
                if (driverOnline) {
                    Toast.makeText(getContext(), R.string.must_be_offline, Toast.LENGTH_LONG).show();
                    return;
                }
                showDriverLicenceImagePicker();
            });
        if (driver.ssnStatus == Status.expired)
            driverIDLayout.setOnClickListener(v -> {
                if (driverOnline) {
                    Toast.makeText(getContext(), R.string.must_be_offline, Toast.LENGTH_LONG).show();
                    return;
                }
                showDriverIDImagePicker();
            });

        /** driver license data */
        driverLicenceExpireView.setText(getString(R.string.expiry).concat("  ").concat(driver.licenseExpiry));
        // Each expiry line is the expiry label, two spaces, then the server's expiry string
        // unchanged.
        driverIDExpireView.setText(getString(R.string.expiry).concat("  ").concat(driver.ssnExpiry));
        /** check expiry states */
        checkStates(driverLicenceArrow, driverLicenceStateView, driver.licenseStatus);
        // Sets the arrow, colour and label of both rows from their statuses before the card is
        // attached.
        checkStates(driverIDArrow, driverIDStateView, driver.ssnStatus);
        // Attached after the listeners and texts are set. inflateData's order places it above
        // every vehicle card.
        containerLayout.addView(driverInfoView);
    }

    /**
     * Builds one vehicle card. Registration and insurance rows are always shown, while the
     * delegation or lease row appears only when that status is present.
     */
    private void inflateVehicleInfo(VehicleDocumentsData vehicle) {
        // Read per card, with the same once-per-build capture as in the driver card.
        boolean driverOnline = PreferenceDriver.open(getContext()).isDriverOnline();

        android.view.View carInfoView = LayoutInflater.from(getContext()).inflate(R.layout.layout_car_info, containerLayout, false);
        TextView carNameView = carInfoView.findViewById(R.id.car_name),
                vehicleRegistrationExpireView = carInfoView.findViewById(R.id.vehicle_registration_expire),
                vehicleRegistrationStateView = carInfoView.findViewById(R.id.vehicle_registration_state_view),
                vehicleInsuranceExpireView = carInfoView.findViewById(R.id.vehicle_insurance_expire),
                vehicleInsuranceStateView = carInfoView.findViewById(R.id.vehicle_insurance_state_view),
                vehicleDelegationExpireView = carInfoView.findViewById(R.id.vehicle_delegation_expire),
                vehicleDelegationStateView = carInfoView.findViewById(R.id.vehicle_delegation_state_view);

        ImageView vehicleRegistrationArrowView = carInfoView.findViewById(R.id.vehicle_registration_arrow),
                vehicleInsuranceArrowView = carInfoView.findViewById(R.id.vehicle_insurance_arrow),
                vehicleDelegationArrowView = carInfoView.findViewById(R.id.vehicle_delegation_arrow);

        android.view.View vehicleRegistrationLayout = carInfoView.findViewById(R.id.vehicle_registration_layout),
                vehicleInsuranceLayout = carInfoView.findViewById(R.id.vehicle_insurance_layout),
                vehicleDelegationLayout = carInfoView.findViewById(R.id.vehicle_delegation_layout);

        // The vehicle id is stored on each row so a click listener reads it from the tapped view.
        // The listeners cast it to String, so the id must be a String.
        vehicleRegistrationLayout.setTag(R.id.vehicle_id, vehicle.id);
        vehicleInsuranceLayout.setTag(R.id.vehicle_id, vehicle.id);
        vehicleDelegationLayout.setTag(R.id.vehicle_id, vehicle.id);

        // For manufacturer "M", model "X" and year 2019 the card title reads "M - X 2019".
        carNameView.setText(vehicle.manufacturer.concat(" - ").concat(vehicle.model).concat(" ")
                .concat(String.valueOf(vehicle.year)));
        /** vehicle insurance data */
        vehicleInsuranceExpireView.setText(getString(R.string.expiry)
                .concat("  ").concat(vehicle.insuranceExpiry));

        /** check insurance state */
        checkStates(vehicleInsuranceArrowView, vehicleInsuranceStateView,
                vehicle.insuranceStatus);

        /** vehicle registration data */
        vehicleRegistrationExpireView.setText(getString(R.string.expiry)
                .concat("  ").concat(vehicle.registrationExpiry));

        /** check registration state */
        checkStates(vehicleRegistrationArrowView, vehicleRegistrationStateView,
                vehicle.registrationStatus);
        // equals on the enum constant also handles a null status, which simply leaves the row
        // without a listener.
        if (Status.expired.equals(vehicle.registrationStatus)) {
            vehicleRegistrationLayout.setOnClickListener(v -> {
                if (driverOnline) {
                    Toast.makeText(getContext(), R.string.must_be_offline, Toast.LENGTH_LONG).show();
                    return;
                }
                // Taken from the view's tag rather than from vehicle, so the id stays tied to the
                // row that was tapped.
                String vehicleID = (String) v.getTag(R.id.vehicle_id);
                Log.i("TAG_VEHICLE_ID", "id tag : " + vehicleID);
                showCarRegistrationImagePicker(vehicleID);
            });
        }
        if (Status.expired.equals(vehicle.insuranceStatus)) {
            vehicleInsuranceLayout.setOnClickListener(v -> {
                if (driverOnline) {
                    Toast.makeText(getContext(), R.string.must_be_offline, Toast.LENGTH_LONG).show();
                    return;
                }
                String vehicleID = (String) v.getTag(R.id.vehicle_id);
                Log.i("TAG_VEHICLE_ID", "id tag : " + vehicleID);
                showCarInsuranceImagePicker(vehicleID);
            });
        }

        /** vehicle delegation data */
        vehicleDelegationLayout.setVisibility(vehicle.delegationOrLeaseStatus == null ? android.view.View.GONE : android.view.View.VISIBLE);
        // With no delegation or lease status the row stays hidden (GONE) and gets no expiry text,
        // state or listener.
        if (vehicle.delegationOrLeaseStatus != null) {
            vehicleDelegationExpireView.setText(getString(R.string.expiry)
                    .concat("  ").concat(vehicle.delegationOrLeaseExpiry));

            /** check delegation state */
            checkStates(vehicleDelegationArrowView, vehicleDelegationStateView,
                    vehicle.delegationOrLeaseStatus);
            // As with the other rows, only an expired delegation or lease row accepts taps, and
            // only while the driver is offline.
            if (Status.expired.equals(vehicle.delegationOrLeaseStatus)) {
                vehicleDelegationLayout.setOnClickListener(v -> {
                    if (driverOnline) {
                        Toast.makeText(getContext(), R.string.must_be_offline, Toast.LENGTH_LONG).show();
                        return;
                    }
                    String vehicleID = (String) v.getTag(R.id.vehicle_id);
                    Log.i("TAG_VEHICLE_ID", "id tag : " + vehicleID);
                    showCarDelegationImagePicker(vehicleID);
                });
            }
        }

        // Cards are appended in the order inflateData visits the vehicles.
        containerLayout.addView(carInfoView);
    }

    /**
     * Intent extra "type" TYPE_GALLERY opens the gallery and TYPE_CAMERA the camera; a missing extra counts as camera,
     * and any other value does nothing.
     */
    private void showDriverLicenceImagePicker() {
        // The sheet is titled with the document name. The chosen item's intent decides the source.
        BottomSheet sheet = BottomSheetBuilder.getPickerBottomSheet(this,
                getString(R.string.driving_license), (bottomSheet, item, object) -> {
                    // The sheet is dismissed before the source is opened. An item without an
                    // intent then just closes it.
                    bottomSheet.dismiss();
                    Intent intent = item.getIntent();
                    if (intent == null)
                        return;
                    int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                    switch (type) {
                        case BottomSheetBuilder.TYPE_GALLERY:
                            // A gallery pick passes fromCamera false so the real-path lookup
                            // treats the uri as a gallery image. A null uri means nothing was
                            // picked and is ignored.
                            FileConfig.openGallery(ActivityDocuments.this, uri -> {
                                if (uri != null)
                                    getLicenceFileFromUri(uri, false);
                            }, this::printError);
                            break;
                        case BottomSheetBuilder.TYPE_CAMERA:
                            // A camera capture passes fromCamera true. Failures from either source
                            // are only logged through printError.
                            FileConfig.openCamera(ActivityDocuments.this, uri -> {
                                if (uri != null)
                                    getLicenceFileFromUri(uri, true);
                            }, this::printError);
                    }
                });
        sheet.show();
    }

    /**
     * Resolves the uri to a file path, then lets ImageResizer produce the final file. Only the
     * String callback acts: it remembers the path in preferences and queues a licence upload with
     * no vehicle id. The File overload is left empty.
     */
    private void getLicenceFileFromUri(Uri uri, boolean fromCamera) {
        new ImageResizer(ActivityDocuments.this) {
            @Override
            protected void setNewFile(String path) {
                PreferenceDriver.open(ActivityDocuments.this).setLicenceFile(path);
                addAttachment(path, getString(R.string.driving_license), FileType.license);
            }

            @Override
            protected void setNewFile(File image, boolean fromCamera) {

            }
        }.start(FileUtility.getRealPathFromImageURI(this, uri, fromCamera));
    }

    /**
     * Same flow as the licence picker, but the result goes to getSnnFileFromUri.
     */
    private void showDriverIDImagePicker() {
        BottomSheet sheet = BottomSheetBuilder.getPickerBottomSheet(this,
                getString(R.string.ID_image), (bottomSheet, item, object) -> {
                    bottomSheet.dismiss();
                    Intent intent = item.getIntent();
                    if (intent == null)
                        return;
                    int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                    switch (type) {
                        case BottomSheetBuilder.TYPE_GALLERY:
                            FileConfig.openGallery(ActivityDocuments.this, uri -> {
                                if (uri != null)
                                    getSnnFileFromUri(uri, false);
                            }, this::printError);
                            break;
                        case BottomSheetBuilder.TYPE_CAMERA:
                            FileConfig.openCamera(ActivityDocuments.this, uri -> {
                                if (uri != null)
                                    getSnnFileFromUri(uri, true);
                            }, this::printError);
                    }
                });
        sheet.show();
    }

    /**
     * Mirrors getLicenceFileFromUri, but stores the ID path and queues FileType.ssn with no
     * vehicle id.
     */
    private void getSnnFileFromUri(Uri uri, boolean fromCamera) {
        new ImageResizer(ActivityDocuments.this) {
            @Override
            protected void setNewFile(String path) {
                PreferenceDriver.open(ActivityDocuments.this).setSnnFile(path);
                addAttachment(path, getString(R.string.ID_image), FileType.ssn);
            }

            @Override
            protected void setNewFile(File image, boolean fromCamera) {

            }
        }.start(FileUtility.getRealPathFromImageURI(this, uri, fromCamera));
    }

    /**
     * Same picker flow, but for one vehicle. The id captured here travels through to the
     * attachment so the upload is tied to that car.
     */
    private void showCarRegistrationImagePicker(final String vehicleID) {
        BottomSheet sheet = BottomSheetBuilder.getPickerBottomSheet(this,
                getString(R.string.car_registration_image), (bottomSheet, item, object) -> {
                    bottomSheet.dismiss();
                    Intent intent = item.getIntent();
                    if (intent == null)
                        return;
                    int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                    switch (type) {
                        case BottomSheetBuilder.TYPE_GALLERY:
                            FileConfig.openGallery(ActivityDocuments.this, uri -> {
                                if (uri != null)
                                    getRegistrationFileFromUri(vehicleID, uri, false);
                            }, this::printError);
                            break;
                        case BottomSheetBuilder.TYPE_CAMERA:
                            FileConfig.openCamera(ActivityDocuments.this, uri -> {
                                if (uri != null)
                                    getRegistrationFileFromUri(vehicleID, uri, true);
                            }, this::printError);
                    }
                });
        sheet.show();
    }

    /**
     * Stores the registration path and queues FileType.registration together with the vehicle id.
     */
    private void getRegistrationFileFromUri(final String vehicleID, Uri uri, boolean fromCamera) {
        new ImageResizer(ActivityDocuments.this) {
            @Override
            protected void setNewFile(String path) {
                PreferenceDriver.open(ActivityDocuments.this).setRegistrationFile(path);
                addAttachment(vehicleID, path, getString(R.string.car_registration_image),
                        FileType.registration);
            }

            @Override
            protected void setNewFile(File image, boolean fromCamera) {

            }
        }.start(FileUtility.getRealPathFromImageURI(this, uri, fromCamera));
    }

    /**
     * Same picker flow as registration, but routed to getInsuranceFileFromUri with the captured
     * vehicle id.
     */
    private void showCarInsuranceImagePicker(final String vehicleID) {
        BottomSheet sheet = BottomSheetBuilder.getPickerBottomSheet(this,
                getString(R.string.insurance_image), (bottomSheet, item, object) -> {
                    bottomSheet.dismiss();
                    Intent intent = item.getIntent();
                    if (intent == null)
                        return;
                    int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                    switch (type) {
                        case BottomSheetBuilder.TYPE_GALLERY:
                            FileConfig.openGallery(ActivityDocuments.this, uri -> {
                                if (uri != null)
                                    getInsuranceFileFromUri(vehicleID, uri, false);
                            }, this::printError);
                            break;
                        case BottomSheetBuilder.TYPE_CAMERA:
                            FileConfig.openCamera(ActivityDocuments.this, uri -> {
                                if (uri != null)
                                    getInsuranceFileFromUri(vehicleID, uri, true);
                            }, this::printError);
                    }
                });
        sheet.show();
    }

    /**
     * Stores the insurance path and queues FileType.insurance for the given vehicle.
     */
    private void getInsuranceFileFromUri(final String vehicleID, Uri uri, boolean fromCamera) {
        new ImageResizer(ActivityDocuments.this) {
            @Override
            protected void setNewFile(String path) {
                PreferenceDriver.open(ActivityDocuments.this).setInsuranceFile(path);
                addAttachment(vehicleID, path, getString(R.string.insurance_image),
                        FileType.insurance);
            }

            @Override
            protected void setNewFile(File image, boolean fromCamera) {

            }
        }.start(FileUtility.getRealPathFromImageURI(this, uri, fromCamera));
    }

    /**
     * Same picker flow again, routed to getDelegationFileFromUri.
     */
    private void showCarDelegationImagePicker(final String vehicleID) {
        BottomSheet sheet = BottomSheetBuilder.getPickerBottomSheet(this,
                getString(R.string.delegationOrLease), (bottomSheet, item, object) -> {
                    bottomSheet.dismiss();
                    Intent intent = item.getIntent();
                    if (intent == null)
                        return;
                    int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                    switch (type) {
                        case BottomSheetBuilder.TYPE_GALLERY:
                            FileConfig.openGallery(ActivityDocuments.this, uri -> {
                                if (uri != null)
                                    getDelegationFileFromUri(vehicleID, uri, false);
                            }, this::printError);
                            break;
                        case BottomSheetBuilder.TYPE_CAMERA:
                            FileConfig.openCamera(ActivityDocuments.this, uri -> {
                                if (uri != null)
                                    getDelegationFileFromUri(vehicleID, uri, true);
                            }, this::printError);
                    }
                });
        sheet.show();
    }

    /**
     * Stores the delegation or lease path and queues FileType.delegationOrLease for the given
     * vehicle.
     */
    private void getDelegationFileFromUri(String vehicleID, Uri uri, boolean fromCamera) {
        new ImageResizer(ActivityDocuments.this) {
            @Override
            protected void setNewFile(String path) {
                PreferenceDriver.open(ActivityDocuments.this).setDelegationFile(path);
                addAttachment(vehicleID, path, getString(R.string.delegationOrLease),
                        FileType.delegationOrLease);
            }

            @Override
            protected void setNewFile(File image, boolean fromCamera) {

            }
        }.start(FileUtility.getRealPathFromImageURI(this, uri, fromCamera));
    }

    /**
     * Driver-level documents have no vehicle, so they go through the four-argument form with a
     * null vehicle id.
     */
    private void addAttachment(String file, String title, FileType type) {
        addAttachment(null, file, title, type);
    }

    private void addAttachment(String vehicleID, String file, String title, FileType type) {
        Attachment attachment = new Attachment(file, title, type, vehicleID);
        // An attachment is queued only once handleUploaderConfig has created the uploader in
        // onCreate. Without an uploader the call does nothing.
        if (uploader != null)
            uploader.addAttachment(attachment);
    }

    /**
     * Applies one document's status to its row. A null status leaves the layout defaults
     * untouched. For example, an expired status shows the arrow and the expire colour, while any
     * other status hides the arrow and uses the pending colour. The label text comes from
     * status.toString with the activity's resources.
     */
    private void checkStates(ImageView arrowState, TextView stateView, Status status) {
        if (status == null)
            return;
        arrowState.setVisibility(Status.expired.equals(status) ? android.view.View.VISIBLE : android.view.View.GONE);
        stateView.setTextColor(ContextCompat.getColor(getContext(), !Status.expired.equals(status) ? R.color.state_pending_color : R.color.state_expire_color));
        stateView.setText(status.toString(getResources()));
    }

    /**
     * The response is saved so a recreated activity can redraw without reloading. The uploader
     * writes its own state into the same bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("documentsResponseData", documentsResponseData);
        if (uploader != null)
            uploader.saveInstance(outState);
    }

    /**
     * Called from onCreate as well as by the framework. A missing or differently typed entry fails
     * the instanceof check and keeps the current field.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        /** restore local member from save instance */
        Serializable data = savedInstanceState.getSerializable("documentsResponseData");
        if (data instanceof DocumentsResponseData)
            documentsResponseData = (DocumentsResponseData) data;
        if (uploader != null)
            uploader.restoreInstance(savedInstanceState);
    }

    /**
     * Used for picker errors, which are only logged and never shown to the user.
     */
    private void printError(Throwable error) {
        Log.e("ActivityDocuments", "error : ", error);
    }

    /**
     * Releases the file picker, cancels the pending documents request and detaches the presenter's
     * view, then unbinds the uploader, so no callback reaches the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileConfig.unbind();
        getPresenter().unbind();
        if (uploader != null)
            uploader.unbind();
    }

    /**
     * The first response is stored as is. Later responses are handed to the existing object's
     * inflateData instead of replacing the reference, and then all cards are rebuilt.
     */
    @Override
    public void onDocumentsLoaded(DocumentsResponseData documentsResponseData) {
        if (this.documentsResponseData == null)
            this.documentsResponseData = documentsResponseData;
        else
            this.documentsResponseData.inflateData(documentsResponseData);
        inflateData();
    }

    /**
     * Always stops the progress bar. The dialog is shown only when there is a message, so the
     * missing-credentials case, which passes a null response, ends silently.
     */
    @Override
    public void onError(ErrorType type, ErrorResponse errorResponse, int errorCode) {
        playProgress(false);
        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.message))
            showErrorMessageDialog(null, errorResponse.message, v -> dismiss());
    }
}
