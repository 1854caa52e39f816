/*
 * Shows Documentation items as upload rows in a RecyclerView and leaves photo viewing, row clicks
 * and owner-switch changes to a subclass through three abstract callbacks. The caller must set
 * context before any bind, because binding dereferences it. Rows are loaded with
 * setDocumentationList, and setOnUploading switches the spinner on a single row. The VehicleData
 * from setVehicleInfo decides whether the delegation or lease row shows its document part and
 * whether its owner switch can be used.
 */
package ego.now.driver.presentation.authentication.registration.activity.vehicle_documentation

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixlanex.common.config.preferences.PreferenceDriver
import com.ixlanex.common.pojo.vehicle.VehicleData
import com.ixlanex.enums.FileType
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import ego.now.driver.R
import ego.now.driver.databinding.AdapterUploadVehicleDocumentationBinding
import ego.now.driver.presentation.authentication.login.data.api.model.Documentation

abstract class UploadDocumentationAdapter : RecyclerView.Adapter<DocumentationViewHolder>() {

    var context: Context? = null
    private var mRecyclerView: RecyclerView? = null
    var vehicle: VehicleData? = null

    var files: MutableList<Documentation> = mutableListOf()

    fun setDocumentationList(files: List<Documentation>) {
        // The list is copied, but the Documentation objects are shared, so the flags that
        // setOnUploading changes live on the caller's objects too.
        this.files = files.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row without replacing the list, for example after setVehicleInfo, which does
     * not notify the adapter itself.
     */
    fun updateDocumentationList() {
        notifyItemRangeChanged(0, files.size)
    }

    fun setVehicleInfo(vehicleData: VehicleData?) {
        vehicle = vehicleData
    }

    fun setOnUploading(fileType: FileType?, loading: Boolean, isOwnerLoading: Boolean? = false) {
        fileType ?: return
        // If no row or more than one row has this type, singleOrNull gives null and nothing
        // changes.
        val documentation = files.singleOrNull {
            it.type == fileType
        } ?: return
        val index = files.indexOf(documentation).takeIf { it != -1 } ?: return
        documentation.uploading = loading
        // The owner spinner flag is changed only for the delegation or lease row, and a null value
        // counts as false.
        if (fileType == FileType.delegationOrLease) {
            documentation.isOwnerLoading = isOwnerLoading ?: false
        }
        notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentationViewHolder {
        val view = AdapterUploadVehicleDocumentationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DocumentationViewHolder(view)
    }

    override fun onBindViewHolder(holder: DocumentationViewHolder, position: Int) {
        val documentation = files[position]

        holder.binding.name.text = documentation.name
        // With a url, the image is fetched on every bind with memory and network caches skipped.
        // Without one, any pending load is cancelled so that a recycled view keeps the placeholder
        // instead of getting an older row's image.
        documentation.url?.let { Picasso.with(context).load(it).placeholder(R.drawable.ic_driver_account_placeholder).error(R.drawable.ic_driver_account_placeholder).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.binding.fileImage) }
            ?: run { Picasso.with(context).cancelRequest(holder.binding.fileImage); holder.binding.fileImage.setImageResource(R.drawable.ic_driver_account_placeholder) }
        // The transition name is unique per row because the position is formatted into the string
        // resource.
        holder.binding.fileImage.transitionName = context!!.getString(R.string.shared_image_transition, position)

        // Uploaded files show a check mark on sky blue, and files not yet uploaded show an up
        // arrow on black.
        holder.binding.iconStatus.apply {
            setImageDrawable(
                ContextCompat.getDrawable(
                    this@UploadDocumentationAdapter.context!!,
                    if (documentation.isExist) R.drawable.ic_check else R.drawable.ic_arrow_up
                )
            )
            backgroundTintList = ColorStateList.valueOf(
                this@UploadDocumentationAdapter.context!!.getColor(
                    if (documentation.isExist) R.color.skyBlue else R.color.black
                )
            )
        }

        holder.binding.openfile.apply {

            // The open button appears only for an uploaded file that also has a non-empty stored
            // photo path under its type name.
            if (documentation.isExist) {
                this.visibility = if (getPhotoUrl(documentation.type).isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            else  this.visibility = View.GONE

            setOnClickListener {
                viewPhoto(position, documentation, holder.binding.fileImage)
            }
        }


        if (documentation.type == FileType.delegationOrLease) {
            // The document part is hidden when the vehicle is unknown or the driver owns it.
            holder.binding.docLayout.visibility = if (vehicle == null || vehicle!!.isOwner) View.GONE else View.VISIBLE
            holder.binding.isOwnerLayout.visibility = View.VISIBLE
            holder.binding.isOwnerSwitch.isEnabled = !(vehicle == null || documentation.uploading)
            holder.binding.isOwnerSwitch.visibility = if (documentation.isOwnerLoading) View.GONE else View.VISIBLE
            holder.binding.isOwnerProgress.visibility = if (documentation.isOwnerLoading) View.VISIBLE else View.GONE
            // The listener is removed before isChecked is set, so setting it from vehicle data
            // does not call ownerOfVehicle.
            holder.binding.isOwnerSwitch.setOnCheckedChangeListener(null)
            holder.binding.isOwnerSwitch.isChecked = vehicle?.isOwner ?: false
            holder.binding.isOwnerSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (vehicle != null) {
                    ownerOfVehicle(isChecked)
                } else {
                    // Without vehicle data, the toggle is undone instead of being reported.
                    holder.binding.isOwnerSwitch.isChecked = !holder.binding.isOwnerSwitch.isChecked
                }
            }
        } else {
            // These rows reset every view that the delegation branch changes, because view holders
            // are reused across rows.
            holder.binding.docLayout.visibility = View.VISIBLE
            holder.binding.isOwnerLayout.visibility = View.GONE
        }

        // The status icon and the progress indicator swap with the uploading flag.
        holder.binding.iconStatus.visibility = if (documentation.uploading) View.GONE else View.VISIBLE
        holder.binding.progress.visibility = if (documentation.uploading) View.VISIBLE else View.GONE

        holder.binding.root.setOnClickListener { onClick(documentation) }
    }

    private fun getPhotoUrl(type: FileType): String? {
        // A missing photo path comes back as null.
        return PreferenceDriver.open(context).driverPhoto(type.name, null)
    }

    override fun getItemCount(): Int {
        return files.size
    }

    /**
     * Gets the bound position and image view, for example to run the shared-element transition.
     */
    abstract fun viewPhoto(position: Int, file: Documentation, imageView: ImageView)

    abstract fun onClick(file: Documentation)

    /**
     * Called with the new switch state only when vehicle data is present.
     */
    abstract fun ownerOfVehicle(isOwner: Boolean)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }
}
