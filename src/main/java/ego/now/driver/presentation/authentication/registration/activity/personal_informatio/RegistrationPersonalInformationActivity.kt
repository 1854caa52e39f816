/*
 * Runs the driver sign-up step that collects personal details and hands off to vehicle
 * documentation. Form values live in the view model's LiveData, and the layout binds to them. The
 * sign-up button validates the fields in order and then asks the view model to send the data.
 * Observers on loading, success and error drive the button spinner, error messages and navigation.
 * On success the access token and user id are saved, analytics are reported, and the screen swaps
 * to the next step. Every back path ends in an empty handler.
 */
package ego.now.driver.presentation.authentication.registration.activity.personal_informatio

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
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.dorvolin.ixlanex_analytics.manager.Property
import com.dorvolin.ixlanex_analytics.manager.Providers
import com.ixlanex.common.KeyBoard
import com.ixlanex.common.config.preferences.PreferenceDriver
import com.ixlanex.common.pojo.faretable.ItemData
import com.ixlanex.common.searchabledialogs.SearchableDialogList
import com.ixlanex.common.ui.view.CustomTextInputLayout
import com.ixlanex.config.Validation
import ego.now.driver.R
import ego.now.driver.databinding.ActivityRegistrationPersonalInformationBinding
import ego.now.driver.presentation.authentication.registration.activity.vehicle_documentation.RegistrationVehicleDocumentationActivity
import ego.now.driver.presentation.authentication.registration.model.RegisterPersonalInfoResponse
import ego.now.driver.presentation.authentication.registration.repository.RegistrationRepository
import ego.now.driver.presentation.base.BaseActivity
import ego.now.driver.service.analytics.AnalyticsService
import ego.now.driver.ui.activities.web.ActivityWeb
import ego.now.driver.util.RequestHeaders
import java.util.LinkedList

class RegistrationPersonalInformationActivity : BaseActivity() {

    /**
     * Nullable so onDestroy can drop it. onCreate and setupToolbar use !! on it; the other methods
     * use ?. so late callbacks skip the work.
     */
    private var binding: ActivityRegistrationPersonalInformationBinding? = null
    lateinit var viewModel: RegistrationPersonalInformationViewModel;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android only accepts window features before content is added, so this must stay ahead of
        // setContentView.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        window.enterTransition =
            TransitionInflater.from(this).inflateTransition(R.transition.transitions_activity_registration_personal_information)
        window.exitTransition = Fade()
        binding = ActivityRegistrationPersonalInformationBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // The factory gets the launching intent as well as the repository, so the view model is
        // built with whatever extras the previous screen passed.
        val factory = RegistrationPersonalInformationViewModelFactory(
            RegistrationRepository(
                RequestHeaders(this)
            ), intent
        )
        viewModel =
            ViewModelProvider(this, factory)[RegistrationPersonalInformationViewModel::class.java]
        // Setting lifecycleOwner lets binding expressions in the layout observe the view model's
        // LiveData and update themselves.
        binding?.apply {
            registrationActivity = this@RegistrationPersonalInformationActivity
            lifecycleOwner = this@RegistrationPersonalInformationActivity
            viewModel = this@RegistrationPersonalInformationActivity.viewModel
        }
        // An enabled callback with an empty body consumes back events that reach the dispatcher.
        onBackPressedDispatcher.addCallback {
            // back presses are swallowed on this screen
        }

