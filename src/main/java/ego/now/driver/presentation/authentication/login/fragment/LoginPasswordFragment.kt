/*
 * Drives the password step of a phone login: the fragment shares an activity-scoped view model
 * with sibling screens, binds itself and that model into a data-binding layout, and reacts to the
 * model's loading, success and error live data. onPasswordTextChanged enables the next button once
 * the password is longer than five characters, and the click handlers ask the model to log in or
 * to send a reset-password OTP. A successful login stores the dial code, phone number, access
 * token, user id and expiry in preferences, logs analytics, and then opens the splash activity
 * after a short delay. A successful OTP request opens the OTP activity in reset mode instead.
 */
package ego.now.driver.presentation.authentication.login.fragment

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import com.dorvolin.ixlanex_analytics.manager.Providers
import com.ixlanex.common.KeyBoard
import com.ixlanex.common.config.preferences.PreferenceDriver
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData
import com.ixlanex.config.BaseResponse
import com.ixlanex.config.Validation

import ego.now.driver.R
import ego.now.driver.databinding.FragmentLoginPassword1Binding
import ego.now.driver.presentation.authentication.login.activity.LoginViewModel
import ego.now.driver.presentation.authentication.login.activity.LoginViewModelFactory
import ego.now.driver.presentation.authentication.login.data.api.repository.LoginRepository
import ego.now.driver.service.analytics.AnalyticsService
import ego.now.driver.ui.activities.login.otp.ActivityOtp
import ego.now.driver.ui.activities.splash.ActivitySplash
import ego.now.driver.util.RequestHeaders

class LoginPasswordFragment : Fragment() {

    companion object {
        private const val TAG = "LoginPasswordFragment"
    }

    /**
     * Set in onCreateView and nulled in onDestroyView, so observers and delayed callbacks use safe
     * calls and do nothing once the view is gone.
     */
    private var binding: FragmentLoginPassword1Binding? = null
    /**
     * Scoped to the host activity, so the dial code, phone number and password entered on other
     * screens are visible here; the factory is used only when the activity holds no instance yet.
     */
    private val sharedViewModel: LoginViewModel by activityViewModels {
        val context = requireContext()
        val headers = RequestHeaders(context)
        val repository = LoginRepository(headers)
        LoginViewModelFactory(repository)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLoginPassword1Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout calls back into this fragment and reads the model; the lifecycle owner lets
        // bound LiveData update views only while this view exists.
        binding?.loginPasswordFragment = this
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = sharedViewModel
        bindViewModel()
        setupViews()
    }

    private fun bindViewModel() {

        // Forgot-password stays disabled during any request. After a REST_PASSWORD request, next
        // is re-enabled only if the password is still longer than five characters; for other tags
        // next shows its loading state instead.
        sharedViewModel.onLoading.observe(viewLifecycleOwner, Observer {
            binding?.buttonFrorgotPassword?.isEnabled = it.isLoading.not()
            if (it.tag == "REST_PASSWORD")
                binding?.buttonNext?.isEnabled =
                    it.isLoading.not() && (sharedViewModel.password.value?.length ?: 0) > 5
            else
                binding?.buttonNext?.loading = it.isLoading
        })

        // Only a non-null response triggers navigation, so a null or empty emission is ignored.
        sharedViewModel.onSuccessLogin.observe(viewLifecycleOwner, Observer {
            if (it?.response != null)
                successLogin()
        })
        sharedViewModel.onSuccessResetPasswordSendOtp.observe(viewLifecycleOwner, Observer {
            if (it?.response != null)
                successResetPasswordSendOtp()
        })

        // Only errors tagged PASSWORD are handled here; the analytics number is the dial code
        // string concatenated with the phone number, e.g. "+49" and "1701234" give "+491701234".
        sharedViewModel.onError.observe(viewLifecycleOwner, Observer {
            if (it?.tag == "PASSWORD") {
                showErrorMessage(it.errorResponse?.message, it.errorResponse?.code)
                AnalyticsService.Companion.instance(requireContext()).loginErrorEvent(
                    requireContext(),
                    sharedViewModel.dialCode.value + sharedViewModel.getPhoneNumber(),
                    false,
                    it.errorResponse?.code ?: null,
                    Providers.MixPanel
                )
                sharedViewModel.resetObserve()
            }
        })
    }

