/*
 * Runs the vehicle-documentation step of driver registration. It builds a list of required photo
 * documents, lets the driver shoot or pick an image for each one, sends uploads through the view
 * model and shows the results in the list adapter. View model LiveData (loading, driver info,
 * vehicle info, ownership, errors, logout) feeds observers that mark rows as uploading, fill in
 * URLs and existence flags, and recompute whether the sign-up button shows. A DRIVER_INFO result
 * triggers the vehicle info request, and rows are filled only once both responses exist. Finishing
 * sign-up or signing out both restart at the splash screen; signing out first wipes stored
 * preferences.
 */
package ego.now.driver.presentation.authentication.registration.activity.vehicle_documentation

import android.app.Activity
import android.app.ProgressDialog
import android.app.SharedElementCallback
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.transition.Fade
import android.transition.TransitionInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView

import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider

import com.dorvolin.ixlanex_analytics.manager.Property
import com.dorvolin.ixlanex_analytics.manager.Providers
import com.ixlanex.bottomsheet.BottomSheetBuilder
import com.ixlanex.common.config.UtilPro
import com.ixlanex.common.config.preferences.PreferenceDriver
import com.ixlanex.common.enums.UserStatus
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData
import com.ixlanex.config.BaseResponse
import com.ixlanex.enums.FileType
import com.ixlanex.picker.listener.OnPickPhoto
import com.ixlanex.uploadfile.FileConfig

import ego.now.driver.R
import ego.now.driver.databinding.ActivityRegistrationVehicleDocumentationBinding
import ego.now.driver.presentation.authentication.login.data.api.model.Documentation
import ego.now.driver.presentation.authentication.registration.repository.RegistrationRepository
import ego.now.driver.presentation.base.BaseActivity
import ego.now.driver.service.analytics.AnalyticsService
import ego.now.driver.ui.activities.splash.ActivitySplash
import ego.now.driver.util.Pref
import ego.now.driver.util.RequestHeaders
import ego.now.driver.util.ViewImageActivity

import java.io.File

import org.apache.commons.lang3.StringUtils

/**
 * The adapter is lateinit and is assigned in setupView during onCreate, before any LiveData
 * observer can deliver a value.
 */
class RegistrationVehicleDocumentationActivity : BaseActivity() {
    lateinit var viewModel: RegistrationVehicleDocumentationViewModel
    lateinit var adapter: UploadDocumentationAdapter
    private var binding: ActivityRegistrationVehicleDocumentationBinding? = null
    /**
     * Created each time a SIGN_OUT loading event starts and kept so that the matching not-loading
     * event can dismiss it.
     */
    private var signOutProgressdialog: ProgressDialog? = null
    /**
     * Launcher for the camera intent; its callback crops the captured image and uploads it for
     * selectedFile.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Launcher for the image viewer; on RESULT_OK, the returned flags choose which row to edit.
     */
    private var activityResultLauncherViewImage: ActivityResultLauncher<Intent>? = null
    /**
     * Set only by takePictureWithCamera and cleared at the start of showImagePicker, so the camera
     * callback can tell which row a capture belongs to.
     */
    private var selectedFile: Documentation? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView below, so this has to come
        // first; the transitions set here apply when entering and leaving this screen.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        window.enterTransition = TransitionInflater.from(this)
            .inflateTransition(R.transition.transitions_activity_registration_vehicle_documentation)
        window.exitTransition = Fade()

        binding = ActivityRegistrationVehicleDocumentationBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // The factory receives the launching intent, and the repository gets request headers built
        // from this context.
        val factory = RegistrationVehicleDocumentationViewModelFactory(
            RegistrationRepository(
                RequestHeaders(this)
            ), intent
        )
        // ViewModelProvider returns the existing view model across configuration changes, so the
        // factory only builds one when none exists yet.
        viewModel = ViewModelProvider(this, factory).get(
            RegistrationVehicleDocumentationViewModel::class.java
        )

