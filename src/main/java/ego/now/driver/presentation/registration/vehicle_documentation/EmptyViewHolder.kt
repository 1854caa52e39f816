/*
 * A view holder that only wraps the given view and binds no data.
 */
package ego.now.driver.presentation.registration.vehicle_documentation

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view){
}
