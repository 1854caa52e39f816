/*
 * Runs the registration step where a driver supplies seven document photos (profile, ID, licence,
 * car, delegation or lease, insurance, registration) and passes them to an Uploader. On start it
 * gets the driver data and then the vehicle data, each from the launching intent, the saved state
 * or a presenter request. Only when both are present does it set up the seven SelectFileView
 * slots. Each slot is either already on the server and marked done, backed by a local path kept in
 * PreferenceDriver and queued as an attachment, or left in error with a click that opens a camera
 * or gallery picker; owners skip the delegation slot. A picked image is resized, its path saved to
 * preferences, and the slot checked again so it gets queued. Uploader callbacks then drive each
 * slot's progress and completion, and once every required slot is done the congratulation screen
 * opens.
 */
package ego.now.driver.ui.activities.register.attachment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.irozon.library.HideKey;
import com.ixlanex.bottomsheet.BottomSheet;
import com.ixlanex.bottomsheet.BottomSheetBuilder;
import com.ixlanex.common.config.FileUtility;
import com.ixlanex.common.config.image.ImageResizer;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.driver_files.driver.DriverData;
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.vehicle.VehicleData;
import com.ixlanex.common.ui.connectivity.InternetConnectivityDialogsActivity;
import com.ixlanex.enums.FileType;
import com.ixlanex.uploadfile.FileConfig;
import com.ixlanex.uploadfile.ui.SelectFileView;

import ego.now.driver.R;
import ego.now.driver.config.Uploader;
import ego.now.driver.pojo.upload.Attachment;
import ego.now.driver.service.google.analytics.GoogleAnalyticsEvents;
import ego.now.driver.ui.activities.register.congratulation.ActivityDriverProfileStatus;

import java.io.File;
import java.io.Serializable;

/**
 * Serves as the View that the presenter calls back with driver info, vehicle info or errors. The
 * Uploader subclass built in handleUploaderConfig reports into the same bound views, so both paths
 * change shared UI state.
 */
public class ActivityRegistrationAttachments extends InternetConnectivityDialogsActivity implements View {

    /**
     * Intent extra key for a Serializable DriverData. Any other object under this key is ignored,
     * and unless saved state supplies the data, the driver info is requested from the server.
     */
    public static final String TAG_DRIVER_DATA = "TAG_DRIVER_DATA";
    /**
     * Intent extra key for a Serializable VehicleData. A missing or differently typed value leads
     * to a vehicle request for the driver's current vehicle id.
     */
    public static final String TAG_VEHICLE_DATA = "TAG_VEHICLE_DATA";

    /**
     * Created lazily by getPresenter; always go through that method rather than reading this field
     * directly.
     */
    private Presenter presenter;

    /**
     * Null until filled from the intent, the saved state or a presenter response. The per-slot
     * check methods dereference these without checks, so they must only run behind the guards in
     * initDriverImage and initVehicleImages.
     */
    private DriverData driverData;
    private VehicleData vehicleData;

    /**
     * Assigned in onCreate only after the manual state restore, so anything that can run before
     * that (restore, save, connectivity, destroy) checks it for null.
     */
    private Uploader uploader;

    @BindView(R.id.bottom_text) TextView bottomText;
    @BindView(R.id.progress_layout) RelativeLayout progress;
    @BindView(R.id.profile_image_file_view) SelectFileView profileImageFileView;
    @BindView(R.id.snn_image_file_view) SelectFileView snnImageFileView;
    @BindView(R.id.driving_licence_file_view) SelectFileView drivingLicenseFileView;
    @BindView(R.id.vehicle_image_file_view) SelectFileView vehicleImageFileView;
    @BindView(R.id.vehicle_delegation_file_view) SelectFileView vehicleDelegationFileView;
    @BindView(R.id.vehicle_insurance_file_view) SelectFileView vehicleInsuranceFileView;
    @BindView(R.id.vehicle_registration_file_view) SelectFileView vehicleRegistrationFileView;

    /**
     * Builds the Model on first use, passing this activity as both context and view, and reuses
     * that single instance for all later requests and for unbind.
     */
    private Presenter getPresenter() {
        if (presenter == null)
            presenter = new Model(this, this);
        return presenter;
    }

