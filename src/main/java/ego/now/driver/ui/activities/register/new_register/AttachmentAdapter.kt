/*
 * Binds a fixed array of Attachment entries to attachment_item rows in a RecyclerView. Each bind
 * writes the title and bitmap, shows exactly one of four status indicators, and installs a click
 * handler that forwards the entry to OnItemClickListener unless it is loading. Status and image
 * are mutable on Attachment, so a change appears only once the row is bound again.
 */
package ego.now.driver.ui.activities.register.new_register

import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ego.now.driver.R

class AttachmentAdapter(
    private val dataSet: Array<Attachment>,
    private val clickListener: OnItemClickListener
) : RecyclerView.Adapter<AttachmentAdapter.ViewHolder>() {

    /**
     * Looks up the row's views once at creation so binding does not repeat findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView
        val image: ImageView
        val imageLoaded: ImageView
        val imageLoadingError: ImageView
        val imageNotLoaded: ImageView
        val progress: ProgressBar

        init {
            textView = view.findViewById(R.id.textView2)
            image = view.findViewById(R.id.imageView)
            imageLoaded = view.findViewById(R.id.image_loaded)
            imageLoadingError = view.findViewById(R.id.image_loading_error)
            imageNotLoaded = view.findViewById(R.id.image_not_loaded)
            progress = view.findViewById(R.id.progress)
        }
    }

    /**
     * Implemented by the adapter's owner to react to a tapped attachment, and never called for
     * LOADING entries.
     */
    interface OnItemClickListener {
        fun onItemClick(attachment: Attachment)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.attachment_item, viewGroup, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.textView.text = dataSet[position].title
        // Set on every bind, even to null, so a recycled row never keeps a previous attachment's
        // bitmap.
        viewHolder.image.setImageBitmap(dataSet[position].image)
        // Each status branch sets all four indicators, so only the one for the current status is
        // visible, and INVISIBLE keeps their layout space.
        if (dataSet[position].status == AttachmentStatus.NOT_LOADED) {
            viewHolder.imageLoaded.visibility = INVISIBLE
            viewHolder.imageNotLoaded.visibility = VISIBLE
            viewHolder.imageLoadingError.visibility = INVISIBLE
            viewHolder.progress.visibility = INVISIBLE
        }
        if (dataSet[position].status == AttachmentStatus.DONE) {
            viewHolder.imageLoaded.visibility = VISIBLE
            viewHolder.imageNotLoaded.visibility = INVISIBLE
            viewHolder.imageLoadingError.visibility = INVISIBLE
            viewHolder.progress.visibility = INVISIBLE
        }
        if (dataSet[position].status == AttachmentStatus.LOADING) {
            viewHolder.imageLoaded.visibility = INVISIBLE
            viewHolder.imageNotLoaded.visibility = INVISIBLE
            viewHolder.imageLoadingError.visibility = INVISIBLE
            viewHolder.progress.visibility = VISIBLE
        }
        if (dataSet[position].status == AttachmentStatus.LOADING_ERROR) {
            viewHolder.imageLoaded.visibility = INVISIBLE
            viewHolder.imageNotLoaded.visibility = INVISIBLE
            viewHolder.imageLoadingError.visibility = VISIBLE
            viewHolder.progress.visibility = INVISIBLE
        }
        // The status is read when the tap happens, not at bind time, and taps on a LOADING entry
        // do nothing.
        val listener = View.OnClickListener {
            if (dataSet[position].status != AttachmentStatus.LOADING) {
                clickListener.onItemClick(dataSet[position])
            }
        }
        viewHolder.itemView.setOnClickListener(listener)
    }

    /**
     * Fixed by the array's length, since entries are never added or removed here.
     */
    override fun getItemCount() = dataSet.size


}
