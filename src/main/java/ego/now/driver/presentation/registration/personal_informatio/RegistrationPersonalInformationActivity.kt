/*
 * Runs the sign-up step where a new driver enters personal details: the screen validates the form,
 * the view model sends it, and a successful response stores the session and opens vehicle
 * documentation. onCreate sets window transitions before any content, binds the layout to this
 * activity and the view model, then wires observers, intent extras and click handlers in that
 * order. The view model holds the form values, the selected city and nationality, and the cached
 * lists behind the two pickers. Back presses from the dispatcher, the back key and the toolbar
 * home button all end in handlers that do nothing here.
 */
package ego.now.driver.presentation.registration.personal_informatio

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.transition.Fade
import android.transition.TransitionInflater
import android.view.KeyEvent
import android.view.MenuItem
import android.view.Window
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import com.dorvolin.ixlanex_analytics.manager.Property
import com.dorvolin.ixlanex_analytics.manager.Providers
import com.ixlanex.common.KeyBoard
import com.ixlanex.common.config.preferences.PreferenceDriver
import com.ixlanex.common.pojo.faretable.ItemData
import com.ixlanex.common.searchabledialogs.SearchableDialogList
import com.ixlanex.common.ui.view.CustomTextInputLayout
import com.ixlanex.config.Validation
import com.ixlanex.config.BaseResponse
import ego.now.driver.R
import ego.now.driver.data.model.registration.RegisterPersonalInfoResponse
import ego.now.driver.databinding.ActivityRegistrationPersonalInformationBinding
import ego.now.driver.presentation.base.BaseActivity
import ego.now.driver.presentation.registration.vehicle_documentation.RegistrationVehicleDocumentationActivity
import ego.now.driver.service.analytics.AnalyticsService
import ego.now.driver.ui.activities.web.ActivityWeb
import java.util.LinkedList

class RegistrationPersonalInformationActivity : BaseActivity() {
    private val viewModel: RegistrationPersonalInformationViewModel by viewModels()
    /**
     * Nullable so onDestroy can release it, which is why callbacks that may run late, such as the
     * delayed focus, use safe calls.
     */
    private var binding: ActivityRegistrationPersonalInformationBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this has to stay above the
        // inflate and setContentView calls.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        window.enterTransition = TransitionInflater.from(this).inflateTransition(R.transition.transitions_activity_registration_personal_information)
        window.exitTransition = Fade()
        binding = ActivityRegistrationPersonalInformationBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Gives layout expressions access to this activity, the lifecycle for LiveData, and the
        // view model.
        binding!!.registrationActivity = this
        binding!!.lifecycleOwner = this
        binding!!.viewModel = viewModel

        // An enabled callback with an empty body takes every dispatched back press, so the back
        // gesture does not close this screen.
        onBackPressedDispatcher.addCallback {  }

