/*
 * Runs the registration step where a driver uploads driver and vehicle documents and then submits
 * sign-up. The view model's LiveData streams for loading state, driver and vehicle info, owner
 * choice, document lists, errors and logout feed the adapter and a sign-up button that shows only
 * when isValid finds every required document present. A row tap goes through editImageFile to a
 * camera or gallery bottom sheet, and selectedFile records which document the picture is for, so
 * the crop and resize callbacks registered in setupView can upload the result to it. Sign-up
 * fetches driver info tagged SIGN_UP and restarts the app once the status reaches inspection,
 * while back and up open a sign-out prompt instead of leaving.
 */
package ego.now.driver.presentation.registration.vehicle_documentation

import android.app.ProgressDialog
import android.app.SharedElementCallback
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
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.dorvolin.ixlanex_analytics.manager.Providers
import com.ixlanex.bottomsheet.BottomSheetBuilder
import com.ixlanex.common.config.preferences.PreferenceDriver
import com.ixlanex.common.enums.UserStatus
import com.ixlanex.picker.listener.OnPickPhoto
import com.ixlanex.shared.base.photoPicker.ImagePickerManager
import com.ixlanex.shared.base.photoPicker.OnImageResize
import com.ixlanex.uploadfile.FileConfig
import com.theartofdev.edmodo.cropper.CropImage

import ego.now.driver.R
import ego.now.driver.data.api.registration.RegistrationApiTag
import ego.now.driver.data.model.login.DocumentFile
import ego.now.driver.data.model.login.DocumentType
import ego.now.driver.databinding.ActivityRegistrationVehicleDocumentationBinding
import ego.now.driver.presentation.base.BaseActivity
import ego.now.driver.service.analytics.AnalyticsService
import ego.now.driver.util.Pref
import ego.now.driver.util.ViewImageActivity

import java.io.File

import org.apache.commons.lang3.StringUtils

class RegistrationVehicleDocumentationActivity : BaseActivity() {

    private val viewModel: RegistrationVehicleDocumentationViewModel by viewModels()
    /**
     * Assigned in setupRecyclerview during setupView, after bindViewModel has already registered
     * observers that use it; this works because LiveData delivers values to a lifecycle owner only
     * once it is started, after onCreate returns.
     */
    lateinit var adapter: UploadDocumentationAdapter

    /**
     * Nullable because onDestroy clears it; observers and callbacks that go through binding?. then
     * do nothing.
     */
    private var binding: ActivityRegistrationVehicleDocumentationBinding? = null

    private lateinit var imagePickerManager: ImagePickerManager
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var activityResultLauncherViewImage: ActivityResultLauncher<Intent>? = null
    /**
     * The document the current camera or gallery pick is for. It is set just before a picker
     * launches, cleared when the sheet opens or an unknown option is chosen, and saved in
     * onSaveInstanceState so it survives recreation while the camera or cropper is in front. The
     * resize callback dereferences it with !!, so it must be set by the time a picked image
     * finishes resizing.
     */
    var selectedFile: DocumentFile? = null

    companion object {
        private const val TAG = "RegistrationVehicleDocu"
        private const val PICK_IMAGE_BY = "PICK_IMAGE_BY"
        /**
         * Bundle key under which selectedFile is saved and restored.
         */
        private const val PICK_IMAGE_FILE = "PICK_IMAGE_FILE"
    }

    private fun setupData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before the result launchers are registered, so a result delivered right after
        // recreation still knows which document the picture belongs to.
        selectedFile = savedInstanceState?.getSerializable(PICK_IMAGE_FILE) as? DocumentFile
        // Setup animations
        window!!.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val transitions =
            TransitionInflater.from(this)
                .inflateTransition(R.transition.transitions_activity_registration_vehicle_documentation)
        window.enterTransition = transitions
        window.exitTransition = Fade()
        binding = ActivityRegistrationVehicleDocumentationBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Enabled no-op callback: back presses are handled by the sign-out prompt in onBackPressed
        onBackPressedDispatcher.addCallback {}

