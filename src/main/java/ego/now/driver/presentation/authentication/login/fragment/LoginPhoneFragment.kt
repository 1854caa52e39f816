/*
 * Collects the phone number for the login flow and starts the send-OTP request, routing the user
 * to the OTP step on success or to the password step on a 409 error. Lifecycle callbacks inflate
 * the data-bound layout, attach observers on the activity-scoped LoginViewModel and then set up
 * the views, so observers exist before any request can be made. Country, dial code, device token
 * and OTP session data live in that shared view model, which the later login fragments can read.
 * When the phone_number_suggestion flag is on, the system phone number hint picker fills the
 * field; otherwise, or when the hint fails, the field is focused and the keyboard is opened.
 */
package ego.now.driver.presentation.authentication.login.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.app.Dialog
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.dorvolin.client.service.launchdarkly.Launchdarkly
import com.dorvolin.client.service.launchdarkly.LaunchdarklyKeys
import com.dorvolin.ixlanex_analytics.manager.Property
import com.dorvolin.ixlanex_analytics.manager.Providers
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.hbb20.CountryCodePicker
import com.ixlanex.common.KeyBoard
import com.ixlanex.common.config.preferences.PreferenceDriver
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData
import com.ixlanex.common.pojo.error.ErrorResponse
import ego.now.driver.R
import ego.now.driver.databinding.FragmentLoginPhoneBinding
import ego.now.driver.presentation.authentication.login.activity.LoginViewModel
import ego.now.driver.presentation.authentication.login.activity.LoginViewModelFactory
import ego.now.driver.presentation.authentication.login.data.api.repository.LoginRepository
import ego.now.driver.service.analytics.AnalyticsService
import ego.now.driver.service.huawei.HmsGmsUtil
import ego.now.driver.util.RequestHeaders

class LoginPhoneFragment  : Fragment() {

    /**
     * Scoped to the host activity, so each fragment of the login flow gets the same instance; the
     * factory runs only on first access, when requireContext() is valid.
     */
    private val sharedViewModel: LoginViewModel by activityViewModels {
        LoginViewModelFactory(LoginRepository(RequestHeaders(requireContext())))
    }
    private var binding: FragmentLoginPhoneBinding? = null
    /**
     * Stays null unless the suggestion flag is on, so launch() through ?. becomes a no-op in that
     * case.
     */
    var phoneNumberHintIntentResultLauncher: ActivityResultLauncher<IntentSenderRequest>? =
        null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! cannot fail here because binding was assigned on the line above.
        binding = FragmentLoginPhoneBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Exposes this fragment and the view model to the layout's data-binding variables, with
        // the view lifecycle as owner so bound LiveData stops updating once the view is destroyed.
        binding?.loginPhoneFragment = this
        binding?.setLifecycleOwner(viewLifecycleOwner)
        binding?.setViewModel(sharedViewModel)