        // Adds an enabled callback with an empty body, so a back press handled by the dispatcher
        // does nothing instead of finishing the activity.
        onBackPressedDispatcher.addCallback {}

        // Observers registered in bindViewModel use the adapter created later in setupView; this
        // is fine because LiveData delivers only once the activity is started, after onCreate
        // returns.
        setupToolbar()
        bindViewModel()
        setupData()
        setupView()
    }

    private fun setupToolbar() {
        // White status bar; the next call switches the icons to dark so they stay visible, and any
        // failure there is ignored.
        window.statusBarColor = Color.parseColor("#ffffff")
        try {
            WindowInsetsControllerCompat(window, binding!!.root).isAppearanceLightStatusBars =
                true
        } catch (_: Exception) {
        }
        setSupportActionBar(binding!!.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        // The driver's name is read once from the view model, with an empty string used when it is
        // not set yet.
        supportActionBar?.title =
            getString(R.string.registration_vehicle_docu_title, viewModel.driverName.value ?: "")
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_24)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow goes through onBackPressed, which asks for confirmation instead of
            // leaving.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun bindViewModel() {
        // Each loading event carries a tag: a FileType name for a document upload, IS_OWNER for
        // the ownership change, SIGN_UP for the final check and SIGN_OUT for logout; any other tag
        // is ignored.
        viewModel.onLoading.observe(this) { result: BaseResponse.Loading ->
            when (result.tag) {
                in FileType.values().map { fileType -> fileType.name } -> {
                    // singleOrNull gives null when no row or more than one row has this type, and
                    // then nothing changes; for example, tag "insurance" matches nothing when
                    // isSaudi() is false, because that row was never added.
                    adapter.files.singleOrNull { documentation -> documentation.type.name == result.tag }
                        ?.let { documentation ->
                            adapter.setOnUploading(documentation.type, result.isLoading)
                        }
                }

                "IS_OWNER" -> {
                    // Ownership requests mark the delegationOrLease row through the three-argument
                    // setOnUploading; editImageFile ignores that row while its isOwnerLoading flag
                    // is set.
                    adapter.setOnUploading(FileType.delegationOrLease, false, result.isLoading)
                }

                "SIGN_UP" -> {
                    binding?.signUpButton?.loading = result.isLoading
                }

                "SIGN_OUT" -> {
                    if (!result.isLoading) {
                        signOutProgressdialog?.dismiss()
                    } else {
                        // The reference is kept so that the later not-loading event can dismiss
                        // this dialog.
                        signOutProgressdialog = ProgressDialog(this)
                        signOutProgressdialog!!.setMessage(getString(R.string.sign_out))
                        signOutProgressdialog!!.show()
                    }
                }

            }
        }

        // After ownership is saved, the new isOwner value is written into the cached vehicle info
        // in place, so isValid, editImageFile and pushAnalyticsData see it without fetching again.
        viewModel.vehicleOwner.observe(this) { result: BaseResponse.Success<PostVehicleResponseData>? ->
            result?.response?.let { success ->
                val isOwner = success.data.isOwner
                (viewModel.vehicleInfo.value as? BaseResponse.Success<PostVehicleResponseData>)?.response?.data?.isOwner =
                    isOwner
                // Rebinding the adapter with the updated vehicle data and clearing both busy flags
                // refreshes the delegationOrLease row.
                adapter.setVehicleInfo(viewModel.vehicleInfo.value!!.response!!.data)
                adapter.setOnUploading(FileType.delegationOrLease, false, false)
                // When isSaudi() is true, the last row is delegationOrLease, which non-owners must
                // fill, so scrolling to size - 1 brings it into view; with seven rows this scrolls
                // to index 6.
                if (!isOwner) {
                    binding?.recyclerview?.smoothScrollToPosition((adapter.files.size - 1))
                }
                setAnalyticsUserProperty(Property.VehicleOwner, isOwner)
            }
            // Runs even when the value is null, so the button's visibility always follows the
            // latest state.
            showFinishButton()
        }

        // Driver info results are tagged by where they came from: DRIVER_INFO starts the vehicle
        // info fetch, a FileType name means a driver document finished uploading, and SIGN_UP
        // answers the button's final check.
        viewModel.driverInfo.observe(this) { result: BaseResponse.Success<DriverAccountInfo>? ->
            result?.let { success ->
                success.response?.let { response ->
                    when {
                        success.tag == "DRIVER_INFO" -> {
                            viewModel.getVehicleInfo()
                        }

                        success.tag in FileType.values().map { fileType -> fileType.name } -> {
                            updateUploadedFileUrl(success.tag ?: "")
                        }

                        success.tag == "SIGN_UP" -> {
                            // Sign-up completes only when the server reports
                            // registration_inspection; any other status shows the generic "upload
                            // all required files" message.
                            when (response.data.augmentedCurrentStatus) {
                                UserStatus.registration_inspection -> finishSignup()
                                else -> showErrorMessage(
                                    getString(R.string.please_upload_all_required_files),
                                    null
                                )
                            }
                        }
                    }
                }
            }
            showFinishButton()
        }

        // Vehicle info tagged with a FileType name reports a finished vehicle upload; any other
        // tag is treated as a full load that fills every row from both responses.
        viewModel.vehicleInfo.observe(this) { result: BaseResponse.Success<PostVehicleResponseData>? ->
            result?.let { success ->
                success.response?.let {
                    when {
                        success.tag in FileType.values().map { fileType -> fileType.name } -> {
                            updateUploadedFileUrl(success.tag ?: "")
                        }

                        else -> {
                            checkDriverFiles()
                        }
                    }
                }
            }
            showFinishButton()
        }

        viewModel.logout.observe(this) {
            // The logout event goes to MixPanel before restartApp(true) clears static data and
            // preferences.
            AnalyticsService.instance(this).logoutEvent(this, Providers.MixPanel)
            restartApp(true)
        }

        // Only errors that carry an error response are shown; a FileType tag also clears that
        // row's uploading state, and resetObserve is then called on the view model.
        viewModel.onError.observe(this) { error ->
            error?.let { baseError ->
                baseError.errorResponse?.let { errorResponse ->
                    showErrorMessage(errorResponse.message, baseError.errorCode)
                    baseError.tag?.let { tag ->
                        when (tag) {
                            in FileType.values().map { fileType -> fileType.name } -> {
                                // When no single row matches the tag, null is passed as the type.
                                adapter.setOnUploading(
                                    adapter.files.singleOrNull { documentation -> documentation.type.name == tag }?.type,
                                    false
                                )
                            }
                        }
                    }
                    viewModel.resetObserve()
                }
            }
        }

    }

    private fun setupData() {
        // This runs before setupView, so the country is in the view model before setupRecyclerview
        // builds the rows.
        viewModel.country.value = PreferenceDriver.open(this@RegistrationVehicleDocumentationActivity).country
    }

    private fun setupView() {
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // A result that arrives with no pending camera document is dropped instead of
                // being uploaded to an unknown row.
                if (selectedFile == null) return@registerForActivityResult
                // FileConfig crops the captured image and returns a File, which is uploaded for
                // the stored document; errors are shown as a message.
                FileConfig.cropCameraImage(this, supportFragmentManager, object : OnPickPhoto {
                    override fun photoFile(file: File) {
                        uploadFile(selectedFile!!, file, null)
                    }

                    override fun onError(error: String) {
                        showErrorMessage(error, null)
                    }
                })
            }

        activityResultLauncherViewImage =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val code = result.resultCode
                val data = result.data
                // Any result other than RESULT_OK, such as backing out of the viewer, edits
                // nothing.
                if (code == Activity.RESULT_OK) {
                    // the image viewer returns the position of the chosen file in the intent flags
                    editImageFile(data?.flags ?: -1)
                }
            }

        // Tapping re-validates and shows a message for the first missing document; only when the
        // local flags pass does it request fresh driver info tagged SIGN_UP, and that reply
        // decides whether sign-up finishes.
        binding?.signUpButton?.setOnClickListener {
            if (isValid(true)) {
                viewModel.getDriverInfo("SIGN_UP")
            }
        }

        setupRecyclerview()
    }

    private fun showFinishButton() {
        // Validation runs without messages here, because this is called after every driver,
        // vehicle or ownership update.
        binding?.signUpButton?.visibility = when (isValid(false)) {
            false -> View.GONE
            true -> View.VISIBLE
        }
    }

    /**
     * Checks documents in a fixed order and stops at the first missing one, so at most one message
     * is shown. It returns false until both driver and vehicle info have loaded. Insurance is
     * required only when isSaudi() is true; delegationOrLease is required only then and only for
     * non-owners. Example: with the driver photo present but the ID missing, the message names the
     * ssn row and false is returned.
     */
    private fun isValid(displayError: Boolean): Boolean {
        val driverAccountInfo =
            (viewModel.driverInfo.value as? BaseResponse.Success<DriverAccountInfo>?)?.response?.data
                ?: return false
        val caResponseData =
            (viewModel.vehicleInfo.value as? BaseResponse.Success<PostVehicleResponseData>?)?.response?.data
                ?: return false

        when {
            !driverAccountInfo.driverPhotoExists -> {
                if (displayError) {
                    // The row's display name fills the message; it is null if no single row has
                    // that type.
                    showErrorMessage(
                        getString(
                            R.string.please_upload,
                            adapter.files.singleOrNull { it.type == FileType.driver }?.name
                        ), null
                    )
                }
                return false
            }

            !driverAccountInfo.ssnPhotoExists -> {
                if (displayError) {
                    showErrorMessage(
                        getString(
                            R.string.please_upload,
                            adapter.files.singleOrNull { it.type == FileType.ssn }?.name
                        ), null
                    )
                }
                return false
            }

            !driverAccountInfo.licensePhotoExists -> {
                if (displayError) {
                    showErrorMessage(
                        getString(
                            R.string.please_upload,
                            adapter.files.singleOrNull { it.type == FileType.license }?.name
                        ), null
                    )
                }
                return false
            }

            !caResponseData.registrationPhotoExists -> {
                if (displayError) {
                    showErrorMessage(
                        getString(
                            R.string.please_upload,
                            adapter.files.singleOrNull { it.type == FileType.registration }?.name
                        ), null
                    )
                }
                return false
            }

            !caResponseData.insurancePhotoExists && viewModel.isSaudi() -> {
                if (displayError) {
                    showErrorMessage(
                        getString(
                            R.string.please_upload,
                            adapter.files.singleOrNull { it.type == FileType.insurance }?.name
                        ), null
                    )
                }
                return false
            }

            !caResponseData.carPhotoExists -> {
                if (displayError) {
                    showErrorMessage(
                        getString(
                            R.string.please_upload,
                            adapter.files.singleOrNull { it.type == FileType.car }?.name
                        ), null
                    )
                }
                return false
            }

            // A missing delegationOrLease file fails only for a non-owner when isSaudi() is true;
            // in every other case it falls through to true.
            !caResponseData.delegationOrLeasePhotoExists -> {
                if (!caResponseData.isOwner && viewModel.isSaudi()) {
                    if (displayError) {
                        showErrorMessage(
                            getString(
                                R.string.please_upload,
                                adapter.files.singleOrNull { it.type == FileType.delegationOrLease }?.name
                            ), null
                        )
                    }
                    return false
                }
            }
        }
        // Reached when every check passed or only a document that is optional in this case is
        // missing.
        return true
    }

    private fun setupRecyclerview() {
        // The anonymous adapter sends its callbacks back here: ownership switches go to the view
        // model, row taps go to editImageFile, and photo taps open the viewer after a fade-in.
        adapter = object : UploadDocumentationAdapter() {
            override fun ownerOfVehicle(isOwner: Boolean) {
                viewModel.vehicleOwner(isOwner)
            }

            override fun onClick(file: Documentation) {
                editImageFile(file)
            }

            // The viewer receives every row's URL as sources and every row's name as the second
            // list, starting at the tapped position; if the URL list is not an ArrayList, nothing
            // opens.
            override fun viewPhoto(position: Int, file: Documentation, imageView: ImageView) {
                (adapter.files.map { item -> item.url }.toList() as? ArrayList<String>)?.let { src ->
                    animateView(imageView, true, object : Animation.AnimationListener {
                        // The viewer is launched when the fade starts, not when it ends, so the
                        // two overlap during the 250 ms animation.
                        override fun onAnimationStart(animation: Animation) {
                            val urls = adapter.files.map { it.name }.toList() as ArrayList<String>
                            viewImages(position, imageView, src, position, urls)
                        }

                        override fun onAnimationEnd(animation: Animation) {}
                        override fun onAnimationRepeat(animation: Animation) {}

                    })
                }
            }
        }
        adapter.context = this
        binding?.recyclerview?.adapter = adapter

        // A documentation list later posted by the view model replaces the rows built below.
        viewModel.documentationList.observe(this) { list ->
            adapter.setDocumentationList(list)
        }
        // Base rows, in display order: driver, ssn, license, registration, car.
        val arrayList = arrayListOf<Documentation>()
        arrayList.add(
            Documentation(FileType.driver, getString(R.string.personal_image), null, false)
        )
        arrayList.add(Documentation(FileType.ssn, getString(R.string.ID_image), null, false))
        arrayList.add(
            Documentation(
                FileType.license,
                getString(R.string.driving_license),
                null,
                false
            )
        )
        arrayList.add(
            Documentation(
                FileType.registration,
                getString(R.string.car_registration_image),
                null,
                false
            )
        )
        arrayList.add(Documentation(FileType.car, getString(R.string.car_image), null, false))

        if (viewModel.isSaudi()) {
            // Insurance is inserted at index 4, before car, and delegationOrLease is appended
            // last, giving seven rows: driver, ssn, license, registration, insurance, car,
            // delegationOrLease.
            arrayList.add(
                4,
                Documentation(
                    FileType.insurance,
                    getString(R.string.insurance_image),
                    null,
                    false
                )
            )
            arrayList.add(
                Documentation(
                    FileType.delegationOrLease, getString(R.string.delegationOrLease), null, false
                )
            )
        }

        adapter.setDocumentationList(arrayList)
    }

    /**
     * Positions outside 0 until itemCount are ignored, including the -1 used when the viewer
     * returned no intent.
     */
    private fun editImageFile(position: Int) {
        if (position in 0 until adapter.itemCount)
            editImageFile(adapter.files[position])
    }

    /**
     * Nothing opens until both driver and vehicle info are loaded. Rows still uploading, or with a
     * pending ownership change, are skipped, and the delegationOrLease row does nothing for
     * owners; every other case opens the picker.
     */
    private fun editImageFile(file: Documentation) {
        if ((viewModel.driverInfo.value as? BaseResponse.Success<DriverAccountInfo>?)?.response == null) return
        if ((viewModel.vehicleInfo.value as? BaseResponse.Success<PostVehicleResponseData>?)?.response == null) return
        if (file.uploading || (file.type == FileType.delegationOrLease && file.isOwnerLoading)) {
            return
        } else if (file.type == FileType.delegationOrLease && (viewModel
                .vehicleInfo.value as BaseResponse.Success<PostVehicleResponseData>?
            )?.response?.data?.isOwner == true
        ) {
        } else {
            showImagePicker(file)
        }
    }

    /**
     * Fills each row from both responses: url comes from PreferenceDriver.driverPhoto with the
     * type name, the key that updateUploadedFileUrl writes after an upload, and isExist comes from
     * the server flags. Types with no row are skipped, and the adapter refreshes once at the end.
     */
    private fun checkDriverFiles() {
        val driverAccountInfo =
            (viewModel.driverInfo.value as? BaseResponse.Success<DriverAccountInfo>?)?.response?.data
                ?: return
        val caResponseData =
            (viewModel.vehicleInfo.value as? BaseResponse.Success<PostVehicleResponseData>?)?.response?.data
                ?: return
        adapter.setVehicleInfo(caResponseData)
        adapter.files.singleOrNull { it.type == FileType.driver }?.let {
            it.url = PreferenceDriver.open(this@RegistrationVehicleDocumentationActivity)
                .driverPhoto(it.type?.name, null)
            it.isExist = driverAccountInfo.driverPhotoExists
        }
        adapter.files.singleOrNull { it.type == FileType.ssn }?.let {
            it.url = PreferenceDriver.open(this@RegistrationVehicleDocumentationActivity)
                .driverPhoto(it.type?.name, null)
            it.isExist = driverAccountInfo.ssnPhotoExists
        }
        adapter.files.singleOrNull { it.type == FileType.license }?.let {
            it.url = PreferenceDriver.open(this@RegistrationVehicleDocumentationActivity)
                .driverPhoto(it.type?.name, null)
            it.isExist = driverAccountInfo.licensePhotoExists
        }
        adapter.files.singleOrNull { it.type == FileType.registration }?.let {
            it.url = PreferenceDriver.open(this@RegistrationVehicleDocumentationActivity)
                .driverPhoto(it.type?.name, null)
            it.isExist = caResponseData.registrationPhotoExists
        }
        adapter.files.singleOrNull { it.type == FileType.insurance }?.let {
            it.url = PreferenceDriver.open(this@RegistrationVehicleDocumentationActivity)
                .driverPhoto(it.type?.name, null)
            it.isExist = caResponseData.insurancePhotoExists
        }
        adapter.files.singleOrNull { it.type == FileType.car }?.let {
            it.url = PreferenceDriver.open(this@RegistrationVehicleDocumentationActivity)
                .driverPhoto(it.type?.name, null)
            it.isExist = caResponseData.carPhotoExists
        }
        adapter.files.singleOrNull { it.type == FileType.delegationOrLease }?.let {
            it.url = PreferenceDriver.open(this@RegistrationVehicleDocumentationActivity)
                .driverPhoto(it.type?.name, null)
            it.isExist = caResponseData.delegationOrLeasePhotoExists
        }
        adapter.updateDocumentationList()
    }

    /**
     * After an upload, takes the new URL from the fresh driver or vehicle response for that type,
     * sets an analytics property, marks the row as existing and no longer uploading, and stores
     * the URL under the type name for checkDriverFiles.
     */
    private fun updateUploadedFileUrl(type: String) {
        // Driver-side types read the driver response and vehicle-side types read the vehicle
        // response; an unknown type gives a null URL.
        val url = when (type) {
            FileType.driver.name -> {
                setAnalyticsUserProperty(Property.DriverImage, true)
                (viewModel.driverInfo.value as? BaseResponse.Success<DriverAccountInfo>)?.response?.data?.driverUrl
            }

            FileType.license.name -> {
                setAnalyticsUserProperty(Property.DriverLicenseImage, true)
                (viewModel.driverInfo.value as? BaseResponse.Success<DriverAccountInfo>)?.response?.data?.licenseUrl
            }

            FileType.ssn.name -> {
                setAnalyticsUserProperty(Property.DriverIdImage, true)
                (viewModel.driverInfo.value as? BaseResponse.Success<DriverAccountInfo>)?.response?.data?.ssnUrl
            }

            FileType.car.name -> {
                setAnalyticsUserProperty(Property.VehicleImage, true)
                (viewModel.vehicleInfo.value as? BaseResponse.Success<PostVehicleResponseData>)?.response?.data?.carUrl
            }

            FileType.registration.name -> {
                setAnalyticsUserProperty(Property.VehicleRegistrationImage, true)
                (viewModel.vehicleInfo.value as? BaseResponse.Success<PostVehicleResponseData>)?.response?.data?.registrationUrl
            }

            FileType.delegationOrLease.name -> {
                setAnalyticsUserProperty(Property.LeaseImage, true)
                (viewModel.vehicleInfo.value as? BaseResponse.Success<PostVehicleResponseData>)?.response?.data?.delegationOrLeaseUrl
            }

            FileType.insurance.name -> {
                setAnalyticsUserProperty(Property.VehicleInsuranceImage, true)
                (viewModel.vehicleInfo.value as? BaseResponse.Success<PostVehicleResponseData>)?.response?.data?.insuranceUrl
            }

            else -> null
        }

        // single requires exactly one row with this type name.
        val file =
            adapter.files.single { documentation -> documentation.type.name == type }.apply {
                this.url = url
                this.isExist = true
            }

        adapter.setOnUploading(file.type, false)

        PreferenceDriver.open(this@RegistrationVehicleDocumentationActivity)
            .driverPhoto(type, url)
    }

    private fun showImagePicker(file: Documentation) {
        // Clears any earlier camera target; only the camera choice sets a new one, so a gallery
        // pick never leaves a pending camera upload.
        selectedFile = null
        BottomSheetBuilder.getPickerBottomSheet(this, file.name) { bottomSheet, item, _ ->
            bottomSheet.dismiss()
            // The bottom sheet item carries its source in the int extra "type"; a missing extra
            // counts as camera, while a missing intent matches neither branch.
            when (item.intent?.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA)) {
                BottomSheetBuilder.TYPE_CAMERA -> {
                    takePictureWithCamera(file)
                }

                BottomSheetBuilder.TYPE_GALLERY -> {
                    takePictureWithGallery(file)
                }
            }
        }.show()
    }

    /**
     * The ssn, driver and license documents go to the driver upload and every other type to the
     * vehicle upload; a null imageFile uploads nothing, and uri is passed through unchanged.
     */
    internal fun uploadFile(file: Documentation, imageFile: File?, uri: Uri?) {
        when (file.type) {
            FileType.ssn, FileType.driver, FileType.license -> {
                imageFile?.let { viewModel.uploadDriverFile(file, it, uri) }
            }

            else -> {
                imageFile?.let { viewModel.uploadVehicleFile(file, it, uri) }
            }
        }
    }

    private fun takePictureWithCamera(file: Documentation) {
        // Stored before the camera opens, because the launcher callback receives only the result,
        // not the document.
        selectedFile = file
        FileConfig.openCamera(this, activityResultLauncher)
    }

    private fun takePictureWithGallery(file: Documentation) {
        // The gallery path keeps the document in this closure, so it does not need selectedFile.
        FileConfig.openGallery(this, object : OnPickPhoto {
            override fun photoFile(photoFile: File) {
                uploadFile(file, photoFile, null)
            }

            override fun onError(error: String) {
                showErrorMessage(error, null)
            }
        })
    }

    /**
     * Logs the documents-uploaded event, then restarts without clearing stored data.
     */
    private fun finishSignup() {
        pushAnalyticsData()
        restartApp(false)
    }

    /**
     * Does nothing while the sign-up button shows loading, so signing out cannot overlap the final
     * check; it also does nothing once the binding is gone.
     */
    private fun logout() {
        val button = binding?.signUpButton
        if (button == null || button.loading) return
        viewModel.logout()
    }

    override fun finish() {
        super.finish()
        // Applies the fade-in / slide-out animation whenever this activity finishes.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding so its views are not held after the activity is destroyed.
        binding = null
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Shows a confirmation dialog instead of leaving: the continue choice has no listener, and
        // the sign-out choice calls logout.
        showErrorMessage(
            null, getString(R.string.sure_leave_page),
            null, getString(R.string._continue), null,
            getString(R.string.sign_out), DialogInterface.OnClickListener { _, _ ->
                logout()
            }
        )
    }

    /**
     * With shared elements enabled, opens the viewer through the result launcher with a scene
     * transition from the tapped image, and installs an exit callback that remaps the shared
     * element on return. Otherwise it starts the viewer plainly, with no result.
     */
    private fun viewImages(
        sharedPosition: Int,
        sharedElement: ImageView,
        src: ArrayList<String>,
        initialPos: Int,
        urls: ArrayList<String>
    ) {
        if (Pref.useSharedElements) {
            setExitSharedElementCallback(object : SharedElementCallback() {
                override fun onMapSharedElements(
                    names: List<String>?,
                    sharedElements: MutableMap<String, View>?
                ) {
                    // A transition name is the shared_image_transition text with its 0 removed,
                    // followed by a row index; for example, if the format gives "image_0", the
                    // prefix is "image_" and "image_3" maps to row 3.
                    if (names.isNullOrEmpty()) return
                    val name = names[0] ?: return
                    val replace = name.replace(
                        getString(R.string.shared_image_transition, 0).replace("0", ""), ""
                    )
                    if (!StringUtils.isNumeric(replace)) return
                    val pos = replace.toInt()
                    if (pos < 0) return

                    // Looks up the file_image view in the row currently laid out at that position;
                    // if that row is off screen or the names differ, the default mapping is kept.
                    val remainingFileIds = listOf(R.id.file_image)
                    val pictures = remainingFileIds.mapNotNull {
                        binding!!.recyclerview.layoutManager?.findViewByPosition(pos)
                            ?.findViewById<ImageView>(it)
                    }
                    val sharedImageToSet = pictures.firstOrNull { it.transitionName == name }
                        ?: return

                    sharedElements?.put(name, sharedImageToSet)
                }
            })
            activityResultLauncherViewImage?.launch(
                ViewImageActivity.createIntent(
                    this,
                    src,
                    initialPos,
                    urls
                ), getActivityOption(sharedElement)
            )
            // Fast fade-in for the viewer, with no exit animation for this screen.
            overridePendingTransition(R.anim.fade_in_fast, 0)
        } else {
            startActivity(ViewImageActivity.createIntent(this, src, initialPos, urls))
            overridePendingTransition(R.anim.fade_in_fast, 0)
        }

    }

    /**
     * The shared element uses the view's own transitionName, so the viewer must use the same name.
     */
    private fun getActivityOption(targetView: View): ActivityOptionsCompat {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(
            this, targetView, targetView.transitionName
        )
    }

    private fun animateView(
        view: View, fadeIn: Boolean, listener: Animation.AnimationListener
    ) {
        // Fades from 0 to 1 when fadeIn is true and from 1 to 0 otherwise, accelerating over 250
        // ms.
        val animation =
            AlphaAnimation(if (fadeIn) 0F else 1F, if (fadeIn) 1F else 0F).apply {
                interpolator = AccelerateInterpolator()
                duration = 250
                setAnimationListener(listener)
            }
        view.startAnimation(animation)
    }

    /**
     * With shouldLogout, static data and preferences are cleared first. The splash screen then
     * starts in a new task that clears the old one, while this activity begins finishing after its
     * transition.
     */
    private fun restartApp(shouldLogout: Boolean) {
        if (shouldLogout) {
            UtilPro.clearStaticData()
            PreferenceDriver.open(this@RegistrationVehicleDocumentationActivity)
                .clearPref()
        }
        Intent(this, ActivitySplash::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            finishAfterTransition()
            startActivity(this)
        }
    }

    private fun pushAnalyticsData() {
        // isOwner defaults to false when vehicle info is missing; the event goes to both MixPanel
        // and AppsFlyer.
        val isOwner =
            (viewModel.vehicleInfo.value as? BaseResponse.Success<PostVehicleResponseData>?)?.response?.data?.isOwner
                ?: false
        AnalyticsService.instance(this)
            .documentsUploadedEvent(this, isOwner, Providers.MixPanel, Providers.AppsFlyer)
    }

    companion object {
        private const val TAG = "RegistrationVehicleDocu"
        private const val PICK_IMAGE_BY = "PICK_IMAGE_BY"
        private const val PICK_IMAGE_FILE = "PICK_IMAGE_FILE"
    }
}