        setupToolbar()
        bindViewModel()
        setupData()
        setupView()
    }

    private fun setupToolbar() {
        window.statusBarColor = Color.parseColor("#ffffff")

        try {
            // Light status bar appearance gives dark icons on the white bar; if it throws, the bar
            // keeps its default look.
            WindowInsetsControllerCompat(window, binding!!.root).isAppearanceLightStatusBars = true
        }catch (ex: Exception){ }

        setSupportActionBar(binding!!.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.title = getString(R.string.sign_up)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // onBackPressed is overridden below with an empty body, so the home button is consumed
            // without leaving the screen.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun bindViewModel() {
        // Drives the sign-up button's loading state while the request runs.
        viewModel.onLoading.observe(this) { s: BaseResponse.Loading ->
            binding?.signUpButton?.setLoading(s.isLoading)
        }
        viewModel.onPostDriverData.observe(this) { response ->
            response?.let { onSuccessRegister(it) }
        }

        viewModel.onError.observe(this) { t ->
            if (t != null && t.errorResponse != null) {
                showErrorMessage(t.errorResponse?.message, t.errorCode)
                viewModel.resetObserve()
            }

        }

        viewModel.driverRules.observe(this, Observer(){ response ->
        })
    }

    private fun setupData() {
        // Missing extras become empty strings rather than null.
        val dialCode = intent?.getStringExtra("dialCode") ?: ""
        val phone = intent?.getStringExtra("phone") ?: ""
        val country = intent?.getStringExtra("country") ?: ""
        viewModel.setPhoneNumber(dialCode, phone)
        viewModel.country = country
        viewModel.setReferralCode(PreferenceDriver.open(this).referredCode)
        // The field can be edited only when the view model ends up with no referral code after
        // setReferralCode.
        binding?.referralCodeEditText?.isEnabled = viewModel.referralCode == null
    }

    private fun setupView() {
        binding?.signUpButton?.setOnClickListener {
            KeyBoard.hideKeyboard(this)
            // sendPersonalData runs only when every check in isValid passes.
            if (isValid()) {
                viewModel.sendPersonalData()
            }
        }

        binding?.nationalityLayout?.setOnClickListener {
            showNationalityDialog()
        }

        binding?.cityLayout?.setOnClickListener {
            showCitiesDialog()
        }

        binding?.termsConditions?.setOnClickListener {
            val lang = PreferenceDriver.open(this).defaultLanguage
            // The terms page path includes the stored default language.
            val siteLink = "https://www.driverapp.example/$lang/terms"
            val webIntent = Intent(this, ActivityWeb::class.java)
            webIntent.putExtra("TAG_LINK", siteLink)
            webIntent.putExtra("TAG_LOAD_TITLE", true)
            startActivity(webIntent)
        }

        // Focus and keyboard are requested 500 ms later on the main looper; the safe calls cover a
        // binding already cleared by onDestroy.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            {
                binding?.firstNameEditText?.requestFocus()
                KeyBoard.openKeyboard(this, binding?.firstNameEditText)
            },
            500
        )
    }

    private fun showNationalityDialog() {
        // When nothing is cached or the cached response code is not 200, this tap only starts a
        // load and opens no dialog itself.
        if(viewModel.nationalitiesList == null || viewModel.nationalitiesList?.code != 200) {
            viewModel.loadNationalities()
        } else {
            viewModel.nationalitiesList?.let {
                val searchDialog = object : SearchableDialogList(this) {
                    override fun onRuleSelected(ruleItem: ItemData, text: String) {
                        viewModel.setNationality(ruleItem)
                    }
                }

                searchDialog.showSearchableDialog(it.data)
            }
        }
    }

    private fun showCitiesDialog() {
        val isDataLoaded = viewModel.countriesList != null;
        val isLoadSuccess = viewModel.countriesList?.code == 200;
        val country = viewModel.country

        // A missing list, a failed load or a null country all lead to a reload instead of a
        // dialog.
        if(!isDataLoaded || !isLoadSuccess || country == null) {
            viewModel.loadCountries()
        } else {
            val list = viewModel.countriesList!!.data
            // The country match ignores case. No dialog opens unless exactly one country
            // matches.
            val filter = list.filter { data ->
                data.value.lowercase() == country.lowercase()
            }.singleOrNull() ?: return

            // Each city is turned into an ItemData of label and value for the searchable dialog.
            val filteredData : MutableList<ItemData> = LinkedList()
            for(citiy in filter.cities){
                filteredData.add(ItemData(citiy.label, citiy.value))
            }

            val searchDialog = object : SearchableDialogList(this) {
                override fun onRuleSelected(ruleItem: ItemData, text: String) {
                    viewModel.setCity(ruleItem)
                }
            }

            searchDialog.showSearchableDialog(filteredData)

        }
    }

    private fun isValid(): Boolean {
        // Checks run in order and stop at the first failure; passing fields get their error
        // cleared by setError. Example: valid first and last names with a bad email clear both
        // name errors, show the email error and leave the password field untouched.
        if (setError(binding?.firstNameInputLayout, Validation.validateName(this, viewModel.firstname.value ?: ""))) {
            return false
        }

        if (setError(binding?.lastNameInputLayout, Validation.validateName(this, viewModel.lastname.value ?: ""))) {
            return false
        }

        if (setError(binding?.emailInputLayout, Validation.validateEmail(this, viewModel.email.value ?: ""))) {
            return false
        }

        if (setError(binding?.passwordInputLayout, Validation.validatePassword(this, viewModel.password.value ?: ""))) {
            return false
        }

        // The confirmation is compared to the password as it stands, after the password itself
        // passed validation.
        if (viewModel.password.value != viewModel.confirmPassword.value) {
            setError(binding?.confirmPasswordInputLayout, getString(R.string.password_not_matched))
            return false
        }

        // City and nationality failures show a message instead of a field error, so no scrolling
        // happens.
        if (viewModel.city.value?.value.isNullOrEmpty()) {
            showErrorMessage(getString(R.string.choose_city), null)
            return false
        }

        if (viewModel.nationality.value?.value.isNullOrEmpty()) {
            showErrorMessage(getString(R.string.choose_nationality), null)
            return false
        }

        return true
    }

    private fun onSuccessRegister(data: RegisterPersonalInfoResponse) {
        var userId : String? = data.data.driver.id
        var lastVehicleId = data.data.driver.lastVehicleId
        pushAnalyticsData(data)

        // The token, user id and vehicle id from the response are stored before the next screen
        // opens.
        PreferenceDriver.open(this).accessToken = data.session.accessToken
        PreferenceDriver.open(this).userId = userId
        PreferenceDriver.open(this).vehicleId = lastVehicleId

        viewModel.resetOnSuccessResponse()

        goNextStep();
    }

    private fun goNextStep(){
        val intent = Intent(this, RegistrationVehicleDocumentationActivity::class.java)
        // The extras come from viewModel.driverData, not from the response that was just stored.
        intent.putExtra("userId", viewModel.driverData?.id)
        intent.putExtra("firstName", viewModel.driverData?.firstName)

        // This screen finishes with its transition, then the next activity starts with scene
        // transition options.
        finishAfterTransition()

        val options = ActivityOptions.makeSceneTransitionAnimation(
            this
        )

        this.startActivity(intent, options.toBundle())
    }

    /**
     * Sets or clears the layout's error and returns true only when an error was given.
     */
    private fun setError(layout: CustomTextInputLayout?, error: String?): Boolean {
        layout?.error = error

        if(layout != null && error != null) {
            val visibleRect = Rect()
            // Scroll to the field only when it is not fully on screen
            var shouldAnimate = false
            // getGlobalVisibleRect is false when the field is fully off screen; a visible rect
            // smaller than the view means it is partly hidden. Example: a 200 px tall field with
            // 120 px visible gives differing heights, so it scrolls.
            if(!layout.getGlobalVisibleRect(visibleRect) || layout.height != visibleRect.height() || layout.width != visibleRect.width()) {
                shouldAnimate = true
            }
            if(shouldAnimate)
                // The scroll is posted so it runs from the message queue, after the current call
                // has returned.
                binding?.scrollView?.post {
                binding?.scrollView?.smoothScrollTo(0, layout.top)
            }
        }


        return error != null
    }

    //Finish with a custom exit animation
    override fun finish() {
        super.finish()
        // Called after super.finish so the fade and slide replace the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so views are not held after the activity is destroyed.
        binding = null
    }

    /**
     * Empty body: calls that reach here, including the toolbar home button, do nothing.
     */
    override fun onBackPressed() {

    }

    fun afterTextChanged(s: Editable?) {

    }

    /**
     * The back key calls super and is then reported as handled; every other key returns false
     * without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event)
            return true
        }

        return false
    }

    override fun finishAfterTransition() {
        super.finishAfterTransition()
    }

    /**
     * Logs the driver in with two analytics providers, then sets user properties from the
     * response.
     */
    private fun pushAnalyticsData(data: RegisterPersonalInfoResponse) {
        val driverData = data.data.driver
        val userId = driverData.id

        AnalyticsService
            .instance(this)
            .login(this, userId, Providers.MixPanel, Providers.Moengage)

        setAnalyticsUserProperty(Property.DriverID, userId);
        setAnalyticsUserProperty(Property.UserID, userId);
        setAnalyticsUserProperty(Property.FirstName, driverData.firstName);
        setAnalyticsUserProperty(Property.LastName, driverData.lastName);
        setAnalyticsUserProperty(Property.Email, driverData.email);
        // Nationality comes from the on-screen selection, while city comes from the response.
        setAnalyticsUserProperty(Property.Nationality, viewModel.nationality.value?.value ?: "")
        setAnalyticsUserProperty(Property.City, driverData.city);
        // A missing referral code is sent as an empty string.
        AnalyticsService.instance(this).personalInfoCompletedEvent(this,
            driverData.firstName,
            driverData.lastName,
            driverData.email,
            driverData.city,
            viewModel.nationality.value?.value ?: "",
            viewModel.referralCode ?: "",
            userId)
    }
}
