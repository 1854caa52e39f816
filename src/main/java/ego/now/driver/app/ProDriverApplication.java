/*
 * Application subclass that prepares process-wide services when the app starts and keeps static
 * state for the rest of the app: the last rule set and an application Context that static helpers
 * use. MultiDex is installed in attachBaseContext, before onCreate runs its setup steps in a fixed
 * order that ends with registering the feature-flag observer. inflateRules copies server-supplied
 * intervals and limits into preferences. storeDeviceToken asks Firebase Messaging for a token only
 * when no device id is stored yet. The static location getter and setter read and write the stored
 * last location through the Context assigned in onCreate.
 */
package ego.now.driver.app;

import android.content.Context;
import android.location.Location;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.dorvolin.ixlanex_analytics.manager.Provider;
import com.dorvolin.ixlanex_analytics.manager.Providers;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.config.Constants;

import ego.now.driver.FeatureFlagsIntegration;
import ego.now.driver.R;
import ego.now.driver.service.analytics.AnalyticsService;
import ego.now.driver.util.GlobalUserVariables;

import java.util.Arrays;

public class ProDriverApplication extends MultiDexApplication {
        /**
         * Last rule set given to inflateRules; it stays null until the first call.
         */
        public static RuleResponse rules;
        private static Context context;

        /**
         * The field is assigned before any value is copied. If a nested value such as
         * rules.data.pubnub is null, the NullPointerException leaves the new rules stored but only
         * the earlier preferences written.
         */
        public static void inflateRules(Context context, RuleResponse rules) {
                ProDriverApplication.rules = rules;
                PreferenceDriver.open(context).setMinLocationIntervalOnDuty(ProDriverApplication.rules.data.currentLocationOnDutySeconds.value);
                PreferenceDriver.open(context).setMinLocationIntervalOnRide(ProDriverApplication.rules.data.currentLocationOnRideSeconds.value);
                PreferenceDriver.open(context).setPubNubIntervalDistance(ProDriverApplication.rules.data.pubnub.distance.value);
                PreferenceDriver.open(context).setPubNubMaxPoints(ProDriverApplication.rules.data.pubnub.pointsCount.value);
                PreferenceDriver.open(context).setPubNubIntervalDurationInSeconds(ProDriverApplication.rules.data.pubnub.duration.value);
        }

        private void initializeFirebaseApp() {
                FirebaseApp.initializeApp(this);
        }


        /**
         * MultiDex is installed here, before onCreate, so classes in secondary dex files can load
         * during the setup steps.
         */
        protected void attachBaseContext(Context base) {
                super.attachBaseContext(base);
                MultiDex.install(this);
        }

        public void onCreate() {
                super.onCreate();
                AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
                GlobalUserVariables.Companion.getInstance().initData(this);
                MPEventBus.init(getApplicationContext());
                // Firebase is initialized before storeDeviceToken, which calls FirebaseMessaging.
                initializeFirebaseApp();
                // Runs before Constants.isProduction is read below for the analytics debug flag.
                Constants.setRequirements(getApplicationContext());
                // The analytics providers that AnalyticsService's events (sign-in, sign-up) reach.
                AnalyticsService.Companion.instance(this).initialize(this, !Constants.isProduction,
                        R.mipmap.ic_launcher, R.mipmap.ic_launcher, Arrays.asList(
                                new Provider(getString(R.string.appsflyer_dev_key), Providers.AppsFlyer),
                                new Provider(getString(R.string.mixpanel_token), Providers.MixPanel),
                                new Provider(getString(R.string.moengage_app_id), Providers.Moengage)));
                storeDeviceToken();
                // The static location accessors use this field, so any call made before this point
                // reaches PreferenceDriver with a null Context.
                context = this;
                // Runs before the same object is registered as a process lifecycle observer and
                // starts receiving lifecycle events.
                FeatureFlagsIntegration.INSTANCE.setRequirements(ProDriverApplication.this);
                ProcessLifecycleOwner.get().getLifecycle()
                        .addObserver(FeatureFlagsIntegration.INSTANCE);
        }

        /**
         * A stored device id ends the method, so the token is fetched only until one is saved. A
         * failed task or a null token writes nothing, and the next launch tries again.
         */
        private void storeDeviceToken() {
                String deviceId = PreferenceDriver.open(ProDriverApplication.this).getDeviceId();
                if (deviceId != null) return;
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(task -> {
                                if (!task.isSuccessful()) {
                                        return;
                                }
                                String token = task.getResult();
                                if (token == null) return;
                                PreferenceDriver.open(ProDriverApplication.this).setDeviceId(token);
                        });
        }

        public static Location getCurrentLocation() {
                return PreferenceDriver.open(context).getLastLocation();
        }

        public static void setCurrentLocation(Location loc) {
                // A null location is ignored, which keeps the previously stored one.
                if (loc == null) return;
                PreferenceDriver.open(context).setLastLocation(loc);
        }
}
