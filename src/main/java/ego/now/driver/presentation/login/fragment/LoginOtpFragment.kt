/*
 * Drives the four-box one-time-code screen of the driver login flow. The code arrives by typing or
 * through the SMS user-consent flow, and both routes fill the same four EditTexts. Within this
 * class, verification is only requested from afterTextChanged, once all four boxes hold a
 * character. Results come back through the activity-scoped view model and are matched by tag: a
 * successful verify stores the access token, then opens registration or password reset depending
 * on the "operation" argument. The binding is dropped in onDestroyView, but the SMS receiver is
 * unregistered only in onDestroy.
 */
package ego.now.driver.presentation.login.fragment

import android.animation.ObjectAnimator
import android.app.Activity.RESULT_OK
import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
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

import androidx.activity.result.ActivityResult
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

import com.dorvolin.ixlanex_analytics.manager.Property
import com.dorvolin.ixlanex_analytics.manager.Providers
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.ixlanex.common.KeyBoard
import com.ixlanex.common.Util.SmsReceiveUtil
import com.ixlanex.common.config.preferences.PreferenceDriver
import com.ixlanex.common.pojo.driver_files.response.PhoneSessionResponseData
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData
import com.ixlanex.common.ui.view.BorderEditText
import com.ixlanex.config.BaseResponse

import ego.now.driver.R
import ego.now.driver.databinding.FragmentLoginOtpBinding
import ego.now.driver.presentation.login.activity.LoginViewModel
import ego.now.driver.presentation.login.activity.OtpOperation
import ego.now.driver.presentation.registration.personal_informatio.RegistrationPersonalInformationActivity
import ego.now.driver.service.analytics.AnalyticsService
import ego.now.driver.ui.activities.resetpassword.ActivityResetPassword

import kotlinx.coroutines.launch

class LoginOtpFragment : Fragment() {
    /**
     * Scoped to the activity, so the phone number, dial code, country, session data and resend
     * countdown are shared with the other login screens.
     */
    internal val sharedViewModel by activityViewModels<LoginViewModel>()
    /**
     * Null until startSmsListener registers it; the broadcast receiver launches the consent screen
     * through it.
     */
    private var activityResultLauncherSmsVerification: ActivityResultLauncher<Intent>? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so delayed callbacks that use safe calls
     * do nothing once the view is gone.
     */
    internal var binding: FragmentLoginOtpBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginOtpBinding.inflate(inflater, container, false)
        // The non-null assertion cannot fail here, because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the layout's binding expressions access to this fragment and the shared view
        // model; lifecycleOwner ties LiveData-bound expressions to the view lifecycle.
        binding?.loginOtpFragment = this
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = sharedViewModel

