/*
 * Builds RegistrationVehicleDocumentationViewModel from the given repository and the possibly null
 * Intent, so a ViewModelProvider can create a ViewModel whose constructor takes arguments.
 */
package ego.now.driver.presentation.authentication.registration.activity.vehicle_documentation

import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ego.now.driver.presentation.authentication.registration.repository.RegistrationRepository

class RegistrationVehicleDocumentationViewModelFactory(private val repository: RegistrationRepository, private val intent: Intent?) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when modelClass is that ViewModel or any supertype of it, so the unchecked
        // cast below holds.
        if (modelClass.isAssignableFrom(RegistrationVehicleDocumentationViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return RegistrationVehicleDocumentationViewModel(repository, intent) as T
        }
        // No other class can be built here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
