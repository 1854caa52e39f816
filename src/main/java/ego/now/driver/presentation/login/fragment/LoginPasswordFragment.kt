/*
 * Runs the password step of a login flow. The user either enters a password, which is checked
 * locally and then submitted through a view model shared with the hosting activity, or asks for a
 * reset code instead. Observers on that view model react to loading, login success, OTP-sent and
 * error events by toggling buttons, showing dialogs, logging analytics and storing the session.
 * After a short delay the fragment then either restarts at the splash activity or navigates to the
 * OTP screen.
 */
package ego.now.driver.presentation.login.fragment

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
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.dorvolin.ixlanex_analytics.manager.Providers
import com.ixlanex.common.KeyBoard
import com.ixlanex.common.config.preferences.PreferenceDriver
import com.ixlanex.config.Validation
import ego.now.driver.R
import ego.now.driver.databinding.FragmentLoginPassword1Binding
import ego.now.driver.presentation.login.activity.LoginViewModel
import ego.now.driver.presentation.login.activity.OtpOperation
import ego.now.driver.service.analytics.AnalyticsService
import ego.now.driver.ui.activities.splash.ActivitySplash

class LoginPasswordFragment : Fragment() {

    /**
     * Nullable so it can be cleared in onDestroyView; delayed callbacks reach it through safe
     * calls.
     */
    private var binding: FragmentLoginPassword1Binding? = null
    /**
     * Scoped to the activity, so the password, phone number, dial code and session data are shared
     * with other fragments of that activity.
     */
    private val sharedViewModel: LoginViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginPassword1Binding.inflate(inflater, container, false)
        // The binding was assigned on the previous line, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // Exposes this fragment to layout expressions so they can call its public handlers.
            loginPasswordFragment = this@LoginPasswordFragment
            // Lets LiveData-backed binding expressions follow the view's lifecycle rather than the
            // fragment's.
            lifecycleOwner = viewLifecycleOwner
            viewModel = sharedViewModel
        }
        bindViewModel()
        setupViews()
    }

    private fun bindViewModel() {

        sharedViewModel.onLoading.observe(viewLifecycleOwner) { data ->
            binding?.buttonFrorgotPassword?.isEnabled = !data.isLoading
            // For a reset-password request the Next button is disabled while loading and
            // afterwards re-enabled only if the password has more than five characters, so 6
            // characters gives true and 5 gives false. Other requests use the button's own loading
            // state instead.
            if (data.tag == "REST_PASSWORD") {
                binding?.buttonNext?.isEnabled =
                    !data.isLoading && (sharedViewModel.password.value?.length ?: 0) > 5
            } else {
                binding?.buttonNext?.setLoading(data.isLoading)
            }
        }

        // Any non-null value counts as success; the session itself is read from
        // onSuccessLoginSession.
        sharedViewModel.onSuccessLogin.observe(viewLifecycleOwner) {
            if (it != null) {
                successLogin()
            }
        }

        sharedViewModel.onSuccessSendOtp.observe(viewLifecycleOwner) {
            // Reacts only to OTPs sent under the reset-password tag, and stores the session in the
            // view model before the navigation is scheduled.
            if (it?.tag == "REST_PASSWORD") {
                it.response?.let { session ->
                    sharedViewModel.setSessionResponseData(session)
                    successResetPasswordSendOtp()
                }
            }
        }

        sharedViewModel.onError.observe(viewLifecycleOwner) {
            // Only errors tagged for this step are handled here; other tags are left for other
            // observers.
            if (it?.tag == "PASSWORD") {
                showErrorMessage(it.errorResponse?.message, it.errorResponse?.code)
                AnalyticsService.instance(requireContext())
                    .loginErrorEvent(
                        requireContext(),
                        sharedViewModel.dialCode.value + sharedViewModel.phoneNumber,
                        false,
                        it.errorResponse?.code,
                        Providers.MixPanel
                    )

                sharedViewModel.resetObserve()
            }
        }
    }

    private fun setupViews() {
        // Moves the bottom layout along with the keyboard / system bars
        ViewCompat.setOnApplyWindowInsetsListener(requireView()) { _, insets ->
            val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val keyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val systemBarsBottom =
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val systemBarsTop =
                insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // The target offset raises the bottom layout by the status bar height plus either the
            // keyboard height or the navigation bar height, starting from the root view's
            // translation. For example, with translation 0, a 24-pixel status bar and an 800-pixel
            // keyboard the target is -824; after the keyboard closes, a 48-pixel navigation bar
            // gives -72.
            val final = if (isKeyboardVisible) {
                requireView().translationY - systemBarsTop - keyboardHeight
            } else {
                requireView().translationY - systemBarsTop - systemBarsBottom
            }
            // Animates from the current translation to the target, decelerating when the keyboard
            // opens and accelerating when it closes.
            val animator = ObjectAnimator.ofFloat(
                binding!!.bottomLayout,
                "translationY",
                final
            )
            animator.interpolator =
                if (isKeyboardVisible) DecelerateInterpolator() else AccelerateInterpolator()
            animator.start()

            // The insets are returned unconsumed so child views still receive them.
            insets
        }

        binding?.apply {
            // Stays disabled until the text handler sees more than five characters.
            buttonNext.isEnabled = false
        }
        // Focus and keyboard are requested after 500 ms; if the view was destroyed meanwhile, the
        // safe call on the binding skips the focus request.
        Handler(Looper.getMainLooper()).postDelayed({
            binding?.passwordEdittext?.requestFocus()
            KeyBoard.openKeyboard(context, binding?.passwordEdittext)
        }, 500)
    }

    fun onPasswordTextChanged(charSequence: CharSequence?) {
        charSequence?.let {
            // Same five-character threshold as the reset-password loading case, and the field's
            // valid state mirrors the button.
            binding?.buttonNext?.isEnabled = it.length > 5
            binding?.passwordEdittext?.setValidInput(binding?.buttonNext?.isEnabled ?: false)
        }
    }

    fun onClickForgotPassword() {
        sharedViewModel.sendOtp("REST_PASSWORD", OtpOperation.resetPassword)
    }

    fun onClickLogin() {
        // Local validation runs first, so an invalid password shows a dialog and no request is
        // sent.
        if (isValid()) {
            sharedViewModel.loginPassword()
        }
    }

    private fun isValid(): Boolean {
        // Returns an error message, or null when the password passes.
        val error = Validation.validatePassword(context, sharedViewModel.password.value)
        if (error != null) {
            showErrorMessage(error, null)
            return false
        }
        return true
    }

    private fun successLogin() {
        // Missing session data falls back to an empty user id for analytics, and -1 fills the
        // error-code position on this success event.
        val data = sharedViewModel.onSuccessLoginSession
        AnalyticsService.instance(requireContext()).loginEvent(
            requireContext(),
            data?.userId ?: "",
            sharedViewModel.dialCode.value + sharedViewModel.phoneNumber,
            true,
            -1,
            Providers.MixPanel,
            Providers.Moengage
        )

        // The token and user id are stored and the keyboard hidden before the 600 ms delay that
        // leads to the splash activity.
        PreferenceDriver.open(context).setAccessToken(data?.accessToken)
        PreferenceDriver.open(context).setUserId(data?.userId)
        KeyBoard.hideKeyboard(context, binding?.passwordEdittext)
        Handler(Looper.getMainLooper()).postDelayed({
            startSplashScreen()
        }, 600)
    }

    private fun startSplashScreen() {
        activity?.let {
            val intent = Intent(it, ActivitySplash::class.java)
            // CLEAR_TOP is set and the current activity is finished, so the login activity is not
            // left beneath the splash activity.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            it.finishAfterTransition()
            startActivity(intent)
        }
    }

    private fun successResetPasswordSendOtp() {
        KeyBoard.hideKeyboard(context, binding?.passwordEdittext)
        Handler(Looper.getMainLooper()).postDelayed({
            showOtpScreen()
        }, 600)
    }

    private fun showOtpScreen() {
        // Navigation runs after a 600 ms delay, when the current destination or nav host may have
        // changed, so both exceptions are caught and the navigation is dropped.
        try {
            // Tells the OTP destination which operation it is verifying, using the value of
            // OtpOperation.resetPassword.
            val bundle = bundleOf("operation" to OtpOperation.resetPassword.value)
            findNavController().navigate(
                R.id.action_loginPasswordFragment_to_loginOtpFragment,
                bundle
            )
        } catch (e: IllegalArgumentException) {
            // Ignored when the action is not available from the current destination
        } catch (e: IllegalStateException) {
            // Ignored when the fragment is no longer attached to a nav host
        }
    }

    private fun showErrorMessage(message: String?, code: Int?) {
        AlertDialog.Builder(requireContext()).apply {
            // A null message falls back to the generic oops string.
            this.setMessage(message ?: getString(R.string.oops))
                .setPositiveButton(getString(R.string.ok)) { _, _ -> }
                .create().show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; observers are bound to the view lifecycle and delayed
        // callbacks use safe calls, so neither touches the cleared binding.
        binding = null
    }

    companion object {
        private const val TAG = "LoginPasswordFragment"
    }
}
