/*
 * Takes a phone number and dial code on the login screen and sends an OTP request through a view
 * model shared with the activity. It then moves to the password step or the OTP step, depending on
 * whether the response says the number is already registered. onViewCreated wires the data
 * binding, then bindViewModel registers the observers before setupViews sets the inset animation,
 * the default dial code and the delayed keyboard focus. onClickLogin sends the request only after
 * checkDeviceToken passes, and the result comes back through the "SEND_OTP"-tagged LiveData
 * observers. The binding exists only between onCreateView and onDestroyView, so most callbacks
 * reach it through safe calls.
 */
package ego.now.driver.presentation.login.fragment

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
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

import com.dorvolin.ixlanex_analytics.manager.Property
import com.dorvolin.ixlanex_analytics.manager.Providers
import com.hbb20.CountryCodePicker
import com.ixlanex.common.KeyBoard
import com.ixlanex.common.config.preferences.PreferenceDriver

import ego.now.driver.R
import ego.now.driver.databinding.FragmentLoginPhoneBinding
import ego.now.driver.presentation.login.activity.LoginViewModel
import ego.now.driver.presentation.login.activity.OtpOperation
import ego.now.driver.service.analytics.AnalyticsService
import ego.now.driver.service.huawei.HmsGmsUtil

class LoginPhoneFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it holds view references only while the
     * view exists.
     */
    private var binding: FragmentLoginPhoneBinding? = null
    /**
     * Scoped to the hosting activity, so the dial code, device token and session response outlive
     * navigation between login fragments.
     */
    private val sharedViewModel by activityViewModels<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginPhoneBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // Gives the layout's binding expressions access to this fragment's public handlers,
            // such as onPhoneTextChanged and onClickLogin.
            loginPhoneFragment = this@LoginPhoneFragment
            // Lets LiveData used in binding expressions update only while the view lifecycle is
            // active.
            lifecycleOwner = viewLifecycleOwner
            viewModel = sharedViewModel
        }
        bindViewModel()
        setupViews()
    }

    private fun setupViews() {
        // Keep the bottom layout above the keyboard or the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(requireView()) { _, insets ->
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // Both branches subtract the status bar. For example, with translationY 0, a status
            // bar of 24 and a keyboard of 300, the target is -324; with the keyboard hidden and a
            // navigation bar of 48, it is -72.
            val yTranslation = if (imeVisible) {
                requireView().translationY - statusBarHeight - imeHeight
            } else {
                requireView().translationY - statusBarHeight - navBarHeight
            }
            val transY = ObjectAnimator.ofFloat(binding!!.bottomLayout, "translationY", yTranslation).apply {
                // Decelerates when the keyboard appears and accelerates when it goes away.
                interpolator = if (imeVisible) DecelerateInterpolator() else AccelerateInterpolator()
            }
            transY.start()
            // Returns the insets unconsumed, so child views still receive them.
            insets
        }
        binding?.buttonNext?.isEnabled = false
        // The default is set only when no dial code exists yet, so coming back to this screen
        // keeps the earlier choice. "966" is used if the picker gives null.
        if (sharedViewModel.dialCode.value == null) {
            val defaultCode = binding?.ccp?.selectedCountryCode ?: "966"
            sharedViewModel.setDialCode(defaultCode)
        }
        binding?.ccp?.apply {
            setCountryForPhoneCode((sharedViewModel.dialCode.value ?: "966").toInt())
            setDialogEventsListener(object : CountryCodePicker.DialogEventsListener {
                override fun onCcpDialogOpen(dialog: Dialog?) {
                }

                override fun onCcpDialogDismiss(dialogInterface: DialogInterface?) {
                    // Saves the newly picked code to the shared state, or an empty string if the
                    // view is already gone.
                    sharedViewModel.setDialCode(binding?.ccp?.selectedCountryCode ?: "")
                    // The 200 ms delay lets the dialog finish closing before focus and the
                    // keyboard return to the number field.
                    Handler(Looper.getMainLooper()).postDelayed({ setFocusEdittext() }, 200)
                }

                override fun onCcpDialogCancel(dialogInterface: DialogInterface?) {
                }
            })
        }
        // Opens the keyboard on the number field 500 ms after setup.
        Handler(Looper.getMainLooper()).postDelayed({ setFocusEdittext() }, 500)
    }

    private fun setupCollectData() {

    }

    private fun setFocusEdittext() {
        binding?.phoneNumberEdittext?.requestFocus()
        KeyBoard.openKeyboard(context, binding?.phoneNumberEdittext)
    }

    private fun bindViewModel() {
        // The loading state drives the Next button's loading display.
        sharedViewModel.onLoading.observe(viewLifecycleOwner) {
            binding?.buttonNext?.setLoading(it.isLoading)
        }
        sharedViewModel.onSuccessSendOtp.observe(viewLifecycleOwner) {
            // Because the LiveData can carry results for other operations, only results tagged
            // "SEND_OTP" are handled here.
            if (it.tag == "SEND_OTP") {
                it.response?.let { response ->
                    sharedViewModel.setSessionResponseData(response)
                    KeyBoard.hideKeyboard(context, binding?.phoneNumberEdittext)
                    when (response.phoneRegistered) {
                        true -> goPasswordStep()
                        false -> goOtpStep()
                    }
                }
            }

        }
        sharedViewModel.onError.observe(viewLifecycleOwner) {
            if (it?.tag == "SEND_OTP") {
                showErrorMessage(it.errorResponse?.message, it.errorResponse?.code)
                sharedViewModel.resetObserve()
            }
        }
    }

    private fun goNextStep() {
    }

    fun onClickHelp() {

    }

    fun onPhoneTextChanged(text: CharSequence?) {
        if (text != null) {
            // Needs more than five characters: "12345" disables Next and "123456" enables it;
            // phoneView then shows the same validity.
            binding?.buttonNext?.isEnabled = text.length > 5
            binding?.phoneView?.setValidInput(binding?.buttonNext?.isEnabled ?: false)
        }
    }

    fun onClickLogin() {
        val check = checkDeviceToken()
        if (check)
            sharedViewModel.sendOtp("SEND_OTP", OtpOperation.register)
    }

    /**
     * Returns false with a dialog when Google services are missing. When no device token exists
     * yet, it also returns false, starts fetchDeviceToken and shows a network error, so a later
     * tap can succeed. Otherwise it stores the token as deviceId in driver preferences and returns
     * true.
     */
    private fun checkDeviceToken(): Boolean {
        if (!HmsGmsUtil.isGmsAvailable(requireContext())) {
            showErrorMessage(requireContext().getString(R.string.huawei_not_supported), null)
            return false
        }
        val deviceToken = sharedViewModel.deviceToken.value
        if (deviceToken != null)
            PreferenceDriver.open(context).deviceId = deviceToken
        else {
            sharedViewModel.fetchDeviceToken()
            showErrorMessage(requireContext().getString(R.string.network_error), null)
            return false
        }
        return true
    }

    private fun goOtpStep() {
        // Waits 500 ms before navigating. Navigation exceptions are swallowed, so a navigate that
        // no longer fits the current destination is silently dropped.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                // Tells the OTP screen which operation it serves, under the "operation" key.
                val bundle = bundleOf("operation" to OtpOperation.register.value)
                findNavController().navigate(
                    R.id.action_loginPhoneFragment_to_loginOtpFragment, bundle
                )
            } catch (e: IllegalArgumentException) {
            } catch (e: IllegalStateException) {
            }
        }, 500)
    }

    private fun goPasswordStep() {
        // Navigates at once; only IllegalArgumentException is caught here.
        try {
            findNavController().navigate(
                R.id.action_loginPhoneFragment_to_loginPasswordFragment
            )
        } catch (e: IllegalArgumentException) {
        }
    }

    private fun showErrorMessage(message: String?, code: Int?) {
        val builder = AlertDialog.Builder(requireContext())
        // Shows the generic oops text when no message is given; the OK button only dismisses the
        // dialog.
        builder.setMessage(message ?: getString(R.string.oops))
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
            }.create().show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setAnalyticsUserProperty(key: Property, value: String) {
        // Sends the same user property to both the MixPanel and Moengage providers.
        AnalyticsService.instance(requireContext()).setUserProperty(
            requireContext(),
            key.toString(),
            value,
            Providers.MixPanel,
            Providers.Moengage,
        )
    }

    companion object {
        private const val TAG = "LoginPhoneFragment"
    }
}
