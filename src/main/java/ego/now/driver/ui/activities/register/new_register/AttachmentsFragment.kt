/*
 * Builds a list of seven registration images, lets the driver pick and crop a photo for any row,
 * uploads it, and enables the next button only when every row is DONE. A row click runs
 * showImagePicker, which stores the row in currentAttachment and launches the picker. The picker
 * result then calls upload with that row. upload sets the row to LOADING and later to DONE or
 * LOADING_ERROR, each time through changeAttachmentStatusAndUpdateView, which redraws that row and
 * rechecks the button. Pending uploads are held in compositeDisposable until onDestroy clears
 * them.
 */
package ego.now.driver.ui.activities.register.new_register

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.gson.GsonBuilder
import com.ixlanex.common.config.UtilPro
import com.ixlanex.common.config.preferences.PreferenceDriver
import com.ixlanex.common.config.response.HandleApiResponse
import com.ixlanex.common.pojo.error.ErrorResponse
import com.ixlanex.common.pojo.success.SuccessResponse
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentFragment
import com.ixlanex.driver.driverauthentication.ApiService
import com.ixlanex.enums.FileType
import com.ixlanex.roundedbutton.RoundedButtonView
import ego.now.driver.R
import ego.now.driver.databinding.FragmentAttachmentsBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody
import retrofit2.Response

class AttachmentsFragment : DialogsAttachedParentFragment() {