        // registerForActivityResult inside this call must happen before the fragment reaches
        // STARTED, which onViewCreated satisfies; registering later throws IllegalStateException.
        startSmsListener()
        bindViewModel()
        setupViews()
    }

    private fun setupViews() {
        // Slides bottomLayout above the keyboard or the navigation bar. Example: root translationY
        // 0, status bar 24 px and keyboard 300 px give moveBy -324; with the keyboard hidden and a
        // 48 px nav bar it is -72. The offset starts from the root view's translationY, not
        // bottomLayout's.
        ViewCompat.setOnApplyWindowInsetsListener(requireView()) { _, insets ->
            val isImeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top // Get status bar height
            val moveBy = if (isImeVisible) {
                requireView().translationY - statusBarHeight - imeHeight
            } else {
                requireView().translationY - statusBarHeight - navBarHeight
            }

            // Animate layout change
            val translateAnimation = ObjectAnimator.ofFloat(binding!!.bottomLayout, "translationY", moveBy)
            // Decelerates while the keyboard opens and accelerates while it closes.
            translateAnimation.interpolator = if (isImeVisible) DecelerateInterpolator() else AccelerateInterpolator()
            translateAnimation.start()

            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
        // setupViews also runs again after a successful resend, so each run clears the boxes,
        // re-locks boxes two to four and restarts the countdown.
        sharedViewModel.clearOtpFields()

        // Only the first box starts enabled; isInputOtpValid enables each later box as the ones
        // before it fill.
        binding?.otpOneEdittext?.setEnable(true)
        binding?.otpTwoEdittext?.setEnable(false)
        binding?.otpThreeEdittext?.setEnable(false)
        binding?.otpFourEdittext?.setEnable(false)

        // The binding is read when the 500 ms delay ends, so if the view has been destroyed by
        // then the focus request finds null.
        Handler(Looper.getMainLooper()).postDelayed({
            binding?.otpOneEdittext?.requestFocus()
            KeyBoard.openKeyboard(context, binding?.otpOneEdittext)
        }, 500)

        // The countdown text reaches the screen through resendCodeTimer below, and onDestroyView
        // cancels the countdown.
        sharedViewModel.startResendTimer()
    }

    private fun bindViewModel() {
        sharedViewModel.onLoading.observe(viewLifecycleOwner) {
        }

        // A null response is ignored. Otherwise the access token is saved before navigating, and
        // the tag decides the destination.
        sharedViewModel.onSuccessVerifyOtp.observe(viewLifecycleOwner) {
            val sessionData = it?.response
            if (sessionData != null) {
                val preferenceDriver = PreferenceDriver.open(requireContext())
                preferenceDriver.setAccessToken(sessionData.data.accessToken)

                if (it.tag == TAG_VERIFY_OTP_REGISTER) {
                    // Falls back to "+" plus dial code plus local number, e.g. dial code 44 and
                    // number 123 give "+44123".
                    val phone = sessionData.data.intlPhone ?: ("+" + sharedViewModel.dialCode.value + sharedViewModel.phoneNumber)
                    pushEvent(phone)
                    // The analytics event is sent only on the registration path; reset password
                    // sends none.
                    goToRegistration()
                } else if (it.tag == TAG_VERIFY_OTP_REST_PASSWORD)
                    goToResetPassword()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED, and restarts collecting when the
            // screen returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedViewModel.resendCodeTimer.collect { timerText ->
                    if (timerText == null)
                        return@collect
                    try {
                        // With timerText "00:25" the label becomes resend_opt followed by "
                        // 00:25", and only the tail after resend_opt, including the space, is
                        // coloured sky blue. With an empty timerText the tail is the
                        // resend_the_code string instead.
                        var boldString = " ${timerText.ifEmpty { getString(R.string.resend_the_code) }}"
                        val boldStyle = getString(R.string.resend_opt)

                        boldString = boldStyle.plus(boldString)

                        val spannable = SpannableString(boldString)
                        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.skyBlue)), boldStyle.length, boldString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // Posted to the view, so the text is set on the main thread; the binding
                        // is read again when the post runs.
                        binding?.resendCodeTimer?.post {
                            binding?.resendCodeTimer?.setText(spannable, TextView.BufferType.SPANNABLE)
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        }

        // Only resend results are handled here: the new session is stored, then setupViews resets
        // the boxes and restarts the timer.
        sharedViewModel.onSuccessSendOtp.observe(viewLifecycleOwner) { baseResponse ->
            val response = baseResponse?.response
            if (baseResponse?.tag == TAG_RESEND_OTP && response != null) {
                sharedViewModel.setSessionResponseData(response)

                setupViews()
            }
        }

        // Errors carrying tags other than these three are ignored by this screen.
        sharedViewModel.onError.observe(viewLifecycleOwner) { error ->
            if (error?.tag == TAG_VERIFY_OTP_REST_PASSWORD ||
                    error?.tag == TAG_VERIFY_OTP_REGISTER ||
                    error?.tag == TAG_RESEND_OTP) {
                showErrorMessage(error?.errorResponse?.message, error?.errorResponse?.code)
                sharedViewModel.resetObserve()
            }
        }
    }

    private fun startSmsListener() {
        // The consent screen returns the full SMS text; the code is extracted from it and spread
        // over the boxes by setOtp.
        activityResultLauncherSmsVerification = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val resultCode = result.resultCode
            val data = result.data
            if ((resultCode == RESULT_OK) && data != null) {
                val method = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                Log.d(TAG, method.toString())
                if (method != null) {
                    setOtp(SmsReceiveUtil.extractVerificationCodd(method))
                }
            }
        }

        val client = SmsRetriever.getClient(requireContext())
        // A null sender lets the consent API match a code message from any number. The receiver is
        // registered only when this task succeeds, and failures are dropped.
        val task = client.startSmsUserConsent(null)
        task.addOnSuccessListener { _: Void? ->
            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and above require an explicit export flag. The broadcast comes from Play
                // services, and SEND_PERMISSION limits which senders it accepts.
                context?.registerReceiver(smsVerificationReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, Handler(Looper.getMainLooper()), Context.RECEIVER_EXPORTED)
            } else {
                context?.registerReceiver(smsVerificationReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, Handler(Looper.getMainLooper()))
            }
        }.addOnFailureListener { e: Exception? ->
        }
    }

    /**
     * On SUCCESS it launches the consent intent so the user can approve sharing the message.
     * TIMEOUT is only logged, and a missing status does nothing.
     */
    private val smsVerificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
                smsRetrieverStatus?.let {
                    when (it.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            try {
                                // The consent intent is read with the typed getParcelable on API
                                // 33 and above, and with the untyped one below that.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    val consentIntent = extras?.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT, Intent::class.java)
                                    activityResultLauncherSmsVerification?.launch(consentIntent)
                                } else {
                                    @Suppress("DEPRECATION")
                                    val consentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                                    activityResultLauncherSmsVerification?.launch(consentIntent)
                                }
                            } catch (e: ActivityNotFoundException) {
                                Log.d(TAG, "onViewCreated: ActivityNotFoundException:${e.message}")
                            } catch (e: NoSuchMethodError) {
                                Log.d(TAG, "onViewCreated: ActivityNotFoundException:${e.message}")
                            } catch (e: IllegalStateException) {
                                Log.d(TAG, "onViewCreated: ActivityNotFoundException:${e.message}")
                            }
                        }
                        CommonStatusCodes.TIMEOUT -> {
                            Log.d(TAG, "onViewCreated: TIMEOUT")
                        }
                    }
                }
            }
        }
    }

    /**
     * Indexes 0 to 3 directly, so it relies on isValid to reject codes shorter than four
     * characters.
     */
    private fun setOtp(otp: String) {
        if (SmsReceiveUtil.isValid(otp)) {
            binding?.otpOneEdittext?.setText(otp[0].toString())
            binding?.otpTwoEdittext?.setText(otp[1].toString())
            binding?.otpThreeEdittext?.setText(otp[2].toString())
            binding?.otpFourEdittext?.setText(otp[3].toString())
        }
    }

    private fun startSplashScreen() {
    }

    /**
     * When delete is pressed in an empty box, focus moves back one box; the first box has nowhere
     * to go. Returning false leaves the key event unconsumed, so normal deletion still happens.
     */
    fun onEditorActionListener(view: View, actionId: Int, event: KeyEvent): Boolean {
        if (actionId == KeyEvent.KEYCODE_DEL || event.keyCode == KeyEvent.KEYCODE_DEL) {
            if (view is EditText) {
                if (view.text?.length == 0) {
                    if (view == binding?.otpTwoEdittext) {
                        binding?.otpOneEdittext?.requestFocus()
                    } else if (view == binding?.otpThreeEdittext) {
                        binding?.otpTwoEdittext?.requestFocus()
                    } else if (view == binding?.otpFourEdittext) {
                        binding?.otpThreeEdittext?.requestFocus()
                    }
                }
            }
        }
        return false
    }

    /**
     * Shared by all four boxes: it trims the box to one character, marks it valid or invalid, and
     * tries verification whenever a box is filled.
     */
    fun afterTextChanged(editable: Editable) {
        var isValid = false
        // Keep only the last typed character
        if (editable.toString().length > 1) {
            // Example: a box holding "3" receives "7" and becomes "37", which is replaced by "7".
            val lastChar = SpannableStringBuilder(editable.toString().last().toString())
            editable.replace(0, editable.length, lastChar)
        }

        // Exactly one character counts as valid; an emptied box is marked invalid and starts no
        // verification.
        if (editable.toString().length == 1)
            isValid = true

        // The box is found by comparing Editable instances against each box's editableText.
        if (editable == binding?.otpOneEdittext?.editableText) {
            binding?.otpOneEdittext?.setValidInput(isValid)
        } else if (editable == binding?.otpTwoEdittext?.editableText) {
            binding?.otpTwoEdittext?.setValidInput(isValid)
        } else if (editable == binding?.otpThreeEdittext?.editableText) {
            binding?.otpThreeEdittext?.setValidInput(isValid)
        } else if (editable == binding?.otpFourEdittext?.editableText) {
            binding?.otpFourEdittext?.setValidInput(isValid)
        }

        if (isValid)
            // Each filled box tries verification, and isInputOtpValid decides whether all four are
            // present.
            checkOtpInput(editable)
    }

    private fun checkOtpInput(text: CharSequence?) {
        if (text.toString().isNotEmpty()) {
            sendVerifyOtp()
        }
    }

    /**
     * Returns the joined code, or null after enabling and focusing the first empty box. Example:
     * "1", "2", "", "" enables and focuses box three and returns null, while "1", "2", "3", "4"
     * returns "1234". This is also how typing moves focus forward.
     */
    private fun isInputOtpValid(): String? {
        if (binding?.otpOneEdittext?.text.isNullOrEmpty()) {
            binding?.otpOneEdittext?.requestFocus()
            return null
        } else if (binding?.otpTwoEdittext?.text.isNullOrEmpty()) {
            binding?.otpTwoEdittext?.setEnable(true)
            binding?.otpTwoEdittext?.requestFocus()
            return null
        } else if (binding?.otpThreeEdittext?.text.isNullOrEmpty()) {
            binding?.otpThreeEdittext?.setEnable(true)
            binding?.otpThreeEdittext?.requestFocus()
            return null
        } else if (binding?.otpFourEdittext?.text.isNullOrEmpty()) {
            binding?.otpFourEdittext?.setEnable(true)
            binding?.otpFourEdittext?.requestFocus()
            return null
        } else {
            return "" + binding?.otpOneEdittext?.text + binding?.otpTwoEdittext?.text + binding?.otpThreeEdittext?.text + binding?.otpFourEdittext?.text
        }
    }

    private fun goNextStep() {
    }

    private fun sendVerifyOtp() {
        val otp = isInputOtpValid()
        if (otp != null) {
            // Without an "operation" argument nothing is sent, and values matching neither
            // operation are ignored.
            val operation = arguments?.getString("operation") ?: return
            if (operation == OtpOperation.register.value) {
                sharedViewModel.verifyOtp(TAG_VERIFY_OTP_REGISTER, otp, operation)
            } else if (operation == OtpOperation.resetPassword.value) {
                sharedViewModel.verifyOtp(TAG_VERIFY_OTP_REST_PASSWORD, otp, operation)
            }
        }
    }

    /**
     * Passes the phone, dial code and country on to registration, and keeps this activity open
     * behind it.
     */
    private fun goToRegistration() {
        val intent = Intent(context, RegistrationPersonalInformationActivity::class.java)
        intent.putExtra("phone", sharedViewModel.phoneNumber)
        intent.putExtra("dialCode", sharedViewModel.dialCode.value)
        intent.putExtra("country", sharedViewModel.country)
        startActivity(
            intent,
            ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
        )
    }

    /**
     * Unlike registration, the login activity is finished once the transition completes.
     */
    private fun goToResetPassword() {
        val intent = Intent(context, ActivityResetPassword::class.java)
        startActivity(intent)
        activity?.finishAfterTransition()
    }

    /**
     * Resend is only allowed after the countdown text becomes empty. Any operation other than
     * resetPassword, including a missing one, resends as register.
     */
    fun onClickResendCode() {
        if (sharedViewModel.resendCodeTimer.value.isEmpty()) {
            val operation = if (arguments?.getString("operation") == OtpOperation.resetPassword.value) OtpOperation.resetPassword else OtpOperation.register
            sharedViewModel.sendOtp(TAG_RESEND_OTP, operation)
        }
    }

    /**
     * A null message falls back to the oops string. Pressing OK returns focus and the keyboard to
     * the first box.
     */
    private fun showErrorMessage(errorMessage: String?, code: Int?) {
        AlertDialog.Builder(requireContext())
                .setMessage(
                        if (errorMessage != null)
                            errorMessage
                        else
                            getString(R.string.oops)
                )
                .setPositiveButton(getString(R.string.ok)) { dialog, which ->
                    binding?.otpOneEdittext?.requestFocus()
                    KeyBoard.openKeyboard(context, binding?.otpOneEdittext)
                }
                .create()
                .show()
    }

    /**
     * Cancels the view model's countdown and drops the binding, so callbacks posted earlier find
     * null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        sharedViewModel.resendCodeCountDownTimer?.cancel()
        binding = null
    }

    /**
     * These tags tell this screen which request a result from the shared view model belongs to.
     */
    companion object {
        private const val TAG = "LoginOtpFragment"
        private const val TAG_VERIFY_OTP_REGISTER = "VERIFY_OTP_REGISTER"
        private const val TAG_VERIFY_OTP_REST_PASSWORD = "VERIFY_OTP_REST_PASSWORD"
        private const val TAG_RESEND_OTP = "RESEND_OTP"
    }

    /**
     * Sets the phone as a user property on both analytics providers, then records the registration
     * start event with the "Driver" type.
     */
    private fun pushEvent(phone: String) {
        //Registration start on mixpanel and moengage
        AnalyticsService.instance(requireContext()).setUserProperty(requireContext(), Property.Phone.toString(), phone, Providers.MixPanel, Providers.Moengage)
        AnalyticsService.instance(requireContext()).registrationStartEvent(requireContext(), phone, "Driver")
    }

    /**
     * The receiver exists only if the consent task succeeded. unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered, so that case is
     * swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            context?.unregisterReceiver(smsVerificationReceiver)
        } catch (_: IllegalArgumentException) {

        }
    }
}
