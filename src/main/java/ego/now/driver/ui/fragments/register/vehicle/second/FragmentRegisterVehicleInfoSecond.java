/*
 * Second step of vehicle registration: the driver attaches a vehicle photo, an insurance document
 * and, when the stored preference says they are not the owner, a delegation document, then accepts
 * the terms and submits. Each picked file goes from a bottom-sheet picker through the camera or
 * gallery helper, a real-path lookup and an ImageResizer callback into the shared
 * VehicleSecondScreenData, which also survives recreation through the saved-state bundle. On Next
 * the fields are validated and the data is handed to the Listener. The button stays disabled and a
 * progress overlay shows until the host calls onPostInfoSuccess or onError.
 */
package ego.now.driver.ui.fragments.register.vehicle.second;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.util.CollectionUtils;
import com.irozon.library.HideKey;
import com.ixlanex.bottomsheet.BottomSheetBuilder;
import com.ixlanex.circularimageview.CircularImage;
import com.ixlanex.common.KeyBoard;
import com.ixlanex.common.config.FileUtility;
import com.ixlanex.common.config.image.ImageResizer;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.error.ErrorItem;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.vehicle.post.VehicleSecondScreenData;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentFragment;
import com.ixlanex.uploadfile.FileConfig;
import com.ixlanex.uploadfile.ui.SelectFileView;
import com.squareup.picasso.Picasso;

import ego.now.driver.R;
import ego.now.driver.ui.activities.web.ActivityWeb;

import java.io.File;
import java.io.Serializable;

/**
 * Implements the package View contract so failures can be reported through onError, and a focus
 * listener that hides the keyboard when an EditText gains focus.
 */
