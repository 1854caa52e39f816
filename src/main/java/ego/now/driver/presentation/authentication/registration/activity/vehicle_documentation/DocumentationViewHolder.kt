package ego.now.driver.presentation.authentication.registration.activity.vehicle_documentation

import androidx.recyclerview.widget.RecyclerView

import ego.now.driver.databinding.AdapterUploadVehicleDocumentationBinding

/**
 * Holds one document row; the adapter reaches its views through binding.
 */
class DocumentationViewHolder(val binding: AdapterUploadVehicleDocumentationBinding) : RecyclerView.ViewHolder(binding.root)
