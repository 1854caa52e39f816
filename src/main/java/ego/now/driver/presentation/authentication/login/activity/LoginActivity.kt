/*
 * Hosts the login flow's navigation graph in an edge-to-edge window. onCreate inflates the
 * binding, shifts the main layout below the status bar and attaches the toolbar to the
 * NavController taken from nav_host_fragment. The binding is shared by every helper and is cleared
 * in onDestroy, so the helpers must run between those two calls. Up navigation is handled by the
 * NavController, while the system back press is swallowed. On launch the activity also asks for
 * notification permission and copies an analytics distinct id to other providers.
 */
package ego.now.driver.presentation.authentication.login.activity

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import com.dorvolin.ixlanex_analytics.manager.Providers
import ego.now.driver.R
import ego.now.driver.databinding.ActivityLoginBinding
import ego.now.driver.service.analytics.AnalyticsService

class LoginActivity : AppCompatActivity() {

    private var binding: ActivityLoginBinding? = null
    private lateinit var navController: NavController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content; calling this
        // afterwards makes Android throw.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Because the decor no longer fits system windows, content draws under the status bar.
        // This listener moves mainLayout down by the top inset, so a 24 px inset gives a 24 px
        // shift. The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { view, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            binding!!.mainLayout.translationY = statusBarInsets.top.toFloat()
            insets
        }
        val hostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // navController must be assigned here before setupToolbar runs, because that method reads
        // it immediately.
        navController = hostFragment.navController
        // Intercepts the system back press and ignores it
        onBackPressedDispatcher.addCallback { }
        setupToolbar()
        checkNotificationPermission()
        analyticsData()
    }

    private fun setupToolbar() {
        // The status bar is made white, and the light-appearance flag below switches its icons to
        // dark so they stay visible.
        window.statusBarColor = Color.parseColor("#ffffff");

        try {
            // Any exception here is ignored, and the white status bar color set above is kept
            // either way.
            WindowInsetsControllerCompat(window, binding!!.root).isAppearanceLightStatusBars = true
        }catch (e:Exception){

        }
        setSupportActionBar(binding!!.toolbar)
        setupActionBarWithNavController(navController)
        // This listener is added after setupActionBarWithNavController, so on every destination
        // change the custom back icon replaces the indicator that the setup applies.
        navController.addOnDestinationChangedListener { _, _, _ ->
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_24)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default behaviour when the controller cannot navigate up, such as at
        // the start destination.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    private fun checkNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // skip the check entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS), 11
            )
        }
    }

    private fun analyticsData() {
        // Reads the MixPanel distinct id and assigns that same id to AppsFlyer and Moengage, so
        // all three providers share one identity.
        var distinctId = AnalyticsService.instance(this).getDistinctId(Providers.MixPanel)
        AnalyticsService.instance(this)
            .setDistinctId(this, distinctId, Providers.AppsFlyer, Providers.Moengage)
    }

    override fun finish() {
        super.finish()
        // Applied after finish so the activity closes with the pop animations defined for it in
        // the navigation graph.
        ActivityNavigator.applyPopAnimationsToPendingTransition(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        // The binding is dropped so no view references outlive the destroyed activity.
        binding = null
    }
}