    lateinit var binding: FragmentAttachmentsBinding
    lateinit var adapter: AttachmentAdapter
    /**
     * Holds the seven rows in display order. A row's index here is the position passed to
     * notifyItemChanged, and each row's status field is the only state the next-button check
     * reads.
     */
    private lateinit var attachmentsArray: Array<Attachment>
    lateinit var compositeDisposable: CompositeDisposable
    private lateinit var startImagePickerResult: ActivityResultLauncher<Intent>
    /**
     * Set by showImagePicker just before the picker opens and read by the picker result callback
     * to know which row the chosen image belongs to, so the callback relies on a row having been
     * clicked first.
     */
    private lateinit var currentAttachment: Attachment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAttachmentsBinding.inflate(inflater, container, false)
        setAdapter()
        compositeDisposable = CompositeDisposable()
        // The button starts disabled because every row starts NOT_LOADED, and only
        // checkAllAttachmentUploaded turns it on.
        enableRoundedButton(binding.buttonNext, false)
        binding.buttonNext.setOnClickListener {

        }
        // Registered while the view is created, so every picker launched from a row click reports
        // back here. A cancelled picker, a missing intent or a missing URI leaves the row's status
        // unchanged.
        startImagePickerResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val resultCode = result.resultCode
            val data = result.data
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val uri = data.data
                    if (uri != null) upload(true, uri, currentAttachment)
                }
            }
        }
        return binding.root
    }

    private fun setAdapter() {
        // One upload icon bitmap is built once and given to every row as its starting image; it is
        // null if the drawable cannot be loaded.
        val icImageUploadResource = ResourcesCompat.getDrawable(requireActivity().resources, R.drawable.ic_image_upload, null)
        val icImageUploadBitmap = icImageUploadResource?.toBitmap()
        attachmentsArray = arrayOf(
            Attachment(getString(R.string.personal_image), icImageUploadBitmap, AttachmentStatus.NOT_LOADED, FileType.driver),
            Attachment(getString(R.string.ID_image), icImageUploadBitmap, AttachmentStatus.NOT_LOADED, FileType.ssn),
            Attachment(getString(R.string.driving_license), icImageUploadBitmap, AttachmentStatus.NOT_LOADED, FileType.license),
            Attachment(getString(R.string.car_registration_image), icImageUploadBitmap, AttachmentStatus.NOT_LOADED, FileType.registration),
            Attachment(getString(R.string.insurance_image), icImageUploadBitmap, AttachmentStatus.NOT_LOADED, FileType.insurance),
            Attachment(getString(R.string.delegationOrLease), icImageUploadBitmap, AttachmentStatus.NOT_LOADED, FileType.delegationOrLease),
            Attachment(getString(R.string.car_image), icImageUploadBitmap, AttachmentStatus.NOT_LOADED, FileType.car),
        )
        val onItemClickListener = object : AttachmentAdapter.OnItemClickListener {
            override fun onItemClick(attachment: Attachment) {
                showImagePicker(attachment)
            }
        }
        adapter = AttachmentAdapter(attachmentsArray, onItemClickListener)
        binding.rvAttachments.adapter = adapter
    }

    private fun showImagePicker(attachment: Attachment) {
        currentAttachment = attachment
        // Compression and cropping are set on the picker, and the built intent is launched through
        // startImagePickerResult rather than started directly.
        ImagePicker.with(this)
            .compress(2048)
            .crop()
            .createIntent { intent: Intent -> startImagePickerResult.launch(intent) }
    }

    private fun upload(reUpload: Boolean, uri: Uri, attachment: Attachment) {
        // The row shows LOADING before the request is made. Each of the three handlers below moves
        // it to DONE or LOADING_ERROR, so a row does not stay LOADING once one of them runs.
        changeAttachmentStatusAndUpdateView(attachment, AttachmentStatus.LOADING)
        val language = PreferenceDriver.open(context).defaultLanguage
        val fileType: FileType = attachment.fileType
        val observableUploadFile = ApiService.getUploadFileUriForDriverOservable(UtilPro.getCacheDir(context), reUpload, "240", "YOUR_CLIENT_SECRET", language, "153", uri, fileType, requireActivity().contentResolver)
        // Results are observed on the main thread because the handlers redraw adapter rows and
        // recolor the button. The disposable is kept so onDestroy can drop the upload.
        val disposable = observableUploadFile.observeOn(AndroidSchedulers.mainThread()).subscribe { t: Response<ResponseBody>?, throwable: Throwable? ->
            object : HandleApiResponse<String>(t, throwable) {
                override fun onSuccess(data: String) {
                    val successResponse = GsonBuilder().create().fromJson(data, SuccessResponse::class.java)
                    // Only a body code of 200 marks the row DONE. Any other code marks it
                    // LOADING_ERROR.
                    if (successResponse.code == 200) {
                        changeAttachmentStatusAndUpdateView(attachment, AttachmentStatus.DONE)
                    } else {
                        changeAttachmentStatusAndUpdateView(attachment, AttachmentStatus.LOADING_ERROR)
                    }
                }

                override fun onError(error: ErrorResponse, code: Int) {
                    changeAttachmentStatusAndUpdateView(attachment, AttachmentStatus.LOADING_ERROR)
                }

                override fun onTimeoutConnection() {
                    changeAttachmentStatusAndUpdateView(attachment, AttachmentStatus.LOADING_ERROR)
                }
            }
        }
        compositeDisposable.add(disposable)
    }

    private fun enableRoundedButton(roundedButton: RoundedButtonView, enabled: Boolean) {
        roundedButton.enabled(enabled)
        if (!enabled) {
            roundedButton.setButtonColor(ContextCompat.getColor(requireActivity(), R.color.color6))
        } else {
            roundedButton.setButtonColor(ContextCompat.getColor(requireActivity(), R.color.bg_welcome_button))
        }
    }

    /**
     * Example: with statuses DONE, DONE, LOADING and so on, the loop enables the button on the
     * first two rows, then disables it at the third row and returns. The button therefore ends
     * enabled only when all seven rows are DONE.
     */
    private fun checkAllAttachmentUploaded() {
        for (i in attachmentsArray.indices) {
            if (attachmentsArray[i].status != AttachmentStatus.DONE) {
                enableRoundedButton(binding.buttonNext, false)
                return
            }
            enableRoundedButton(binding.buttonNext, true)
        }
    }

    fun changeAttachmentStatusAndUpdateView(attachment: Attachment, attachmentStatus: AttachmentStatus) {
        // Finds the row by equality in attachmentsArray and changes its status in place. It then
        // redraws only that row and recomputes the button state from all rows.
        val attachmentIndex = attachmentsArray.indexOf(attachment)
        attachmentsArray[attachmentIndex].status = attachmentStatus
        adapter.notifyItemChanged(attachmentIndex)
        checkAllAttachmentUploaded()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes of pending uploads so their handlers do not run against this fragment
        // after it is destroyed, while the container stays usable for new disposables.
        compositeDisposable.clear()
    }
}
