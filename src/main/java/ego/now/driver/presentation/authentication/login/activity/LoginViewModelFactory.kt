package ego.now.driver.presentation.authentication.login.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ego.now.driver.presentation.authentication.login.data.api.repository.LoginRepository

/**
 * Builds the login steps' shared view model with its repository. Any other requested class throws
 * IllegalArgumentException.
 */
class LoginViewModelFactory(private val repository: LoginRepository) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return LoginViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