        bindViewModel()
        setupViews()
    }
    /**========================================================================================================================================
     *                                                                 Begin View Model Functions
       =========================================================================================================================================*/

    private fun bindViewModel() {

        //observe on loading....
        sharedViewModel.onLoading.observe(viewLifecycleOwner, { loading ->
            binding?.buttonNext?.loading = loading.isLoading
        })

        //  Observing the successful response of the send-OTP request
        sharedViewModel.onSuccessSendOtp.observe(viewLifecycleOwner) {

            // Only results tagged SEND_OTP with a non-null response move on; a null response is
            // ignored without feedback.
            if(it.tag =="SEND_OTP") {
                val response: SessionResponseData? = it.response
                if (response != null) {
                    // The session data is stored in the shared view model before navigating, so it
                    // is already available when the OTP step opens.
                    sharedViewModel.setSessionResponseData(response)
                    sharedViewModel.resetSendOtpResponse()
                    KeyBoard.hideKeyboard(
                        context,
                        binding?.phoneNumberEdittext
                    )
                    goOtpStep()
                }
            }
        }

        //  Observing the error response of the send-OTP request
        sharedViewModel.onError.observe(viewLifecycleOwner) {
            // A 409 code means the number needs a password rather than an OTP, so it goes to the
            // password screen; any other code shows a dialog. resetObserve runs in both cases.
            if(it?.tag =="SEND_OTP") {
                val errorResponse: ErrorResponse? = it?.errorResponse
                if (errorResponse?.code == 409) {
                    goPasswordStep()
                } else {
                    showErrorMessage(errorResponse?.message, errorResponse?.code)

                }
                sharedViewModel.resetObserve()
            }
        }
    }

    /** ========================================================================================================================================
     *                                                                  Begin View
       =========================================================================================================================================*/

    @SuppressLint("HardwareIds")
    private fun setupViews() {
        // Lifts bottomLayout above whichever is taller at the bottom: the keyboard when visible,
        // else the navigation bar. Example: status bar 24, keyboard 300, view translationY 0 gives
        // a target of 0 - 24 - 300 = -324; with the keyboard hidden and a 48 navigation bar the
        // target is -72.
        ViewCompat.setOnApplyWindowInsetsListener(requireView()) { _, windowInsets ->
            val imeHeight = if (windowInsets.isVisible(WindowInsetsCompat.Type.ime())) {
                windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            } else {
                windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            }

            val statusBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top

            ObjectAnimator.ofFloat(
                binding!!.bottomLayout, "translationY",
                requireView().translationY - statusBarHeight - imeHeight
            ).apply {
                // Decelerate when the keyboard appears and accelerate when it hides, so the
                // layout's motion matches the keyboard's direction.
                interpolator = if (windowInsets.isVisible(WindowInsetsCompat.Type.ime())) DecelerateInterpolator() else AccelerateInterpolator()
                start()
            }
            // Returning the insets unchanged lets child views still receive and apply them.
            windowInsets
        }

        /**
         * Next button
         */
        binding?.buttonNext?.isEnabled = false


        // Default dial code and country are set only when none is stored yet, so a choice made
        // earlier survives coming back to this screen.
        if(sharedViewModel.dialCode.value == null){
            sharedViewModel.setDialCode("966")
            sharedViewModel.setCountry("SA")
        }

        binding?.ccp?.setDialogEventsListener(object: CountryCodePicker.DialogEventsListener {
            override fun onCcpDialogCancel(dialogInterface: DialogInterface ) {
                // called when the dialog has been cancelled by back-press

            }
            override fun onCcpDialogOpen(dialog: Dialog) {
                // called when dialog is displayed
            }

            @SuppressLint("CheckResult")
            override fun onCcpDialogDismiss(dialogInterface: DialogInterface ) {
                // called immediately before dialog is dismissed.
                sharedViewModel.setCountry(binding?.ccp?.selectedCountryNameCode ?: "")
                sharedViewModel.setDialCode(binding?.ccp?.selectedCountryCode ?: "")
                // The 200 ms delay lets the dialog finish closing before focus and the keyboard
                // are requested again.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                      setFocusEdittext()
                    }, 200
                )
            }
        })


        if (Launchdarkly.instance(requireActivity().application)
                .getBool(LaunchdarklyKeys.phone_number_suggestion)
        ) {
            // The Activity Result API needs registration before the fragment reaches STARTED, so
            // this must stay in the setupViews call path from onViewCreated.
            phoneNumberHintIntentResultLauncher = registerForActivityResult(
                ActivityResultContracts.StartIntentSenderForResult()
            ) { result ->
                try {
                    // Any failure here, such as the picker being closed without a choice, lands in
                    // the outer catch and falls back to manual entry.
                    val phoneNumber =
                        Identity.getSignInClient(requireActivity()).getPhoneNumberFromIntent(result.data)
                    Log.d(TAG, "setupViews: $phoneNumber")
                    val phoneUtil = PhoneNumberUtil.getInstance()
                    try {
                        // The empty region works because the hint number carries a leading plus
                        // and an international code.
                        val numberProto: PhoneNumber = phoneUtil.parse(phoneNumber, "")
                        // Strips the plus and the country code to leave the national part.
                        // Example: "+966512345678" parses with country code 966, becomes
                        // "966512345678" and then "512345678".
                        val phoneValue =       phoneNumber.replace("+","").removePrefix(numberProto.countryCode.toString())
                        binding?.phoneNumberEdittext?.setText(phoneValue)
                        Log.d(TAG, "setupViews: $phoneValue")
                    } catch (e: NumberParseException) {
                        setFocusEdittext()
                        System.err.println("NumberParseException was thrown: $e")
                    }
                } catch (e: Exception) {
                    setFocusEdittext()
                    Log.e(TAG, "Phone Number Hint failed")
                }
            }
            requestingPhoneNumberHint()
        }else{
            // Without the hint picker, the field is focused after 500 ms, giving the view time to
            // settle before the keyboard is shown.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    setFocusEdittext()
                }, 500
            )

        }


    }

    /**
     * Shared fallback for every path that leaves the phone field empty, so the user can type the
     * number by hand.
     */
    private fun setFocusEdittext() {
        binding?.phoneNumberEdittext?.requestFocus()
        KeyBoard.openKeyboard(
            context,
            binding?.phoneNumberEdittext
        )
    }

    @SuppressLint("MissingPermission")
    private fun requestingPhoneNumberHint() {
        // Asks Play services for a PendingIntent that opens the hint picker; the result comes back
        // through phoneNumberHintIntentResultLauncher.
        val request = GetPhoneNumberHintIntentRequest.builder().build()
        Identity.getSignInClient(requireActivity())
            .getPhoneNumberHintIntent(request)
            .addOnSuccessListener { result: PendingIntent ->
                try {
                    // A launch error, like a failed task, falls back to focusing the field so the
                    // screen never stays without input.
                    phoneNumberHintIntentResultLauncher?.launch(
                        IntentSenderRequest.Builder(result).build()
                    )
                } catch (e: Exception) {
                    setFocusEdittext()
                    Log.e(TAG, "Launching the PendingIntent failed")
                }
            }
            .addOnFailureListener {
                setFocusEdittext()
                Log.e(TAG, "Phone Number Hint failed")
            }
    }

    fun onPhoneTextChanged(text: CharSequence?) {
        if (text != null) {
            // Enables the button from 9 characters on: "51234567" (8) stays disabled, while
            // "512345678" (9) enables it. A null text leaves both states as they were.
            binding?.buttonNext?.isEnabled =(text.length > 8)
            // Mirrors the button state onto phoneView so its valid-input display matches whether
            // Next can be tapped.
            binding?.phoneView?.validInput = binding?.buttonNext?.isEnabled ?: false
        }
    }

    /** ========================================================================================================================================
     *                                                                  Begin Click
       =========================================================================================================================================*/
    fun onClickHelp() {


    }

    fun onClickLogin() {
        // The phone, dial code and country are saved to preferences only after the device token
        // check passes, and always before the OTP request goes out.
        if (checkDeviceToken()) {
            PreferenceDriver.open(context).userPhone = sharedViewModel.getPhoneNumber()
            PreferenceDriver.open(context).userDialCode = sharedViewModel.dialCode.value
            PreferenceDriver.open(context).country = sharedViewModel.getCountry()
            sharedViewModel.sendOtp("SEND_OTP")
        }
    }

    /**
     * Returns true only when Google Play services are present and a device token is already known;
     * that token is also saved as deviceId.
     */
    private fun checkDeviceToken(): Boolean {
        when {
            !HmsGmsUtil.isGmsAvailable(requireContext()) -> {
                showErrorMessage(requireContext().getString(R.string.huawei_not_supported), null)
                return false
            }
            sharedViewModel.deviceToken.getValue() != null -> {
                PreferenceDriver.open(context)
                    .deviceId = sharedViewModel.deviceToken.getValue()
                return true
            }
            else -> {
                // With no token yet, a fetch is started and a network error is shown; the user
                // must tap again once the token has arrived.
                sharedViewModel.fetchDeviceToken()
                showErrorMessage(requireContext().getString(R.string.network_error), null)

            }
        }
        return false
    }
    /**========================================================================================================================================
     *                                                               Begin Navigation
       =========================================================================================================================================*/

    private fun goNextStep() {

    }

    private fun setupCollectData() {

    }

    private fun goOtpStep() {

        // Navigation is delayed 500 ms on the main looper; both catches cover the fragment having
        // left the screen or the graph in the meantime.
        Handler(Looper.getMainLooper()).postDelayed(
            {  try {


                findNavController().navigate(R.id.action_loginPhoneFragment_to_loginOtpFragment)
            } catch (ex: IllegalArgumentException) {
                // ignored when the current destination has no such action
            } catch (ex: IllegalStateException) {
                // ignored when the fragment is no longer attached to a nav host
            } }, 500
        )


    }

    private fun goPasswordStep() {
        // Called straight from the error observer, without the delay or the catches used by
        // goOtpStep.
        findNavController().navigate(R.id.action_loginPhoneFragment_to_loginPasswordFragment)
    }

    private fun showErrorMessage(message: String?, errorCode : Int?) {
        // A null message, for example from an error with no body, falls back to the generic
        // R.string.oops text; the OK button only closes the dialog.
        val msgTxt: String = message ?: (getString(R.string.oops))
        AlertDialog.Builder(requireContext())
            .setMessage(msgTxt)
            .setPositiveButton(getString(R.string.ok)) { _, _ -> }
            .create()
            .show()
    }
    /** ========================================================================================================================================
     *                                                                  Begin onDestroy
       =========================================================================================================================================*/
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy; every
        // later access uses ?. except the !! inside the insets listener.
        binding = null
    }


    /** ========================================================================================================================================
     *                                                            Begin Analytics Function
       =========================================================================================================================================*/

    private fun setAnalyticsUserProperty(property: Property, value: String) {
        // Sends the property name, taken from toString, and its value to both analytics providers
        // listed in the call.
        AnalyticsService.instance(requireContext())
            .setUserProperty(requireContext(), property.toString(), value,  Providers.MixPanel, Providers.Moengage)
    }
    /** ========================================================================================================================================
     *                                                            Begin Static Variable
       =========================================================================================================================================*/
    companion object {

        /**
         * Log tag for the phone hint and parsing messages above.
         */
        private const val TAG = "LoginPhoneFragment"


    }
}
