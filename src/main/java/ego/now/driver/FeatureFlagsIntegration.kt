/*
 * Starts a LaunchDarkly client on a background coroutine when the lifecycle owner is created,
 * copies five URL string flags into Constants, and registers listeners so later changes to those
 * flags update Constants as well. setRequirements must run before onCreate, because setup reads
 * mApplication. A Mutex together with mBusy lets only one setup run at a time, and every early
 * exit closes the client and clears mBusy. wait polls mInitialized and then runs a callback on the
 * main thread. onDestroy closes the client and resets both flags.
 */
package ego.now.driver

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.launchdarkly.sdk.ContextKind
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import com.launchdarkly.sdk.android.LDConfig.Builder.AutoEnvAttributes
import com.ixlanex.common.config.preferences.PreferenceDriver
import com.ixlanex.config.Constants
import com.ixlanex.shared.base.data.network.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object FeatureFlagsIntegration: DefaultLifecycleObserver {

    /**
     * Read on the IO coroutine to load the mobile key and to start the client; reading it before
     * setRequirements throws UninitializedPropertyAccessException.
     */
    lateinit var mApplication: Application

    /**
     * True only while a setup run is in progress; every return path of that run sets it back to
     * false, so a later onCreate can try again.
     */
    @Volatile
    var mBusy = false

    /**
     * Set only after all five URLs are stored and their listeners registered; wait polls it and
     * onDestroy clears it.
     */
    @Volatile
    var mInitialized = false

    /**
     * Kept after setup so the flag listeners and onDestroy can reach the client; it is null when
     * init yields no client.
     */
    @Volatile
    var mLdClient: LDClient? = null

    /**
     * Captured in onCreate; wait launches on this owner's lifecycleScope, so calling wait before
     * onCreate throws.
     */
    private lateinit var mLifecycleOwner: LifecycleOwner

    /**
     * Serializes setup runs, so mBusy is checked and set by only one coroutine at a time.
     */
    private val featureFlagsLock = Mutex()

    /**
     * Sets all the requirements of this object;
     * must be called before onCreate
     *
     * @param application an instance of [Application]
     */
    fun setRequirements(application: Application){
        mApplication = application
    }

    /**
     * Setup runs on Dispatchers.IO inside the owner's lifecycleScope, so it is cancelled when that
     * lifecycle is destroyed.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        mLifecycleOwner = owner

        // Setup LaunchDarkly
        mLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            featureFlagsLock.withLock {
                if (mBusy) return@launch
                mBusy = true
                val ldMobileKey = mApplication.getString(R.string.launchdarkly_key)
                val builder = LDConfig.Builder(AutoEnvAttributes.Disabled)
                    .mobileKey(ldMobileKey)
                val ldConfig: LDConfig = builder.build()
                val ldContext = LDContext.builder(ContextKind.of("app"), "driver-android")
                    .set("version", "198")
                    .build()
                // get() blocks this IO thread until the init Future completes.
                mLdClient = LDClient.init(mApplication, ldConfig, ldContext)?.get()
                if (mLdClient == null){
                    mBusy = false
                    return@launch
                }

                // A client that did not initialize is closed, and setup stops with mInitialized
                // still false.
                if (mLdClient?.isInitialized == true)
                {
                    // With default false, the user context is added only when the flag is
                    // explicitly on.
                    if (mLdClient?.boolVariation("add-user-context",  /* defaultValue= */ false) == true)
                    {
                        // Build the user context
                        val installationId : String = PreferenceDriver.getInstallationId(mApplication)
                        val userBuilder = LDContext.builder(
                            ContextKind.of("user"),
                            installationId
                        )
                        // Either field is skipped when fetchIPInfo returns null for it, so the
                        // user context can hold ip, country, both or neither.
                        if (mLdClient?.boolVariation("include-ip-country-in-user-context", /* defaultValue= */ false) == true)
                        {
                            // Get public IP info from the network
                            val (ip, country) = NetworkUtils.fetchIPInfo ()
                            if (ip != null) userBuilder.set("ip", ip)
                            if (country != null) userBuilder.set("country", country)
                        }
                        // Build the user context
                        val finalUser = userBuilder.build()
                        // Pass the context updates to the LaunchDarkly client
                        val multiContext: LDContext =
                            LDContext.createMulti (ldContext, finalUser)
                        // Waits for identify to finish before any URL flag is read.
                        mLdClient?.identify(multiContext)?.get()
                    }
                } else {
                    mLdClient?.close()
                    mBusy = false
                    return@launch
                }

                // Every URL flag below follows the same steps: read it with a null default, stop
                // setup if it is missing, publish it to Constants, then register a listener. If an
                // earlier flag is missing, the later ones are never read or set.
                var backendApiBaseUrl: String = mLdClient?.stringVariation("backend-api-base-url", /* defaultValue= */ null) ?: run{
                    mLdClient?.close()
                    mBusy = false
                    return@launch
                }
                Constants.setBackendApiBaseUrl(backendApiBaseUrl)

                // The listener re-reads the flag on each change and writes the captured local. A
                // null new value keeps the last URL; for example, if the flag is later removed,
                // Constants keeps the previous URL.
                mLdClient?.registerFeatureFlagListener("backend-api-base-url") { flagKey ->
                    val newValue: String? =
                        mLdClient?.stringVariation(flagKey, /* defaultValue= */  null)
                    backendApiBaseUrl = newValue ?: backendApiBaseUrl
                    Constants.setBackendApiBaseUrl(backendApiBaseUrl)
                }

                // Same read, stop-if-missing and publish steps as the backend URL.
                var balanceChargeWebviewUrl : String = mLdClient?.stringVariation("balance-charge-webview-url", /* defaultValue= */ null) ?: run {
                    mLdClient?.close()
                    mBusy = false
                    return@launch
                }
                Constants.setBalanceChargeWebviewUrl(balanceChargeWebviewUrl)

                // A null value on change keeps the previous balance-charge URL.
                mLdClient?.registerFeatureFlagListener("balance-charge-webview-url") { flagKey ->
                    val newValue: String? =
                        mLdClient?.stringVariation(flagKey, /* defaultValue= */  null)
                    balanceChargeWebviewUrl = newValue ?: balanceChargeWebviewUrl
                    Constants.setBalanceChargeWebviewUrl(balanceChargeWebviewUrl)
                }

                // Reached only when the two earlier URLs were found.
                var driverEarningScreenWebviewUrl : String = mLdClient?.stringVariation("driver-earning-screen-webview-url", /* defaultValue= */ null) ?: run {
                    mLdClient?.close()
                    mBusy = false
                    return@launch
                }
                Constants.setDriverEarningScreenWebviewUrl(driverEarningScreenWebviewUrl)

                mLdClient?.registerFeatureFlagListener("driver-earning-screen-webview-url") { flagKey ->
                    val newValue: String? =
                        mLdClient?.stringVariation(flagKey, /* defaultValue= */  null)
                    driverEarningScreenWebviewUrl = newValue ?: driverEarningScreenWebviewUrl
                    Constants.setDriverEarningScreenWebviewUrl(driverEarningScreenWebviewUrl)
                }

                // Reached only when the three earlier URLs were found.
                var driverAccountScreenWebviewUrl : String = mLdClient?.stringVariation("driver-account-screen-webview-url", /* defaultValue= */ null) ?: run {
                    mLdClient?.close()
                    mBusy = false
                    return@launch
                }
                Constants.setDriverAccountScreenWebviewUrl(driverAccountScreenWebviewUrl)

                mLdClient?.registerFeatureFlagListener("driver-account-screen-webview-url") { flagKey ->
                    val newValue: String? =
                        mLdClient?.stringVariation(flagKey, /* defaultValue= */  null)
                    driverAccountScreenWebviewUrl = newValue ?: driverAccountScreenWebviewUrl
                    Constants.setDriverAccountScreenWebviewUrl(driverAccountScreenWebviewUrl)
                }

                // Last URL flag; if it is missing, the first four URLs stay set but mInitialized
                // stays false.
                var driverLoginScreenWebviewUrl : String = mLdClient?.stringVariation("driver-login-screen-webview-url", /* defaultValue= */ null) ?: run {
                    mLdClient?.close()
                    mBusy = false
                    return@launch
                }
                Constants.setDriverLoginScreenWebviewUrl(driverLoginScreenWebviewUrl)

                mLdClient?.registerFeatureFlagListener("driver-login-screen-webview-url") { flagKey ->
                    val newValue: String? =
                        mLdClient?.stringVariation(flagKey, /* defaultValue= */  null)
                    driverLoginScreenWebviewUrl = newValue ?: driverLoginScreenWebviewUrl
                    Constants.setDriverLoginScreenWebviewUrl(driverLoginScreenWebviewUrl)
                }

                // Reached only when all five URLs were found.
                mBusy = false
                mInitialized = true
            }
        }
    }

    /**
     * Checks mInitialized every 100 ms on IO and runs the callback on Main once setup has
     * finished. Each call starts its own loop, which ends when the owner's scope is cancelled.
     */
    fun wait(callback: Runnable){
        mLifecycleOwner.lifecycleScope.launch(Dispatchers.IO){
            while (!mInitialized){
                delay(100)
            }
            withContext(Dispatchers.Main){
                callback.run()
            }
        }
    }

    /**
     * Clearing both flags lets a later onCreate run setup again, and wait keeps polling until that
     * run finishes. mLdClient still refers to the closed client.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        mLdClient?.close()
        mInitialized = false
        mBusy = false
        super.onDestroy(owner)
    }


}
