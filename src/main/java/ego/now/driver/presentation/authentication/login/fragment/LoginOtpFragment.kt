/*
 * Runs the OTP step of driver login: four single-character fields collect a code, which goes to
 * the activity-scoped LoginViewModel for verification. Typing into a field goes through
 * afterTextChanged, which keeps one character, marks the field valid and asks isInputOtpValid to
 * build the code, focusing the next empty field until all four are filled. A verified response
 * stores the access token, records analytics and opens registration, while verify or resend errors
 * show a dialog. When a feature flag allows it, the SMS user-consent API is started, and its
 * receiver opens the consent screen whose result fills the fields. The view model's resend
 * countdown feeds a coloured label and is cancelled when the view is destroyed.
 */
package ego.now.driver.presentation.authentication.login.fragment

import android.animation.ObjectAnimator
import android.app.Activity.RESULT_OK
import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.dorvolin.client.service.launchdarkly.Launchdarkly
import com.dorvolin.client.service.launchdarkly.LaunchdarklyKeys
import com.dorvolin.ixlanex_analytics.manager.Property
import com.dorvolin.ixlanex_analytics.manager.Providers
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.ixlanex.common.KeyBoard
import com.ixlanex.common.Util.SmsReceiveUtil
import com.ixlanex.common.config.preferences.PreferenceDriver

import ego.now.driver.R
import ego.now.driver.databinding.FragmentLoginOtpBinding
import ego.now.driver.presentation.authentication.login.activity.LoginViewModel
import ego.now.driver.presentation.authentication.login.activity.LoginViewModelFactory
import ego.now.driver.presentation.authentication.login.data.api.repository.LoginRepository
import ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationActivity
import ego.now.driver.service.analytics.AnalyticsService
import ego.now.driver.util.RequestHeaders

import kotlinx.coroutines.launch

/**
 * The view model is scoped to the hosting activity, so its OTP state, dial code and timer are
 * shared with other fragments of that activity.
 */
class LoginOtpFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; delayed callbacks, dialog buttons and
     * SMS results use safe calls, so they do nothing once the view is gone.
     */
    internal var binding: FragmentLoginOtpBinding? = null

    /**
     * The factory lambda runs only if the activity has no LoginViewModel yet, and it needs the
     * fragment to be attached because of requireContext.
     */
    private val sharedViewModel: LoginViewModel by activityViewModels {
        LoginViewModelFactory(
            LoginRepository(RequestHeaders(requireContext()))
        )
    }
    /**
     * Stays null when the autofill flag is off, so the receiver's launch call is then skipped.
     */
    private var activityResultLauncherSmsVerification: ActivityResultLauncher<Intent>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentLoginOtpBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the layout's binding expressions this fragment and the view model, and lets
        // LiveData-bound expressions follow the view lifecycle.
        binding?.loginOtpFragment = this
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = sharedViewModel

        // The listener is set up first, then the observers, then setupViews resets the fields and
        // starts the countdown.
        startSmsListener()
        bindViewModel()
        setupViews()
    }

    private fun setupViews() {
        // Moves bottomLayout above the keyboard or navigation bar. For example, with translationY
        // 0, a status bar of 24 px and a keyboard of 800 px, the target is -824; with the keyboard
        // hidden and a 48 px navigation bar, it is -72.
        ViewCompat.setOnApplyWindowInsetsListener(requireView()) { _, insets ->
            val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val keyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navigationBarHeight =
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top

            val targetY = if (isKeyboardVisible) {
                requireView().translationY - statusBarHeight - keyboardHeight
            } else {
                requireView().translationY - statusBarHeight - navigationBarHeight
            }

            // Each inset dispatch starts a new animator from the layout's current position,
            // decelerating as the keyboard opens and accelerating as it closes.
            ObjectAnimator.ofFloat(binding!!.bottomLayout, "translationY", targetY).apply {
                interpolator = if (isKeyboardVisible) {
                    DecelerateInterpolator()
                } else {
                    AccelerateInterpolator()
                }
                start()
            }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }

        // Clears the fields and leaves only the first enabled; isInputOtpValid enables the later
        // fields one by one as they are reached.
        sharedViewModel.clearOtpFields()
        binding?.otpOneEdittext?.setEnable(true)
        binding?.otpTwoEdittext?.setEnable(false)
        binding?.otpThreeEdittext?.setEnable(false)
        binding?.otpFourEdittext?.setEnable(false)

        // After 500 ms on the main thread, focuses the first field and opens the keyboard; the
        // binding is read only when this runs.
        Handler(Looper.getMainLooper()).postDelayed({
            binding?.otpOneEdittext?.requestFocus()
            KeyBoard.openKeyboard(context,binding?.otpOneEdittext)

        },500)
        // setupViews also runs after each successful resend, so every resend clears the fields and
        // restarts the countdown.
        sharedViewModel.startResendTimer()
    }
    private fun bindViewModel() {
        sharedViewModel.onLoading.observe(viewLifecycleOwner) {

        }
        sharedViewModel.onSuccessVerifyOtp.observe(viewLifecycleOwner) {
            // Null values are ignored.
            if (it  == null) return@observe
            it.response?.let { success ->
                val prefs = PreferenceDriver.open(requireContext())
                // The token is saved before the phone number is chosen and before navigation.
                prefs.setAccessToken(success.phoneSession.accessToken)

                // Prefers the server's international number; otherwise builds "+" plus dial code
                // plus local number, for example 44 and 7700900000 give "+447700900000".
                val phoneNumber = if (success.phoneSession?.intlPhone != null) {
                    success.phoneSession.intlPhone
                } else {
                    "+${sharedViewModel.dialCode.value}${sharedViewModel.getPhoneNumber()}"
                }

                pushEvent(phoneNumber)
                goToRegistration()
            }
        }
        // repeatOnLifecycle starts collecting on each STARTED of the view and cancels on STOP, so
        // the label is not updated while hidden.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedViewModel.resendCodeTimer.collect { value ->
                    if (value == null) return@collect
                    try {
                        // If resend_opt were 10 characters and the value "0:30", the full text
                        // would be 15 characters, and the sky-blue span would cover positions 10
                        // to 15, the leading space plus the timer.
                        val valueWithEmpty = " ${value.ifEmpty { getString(R.string.resend_the_code) }}"
                        val resendText = getString(R.string.resend_opt)

                        val spannableString = SpannableString("$resendText$valueWithEmpty")
                        spannableString.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    requireContext(), R.color.skyBlue
                                )
                            ),
                            resendText.length,
                            "$resendText$valueWithEmpty".length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Posting defers setText to the label's message queue.
                        binding?.resendCodeTimer?.post {
                            binding?.resendCodeTimer?.setText(spannableString, TextView.BufferType.SPANNABLE)
                        }
                    } catch (e: Exception) {
                        // the resend label is cosmetic, failures are ignored
                    }

                }
            }
        }

        // Only responses tagged RESEND_OTP are handled here.
        sharedViewModel.onSuccessSendOtp.observe(viewLifecycleOwner) {
            if (it.tag == "RESEND_OTP") {
                it?.response?.let { result ->
                    sharedViewModel.setSessionResponseData(result)
                    // Clearing the response keeps LiveData from redelivering it to an observer
                    // attached after the view is recreated, which would reset the fields again.
                    sharedViewModel.resetSendOtpResponse()
                    setupViews()
                }
            }
        }
        sharedViewModel.onError.observe(viewLifecycleOwner) {
            if (it  == null) return@observe
            // Errors with other tags are left untouched; resetObserve runs after the dialog is
            // shown so the stored error is not shown again.
            if (it.tag == "VERIFY_OTP" || it.tag == "RESEND_OTP") {
                showErrorMessage(it.errorResponse?.message, it.errorResponse?.code)
                sharedViewModel.resetObserve()
            }
        }
    }

    /**
     * With the auto_fill_otp_code flag off, neither the result launcher nor the receiver is set
     * up, and codes must be typed.
     */
    private fun startSmsListener() {
        if (!Launchdarkly.instance(requireActivity().application).getBool(LaunchdarklyKeys.auto_fill_otp_code)) {
            return
        }

        activityResultLauncherSmsVerification =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK && result.data != null) {
                    val extractSmsBody =
                            result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                    Log.d(TAG, extractSmsBody.toString())
                    //This will set the editText
                    if (extractSmsBody != null) {
                        setOtp(SmsReceiveUtil.extractVerificationCodd(extractSmsBody))
                    }
                }
            }

        val client = SmsRetriever.getClient(requireContext())
        // A null sender lets the consent request match a message from any number; the receiver is
        // registered only if the request succeeds.
        val task = client.startSmsUserConsent(null)
        task.addOnSuccessListener {
            //BroadcastReceiver will be notified when sms received
            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            // The receiver is exported (Play services sends it) and only accepts broadcasts from
            // senders holding SmsRetriever.SEND_PERMISSION.
            context?.let {
                ContextCompat.registerReceiver(
                    it,
                    smsVerificationReceiver,
                    intentFilter,
                    SmsRetriever.SEND_PERMISSION,
                    null,
                    ContextCompat.RECEIVER_EXPORTED
                )
            }
        }.addOnFailureListener {
            // Do nothing
        }
    }

    // This will be notified when sms received
    private val smsVerificationReceiver = object : BroadcastReceiver() {
        // On SUCCESS, launches the consent screen carried in the broadcast, and the user's answer
        // returns to the launcher callback; TIMEOUT is only logged, and other status codes are
        // ignored.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
                val extras = intent.extras
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
                when (smsRetrieverStatus?.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        try {
                            val consentIntent: Intent? =
                                extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                            // Launch errors are caught and logged below, so a failed consent
                            // screen leaves manual entry as the only path.
                            activityResultLauncherSmsVerification?.launch(consentIntent)
                        } catch (ex: ActivityNotFoundException) {
                            Log.d(TAG, "onViewCreated: ActivityNotFoundException:${ex.message}")
                        }
                        catch (ex: NoSuchMethodError) {
                            Log.d(TAG, "onViewCreated: ActivityNotFoundException:${ex.message}")
                        }catch (ex: IllegalStateException) {
                            Log.d(TAG, "onViewCreated: ActivityNotFoundException:${ex.message}")
                        }
                    }
                    CommonStatusCodes.TIMEOUT -> Log.d(TAG, "onViewCreated: TIMEOUT")
                }
            }
        }
    }
    // fill the OTP fields with the code received by sms
    private fun setOtp(otp: String) {
        // Only the first four characters are written, one per field. As each field changes,
        // isInputOtpValid runs; with the later fields still empty it focuses the next one, and
        // only after the fourth field is set can a full code go to verification.
        val isValid : Boolean = SmsReceiveUtil.isValid(otp)
        if (isValid) {
            binding?.otpOneEdittext?.setText(otp[0].toString())
            binding?.otpTwoEdittext?.setText(otp[1].toString())
            binding?.otpThreeEdittext?.setText(otp[2].toString())
            binding?.otpFourEdittext?.setText(otp[3].toString())
        }
    }

    /**
     * Pressing delete in an empty field moves focus back one field, for example from an empty
     * fourth field to the third. The method always returns false, so the key event is never
     * consumed.
     */
    fun onEditorActionListener(v: View, actionId: Int, event: KeyEvent): Boolean {  return if((actionId == KeyEvent.KEYCODE_DEL) || event.keyCode == KeyEvent.KEYCODE_DEL) {
            if (((v as? EditText)?.text?.length == 0)){
                when (v) {
                    binding?.otpTwoEdittext -> {
                        binding?.otpOneEdittext?.requestFocus();false
                    }
                    binding?.otpThreeEdittext -> {
                        binding?.otpTwoEdittext?.requestFocus();false
                    }
                    binding?.otpFourEdittext -> {
                        binding?.otpThreeEdittext?.requestFocus();false
                    }
                    else -> false
                }
            }else{
                false
            }

        }else{
            false
        }
    }

    fun afterTextChanged(editable: Editable) {

        // Keeps only the last character. Typing "7" into a field holding "3" gives "37", which is
        // replaced by "7".
        if (editable.toString().length > 1) {
            val i =
                SpannableStringBuilder(editable.toString().substring(editable.toString().length - 1))
            editable.replace(
                0,
                editable.length,
                i
            )
        }

        // An empty field becomes invalid; exactly one character is valid.
        val isValid = editable.toString().length == 1

        // The changed editable is compared with each field's editable to find which field's
        // validInput flag to set.
        when (editable) {
            binding?.otpOneEdittext?.editableText -> {
                binding?.otpOneEdittext?.validInput = isValid
            }
            binding?.otpTwoEdittext?.editableText -> {
                binding?.otpTwoEdittext?.validInput = isValid
            }
            binding?.otpThreeEdittext?.editableText -> {
                binding?.otpThreeEdittext?.validInput = isValid
            }
            binding?.otpFourEdittext?.editableText -> {
                binding?.otpFourEdittext?.validInput = isValid
            }
        }
        if (isValid){
            checkOtpInput(editable)
        }
    }
    private fun checkOtpInput(editable: CharSequence) {
        if (editable.isNotEmpty()){
            sendVerifyOtp()
        }
    }

    /**
     * Returns the four characters joined only when every field is filled. Otherwise it enables and
     * focuses the first empty field and returns null; for example, "1", "2", "", "" focuses the
     * third field.
     */
    private fun isInputOtpValid(): String? {
        if (binding?.otpOneEdittext?.text.isNullOrEmpty()){
            binding?.otpOneEdittext?.requestFocus()
        }else if (binding?.otpTwoEdittext?.text.isNullOrEmpty()){
                binding?.otpTwoEdittext?.setEnable(true)
                binding?.otpTwoEdittext?.requestFocus()
        }else if (binding?.otpThreeEdittext?.text.isNullOrEmpty()){
                binding?.otpThreeEdittext?.setEnable(true)
                binding?.otpThreeEdittext?.requestFocus()
        }else if (binding?.otpFourEdittext?.text.isNullOrEmpty()){
            binding?.otpFourEdittext?.setEnable(true)
            binding?.otpFourEdittext?.requestFocus()
        }else{
            return binding?.otpOneEdittext?.text.toString()+
                    binding?.otpTwoEdittext?.text.toString()+
                    binding?.otpThreeEdittext?.text.toString()+
                    binding?.otpFourEdittext?.text.toString()
        }
        return null
    }


    private fun sendVerifyOtp() {
        val otpCode = isInputOtpValid()
        if (otpCode != null) {
            // The outcome arrives through the onSuccessVerifyOtp or onError observers.
            sharedViewModel.verifyOtp(otpCode)
        }

    }


    private fun startSplashScreen() {

    }

    private fun goNextStep() {
    }

    private fun goToRegistration() {
        val intent = Intent(context, RegistrationPersonalInformationActivity::class.java)
        // Passes the local number and the dial code separately, with the dial code falling back to
        // "" when unset.
        intent.putExtra("phone",sharedViewModel.getPhoneNumber())
        intent.putExtra("dialCode",sharedViewModel.dialCode.value ?: "")
        val options = ActivityOptions.makeSceneTransitionAnimation(requireActivity())
        startActivity(intent, options.toBundle())
    }

    fun onClickResendCode() {
        // An empty timer value means the countdown has finished; the RESEND_OTP tag routes the
        // reply to the resend observers above.
        if (sharedViewModel.resendCodeTimer.value.isEmpty()){
            sharedViewModel.sendOtp("RESEND_OTP")
        }
    }
    private fun showErrorMessage(message: String?, code: Int?) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        // Falls back to the oops string when the server sent no message; OK refocuses the first
        // field and reopens the keyboard without clearing any field.
        builder.setMessage(message ?: getString(R.string.oops))
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                binding?.otpOneEdittext?.requestFocus()
                KeyBoard.openKeyboard(context,binding?.otpOneEdittext)
            }
            .create().show()

    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The countdown is cancelled with the view, but the SMS receiver stays registered until
        // onDestroy.
        sharedViewModel.resendCodeCountDownTimer?.cancel()
        binding = null
    }

    private fun pushEvent(phoneNumber: String) {
        // Sends the phone number as a user property to the MixPanel and Moengage providers, then
        // records a registration start with the role "Driver".
        AnalyticsService
            .instance(requireContext())
            .setUserProperty(
                requireContext(),
                Property.Phone.toString(),
                phoneNumber,
                Providers.MixPanel, Providers.Moengage
            )
        AnalyticsService
            .instance(requireContext())
            .registrationStartEvent(requireContext(),phoneNumber,"Driver")

    }


    companion object {
        private const val TAG = "LoginOtpFragment"
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, as happens with the flag off or a failed consent request.
            context?.unregisterReceiver(smsVerificationReceiver)
        }catch (ex : IllegalArgumentException) {
            // receiver was not registered
        }
    }


}