public class FragmentRegisterVehicleInfoSecond extends DialogsAttachedParentFragment implements View, android.view.View.OnFocusChangeListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.insurance_file_view)
    SelectFileView insuranceFileView;
    @BindView(R.id.delegation_file_view)
    SelectFileView delegationFileView;
    @BindView(R.id.vehicle_image)
    CircularImage vehicleImageView;
    @BindView(R.id.vehicle_image_layout)
    LinearLayout vehicleImageLayout;
    @BindView(R.id.delegation_layout)
    LinearLayout delegationLayout;
    @BindView(R.id.agreements_check_box)
    CheckBox agreementsCheckBox;
    @BindView(R.id.progress_layout)
    RelativeLayout progress;
    @BindView(R.id.nextButton)
    LinearLayout nextBtn;
    @BindView(R.id.vehicle_image_error)
    TextView vehicleImageError;
    @BindView(R.id.agreements_link)
    TextView agreementsLink;


    /**
     * Set only through instance(). A fragment the system recreates is a new object where this is
     * null, so getListener then falls back to the host activity.
     */
    private Listener listener;
    /**
     * Single holder of everything the screen collects. The pickers, the check box and tryNext all
     * write into it, and it is both what gets saved under the key "data" and what is posted.
     */
    private VehicleSecondScreenData data = new VehicleSecondScreenData();

    public static FragmentRegisterVehicleInfoSecond instance(Listener listener) {
        return new FragmentRegisterVehicleInfoSecond().setListener(listener);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_vehicle_images, container, false);
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        HideKey.initialize(getContext(), view);
        // The restore below can replace the whole object, including this flag, but
        // checkDelegationLayout reads the preference again during setupViews.
        data.isOwner = PreferenceDriver.open(getContext()).isOwner();
        // Restored before setupViews, so the views show the files picked before recreation.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        setupViews();
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // The key must match the one read back in onRestoreInstanceState.
        out.putSerializable("data", data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores again from the same bundle once the activity exists. The views were already set
        // up from the first restore, so this only swaps the data object that later reads and
        // writes go through.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // A missing key gives null, which fails the instanceof test, so the current data is left
        // untouched, as it is for a value of another type.
        Serializable d = savedInstanceState.getSerializable("data");
        if (d instanceof VehicleSecondScreenData) {
            data = ((VehicleSecondScreenData) d);
        }
    }

    private void setupViews() {
        setupFilesPickers();
        setupVehicleImage();
        setupAgreeView();
        checkDelegationLayout();
        nextBtn.setOnClickListener(v -> tryNext());
        String text = agreementsLink.getText().toString();
        // Underlines the whole label, from index 0 to its length.
        SpannableString ss = new SpannableString(text); ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
        agreementsLink.setText(ss);
        agreementsLink.setOnClickListener(v->{
            String defaultLanguage = PreferenceDriver.open(getContext()).getDefaultLanguage();

            // The page depends on the stored language code, e.g. a code "en" makes the URL end in
            // "/en/terms".
            String url = "https://website.example/" + defaultLanguage + "/terms";
            Intent intent = new Intent(getContext(),ActivityWeb.class);
            intent.putExtra("TAG_LINK",url);
            intent.putExtra("TAG_LOAD_TITLE",true);
            getContext().startActivity(intent);
        });
        toolbar.setNavigationOnClickListener(v -> tryBack());
    }

    /**
     * Current values are copied out of the views first because the views, not data, hold what the
     * user picked. Each checkError result (true means missing) goes straight into the matching
     * error state.
     */
    private void tryNext() {
        data.insuranceFile = insuranceFileView.getFile();
        data.vehicleFile = vehicleImageView.getFile();
        checkError(data.vehicleFile, vehicleImageError);
        insuranceFileView.setError(checkError(data.insuranceFile, null));
        // Delegation is validated only for non-owners. For owners, delegationFile is left as it is
        // and its error is not touched.
        if (!PreferenceDriver.open(getContext()).isOwner()) {
            data.isOwner = false;
            data.delegationFile = delegationFileView.getFile();
            delegationFileView.setError(checkError(data.delegationFile, null));
        }
        // Nothing is sent without a listener or while data.isOkay() is false. The agreement is
        // checked only after that, so its dialog appears only once everything else passes.
        if (getListener() != null && data.isOkay()) {
            if (!data.isAgree) {
                showAgreementsError();
            } else {
                // Disabling the button before posting stops a second tap from sending twice.
                // onPostInfoSuccess or onError undo both steps.
                enableNextBtn(false);
                playProgress(true);
                getListener().postVehicle(data);
            }
        }
    }

    private void tryBack() {
        if (getListener() != null) {
            getListener().back();
        }
    }

    private void showAgreementsError() {
        showErrorMessageDialog(null, getString(R.string.agreements_error), v -> dismiss());
    }

    private void enableNextBtn(boolean enable) {
        // Half opacity together with setClickable(false) marks the in-flight state. Only
        // enableNextBtn(true) restores it.
        nextBtn.setAlpha(enable ? 1.0f : 0.5f);
        nextBtn.setClickable(enable);
    }
    private void playProgress(boolean enable) {
        progress.setVisibility(enable ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    public void checkDelegationLayout() {
        // Returns early when views are not bound yet or the fragment has no context, so calling it
        // at those times does nothing.
        if (delegationLayout == null || getContext() == null) {
            return;
        }
        data.isOwner = PreferenceDriver.open(getContext()).isOwner();
        delegationLayout.setVisibility(data.isOwner ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    private void setupAgreeView() {
        agreementsCheckBox.setChecked(data.isAgree);
        // The check box writes straight into data, so the saved bundle keeps the choice across
        // recreation.
        agreementsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> data.isAgree = isChecked);
    }

    private void setupVehicleImage() {
        loadVehicleImage(false);
        vehicleImageLayout.setOnClickListener(v -> showVehicleImagePicker());
    }

    private void loadVehicleImage(boolean check) {
        if (data == null || vehicleImageView == null) {
            return;
        }
        // A null or empty path leaves whatever image is currently shown.
        if (!TextUtils.isEmpty(data.vehicleFile)) {
            // Paths starting with "http" (which includes "https") are loaded remotely with a
            // placeholder on failure. Any other path is local and is given to the view both as its
            // file, which tryNext reads back with getFile, and as a parsed URI.
            if (data.vehicleFile.startsWith("http")) {
                Picasso.with(getContext()).load(data.vehicleFile).error(R.mipmap.car_placeholder).into(vehicleImageView);
            } else {
                vehicleImageView.setFile(data.vehicleFile);
                vehicleImageView.setImageURI(Uri.parse(data.vehicleFile));
            }
            vehicleImageView.invalidate();
        }
        // With check true, the error label is refreshed, which hides it once a path exists.
        if (check) {
            checkError(data.vehicleFile, vehicleImageError);
        }
    }

    private void setupFilesPickers() {
        delegationFileView.setFileName(data.delegationFile);
        delegationFileView.setOnClickListener(v -> showDelegationImagePicker());
        insuranceFileView.setFileName(data.insuranceFile);
        insuranceFileView.setOnClickListener(v -> showInsuranceImagePicker());
    }

    private void showVehicleImagePicker() {
        // The picked item's intent carries the source in its "type" extra. The sheet is dismissed
        // before the camera or gallery opens, and an item with no intent does nothing.
        BottomSheetBuilder.getPickerBottomSheet(getContext(), getString(R.string.car_image),
                (bottomSheet, item, view) -> {
                    bottomSheet.dismiss();
                    Intent intent = item.getIntent();
                    if (intent == null) {
                        return;
                    }
                    int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                    // A missing "type" extra defaults to TYPE_CAMERA, so the camera opens. Values other than
                    // TYPE_CAMERA and TYPE_GALLERY do nothing.
                    switch (type) {
                        case BottomSheetBuilder.TYPE_CAMERA:
                            // isCamera is passed on to the real-path lookup, so camera and gallery
                            // results take different flags.
                            FileConfig.openCameraFromFragment(this, file -> {
                                if (file != null) {
                                    getVehicleFileFromUri(file, true);
                                }
                            }, this::printError);
                            break;

                        case BottomSheetBuilder.TYPE_GALLERY:
                            FileConfig.openGalleryFromFragment(this, file -> {
                                if (file != null) {
                                    getVehicleFileFromUri(file, false);
                                }
                            }, this::printError);
                            break;
                    }
                }).show();
    }

    /**
     * Same flow as the vehicle picker, but results go to the insurance file.
     */
    private void showInsuranceImagePicker() {
        BottomSheetBuilder.getPickerBottomSheet(getContext(), getString(R.string.insurance_image),
                (bottomSheet, item, view) -> {
                    bottomSheet.dismiss();
                    Intent intent = item.getIntent();
                    if (intent == null) {
                        return;
                    }
                    // Same mapping as the vehicle picker: a missing extra means camera.
                    int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                    switch (type) {
                        case BottomSheetBuilder.TYPE_CAMERA:
                            FileConfig.openCameraFromFragment(this, file -> {
                                if (file != null) {
                                    getInsuranceFileFromUri(file, true);
                                }
                            }, this::printError);
                            break;

                        case BottomSheetBuilder.TYPE_GALLERY:
                            FileConfig.openGalleryFromFragment(this, file -> {
                                if (file != null) {
                                    getInsuranceFileFromUri(file, false);
                                }
                            }, this::printError);
                            break;
                    }
                }).show();
    }

    /**
     * Same flow again for the delegation document, with the car_not_mine title.
     */
    private void showDelegationImagePicker() {
        BottomSheetBuilder.getPickerBottomSheet(getContext(), getString(R.string.car_not_mine),
                (bottomSheet, item, view) -> {
                    bottomSheet.dismiss();
                    Intent intent = item.getIntent();
                    if (intent == null) {
                        return;
                    }
                    int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);
                    switch (type) {
                        case BottomSheetBuilder.TYPE_CAMERA:
                            FileConfig.openCameraFromFragment(this, file -> {
                                if (file != null) {
                                    getDelegationFileFromUri(file, true);
                                }
                            }, this::printError);
                            break;

                        case BottomSheetBuilder.TYPE_GALLERY:
                            FileConfig.openGalleryFromFragment(this, file -> {
                                if (file != null) {
                                    getDelegationFileFromUri(file, false);
                                }
                            }, this::printError);
                            break;
                    }
                }).show();
    }

    private void printError(Throwable t) {
        Log.e("FragmentRegisterVehicleInfoFirst", "error : ", t);
    }

    /**
     * Two-phase update: data gets the looked-up path at once, then the resizer's string callback
     * overwrites it with the path it reports and redraws with error checking. The File overload is
     * empty, so only the string callback changes state.
     */
    private void getVehicleFileFromUri(Uri uri, boolean isCamera) {
        data.vehicleFile = FileUtility.getRealPathFromImageURI(getContext(), uri, isCamera);
        new ImageResizer(getContext()) {
            @Override
            protected void setNewFile(File f, boolean isCamera) {
            }

            @Override
            protected void setNewFile(String realPathFromImageURI) {
                data.vehicleFile = realPathFromImageURI;
                loadVehicleImage(true);
            }
        }.start(data.vehicleFile);
    }


    /**
     * Same pattern as the vehicle photo. The callback also clears the file view's error flag
     * because a file now exists.
     */
    private void getInsuranceFileFromUri(Uri uri, boolean isCamera) {
        data.insuranceFile = FileUtility.getRealPathFromImageURI(getContext(), uri, isCamera);
        new ImageResizer(getContext()) {
            @Override
            protected void setNewFile(File f, boolean isCamera) {
            }

            @Override
            protected void setNewFile(String realPathFromImageURI) {
                data.insuranceFile = realPathFromImageURI;
                insuranceFileView.setFileName(data.insuranceFile);
                insuranceFileView.setError(false);
            }
        }.start(data.insuranceFile);
    }

    /**
     * Same pattern for the delegation document, shown only to non-owners.
     */
    private void getDelegationFileFromUri(Uri uri, boolean isCamera) {
        data.delegationFile = FileUtility.getRealPathFromImageURI(getContext(), uri, isCamera);
        new ImageResizer(getContext()) {
            @Override
            protected void setNewFile(File f, boolean isCamera) {
            }

            @Override
            protected void setNewFile(String realPathFromImageURI) {
                data.delegationFile = realPathFromImageURI;
                delegationFileView.setFileName(data.delegationFile);
                delegationFileView.setError(false);
            }
        }.start(data.delegationFile);
    }

    /**
     * True means missing: checkError(null, vehicleImageError) shows the label and returns true,
     * while a non-empty path hides it and returns false. A null view skips the visibility change
     * and only returns the flag.
     */
    private boolean checkError(String str, TextView view) {
        boolean isEmpty = TextUtils.isEmpty(str);
        if (view != null) {
            view.setVisibility(isEmpty ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        return isEmpty;
    }

    public void setError(ErrorItem item) {
        PreferenceDriver.open(getContext()).getDefaultLanguage();
    }

    /**
     * Called by the host after a successful post. It restores the button and hides the progress
     * overlay.
     */
    public void onPostInfoSuccess() {
        playProgress(false);
        enableNextBtn(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileConfig.unbind();
    }

    public void onError(String error, ErrorResponse errorResponse, int code) {
        // The string must equal a constant name exactly, e.g. "post_vehicle_info". Other text
        // makes valueOf throw IllegalArgumentException, and null throws NullPointerException.
        onError(ErrorType.valueOf(error), errorResponse, code);
    }

    @Override
    public void onError(ErrorType type, ErrorResponse errorResponse, int code) {
        // The button and progress are reset for every error before anything else, even when the
        // body then returns early.
        playProgress(false);
        enableNextBtn(true);
        // rules has no case, so it gets only the reset above.
        switch (type) {
            case post_vehicle_info:
                if (errorResponse == null) {
                    return;
                }
                // Code 110 shows the server message in a dialog. Any other code goes through the
                // per-field errors.
                if (errorResponse.code == 110) {
                    showErrorMessageDialog(null, errorResponse.message, v -> {
                        dismiss();
                    });
                } else {
                    if (CollectionUtils.isEmpty(errorResponse.errorsFields)) {
                        return;
                    }
                    // An item reaches setError only when it has a field name that the errors map
                    // marks as true.
                    for (ErrorItem item : errorResponse.errorsFields) {
                        if (item.field != null
                                && errorResponse.errors.containsKey(item.field)
                                && errorResponse.errors.get(item.field)) {
                            setError(item);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFocusChange(android.view.View view, boolean hasFocus) {
        if (hasFocus && view instanceof EditText) {
            KeyBoard.hideKeyboard(getContext(), (EditText) view);
        }
    }

    public Listener getListener() {
        // An explicit listener wins. Otherwise the host activity is used if it implements
        // Listener, and null makes tryNext and tryBack do nothing.
        if (listener != null) {
            return listener;
        }
        if (getActivity() instanceof Listener) {
            return (Listener) getActivity();
        } else {
            return null;
        }
    }

    private FragmentRegisterVehicleInfoSecond setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Implemented by the owner of the flow: back leaves this step, and postVehicle receives the
     * collected data once validation passes and the terms are accepted.
     */
    public interface Listener {
        void back();

        void postVehicle(VehicleSecondScreenData data);
    }
}
