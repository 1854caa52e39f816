/*
 * Presenter behind the splash screen that fetches rules, driver account info and a ride from the
 * backend and reports each result to the view. Every load reads the access token, language and
 * other values from PreferenceDriver, subscribes to an API observable with results on the Android
 * main thread, parses the JSON body with Gson and calls the matching View method. Errors and
 * timeouts go to onError and onNetworkError tagged with an ErrorType. The load subscriptions share
 * one CompositeDisposable, and unbind clears it and nulls the listener, which is why each callback
 * checks viewListener first. The device-token update reports nothing to the view.
 */
package ego.now.driver.ui.activities.splash;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.rulesImplementation.ApiService;
import com.ixlanex.session.methods.AuthSession;

import ego.now.driver.app.ProDriverApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    /**
     * The activity passed in; used for preferences, the cache directory and inflateRules.
     */
    private Context context;
    /**
     * Set to null by unbind; each callback checks it before use.
     */
    private View viewListener;

    /**
     * Holds the load subscriptions so unbind can dispose of them together.
     */
    private final CompositeDisposable compositeDisposable;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void loadRules() {
        String accessToken = PreferenceDriver.open(context)
                .getAccessToken();
        String country = PreferenceDriver.open(context)
                .getCountry();
        String defaultLanguageCode = PreferenceDriver.open(context)
                .getDefaultLanguage();
        // The same version string the activity stores in onCreate.
        String versionCode = String.valueOf(198);

        // Each result or error is wrapped in a HandleApiResponse whose overridden callbacks
        // forward to the view; onSuccess receives the raw JSON string.
        Disposable subscriber = ApiService.getRulesObservable(UtilPro.getCacheDir(context), accessToken, country, defaultLanguageCode, versionCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((consumer, throwable) -> new HandleApiResponse(consumer, throwable) {

                    @Override
                    protected void onSuccess(String consumer) {
                        final RuleResponse data = new GsonBuilder().create().fromJson(consumer, RuleResponse.class);
                        // Rules are handed to ProDriverApplication before the view is told, so
                        // they are in place when the activity moves on to driver data.
                        ProDriverApplication.inflateRules(Model.this.context, data);
                        if (viewListener != null)
                            viewListener.onRulesResponse(data);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.rules, errorResponse);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            viewListener.onNetworkError(View.ErrorType.rules);
                        }
                    }
                });
        compositeDisposable.add(subscriber);
    }

    @Override
    public void loadDriverData() {
        String accessToken = PreferenceDriver.open(context)
                .getAccessToken();
        String defaultLanguageCode = PreferenceDriver.open(context)
                .getDefaultLanguage();
        String userId = PreferenceDriver.open(context)
                .getUserId();
        String versionCode = String.valueOf(198);

        // Without a token or user id no request is made; the view gets onError with a null
        // response, which in ActivitySplash only hides the progress.
        if (accessToken == null || userId == null) {
            if (viewListener != null)
                viewListener.onError(View.ErrorType.driver, null);
            return;
        }

        Disposable subscriber = com.ixlanex.driver.driveraccount.ApiService.getDriverInfoObservable("Splash",
                        UtilPro.getCacheDir(context), userId, accessToken, defaultLanguageCode, versionCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((consumer, throwable) -> new HandleApiResponse(consumer, throwable) {

                    @Override
                    protected void onSuccess(String consumer) {
                        // The parsed info goes to the view unchecked; ActivitySplash checks its
                        // code and status.
                        final DriverAccountInfo data = new GsonBuilder().create().fromJson(consumer, DriverAccountInfo.class);
                        if (viewListener != null)
                            viewListener.onDriverInfoResponse(data);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.driver, errorResponse);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            viewListener.onNetworkError(View.ErrorType.driver);
                        }
                    }
                });
        compositeDisposable.add(subscriber);
    }

    @Override
    public void loadLastRideDetails(String rideId) {
        String accessToken = PreferenceDriver.open(context)
                .getAccessToken();
        String defaultLanguageCode = PreferenceDriver.open(context)
                .getDefaultLanguage();
        String versionCode = String.valueOf(198);

        // A missing token or ride id ends the same way as in loadDriverData: onError with a null
        // response.
        if (accessToken == null || rideId == null) {
            if (viewListener != null)
                viewListener.onError(View.ErrorType.ride, null);
            return;
        }

        Disposable subscriber = com.ixlanex.rides.ApiService.getRideObservable(UtilPro.getCacheDir(context), accessToken, defaultLanguageCode, versionCode, rideId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((consumer, throwable) -> new HandleApiResponse(consumer, throwable) {

                    @Override
                    protected void onSuccess(String consumer) {
                        final RideResponseData data = new GsonBuilder().create().fromJson(consumer, RideResponseData.class);
                        if (viewListener != null)
                            viewListener.onRideDetailsResponse(data);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.ride, errorResponse);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            viewListener.onNetworkError(View.ErrorType.ride);
                        }
                    }
                });
        compositeDisposable.add(subscriber);
    }

    @Override
    public void unbind() {
        // clear disposes of the current subscriptions but leaves the container usable for later
        // loads.
        compositeDisposable.clear();
        // Callbacks still in flight then see null and drop their result.
        viewListener = null;
    }

    @Override
    public void updateDeviceToken(String token) {
        String accessToken = PreferenceDriver.open(context)
                .getAccessToken();
        String defaultLanguageCode = PreferenceDriver.open(context)
                .getDefaultLanguage();
        String userId = PreferenceDriver.open(context)
                .getUserId();
        String versionCode = String.valueOf(198);

        // Nothing reaches the view: both overrides only call HandleApiResponse's own handling.
        com.ixlanex.session.ApiService.getUpdateTokenObservable(UtilPro.getCacheDir(context),
                        AuthSession.Role.driver,token,
                        userId, accessToken, defaultLanguageCode, versionCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((consumer, throwable) -> new HandleApiResponse(consumer, throwable) {

                    @Override
                    protected void onSuccess(String jsonResponse) {
                        super.onSuccess(jsonResponse);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        super.onError(errorResponse, code);
                    }
                });
    }
}