        setupToolbar()
        bindViewModel()
        setupData()
        setupView()
    }

    private fun setupToolbar() {
        window.statusBarColor = Color.parseColor("#ffffff")
        try {
            val windowInsetsController = WindowInsetsControllerCompat(window, binding!!.root)
            windowInsetsController.isAppearanceLightStatusBars = true
        } catch (e: Exception) {
            // dark status bar icons are optional
        }
        setSupportActionBar(binding!!.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(true)
        actionBar?.title = getString(R.string.sign_up)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home button goes to the overridden onBackPressed, which is empty, and
            // the event is reported as handled.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun bindViewModel() {
        viewModel.onLoading.observe(this) {
            // The button's loading flag mirrors the view model's loading state.
            binding?.signUpButton?.loading = it.isLoading
        }
        viewModel.onSuccess.observe(this) {
            // Success emissions with a null response are ignored.
            it?.response?.let { result ->
                onSuccessRegister(result)
            }
        }
        viewModel.onError.observe(this) {
            // Errors without an error body are not shown. After a message is displayed,
            // resetObserve is called on the view model.
            if (it != null && it.errorResponse != null) {
                showErrorMessage(it.errorResponse?.message, it.errorCode)
                viewModel.resetObserve()
            }

        }
        viewModel.driverRules.observe(this){

        }

    }

    private fun setupData() {
        viewModel.setCountry(PreferenceDriver.open(this).country)
        viewModel.setBranchChannel(PreferenceDriver.open(this).branchioLinkProperties)
        viewModel.setBranchCampaignCode("")
        viewModel.setReferralCode(PreferenceDriver.open(this).referredCode)
        // The referral field is editable only when no referral code was stored, so a code saved
        // earlier cannot be changed here.
        binding?.referralCodeEditText?.isEnabled = viewModel.getReferralCode() == null
    }

    private fun setupView() {
        binding?.signUpButton?.setOnClickListener {
            KeyBoard.hideKeyboard(this)
            // Validation stops at the first failing field. Nothing is sent until every check
            // passes.
            if (isValid())
                viewModel.sendPersonalData()
        }


        binding?.nationalityLayout?.setOnClickListener {
            showNationalityDialog()
        }

        binding?.cityLayout?.setOnClickListener {
            showCitiesDialog()

        }


        binding?.termsConditions?.setOnClickListener {
            // The stored default language becomes a path segment in front of "terms". For example,
            // "en" produces a path ending in /en/terms.
            val terms =
                "https://www.ridehail.example/" + PreferenceDriver.open(this).defaultLanguage + "/terms"
            val intent = Intent(this, ActivityWeb::class.java)
            intent.putExtra("TAG_LINK", terms)
            intent.putExtra("TAG_LOAD_TITLE", true)
            startActivity(intent)
        }
        // After 500 ms the first-name field is focused and the keyboard opens. The safe calls skip
        // this if the binding was cleared first.
        Handler(Looper.getMainLooper()).postDelayed({
            binding?.firstNameEditText?.requestFocus()
            KeyBoard.openKeyboard(this, binding?.firstNameEditText)
        }, 500)
    }

    /**
     * The picker opens only when a cached list exists with code 200. Otherwise a load is started,
     * and the dialog is not reopened here, so the user has to tap again.
     */
    private fun showNationalityDialog() {
        val nationality = viewModel.getNationalitiesList()
        if (nationality != null) {
            if (nationality.code == 200)
                object : SearchableDialogList(this) {
                    override fun onRuleSelected(ruleItem: ItemData, text: String) {
                        viewModel.setNationality(ruleItem)
                    }
                }.showSearchableDialog(nationality.data)
            else
                viewModel.loadNationalities()
        } else {
            viewModel.loadNationalities()
        }
    }

    /**
     * Cities come from the country whose value matches the stored country, ignoring case. If the
     * list is not ready or no country is stored, a countries load is started.
     */
    private fun showCitiesDialog() {
        val countries = viewModel.getCountriesList()
        val countryName = viewModel.getCountry()
        if (countries != null && countries.code == 200) {
            if (countryName != null) {
                val country =
                    countries.data.filter { it.value.lowercase() == countryName.lowercase() }.singleOrNull() ?: return
                val citiesList = LinkedList<ItemData>()
                for (item in country.cities)
                    citiesList.add(ItemData(item.label, item.value))
                object : SearchableDialogList(this) {
                    override fun onRuleSelected(ruleItem: ItemData, text: String) {
                        viewModel.setCity(ruleItem)
                    }

                }.showSearchableDialog(citiesList)
            } else
                viewModel.loadCountries()
        } else
            viewModel.loadCountries()

    }


    /**
     * Fields are checked top to bottom, and the first failure returns false. That means only one
     * field shows an error at a time.
     */
    private fun isValid(): Boolean {
        if (setError(binding?.firstNameInputLayout,
                Validation.validateName(this, viewModel.firstname.value ?: "")
            )) return false
        if (setError(binding?.lastNameInputLayout,
                Validation.validateName(this, viewModel.lastname.value ?: "")
            )) return false
        if (setError(binding?.emailInputLayout,
                Validation.validateEmail(this, viewModel.email.value ?: "")
            )) return false
        if (setError(binding?.passwordInputLayout,
                Validation.validatePassword(this, viewModel.password.value ?: "")
            )) return false
        // This is a direct comparison of the two values. Both being null counts as a match, but an
        // empty password would already have gone through validatePassword.
        if (viewModel.password.value != viewModel.confirmPassword.value) {
            setError(binding?.confirmPasswordInputLayout, getString(R.string.password_not_matched))
            return false
        }
        // City and nationality errors go through showErrorMessage because their pickers have no
        // input layout.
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

    /**
     * The token and user id are written before navigation, so the next screen can read them from
     * preferences.
     */
    private fun onSuccessRegister(data: RegisterPersonalInfoResponse) {
        val userId = data.data.driver.id
        pushAnalyticsData(data)
        PreferenceDriver.open(this).setAccessToken(data.session.accessToken)
        PreferenceDriver.open(this).setUserId(userId)
        // The success state is reset before goNextStep, which then reads the first name from
        // onSuccess.
        viewModel.resetOnSuccessResponse()
        goNextStep()
    }

    private fun goNextStep() {
        val intent =
            Intent(this, RegistrationVehicleDocumentationActivity::class.java).apply {
                putExtra("firstName", viewModel.onSuccess.value?.response?.data?.driver?.firstName)
            }
        // The current screen finishes with its exit transition and the next one starts with a
        // scene transition, so this step is not left on the stack.
        finishAfterTransition()
        startActivity(
            intent,
            ActivityOptions.makeSceneTransitionAnimation(this).toBundle(),
        )
    }

    /**
     * Shows or clears the error on the layout and returns true when an error was set. If the
     * layout is not fully visible, a scroll to its top is posted. The scroll is posted rather than
     * run directly so it happens after the error text has been laid out. Example: a layout 200 px
     * tall with only 120 px on screen triggers the scroll.
     */
    fun setError(layout: CustomTextInputLayout?, error: String?): Boolean {
        layout?.error = error
        if (layout != null && error != null) {
            val view: Rect = Rect()
            // getGlobalVisibleRect returns false when nothing is visible. A visible rect smaller
            // than the view means it is partly clipped.
            if (!layout.getGlobalVisibleRect(view) || layout.height != view.height() ||
                layout.width != view.width()
            ) {

                binding?.scrollView?.post {
                    binding?.scrollView?.smoothScrollTo(
                        0, layout.top
                    )
                }
            }
        }
        return error != null
    }

    /**
     * Every finish, including the one reached through finishAfterTransition, uses the fade-in and
     * slide-out animation pair.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out);
    }

    override fun onBackPressed() {}

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * For the back key the superclass handles the event and true is returned. Every other key
     * returns false without calling the superclass.
     */
    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, keyEvent)
            return true
        }
        return false
    }

    override fun finishAfterTransition() {
        super.finishAfterTransition()
    }

    /**
     * The user is logged in to the MixPanel and Moengage providers. Both DriverID and UserID are
     * set to the same id.
     */
    private fun pushAnalyticsData(data: RegisterPersonalInfoResponse) {
        val driverData = data.data.driver
        val userId = driverData.id

        AnalyticsService.instance(this).login(this, userId, Providers.MixPanel, Providers.Moengage)
        setAnalyticsUserProperty(Property.DriverID, userId)
        setAnalyticsUserProperty(Property.UserID, userId)
        setAnalyticsUserProperty(Property.FirstName, driverData.firstName)
        setAnalyticsUserProperty(Property.LastName, driverData.lastName)
        setAnalyticsUserProperty(Property.Email, driverData.email)
        // Nationality is taken from the selection in the view model rather than from the response.
        // A missing selection or referral code is sent as an empty string.
        setAnalyticsUserProperty(Property.Nationality, viewModel.nationality.value?.value ?: "")
        setAnalyticsUserProperty(Property.City, driverData.city)

        AnalyticsService.instance(this).personalInfoCompletedEvent(
            this,
            driverData.firstName,
            driverData.lastName,
            driverData.email,
            driverData.city,
            viewModel.nationality.value?.value ?: "",
            viewModel.getReferralCode() ?: "",
            userId,
        )
    }

    fun afterTextChanged(editable: Editable) {
    }
}
