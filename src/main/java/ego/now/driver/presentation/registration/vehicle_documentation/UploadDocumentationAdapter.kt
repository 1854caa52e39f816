/*
 * Shows the registration documents, and on vehicle screens an owner switch row, in a RecyclerView,
 * while subclasses decide what tapping a row, toggling the switch or opening a photo does. All
 * rows live in documentFiles. onDocumentationChange merges incoming documents into that list by
 * value, and setIsOwner and setOnUploading change flags on rows already there. Each change is
 * followed by the matching notifyItem call, so only the affected rows are redrawn. getItemViewType
 * picks the row kind from isOwnerCheckView, and onBindViewHolder sends each holder to its bind
 * method.
 */
package ego.now.driver.presentation.registration.vehicle_documentation

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixlanex.common.pojo.driver_files.driver.Document
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import ego.now.driver.R
import ego.now.driver.data.model.login.DocumentFile
import ego.now.driver.data.model.login.DocumentType
import ego.now.driver.databinding.AdapterUploadVehicleDocumentationBinding
import ego.now.driver.databinding.AdapterUploadVehicleIsOwnerBinding

/**
 * Concrete subclasses supply the three abstract callbacks at the bottom; the adapter itself only
 * keeps the list and draws it.
 */
abstract class UploadDocumentationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val DEFAULT_URL_1 = "https://storage.example/vehicles/584/car-thumb.jpeg"
        val DEFAULT_URL_2 = "https://i.imgur.com/ApiPYzr.jpeg"

        /**
         * Row type codes; onCreateViewHolder falls back to an empty view for any other value.
         */
        val FILE_VIEW = 0
        val IS_OWNER_CHECK_VIEW = 1
    }

    /**
     * Must be set before any row binds: binding dereferences it with !! for strings, drawables and
     * colours, and Picasso uses it too.
     */
    var context: Context? = null
    /**
     * Captured when the adapter is attached and read only by scrollToLast.
     */
    private var mRecyclerView: RecyclerView? = null
    var documentFiles = mutableListOf<DocumentFile>()
    /**
     * Sets the switch state on bind and decides whether documents flagged nonOwnerOnly are listed;
     * true hides them.
     */
    var isOwner = true

    override fun getItemViewType(position: Int): Int {
        return if (documentFiles[position].isOwnerCheckView) IS_OWNER_CHECK_VIEW else FILE_VIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            FILE_VIEW -> DocumentationViewHolder(
                AdapterUploadVehicleDocumentationBinding.inflate(inflater, parent, false)
            )

            IS_OWNER_CHECK_VIEW -> IsOwnerCheckViewHolder(
                AdapterUploadVehicleIsOwnerBinding.inflate(inflater, parent, false)
            )

            else -> EmptyViewHolder(View(context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DocumentationViewHolder -> onBindDocumentationViewHolder(holder, position)
            is IsOwnerCheckViewHolder -> onBindIsOwnerCheckViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int {
        return documentFiles.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    private fun onBindDocumentationViewHolder(holder: DocumentationViewHolder, position: Int) {
        val file = documentFiles[position]
        // A file row whose document is null throws here.
        val doc = file.document!!
        holder.binding.name.text = doc.label
        val url = doc.url
        // The open button appears only when the document exists and has a URL.
        holder.binding.openfile.visibility = if (doc.exists && url != null) View.VISIBLE else View.GONE

        holder.binding.openfile.setOnClickListener {
            viewPhoto(file, holder.binding.fileImage)
        }

        if (url != null) {
            // Memory and network caches are both skipped, so the image is fetched again on every
            // bind.
            Picasso.with(context)
                .load(url)
                .placeholder(R.drawable.ic_driver_account_placeholder)
                .error(R.drawable.ic_driver_account_placeholder)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(holder.binding.fileImage)
        } else {
            // A recycled view may still have a load pending from its previous row; cancelling it
            // stops that image from landing over the placeholder.
            Picasso.with(context).cancelRequest(holder.binding.fileImage)
            holder.binding.fileImage.setImageResource(R.drawable.ic_driver_account_placeholder)
        }
        // The position is formatted into the name, so each visible row gets its own shared element
        // name; for example, row 2 formats the resource with 2.
        holder.binding.fileImage.transitionName = context!!.getString(R.string.shared_image_transition, position)

        // Existing documents show a check on sky blue, missing ones an up arrow on black.
        holder.binding.iconStatus.setImageDrawable(ContextCompat.getDrawable(context!!, if (doc.exists) R.drawable.ic_check else R.drawable.ic_arrow_up))
        holder.binding.iconStatus.backgroundTintList = ColorStateList.valueOf(context!!.getColor(if (doc.exists) R.color.skyBlue else R.color.black))

        val isLoading = file.isLoading
        // While uploading, the spinner takes the place of the status icon.
        holder.binding.iconStatus.visibility = if (isLoading) View.GONE else View.VISIBLE
        holder.binding.progress.visibility = if (isLoading) View.VISIBLE else View.GONE

        holder.binding.root.setOnClickListener {
            onClick(file)
        }
    }

    private fun onBindIsOwnerCheckViewHolder(holder: IsOwnerCheckViewHolder, position: Int) {
        val file = documentFiles[position]
        holder.binding.isOwnerSwitch.visibility = if (file.isLoading) View.GONE else View.VISIBLE
        holder.binding.isOwnerProgress.visibility = if (file.isLoading) View.VISIBLE else View.GONE
        // The listener is cleared first; otherwise setting isChecked on a recycled row would call
        // ownerOfVehicle as if the user had toggled it.
        holder.binding.isOwnerSwitch.setOnCheckedChangeListener(null)
        holder.binding.isOwnerSwitch.isChecked = isOwner
        holder.binding.isOwnerSwitch.setOnCheckedChangeListener { _, isChecked ->
            ownerOfVehicle(isChecked)
        }
    }

    /**
     * For vehicle documents, the switch row is first appended once. Each incoming document is then
     * matched to a row by value. A new one is inserted unless it is hidden, a listed hidden one is
     * removed, and any other listed one is replaced in place.
     */
    fun onDocumentationChange(_documents: List<Document>, documentType: DocumentType) {
        if (documentType == DocumentType.vehicle) {
            val firstIsOwnerItem = documentFiles.find { it.isOwnerCheckView }
            if (firstIsOwnerItem == null) {
                documentFiles.add(DocumentFile(document = null, isOwnerCheckView = true, documentType = DocumentType.other))
                notifyItemInserted(documentFiles.size - 1)
            }
        }
        for (document in _documents) {
            var position = -1

            for (i in documentFiles.indices) {
                if (documentFiles[i].document?.value == document.value) {
                    position = i
                    break
                }
            }

            if (position == -1) {
                // A nonOwnerOnly document stays out of the list while isOwner is true.
                if (isOwner && document.nonOwnerOnly) {
                    continue
                }
                // Vehicle documents are kept above the trailing owner switch row
                if (documentType == DocumentType.vehicle && !document.nonOwnerOnly) {
                    // Inserting at the switch row's index pushes the switch row down. Example: three documents
                    // with the switch at 3 gives a new document at 3 and the switch at 4.
                    val insertPosition = documentFiles.indexOfFirst { it.isOwnerCheckView }
                    // This branch runs only for the vehicle type, and the switch row was ensured
                    // above, so the index is never -1.
                    documentFiles.add(insertPosition, DocumentFile(document, documentType))
                    notifyItemInserted(insertPosition)
                } else {
                    // Other types, and nonOwnerOnly vehicle documents, are appended below the
                    // switch row.
                    val insertPosition = documentFiles.size
                    documentFiles.add(insertPosition, DocumentFile(document, documentType))
                    notifyItemInserted(insertPosition)
                }
            } else {
                // A listed document that has become hidden loses its row.
                if (isOwner && document.nonOwnerOnly) {
                    documentFiles.removeAt(position)
                    notifyItemRemoved(position)
                } else {
                    documentFiles[position].document = document
                    notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Only the switch row is redrawn; rows for nonOwnerOnly documents are added or removed only by
     * onDocumentationChange.
     */
    fun setIsOwner(_isOwner: Boolean) {
        isOwner = _isOwner
        documentFiles.forEach {
            if (it.isOwnerCheckView) {
                notifyItemChanged(documentFiles.indexOf(it))
            }
        }
    }

    fun setOnUploading(docName: String, isLoading: Boolean) {
        // The literal targets the switch row; any other name is matched against document values,
        // and a name with no match changes nothing.
        if (docName == "isOwner") {
            val file = documentFiles.find { it.isOwnerCheckView }
            if (file != null) {
                file.isLoading = isLoading
                notifyItemChanged(documentFiles.indexOf(file))
            }
        } else {
            val file = documentFiles.find { it.document?.value == docName }
            if (file != null) {
                file.isLoading = isLoading
                notifyItemChanged(documentFiles.indexOf(file))
            }
        }
    }

    /**
     * Posting puts the scroll after the current layout pass, so rows inserted just before are laid
     * out when it runs.
     */
    fun scrollToLast() {
        mRecyclerView?.apply {
            post {
                mRecyclerView?.smoothScrollToPosition(documentFiles.size - 1)
            }
        }
    }

    /**
     * Fired by a tap anywhere on a document row.
     */
    abstract fun onClick(file: DocumentFile)

    /**
     * Receives the user's toggles. isOwner is not changed here, so the switch shows the old value
     * on its next bind unless setIsOwner is called.
     */
    abstract fun ownerOfVehicle(isOwner: Boolean)

    /**
     * Fired by the open button with the row's image view, which carries the transition name set at
     * bind time.
     */
    abstract fun viewPhoto(file: DocumentFile, imageView: ImageView)
}
