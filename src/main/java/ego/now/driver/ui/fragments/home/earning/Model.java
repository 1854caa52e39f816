/*
 * Loads driver info and the app rules for the earning screen through RxJava calls, using
 * credentials read from PreferenceDriver on each call. Replies are observed on the main thread,
 * parsed with Gson and passed to the View, or reported as onError tagged driverInfo or rules.
 * Rules are handed to ProDriverApplication.inflateRules before the view is told about them.
 * Subscriptions are held in one CompositeDisposable that unbind clears, and unbind also drops the
 * listener.
 */
package ego.now.driver.ui.fragments.home.earning;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.driver.driveraccount.ApiService;

import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.service.analytics.AnalyticsService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {
    private Context context;
    /**
     * Set to null by unbind, and every callback checks it first.
     */
    private View viewListener;
    private final CompositeDisposable compositeDisposable;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void loadDriverInfo() {
        String mApiToken = PreferenceDriver.open(getContext()).getAccessToken();
        String mLanguage = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String driverId = PreferenceDriver.open(getContext()).getUserId();

        String mApiTimeout = String.valueOf(180);
        String appsflyerId = AnalyticsService.Companion.instance(context).getAppsflyerId();

        // Only null is rejected. The error comes back synchronously with a null ErrorResponse and
        // retCode -1.
        if (mApiToken == null || driverId == null) {
            if (viewListener != null)
                viewListener.onError(View.ErrorType.driverInfo, null, -1);

            return;
        }
        // Same request as the account screen's, but with "Earning" as the first argument.
        Disposable disposable = ApiService.getDriverInfoObservable("Earning", UtilPro.getCacheDir(context), driverId, mApiToken, mLanguage, mApiTimeout, appsflyerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String response) {
                        DriverAccountInfo data = new GsonBuilder().create().fromJson(response, DriverAccountInfo.class);
                        if (viewListener != null) viewListener.onDriverLoaded(data);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int retCode) {
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.driverInfo, errorResponse, retCode);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.driverInfo, ErrorResponse.netWorkError(context), 110);
                    }
                });

        compositeDisposable.add(disposable);
    }

    @Override
    public void loadRules() {
        String mApiToken = PreferenceDriver.open(context).getAccessToken();
        String mCountry = PreferenceDriver.open(context).getCountry();
        String mLanguage = PreferenceDriver.open(context).getDefaultLanguage();
        String mApiTimeout = String.valueOf(180);
        // Rules need only the token. A missing token reports a rules error with retCode 0, not -1.
        if (mApiToken == null) {
            if (viewListener != null)
                viewListener.onError(View.ErrorType.rules, null, 0);

            return;
        }

        // The fully qualified name is required because the imported ApiService is a different
        // class with the same simple name.
        Disposable disposable = com.ixlanex.rulesImplementation.ApiService.getRulesObservable(UtilPro.getCacheDir(context), mApiToken, mCountry, mLanguage, mApiTimeout)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String response) {
                        RuleResponse rulesData = new GsonBuilder().create().fromJson(response, RuleResponse.class);
                        // The reply is handed to the application before the listener is called, so
                        // the view's handler runs after this step.
                        ProDriverApplication.inflateRules(context, rulesData);
                        if (viewListener != null) viewListener.onRulesLoaded(rulesData);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int retCode) {
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.rules, errorResponse, retCode);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        // A timeout becomes a network error with retCode 110.
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.rules, ErrorResponse.netWorkError(context), 110);
                    }
                });

        compositeDisposable.add(disposable);
    }

    //UNBIND
    @Override
    public void unbind() {
        // Pending requests are cancelled before the listener is dropped, so replies that arrive
        // late are ignored.
        compositeDisposable.clear();
        this.viewListener = null;
    }
}