    /**
     * The order of steps matters. The views must be bound before anything touches them, the intent
     * data is read before the saved state so that saved values win, and the uploader must exist
     * before loadDriverData can queue attachments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_register_attachments);

        ButterKnife.bind(this);

        //set the activity for checking pressed view
        HideKey.initialize(this);

        getIntentData();

        // Called by hand so that driverData and vehicleData come back before loadDriverData runs.
        // At this point uploader is still null, so only the data fields are restored here. The
        // framework calls onRestoreInstanceState again after onStart, and that second call
        // restores the uploader state.
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);

        // Must run before loadDriverData, because the check methods reached from it call
        // addAttachment, which silently drops attachments while uploader is null.
        handleUploaderConfig();

        loadDriverData();
    }

    /**
     * Subclasses Uploader so its hooks map each FileType to the slot that shows it. For example, a
     * progress report of 40 for FileType.car starts the vehicle image slot's progress once and
     * sets it to 40.
     */
    private void handleUploaderConfig() {
        uploader = new Uploader(this) {
            @Override
            protected void onProgressUpdate(FileType type, int percent) {
                // A null type cannot be mapped to a slot, so the report is dropped without
                // touching the bottom text.
                if (type == null) return;
                SelectFileView progressFileView = null;
                // A type that matches no case leaves progressFileView null. The slot update is
                // then skipped, but the bottom text below still switches to processing.
                switch (type) {
                    case delegationOrLease:
                        progressFileView = vehicleDelegationFileView;
                        break;
                    case registration:
                        progressFileView = vehicleRegistrationFileView;
                        break;
                    case insurance:
                        progressFileView = vehicleInsuranceFileView;
                        break;
                    case car:
                        progressFileView = vehicleImageFileView;
                        break;
                    case driver:
                        progressFileView = profileImageFileView;
                        break;
                    case ssn:
                        progressFileView = snnImageFileView;
                        break;
                    case license:
                        progressFileView = drivingLicenseFileView;
                        break;
                }
                if (progressFileView != null) {
                    // startProgress runs only on the first report for a slot; later reports only
                    // move the percentage.
                    if (!progressFileView.isStartProgress()) progressFileView.startProgress();
                    progressFileView.setProgress(percent);
                }
                // Runs for every progress report, so the bottom text keeps showing processing
                // while any upload is in flight.
                changeBottomText(R.string.processing);
            }

            @Override
            protected void onFinishFile(FileType type) {
                // Same mapping as onProgressUpdate. A finished slot has any running progress
                // stopped and is marked done, which is the state checkAllViews tests.
                if (type == null) return;
                SelectFileView finishFileView = null;
                switch (type) {
                    case delegationOrLease:
                        finishFileView = vehicleDelegationFileView;
                        break;
                    case registration:
                        finishFileView = vehicleRegistrationFileView;
                        break;
                    case insurance:
                        finishFileView = vehicleInsuranceFileView;
                        break;
                    case car:
                        finishFileView = vehicleImageFileView;
                        break;
                    case driver:
                        finishFileView = profileImageFileView;
                        break;
                    case ssn:
                        finishFileView = snnImageFileView;
                        break;
                    case license:
                        finishFileView = drivingLicenseFileView;
                        break;
                }
                if (finishFileView != null) {
                    if (finishFileView.isStartProgress()) finishFileView.stopProgress();
                    finishFileView.setDone(true, null);
                }
            }

            @Override
            protected void allAttachmentsFinished() {
                checkAllViews();
            }

            @Override
            protected void onError(FileType type, ErrorResponse errorResponse) {
                // Shows nothing when there is no message, or when the views are gone. The snackbar
                // stays until the user taps OK, and it is anchored to the profile slot whichever
                // FileType failed.
                if (errorResponse == null || TextUtils.isEmpty(errorResponse.message) || profileImageFileView == null) return;
                Snackbar snackbar = Snackbar.make(profileImageFileView, errorResponse.message, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(getString(R.string.ok), view -> snackbar.dismiss());
                snackbar.show();
            }
        };
    }

    /**
     * Copies each extra only if it has the expected type. A null or mismatched extra leaves the
     * field null, which later triggers a server request.
     */
    private void getIntentData() {
        Serializable object = getIntent().getSerializableExtra(TAG_DRIVER_DATA);
        if (object instanceof DriverData)
            driverData = (DriverData) object;
        object = getIntent().getSerializableExtra(TAG_VEHICLE_DATA);
        if (object instanceof VehicleData)
            vehicleData = (VehicleData) object;
    }

    /**
     * Saves the uploader's state when it exists, plus both data objects, so a recreated activity
     * can skip the server requests.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (uploader != null)
            uploader.saveInstance(outState);
        // These keys differ from the intent extra keys; onRestoreInstanceState reads the same
        // "driverData" and "vehicleData" strings.
        outState.putSerializable("driverData", driverData);
        outState.putSerializable("vehicleData", vehicleData);
    }

    /**
     * Runs twice after recreation: once by hand in onCreate, with uploader still null, and once
     * from the framework, after the uploader has been built.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (uploader != null)
            uploader.restoreInstance(savedInstanceState);
        Serializable object = savedInstanceState.getSerializable("driverData");
        if (object instanceof DriverData)
            driverData = (DriverData) object;
        object = savedInstanceState.getSerializable("vehicleData");
        if (object instanceof VehicleData)
            vehicleData = (VehicleData) object;
    }

    /**
     * First stage of setup. With no driver data it shows the progress layout and asks the
     * presenter; onDriverInfoResponse stores the result and calls this again, so control always
     * reaches the else branch before any slot is set up.
     */
    private void loadDriverData() {
        if (driverData == null) {
            playProgress(true);
            getPresenter().loadDriverInfo();
        } else {
            // Stores the vehicle id before any slot is checked, because addAttachment reads it
            // back from preferences when building each Attachment.
            PreferenceDriver.open(ActivityRegistrationAttachments.this).setCurrentVehicleId(driverData.currentVehicleId);
            loadVehicleInfo();
        }
    }

    /**
     * Second stage, mirroring loadDriverData. It requests the vehicle by the driver's current
     * vehicle id, and onVehicleInfoResponse calls back into this method once data arrives.
     */
    private void loadVehicleInfo() {
        if (vehicleData == null) {
            playProgress(true);
            // driverData is non-null here, because this method is reached only from the else
            // branch of loadDriverData or from a vehicle response that follows it.
            getPresenter().loadVehicleInfo(driverData.currentVehicleId);
        } else
            initViews();
    }

    /**
     * Sets up the three driver slots and then the four vehicle slots; each group returns early if
     * its data is missing.
     */
    private void initViews() {
        initDriverImage();
        initVehicleImages();
    }

    /**
     * Guards the three driver checks, which read driverData fields directly.
     */
    private void initDriverImage() {
        if (driverData == null) return;
        checkProfileView();
        checkSnnView();
        checkLicenceView();
    }

    /**
     * Decides the slot's state in order: server copy first, then a saved local file that still
     * exists, and otherwise an error state with a picker. It is also called again after a new
     * image is resized, so the newly saved path turns into a queued attachment.
     */
    private void checkProfileView() {
        if (driverData.driverPhotoExists) {
            // if success upload profile , just set path file as driver photo to show as successfully upload file
            profileImageFileView.setFileName(driverData.photoUrl);
            // and disable view
            profileImageFileView.setDone(true, null);
            profileImageFileView.removeClickListener();
        } else {
            // get file path from preference , there is exist
            String profileFilePath = PreferenceDriver.open(ActivityRegistrationAttachments.this).getProfileFile();
            // A path is reused only if it is non-empty and the file is still on disk. A stale path
            // from an earlier session falls through to the picker.
            if (TextUtils.isEmpty(profileFilePath) || !new File(profileFilePath).exists()) {
                // if path is empty, there are not upload file , right now
                profileImageFileView.setError(true, false);
                profileImageFileView.setOnClickListener(view -> showProfileImagePicker());
            }
            else {
                // there is exist file path
                profileImageFileView.setError(false, false);
                // set it as name of file
                profileImageFileView.setFileName(profileFilePath);
                // add it as attachment to be ready to upload
                addAttachment(profileImageFileView, FileType.driver);
                // remove click to not trigger view again
                profileImageFileView.removeClickListener();
            }
        }
    }

    /**
     * Shows a bottom sheet whose choice arrives as a "type" int in the menu item's intent; an item
     * without an intent does nothing. Both branches hand a non-null Uri to getProfileFileFromUri
     * and send failures to printError.
     */
    private void showProfileImagePicker() {
        BottomSheet pickerSheet = BottomSheetBuilder.getPickerBottomSheet(this, getString(R.string.profile), (dialog, menuItem, extra) -> {
            dialog.dismiss();
            Intent intent = menuItem.getIntent();
            if (intent != null) {
                int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                // Any type value other than TYPE_CAMERA or TYPE_GALLERY is ignored, and the sheet simply closes.
                switch (type) {
                    case BottomSheetBuilder.TYPE_GALLERY:
                        // Gallery picks pass deleteAfter as false.
                        FileConfig.openGallery(ActivityRegistrationAttachments.this, bitmapUri -> {
                            if (bitmapUri != null)
                                getProfileFileFromUri(bitmapUri, false);
                        }, this::printError);
                        break;
                    case BottomSheetBuilder.TYPE_CAMERA:
                        // Camera captures pass deleteAfter as true, unlike gallery picks; the flag
                        // goes on to FileUtility.getRealPathFromImageURI.
                        FileConfig.openCamera(this, bitmapUri -> {
                            if (bitmapUri != null)
                                getProfileFileFromUri(bitmapUri, true);
                        }, this::printError);
                        break;
                }
            }
        });
        pickerSheet.show();
    }

    /**
     * Converts the Uri to a file path and starts the resizer. When the String overload of
     * setNewFile gets the new path, it is saved as the profile file and checkProfileView runs
     * again, now finding the file and queuing it.
     */
    private void getProfileFileFromUri(Uri imageUri, boolean deleteAfter) {
        ImageResizer imageResizer = new ImageResizer(this) {
            @Override
            protected void setNewFile(String path) {
                PreferenceDriver.open(ActivityRegistrationAttachments.this).setProfileFile(path);
                checkProfileView();
            }

            // The File overload is left empty, so only the String path callback moves this flow
            // forward.
            @Override
            protected void setNewFile(File file, boolean deleteAfter) {
            }
        };
        String realPath = FileUtility.getRealPathFromImageURI(this, imageUri, deleteAfter);
        imageResizer.start(realPath);
    }

    /**
     * Same three-state logic as the profile slot, but a server copy only marks the slot done; no
     * file name is set for it.
     */
    private void checkSnnView() {
        if (driverData.ssnPhotoExists) {
            snnImageFileView.setDone(true, null);
            snnImageFileView.removeClickListener();
        } else {
            // get file path from pref
            String snnFilePath = PreferenceDriver.open(ActivityRegistrationAttachments.this).getSnnFile();
            if (TextUtils.isEmpty(snnFilePath) || !new File(snnFilePath).exists()) {
                snnImageFileView.setError(true, false);
                snnImageFileView.setOnClickListener(view -> showSnnImagePicker());
            }
            else {
                snnImageFileView.setError(false, false);
                snnImageFileView.setFileName(snnFilePath);
                addAttachment(snnImageFileView, FileType.ssn);
                snnImageFileView.removeClickListener();
            }
        }
    }

    private void showSnnImagePicker() {
        BottomSheet pickerSheet = BottomSheetBuilder.getPickerBottomSheet(this, getString(R.string.ID_image), (dialog, menuItem, extra) -> {
            dialog.dismiss();
            Intent intent = menuItem.getIntent();
            if (intent != null) {
                // Same contract as the profile picker: TYPE_CAMERA opens the camera (the default), TYPE_GALLERY opens
                // the gallery, and any other value does nothing.
                int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                switch (type) {
                    case BottomSheetBuilder.TYPE_GALLERY:
                        FileConfig.openGallery(ActivityRegistrationAttachments.this, bitmapUri -> {
                            if (bitmapUri != null)
                                getSnnFileFromUri(bitmapUri, false);
                        }, this::printError);
                        break;
                    case BottomSheetBuilder.TYPE_CAMERA:
                        FileConfig.openCamera(this, bitmapUri -> {
                            if (bitmapUri != null)
                                getSnnFileFromUri(bitmapUri, true);
                        }, this::printError);
                        break;
                }
            }
        });
        pickerSheet.show();
    }

    /**
     * ID image counterpart of getProfileFileFromUri: the resized path is saved through setSnnFile,
     * and checkSnnView then queues it as FileType.ssn.
     */
    private void getSnnFileFromUri(Uri imageUri, boolean deleteAfter) {
        ImageResizer imageResizer = new ImageResizer(this) {
            @Override
            protected void setNewFile(String path) {
                PreferenceDriver.open(ActivityRegistrationAttachments.this).setSnnFile(path);
                checkSnnView();
            }

            @Override
            protected void setNewFile(File file, boolean deleteAfter) {
            }
        };
        String realPath = FileUtility.getRealPathFromImageURI(this, imageUri, deleteAfter);
        imageResizer.start(realPath);
    }

    /**
     * Licence slot with the same three states. A saved, existing file is queued as
     * FileType.license, and otherwise a tap opens showLicenceImagePicker.
     */
    private void checkLicenceView() {
        if (driverData.licensePhotoExists) {
            drivingLicenseFileView.setDone(true, null);
            drivingLicenseFileView.removeClickListener();
        } else {
            //get file path from pref
            String licenceFilePath = PreferenceDriver.open(ActivityRegistrationAttachments.this).getLicenceFile();
            if (TextUtils.isEmpty(licenceFilePath) || !new File(licenceFilePath).exists()) {
                drivingLicenseFileView.setError(true, false);
                drivingLicenseFileView.setOnClickListener(view -> showLicenceImagePicker());
            }
            else {
                drivingLicenseFileView.setError(false, false);
                drivingLicenseFileView.setFileName(licenceFilePath);
                addAttachment(drivingLicenseFileView, FileType.license);
                drivingLicenseFileView.removeClickListener();
            }
        }
    }

    /**
     * Same camera and gallery handling as the other pickers, feeding getLicenceFileFromUri.
     */
    private void showLicenceImagePicker() {
        BottomSheet pickerSheet = BottomSheetBuilder.getPickerBottomSheet(this, getString(R.string.driving_license), (dialog, menuItem, extra) -> {
            dialog.dismiss();
            Intent intent = menuItem.getIntent();
            if (intent != null) {
                int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                switch (type) {
                    case BottomSheetBuilder.TYPE_GALLERY:
                        FileConfig.openGallery(ActivityRegistrationAttachments.this, bitmapUri -> {
                            if (bitmapUri != null)
                                getLicenceFileFromUri(bitmapUri, false);
                        }, this::printError);
                        break;
                    case BottomSheetBuilder.TYPE_CAMERA:
                        FileConfig.openCamera(this, bitmapUri -> {
                            if (bitmapUri != null)
                                getLicenceFileFromUri(bitmapUri, true);
                        }, this::printError);
                        break;
                }
            }
        });
        pickerSheet.show();
    }

    /**
     * The resized path goes to setLicenceFile before checkLicenceView runs, so the check reads the
     * new value from preferences.
     */
    private void getLicenceFileFromUri(Uri imageUri, boolean deleteAfter) {
        ImageResizer imageResizer = new ImageResizer(this) {
            @Override
            protected void setNewFile(String path) {
                PreferenceDriver.open(ActivityRegistrationAttachments.this).setLicenceFile(path);
                checkLicenceView();
            }

            @Override
            protected void setNewFile(File file, boolean deleteAfter) {
            }
        };
        String realPath = FileUtility.getRealPathFromImageURI(this, imageUri, deleteAfter);
        imageResizer.start(realPath);
    }

    /**
     * Guards the four vehicle checks, which read vehicleData fields directly. If vehicleData is
     * null, none of the vehicle slots are set up.
     */
    private void initVehicleImages() {
        if (vehicleData == null) return;
        checkVehicleImageView();
        checkDelegationView();
        checkInsuranceView();
        checkRegistrationView();
    }

    /**
     * Like the profile slot, a server copy shows vehicleData.photoUrl as its file name before
     * being marked done.
     */
    private void checkVehicleImageView() {
        if (vehicleData.carPhotoExists){
            vehicleImageFileView.setFileName(vehicleData.photoUrl);
            vehicleImageFileView.setDone(true, null);
            vehicleImageFileView.removeClickListener();
        } else {
            // get from pref
            String vehicleImagePath = PreferenceDriver.open(ActivityRegistrationAttachments.this).getVehicleFile();
            if (TextUtils.isEmpty(vehicleImagePath) || !new File(vehicleImagePath).exists()) {
                vehicleImageFileView.setError(true, false);
                vehicleImageFileView.setOnClickListener(view -> showVehicleImagePicker());
            }
            else {
                vehicleImageFileView.setError(false, false);
                vehicleImageFileView.setFileName(vehicleImagePath);
                addAttachment(vehicleImageFileView, FileType.car);
                vehicleImageFileView.removeClickListener();
            }
        }
    }

    /**
     * Picker for the car photo; its results go through getVehicleFileFromUri.
     */
    private void showVehicleImagePicker() {
        BottomSheet pickerSheet = BottomSheetBuilder.getPickerBottomSheet(this, getString(R.string.car_image), (dialog, menuItem, extra) -> {
            dialog.dismiss();
            Intent intent = menuItem.getIntent();
            if (intent != null) {
                int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                switch (type) {
                    case BottomSheetBuilder.TYPE_GALLERY:
                        FileConfig.openGallery(ActivityRegistrationAttachments.this, bitmapUri -> {
                            if (bitmapUri != null)
                                getVehicleFileFromUri(bitmapUri, false);
                        }, this::printError);
                        break;
                    case BottomSheetBuilder.TYPE_CAMERA:
                        FileConfig.openCamera(this, bitmapUri -> {
                            if (bitmapUri != null)
                                getVehicleFileFromUri(bitmapUri, true);
                        }, this::printError);
                        break;
                }
            }
        });
        pickerSheet.show();
    }

    /**
     * Saves the resized car image path with setVehicleFile and then checks the car slot again.
     */
    private void getVehicleFileFromUri(Uri imageUri, boolean deleteAfter) {
        ImageResizer imageResizer = new ImageResizer(this) {
            @Override
            protected void setNewFile(String path) {
                PreferenceDriver.open(ActivityRegistrationAttachments.this).setVehicleFile(path);
                checkVehicleImageView();
            }

            @Override
            protected void setNewFile(File file, boolean deleteAfter) {
            }
        };
        String realPath = FileUtility.getRealPathFromImageURI(this, imageUri, deleteAfter);
        imageResizer.start(realPath);
    }

    /**
     * Owners never need this document, so the slot is hidden and marked done and nothing else is
     * set up for it. Non-owners see it and go through the usual three states.
     */
    private void checkDelegationView() {
        vehicleDelegationFileView.setVisibility(vehicleData.isOwner ? android.view.View.GONE : android.view.View.VISIBLE);
        if (vehicleData.isOwner) {
            vehicleDelegationFileView.setDone(true, null);
            return;
        }

        // Reached only for non-owners. An existing server copy locks the slot, and otherwise a
        // saved file is queued as FileType.delegationOrLease, or a tap opens the picker.
        if (vehicleData.delegationOrLeasePhotoExists) {
            vehicleDelegationFileView.setDone(true, null);
            vehicleDelegationFileView.removeClickListener();
        } else {
            String delegationFile = PreferenceDriver.open(ActivityRegistrationAttachments.this).getDelegationFile();
            if (TextUtils.isEmpty(delegationFile) || !new File(delegationFile).exists()) {
                vehicleDelegationFileView.setError(true, false);
                vehicleDelegationFileView.setOnClickListener(view -> showDelegationImagePicker());
            }
            else {
                vehicleDelegationFileView.setError(false, false);
                vehicleDelegationFileView.setFileName(delegationFile);
                addAttachment(vehicleDelegationFileView, FileType.delegationOrLease);
                vehicleDelegationFileView.removeClickListener();
            }
        }
    }

    /**
     * Picker for the delegation or lease document, routed to getDelegationFileFromUri.
     */
    private void showDelegationImagePicker() {
        BottomSheet pickerSheet = BottomSheetBuilder.getPickerBottomSheet(this, getString(R.string.car_not_mine), (dialog, menuItem, extra) -> {
            dialog.dismiss();
            Intent intent = menuItem.getIntent();
            if (intent != null) {
                int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                switch (type) {
                    case BottomSheetBuilder.TYPE_GALLERY:
                        FileConfig.openGallery(ActivityRegistrationAttachments.this, bitmapUri -> {
                            if (bitmapUri != null)
                                getDelegationFileFromUri(bitmapUri, false);
                        }, this::printError);
                        break;
                    case BottomSheetBuilder.TYPE_CAMERA:
                        FileConfig.openCamera(this, bitmapUri -> {
                            if (bitmapUri != null)
                                getDelegationFileFromUri(bitmapUri, true);
                        }, this::printError);
                        break;
                }
            }
        });
        pickerSheet.show();
    }

    /**
     * The resized path is stored with setDelegationFile; calling checkDelegationView again also
     * reapplies the owner visibility rule.
     */
    private void getDelegationFileFromUri(Uri imageUri, boolean deleteAfter) {
        ImageResizer imageResizer = new ImageResizer(this) {
            @Override
            protected void setNewFile(String path) {
                PreferenceDriver.open(ActivityRegistrationAttachments.this).setDelegationFile(path);
                checkDelegationView();
            }

            @Override
            protected void setNewFile(File file, boolean deleteAfter) {
            }
        };
        String realPath = FileUtility.getRealPathFromImageURI(this, imageUri, deleteAfter);
        imageResizer.start(realPath);
    }

    /**
     * Insurance slot, following the same server, saved-file and picker order.
     */
    private void checkInsuranceView() {
        if (vehicleData.insurancePhotoExists) {
            vehicleInsuranceFileView.setDone(true, null);
            vehicleInsuranceFileView.removeClickListener();
        } else {
            String insuranceFile = PreferenceDriver.open(ActivityRegistrationAttachments.this).getInsuranceFile();
            if (TextUtils.isEmpty(insuranceFile) || !new File(insuranceFile).exists()) {
                vehicleInsuranceFileView.setError(true, false);
                vehicleInsuranceFileView.setOnClickListener(view -> showInsuranceImagePicker());
            }
            else {
                vehicleInsuranceFileView.setError(false, false);
                vehicleInsuranceFileView.setFileName(insuranceFile);
                addAttachment(vehicleInsuranceFileView, FileType.insurance);
                vehicleInsuranceFileView.removeClickListener();
            }
        }
    }

    /**
     * Picker for the insurance image, feeding getInsuranceFileFromUri.
     */
    private void showInsuranceImagePicker() {
        BottomSheet pickerSheet = BottomSheetBuilder.getPickerBottomSheet(this, getString(R.string.insurance_image), (dialog, menuItem, extra) -> {
            dialog.dismiss();
            Intent intent = menuItem.getIntent();
            if (intent != null) {
                int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                switch (type) {
                    case BottomSheetBuilder.TYPE_GALLERY:
                        FileConfig.openGallery(ActivityRegistrationAttachments.this, bitmapUri -> {
                            if (bitmapUri != null)
                                getInsuranceFileFromUri(bitmapUri, false);
                        }, this::printError);
                        break;
                    case BottomSheetBuilder.TYPE_CAMERA:
                        FileConfig.openCamera(this, bitmapUri -> {
                            if (bitmapUri != null)
                                getInsuranceFileFromUri(bitmapUri, true);
                        }, this::printError);
                        break;
                }
            }
        });
        pickerSheet.show();
    }

    /**
     * Saves the resized insurance path, then checks the slot again so the file gets queued.
     */
    private void getInsuranceFileFromUri(Uri imageUri, boolean deleteAfter) {
        ImageResizer imageResizer = new ImageResizer(this) {
            @Override
            protected void setNewFile(String path) {
                PreferenceDriver.open(ActivityRegistrationAttachments.this).setInsuranceFile(path);
                checkInsuranceView();
            }

            @Override
            protected void setNewFile(File file, boolean deleteAfter) {
            }
        };
        String realPath = FileUtility.getRealPathFromImageURI(this, imageUri, deleteAfter);
        imageResizer.start(realPath);
    }

    /**
     * Registration slot, following the same server, saved-file and picker order.
     */
    private void checkRegistrationView() {
        if (vehicleData.registrationPhotoExists) {
            vehicleRegistrationFileView.setDone(true, null);
            vehicleRegistrationFileView.removeClickListener();
        } else {
            String registrationFile = PreferenceDriver.open(ActivityRegistrationAttachments.this).getRegistrationFile();
            if (TextUtils.isEmpty(registrationFile) || !new File(registrationFile).exists()) {
                vehicleRegistrationFileView.setError(true, false);
                vehicleRegistrationFileView.setOnClickListener(view -> showRegistrationImagePicker());
            }
            else {
                vehicleRegistrationFileView.setError(false, false);
                vehicleRegistrationFileView.setFileName(registrationFile);
                addAttachment(vehicleRegistrationFileView, FileType.registration);
                vehicleRegistrationFileView.removeClickListener();
            }
        }
    }

    /**
     * Picker for the registration image, feeding getRegistrationFileFromUri.
     */
    private void showRegistrationImagePicker() {
        BottomSheet pickerSheet = BottomSheetBuilder.getPickerBottomSheet(this, getString(R.string.car_registration_image), (dialog, menuItem, extra) -> {
            dialog.dismiss();
            Intent intent = menuItem.getIntent();
            if (intent != null) {
                int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                switch (type) {
                    case BottomSheetBuilder.TYPE_GALLERY:
                        FileConfig.openGallery(ActivityRegistrationAttachments.this, bitmapUri -> {
                            if (bitmapUri != null)
                                getRegistrationFileFromUri(bitmapUri, false);
                        }, this::printError);
                        break;
                    case BottomSheetBuilder.TYPE_CAMERA:
                        FileConfig.openCamera(this, bitmapUri -> {
                            if (bitmapUri != null)
                                getRegistrationFileFromUri(bitmapUri, true);
                        }, this::printError);
                        break;
                }
            }
        });
        pickerSheet.show();
    }

    /**
     * Saves the resized registration path, then checks the slot again so the file gets queued.
     */
    private void getRegistrationFileFromUri(Uri imageUri, boolean deleteAfter) {
        ImageResizer imageResizer = new ImageResizer(this) {
            @Override
            protected void setNewFile(String path) {
                PreferenceDriver.open(ActivityRegistrationAttachments.this).setRegistrationFile(path);
                checkRegistrationView();
            }

            @Override
            protected void setNewFile(File file, boolean deleteAfter) {
            }
        };
        String realPath = FileUtility.getRealPathFromImageURI(this, imageUri, deleteAfter);
        imageResizer.start(realPath);
    }

    /**
     * Shared error sink for both picker launchers; failures are only logged and the slot stays as
     * it was.
     */
    private void printError(Throwable error) {
        Log.e("FragmentRegisterPersonalInfo", "error : ", error);
    }

    /**
     * Wraps the slot's file and title, the FileType and the vehicle id stored in preferences into
     * an Attachment. If uploader is null, the attachment is dropped.
     */
    private void addAttachment(SelectFileView view, FileType fileType) {
        String currentVehicleId = PreferenceDriver.open(ActivityRegistrationAttachments.this).getCurrentVehicleId();
        Attachment attachment = new Attachment(view.getFile(), view.getFileTitle(), fileType, currentVehicleId);
        if (uploader != null)
            uploader.addAttachment(attachment);
    }

    /**
     * Decides whether registration is complete.
     */
    private void checkAllViews() {
        // A null vehicleData counts as not owner, so the delegation slot is then required.
        boolean isOwner = vehicleData != null && vehicleData.isOwner;
        // Every slot must be non-null and done. For example, an owner with the six other slots
        // done passes even though the delegation slot is hidden, while a non-owner with an
        // unfinished delegation slot gets the waiting text.
        boolean isAllViewsDone = profileImageFileView != null && profileImageFileView.isDone() &&
                snnImageFileView != null && snnImageFileView.isDone() &&
                drivingLicenseFileView != null && drivingLicenseFileView.isDone() &&
                vehicleImageFileView != null && vehicleImageFileView.isDone() &&
                vehicleRegistrationFileView != null && vehicleRegistrationFileView.isDone() &&
                vehicleInsuranceFileView != null && vehicleInsuranceFileView.isDone() &&
                (isOwner || vehicleDelegationFileView != null && vehicleDelegationFileView.isDone());
        if (isAllViewsDone) {
            // register completion event , registration done and pass to congratulation screen
            new GoogleAnalyticsEvents(ActivityRegistrationAttachments.this)
                    .userRegistrationCompletion(driverData != null ? driverData.id : "0");
            openCongratulationScreen();
        } else
            changeBottomText(R.string.waiting_upload_images);
    }

    private void openCongratulationScreen() {
        // CLEAR_TOP clears any activities above an existing ActivityDriverProfileStatus in the
        // back stack.
        Intent congratulation = new Intent(ActivityRegistrationAttachments.this, ActivityDriverProfileStatus.class)
                .setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tells the status screen which state to show.
        congratulation.putExtra("status", "registration_inspection");
        startActivity(congratulation);
        // Finishes this screen after launching the status screen.
        supportFinishAfterTransition();
    }

    /**
     * Shows or hides the full-screen progress layout. The bottom text reads loading while shown
     * and processing after.
     */
    private void playProgress(boolean enable) {
        progress.setVisibility(enable ? android.view.View.VISIBLE : android.view.View.GONE);
        changeBottomText(enable ? R.string.loading : R.string.processing);
    }

    /**
     * Null-safe, so it can be called from callbacks that arrive after the view is gone.
     */
    private void changeBottomText(int resId) {
        if (bottomText != null)
            bottomText.setText(resId);
    }

    @Override
    public void onDriverInfoResponse(DriverAccountInfo driverAccountInfo) {
        // Hides progress, and the waiting text then replaces the processing text that
        // playProgress(false) just set.
        playProgress(false);
        changeBottomText(R.string.waiting_upload_images);
        // A response without data leaves driverData null, and the driver request is not issued
        // again.
        if (driverAccountInfo != null && driverAccountInfo.data != null) {
            driverData = driverAccountInfo.data;
            // Calling loadDriverData again takes its else branch, which saves the vehicle id and
            // moves on to loading the vehicle.
            loadDriverData();
        }
    }

    @Override
    public void onVehicleInfoResponse(PostVehicleResponseData postVehicleResponseData) {
        // Same progress and text handling as onDriverInfoResponse.
        playProgress(false);
        changeBottomText(R.string.waiting_upload_images);
        // A response without data leaves vehicleData null, and the vehicle request is not issued
        // again.
        if (postVehicleResponseData != null && postVehicleResponseData.data != null) {
            vehicleData = postVehicleResponseData.data;
            // With data now present, loadVehicleInfo goes straight to initViews.
            loadVehicleInfo();
        }
    }

    /**
     * Presenter errors always hide progress, even when no message is shown.
     */
    @Override
    public void onError(ErrorType errorType, ErrorResponse errorResponse) {
        playProgress(false);
        // Same display rules as the uploader's onError: a non-empty message is shown in a snackbar
        // that stays until OK is tapped.
        if (errorResponse == null || TextUtils.isEmpty(errorResponse.message) || profileImageFileView == null) return;
        Snackbar snackbar = Snackbar.make(profileImageFileView, errorResponse.message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.ok), view -> snackbar.dismiss());
        snackbar.show();
    }

    /**
     * Lets the parent handle the connectivity dialogs first.
     */
    @Override
    public void isInternetConnected(boolean isConnected) {
        super.isInternetConnected(isConnected);
        if (uploader == null) return;
        // Only a restored connection is passed to the uploader; losing the connection is not
        // forwarded.
        if (isConnected)
            uploader.setInternetConnection(true);
    }

    /**
     * Unbinds the file picker helper, the presenter and the uploader.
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
     * Left empty, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {  }

}