        // The toolbar is set up first so viewModel.firstName is copied from the intent before the
        // title is built.
        setupToolbar()
        bindViewModel()
        setupData()
        setupView()
    }

    private fun setupToolbar() {
        window.statusBarColor = Color.parseColor("#ffffff")
        try {
            WindowInsetsControllerCompat(window, binding!!.root).isAppearanceLightStatusBars =
                true
        } catch (e: Exception) {
        }
        setSupportActionBar(binding!!.toolbar)

        if (intent != null){
            if (intent.extras != null){
                // A missing intent, missing extras or a missing key each leave viewModel.firstName
                // untouched.
                val firstName = intent.extras!!.getString("firstName")
                if (firstName != null){
                    viewModel.firstName = firstName
                }
            }
        }

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)

            // Falls back to an empty string when driverName has no value yet, so the title is
            // formatted with a blank name rather than null.
            title = getString(R.string.registration_vehicle_docu_title, viewModel.driverName.value ?: "")
        }
        // Arabic is laid out right to left, so the up arrow points forward there; any other
        // language code gets the normal back icon.
        val iconBack = if (PreferenceDriver.open(this)
                .defaultLanguage == "ar"
        ) R.drawable.ic_arrow_forward else R.drawable.ic_back_24
        supportActionBar?.setHomeAsUpIndicator(iconBack)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow goes through onBackPressed, so it shows the same sign-out prompt
        // instead of simply closing.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun bindViewModel() {

        // Events with a null tag are ignored. DRIVER_INFO toggles the page spinner and then still
        // reaches the else branch below, so the adapter also gets setOnUploading with that tag.
        // IS_OWNER, SIGN_UP and SIGN_OUT drive the owner row, the sign-up button and a sign-out
        // dialog, and any other tag is passed to the adapter as the name of an uploading row.
        viewModel.onLoading.observe(this) {
            if (it.tag == null) return@observe

            if (it.tag == "DRIVER_INFO") {
                binding?.progress?.visibility = if (it.isLoading) View.VISIBLE else View.GONE
            }

            when {
                it.tag == "IS_OWNER" -> {
                    adapter.setOnUploading("isOwner", it.isLoading)
                }
                it.tag == "SIGN_UP" -> {
                    binding?.signUpButton?.setLoading(it.isLoading)
                }
                it.tag == "SIGN_OUT" -> {
                    if (!it.isLoading) signOutProgressdialog?.dismiss()
                    else {
                        // A new dialog is created for each SIGN_OUT start and kept in the field,
                        // so the matching stop event dismisses the one most recently shown.
                        signOutProgressdialog = ProgressDialog(this@RegistrationVehicleDocumentationActivity)
                        signOutProgressdialog?.setMessage(getString(R.string.sign_out))
                        signOutProgressdialog?.show()
                    }
                }
                else -> adapter.setOnUploading(it.tag, it.isLoading)
            }
        }

        // Only a SIGN_UP response acts: status registration_inspection finishes sign-up, and any
        // other status means required files are still missing. DRIVER_INFO responses, null values
        // and empty responses only refresh the button.
        viewModel.driverInfo.observe(this) {
            it?.let { response ->
                if (response.response != null) {
                    if (response.tag != "DRIVER_INFO") {
                        if (response.tag == "SIGN_UP") {
                            when (response.response!!.data.augmentedCurrentStatus) {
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

        // A VEHICLE_INFO response passes the stored isOwner flag to the adapter; every emission,
        // null included, re-checks the sign-up button through either side of the elvis.
        viewModel.vehicleInfo.observe(this) {
            it?.let { response ->
                if (response.response != null && response.response!!.data != null) {
                    if (response.tag == "VEHICLE_INFO") {
                        adapter.setIsOwner(response.response!!.data.isOwner)
                    }
                }
                showFinishButton()
            } ?: showFinishButton()
        }

        // After an owner choice is saved, the flag goes to viewModel.isOwner and the adapter, then
        // the current vehicle list is pushed again and scrolled to the end, because, as isValid
        // shows, which vehicle documents are required depends on ownership.
        viewModel.vehicleOwner.observe(this) {
            with(viewModel) {
                isOwner = it.data.isOwner
                adapter.setIsOwner(it.data.isOwner)
                viewModel.vehicleDocuments.value?.let {
                    adapter.onDocumentationChange(it, DocumentType.vehicle)
                    adapter.scrollToLast()
                }
                showFinishButton()
            }
        }

        viewModel.driverDocuments.observe(this) {
            adapter.onDocumentationChange(it, DocumentType.driver)
            showFinishButton()
        }

        viewModel.vehicleDocuments.observe(this) {
            adapter.onDocumentationChange(it, DocumentType.vehicle)
            showFinishButton()
        }

        // Each logout emission is logged to the Mixpanel provider before logout() runs.
        viewModel.logout.observe(this) {

            AnalyticsService.instance(this).logoutEvent(this, Providers.MixPanel)
            logout()
        }

        // Only errors with an errorResponse are shown; a tag, if present, clears that row's
        // uploading state so it does not stay busy, and resetObserve is then called on the view
        // model.
        viewModel.onError.observe(this) {
            if (it != null && it.errorResponse != null) {
                showErrorMessage(it.errorResponse?.message, it.errorCode)
                it.tag?.let { tag ->
                    adapter.setOnUploading(tag, false)
                }
                viewModel.resetObserve()
            }
        }

    }

    private fun setupView() {
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (selectedFile == null) return@registerForActivityResult
                FileConfig.cropCameraImage(
                    this,
                    supportFragmentManager,
                    object : OnPickPhoto {
                        override fun photoFile(photoFile: File) {
                            uploadFile(selectedFile!!, photoFile, null)
                        }

                        override fun onError(error: String) {
                            showErrorMessage(error, null)
                        }
                    }
                )
            }
        // The image viewer can hand back a DocumentFile under DOCUMENTS_FILES with RESULT_OK; that
        // document is then opened for re-upload through editImageFile, the same as a row tap.
        activityResultLauncherViewImage =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val file =
                        result.data?.getSerializableExtra("DOCUMENTS_FILES") as? DocumentFile
                    file?.let { editImageFile(it) }
                }
            }

        binding?.run {
            // Ignored while the button shows loading, so repeated taps during a request send only
            // one SIGN_UP fetch; the outcome is handled in the driverInfo observer.
            signUpButton.setOnClickListener {
                if (binding?.signUpButton?.loading == false)
                    viewModel.fetchDriverInfo(RegistrationApiTag.SIGN_UP)
            }
        }
        setupRecyclerview()

        // All launchers are registered here during onCreate, as registerForActivityResult requires
        // before the activity starts. The camera launcher crops the captured Uri, the media picker
        // crops the chosen Uri, the crop result Uri is resized, and onImageResized uploads the
        // resized file for selectedFile.
        imagePickerManager =
            ImagePickerManager(
                this,
                registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                },
                registerForActivityResult(ActivityResultContracts.TakePicture()) {
                    if (it) {
                        imagePickerManager.capturePhotoUri?.let { it1 ->
                            imagePickerManager.performCrop(it1)
                        }
                    } else
                        showErrorMessage(
                            getString(R.string.something_went_wrong_try_again),
                            null
                        )
                },
                registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
                    if (it != null) imagePickerManager.performCrop(it)
                    else showErrorMessage(
                        getString(R.string.something_went_wrong_try_again),
                        null
                    )
                },
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    // A successful crop without a Uri returns silently, and a crop error shows the
                    // library's message as detail; any other result code, such as a cancelled
                    // crop, does nothing.
                    if (it.resultCode == RESULT_OK) {
                        imagePickerManager.resizePhoto(
                            CropImage.getActivityResult(it.data)?.uri ?: return@registerForActivityResult
                        )
                    } else if (it.resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        val result = CropImage.getActivityResult(it.data)
                        val error = result?.error
                        showErrorMessage(
                            getString(R.string.something_went_wrong_try_again),
                            error?.message ?: "",
                            null
                        )
                    }
                },
                object : OnImageResize {
                    override fun onImageResized(file: File) {
                        uploadFile(selectedFile!!, file, null)
                    }

                    override fun onError(s: String?) {
                        showErrorMessage(
                            getString(R.string.something_went_wrong_try_again),
                            s ?: "",
                            null
                        )
                    }
                }
            )
    }

    private fun showFinishButton() {
        val isValid: Boolean = isValid(false)
        binding?.run {
            signUpButton.visibility = if (isValid) View.VISIBLE else View.GONE
        }
    }

    /**
     * Needs both document lists and vehicleData loaded and every driver document present. For
     * vehicle documents ownership picks the set: an owner needs each document not marked
     * nonOwnerOnly, a non-owner only those marked nonOwnerOnly. Example: with A (nonOwnerOnly,
     * missing) and B (present), an owner passes and a non-owner fails on A. Empty lists pass.
     */
    private fun isValid(showError: Boolean = false): Boolean {
        if (viewModel.driverDocuments.value == null) return false
        if (viewModel.vehicleDocuments.value == null) return false
        if (viewModel.vehicleData == null) return false

        viewModel.driverDocuments.value?.forEach {
            if (!it.exists) {
                return false
            }
        }

        viewModel.vehicleDocuments.value?.forEach {
            if (viewModel.vehicleData!!.isOwner && !it.nonOwnerOnly && !it.exists)
                return false
            else if (!viewModel.vehicleData!!.isOwner && it.nonOwnerOnly && !it.exists)
                return false
        }
        return true
    }

    private fun setupRecyclerview() {
        // The owner toggle is sent to the view model, a row tap goes through editImageFile's
        // checks, and a thumbnail tap opens the viewer.
        adapter = object : UploadDocumentationAdapter() {
            override fun ownerOfVehicle(isOwner: Boolean) {
                viewModel.vehicleOwner(isOwner)
            }

            override fun onClick(file: DocumentFile) {
                editImageFile(file)
            }

            override fun viewPhoto(file: DocumentFile, imageView: ImageView) {
                viewPhotoFile(file, imageView)
            }
        }
        adapter.setContext(this)
        binding?.run {
            recyclerview.adapter = adapter
        }
    }

    private fun showImagePicker(file: DocumentFile) {
        // Cleared first so a dismissed sheet leaves no stale target. It is set only when an option
        // carrying an intent is chosen; a missing type counts as camera, and any other type clears
        // it again.
        selectedFile = null
        BottomSheetBuilder.getPickerBottomSheet(
            this,
            file.document?.label,
            { d, item, _ ->
                d.dismiss()
                item.intent?.let {
                    val type = it.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA)
                    selectedFile = file
                    when (type) {
                        BottomSheetBuilder.TYPE_GALLERY -> imagePickerManager.pickImage()
                        BottomSheetBuilder.TYPE_CAMERA -> imagePickerManager.capturePhoto()
                        else -> selectedFile = null
                    }
                }
            }
        ).show()
    }

    private fun viewPhotoFile(file: DocumentFile, imageView: ImageView) {
        // The position is found by matching document value across the adapter's list; with no
        // match (-1) the viewer opens at 0. The viewer is launched from onAnimationStart, so it
        // opens as the 250 ms fade-in begins, not after it.
        val docs = adapter.documentFiles
        val position = docs.indexOfFirst {
            it.document?.value == file.document?.value
        }
        animateView(
            imageView,
            true,
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    viewImages(
                        imageView,
                        if (position < 0) 0 else position,
                        docs
                    )
                }

                override fun onAnimationEnd(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            }
        )
    }

    private fun editImageFile(file: DocumentFile) {
        // Uploads need loaded driver and vehicle data and a document definition; a row whose file
        // is still loading is ignored.
        if (viewModel.driverData == null || viewModel.vehicleData == null || file.document == null)
            return
        if (file.isLoading) return
        showImagePicker(file)
    }

    internal fun uploadFile(file: DocumentFile, imageFile: File?, uri: Uri?) {

        // Routes by documentType; other types or a null imageFile upload nothing. On the picker
        // path the file comes from editImageFile, which already returned on a null document, so
        // the !! holds there.
        if (file.documentType == DocumentType.driver && imageFile != null) {
            viewModel.uploadDriverFile(file.document!!, imageFile, uri)
        } else if (file.documentType == DocumentType.vehicle && imageFile != null) {
            viewModel.uploadVehicleFile(file.document!!, imageFile, uri)
        }
    }

    private fun takePictureWithCamera(file: DocumentFile) {
        FileConfig.openCamera(
            this,
            activityResultLauncher
        )
    }

    private fun takePictureWithGallery(file: DocumentFile) {
        FileConfig.openGallery(
            this,
            object : OnPickPhoto {
                override fun photoFile(photoFile: File) {
                    uploadFile(file, photoFile, null)
                }

                override fun onError(error: String) {
                    showErrorMessage(error, null)
                }
            }
        )
    }

    /**
     * Sign-up ends by restarting the app rather than opening a next screen.
     */
    private fun finishSignup() {
        restartApp()
    }

    private var signOutProgressdialog: ProgressDialog? = null

    private fun userLogout(){
        // Skipped while the sign-up button is loading, so sign-out does not start during a sign-up
        // request.
        if (binding?.signUpButton?.loading == false)
        viewModel.logout()
    }

    override fun finish() {
        super.finish()
        // Every finish, including the Leave choice, plays fade_in for the screen underneath and
        // slide_out for this one.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(PICK_IMAGE_FILE, selectedFile)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onBackPressed() {
        // The press reaches the dispatcher and is consumed there, so the activity stays open and
        // the dialog decides: Sign out dismisses it and logs out, Leave finishes.
        super.onBackPressed()
        showErrorMessage(
            getString(R.string.sign_out),
            getString(R.string.sure_leave_page),
            null,
            getString(R.string.sign_out),
            {
                dismissErrorMessage()
                userLogout()
            },
            getString(R.string.leave),
            {
                finish()
            })
    }

    private fun viewImages(
        sharedElement: ImageView,
        docPosition: Int,
        documentFiles: List<DocumentFile>
    ) {
        // With shared elements on, the viewer is launched through the result launcher with a scene
        // transition, so it can return a document to edit; otherwise it is started plainly and
        // returns nothing.
        if (Pref.useSharedElements) {
            setExitSharedElementCallback(object :
                SharedElementCallback() {
                override fun onMapSharedElements(
                    names: List<String>?,
                    sharedElements: MutableMap<String, View>?
                ) {
                    // Recovers the row position from the returning transition name: the shared
                    // template formatted with 0 and stripped of its '0' gives the prefix, and what
                    // is left of the name must be numeric. For instance, if the template gave
                    // "img_0", the prefix is "img_" and the name "img_3" yields position 3.
                    if (names != null && names.isEmpty()) {
                        return
                    }
                    val name = names?.get(0)
                    if (name != null) {
                        val replace = name.replace(
                            getString(
                                R.string.shared_image_transition,
                                0
                            ).replace("0", ""), ""
                        )
                        if (!StringUtils.isNumeric(replace)) {
                            return
                        }

                        val position = replace.toInt()
                        if (position < 0) return

                        val sharedIds =
                            listOf(R.id.file_image)
                        // The row view comes from the layout manager, so a row scrolled off screen
                        // yields nothing and sharedElements is left unchanged.
                        val rows = sharedIds.mapNotNull { id ->
                            val view = binding!!.recyclerview.layoutManager?.findViewByPosition(position)
                            val holder =
                                view?.findViewById<ImageView>(
                                    id
                                )
                            holder
                        }
                        val view = rows.firstOrNull { name == it.transitionName } ?: return
                        // map the first shared element name to the child ImageView
                        sharedElements?.put(name, view)
                    }
                }
            })

            activityResultLauncherViewImage?.launch(
                ViewImageActivity.createIntent(
                    this,
                    documentFiles,
                    docPosition
                ), getActivityOption(sharedElement)
            )
            // A fast fade-in for the viewer and no exit animation for this screen.
            overridePendingTransition(R.anim.fade_in_fast, 0)
        } else {
            startActivity(
                ViewImageActivity.createIntent(
                    this,
                    documentFiles,
                    docPosition
                )
            )
            overridePendingTransition(R.anim.fade_in_fast, 0)
        }
    }

    /**
     * The view's own transitionName is the key the viewer has to use to match this element.
     */
    private fun getActivityOption(targetView: View): ActivityOptionsCompat {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            targetView,
            targetView.transitionName
        )
    }

    /**
     * fadeIn runs alpha from 0 to 1, otherwise from 1 to 0, over 250 ms with acceleration; the
     * listener drives whatever follows.
     */
    private fun animateView(view: View, fadeIn: Boolean, listener: Animation.AnimationListener) {

        val anim = AlphaAnimation(
            if (fadeIn) 0f else 1f,
            if (fadeIn) 1f else 0f
        ).apply {
            interpolator = AccelerateInterpolator()
            duration = 250L
            setAnimationListener(listener)
        }
        view.startAnimation(anim)
    }

}