    private fun setupViews() {
        // Keep the bottom layout above the keyboard, or above the navigation bar when it is hidden
        ViewCompat.setOnApplyWindowInsetsListener(view!!) { _, insets ->
            val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val statusHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // Target offset is the root view's translationY minus the status-bar height and minus
            // the keyboard height, or the navigation-bar height when the keyboard is hidden; e.g.
            // 0 - 24 - 300 gives -324, lifting the bottom layout by 324 px.
            val toY = if (visible)
                view!!.translationY - statusHeight - imeHeight
            else
                view!!.translationY - statusHeight - navHeight
            val anim = ObjectAnimator.ofFloat(binding!!.bottomLayout , "translationY" , toY)
            anim.interpolator = if (visible)
                DecelerateInterpolator()
            else
                AccelerateInterpolator()
            anim.start()
            // Returned unchanged, so the insets are not consumed.
            insets
        }
        // Starts disabled until onPasswordTextChanged sees an acceptable length.
        binding?.buttonNext?.isEnabled = false
        // Focus and keyboard are requested after 500 ms; if the view is destroyed first, the safe
        // calls make this a no-op.
        Handler(Looper.getMainLooper()).postDelayed({
            binding?.passwordEdittext?.requestFocus()
            KeyBoard.openKeyboard(context, binding?.passwordEdittext)
        }, 500)
    }

    fun onPasswordTextChanged(text: CharSequence?) {
        text?.let {
            binding?.buttonNext?.let {
                // Length greater than five means six characters enable the button and five do not.
                it.isEnabled = text.length > 5
            }
            // The field's valid flag mirrors the button state; a null text leaves both untouched.
            binding?.passwordEdittext?.validInput = (
                binding?.buttonNext?.isEnabled ?: false
            )
        }
    }

    fun onClickForgotPassword() {
        sharedViewModel.sendResetPasswordOtp()
    }

    fun onClickLogin() {
        // Local validation runs first, so an invalid password never reaches the network call.
        if (isValid())
            sharedViewModel.loginPassword()
    }

    private fun isValid(): Boolean {
        // A non-null result is an error message; it is shown in a dialog and blocks login.
        val error: String? = Validation.validatePassword(context, sharedViewModel.password.value)
        error?.let {
            showErrorMessage(error, null)
            return false
        }
        return true
    }

    private fun successLogin() {
        // The result is read back from the live data rather than taken from the observer argument.
        val response =
            sharedViewModel.onSuccessLogin.value as BaseResponse.Success<SessionResponseData>?
        val data = response?.response?.data
        PreferenceDriver.open(context).userDialCode = sharedViewModel.dialCode.value
        PreferenceDriver.open(context).userPhone = sharedViewModel.getPhoneNumber()
        // A missing user id is logged as an empty string.
        AnalyticsService.Companion.instance(requireContext()).loginEvent(
            requireContext(),
            data?.userId ?: "",
            sharedViewModel.dialCode.value + sharedViewModel.getPhoneNumber(),
            true,
            -1,
            Providers.MixPanel, Providers.Moengage
        )

        PreferenceDriver.open(context).accessToken = data?.accessToken
        PreferenceDriver.open(context).userId = data?.userId
        // A missing expiry is stored as 0.
        PreferenceDriver.open(context).accessTokenExpiry = data?.expiry ?: 0L
        KeyBoard.hideKeyboard(
            context,
            binding?.passwordEdittext
        )
        // Navigation waits 600 ms after hiding the keyboard.
        Handler(Looper.getMainLooper()).postDelayed({
            startSplashScreen()
        }, 600)
    }

    private fun startSplashScreen() {
        activity?.let { activity ->
            val intent = Intent(activity, ActivitySplash::class.java)
            // The current activity is finished, so back does not return to the login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.finishAfterTransition()
            startActivity(intent)
        }
    }

    private fun successResetPasswordSendOtp() {
        KeyBoard.hideKeyboard(
            context,
            binding?.passwordEdittext
        )
        val response =
            sharedViewModel.onSuccessResetPasswordSendOtp.value as BaseResponse.Success<SessionResponseData>?
        val expiry: Long = response?.response?.data?.expiry ?: 0L
        Handler(Looper.getMainLooper()).postDelayed({
            showOtpScreen(expiry)
        }, 600)

    }

    private fun showOtpScreen(expiry: Long) {
        // Stores the same dial code and phone number as the login path; the OTP activity receives
        // only the reset_password flag as an extra.
        PreferenceDriver.open(context).userDialCode = sharedViewModel.dialCode.value
        PreferenceDriver.open(context).userPhone = sharedViewModel.getPhoneNumber()
        activity?.let { activity ->
            val intent = Intent(activity, ActivityOtp::class.java)
            intent.putExtra("reset_password", true)
            activity.finishAfterTransition()
            startActivity(intent)
        }
    }

    private fun showErrorMessage(message: String?, code: Int?) {
        val builder = AlertDialog.Builder(requireContext())
        // A null message falls back to the generic oops string; the OK button only dismisses the
        // dialog.
        var msg = message ?: getString(R.string.oops)

        builder.setMessage(msg)
            .setPositiveButton(getString(R.string.ok)) { _, _ -> }

        builder.create().show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding views after they are
        // destroyed.
        binding = null
    }


}
