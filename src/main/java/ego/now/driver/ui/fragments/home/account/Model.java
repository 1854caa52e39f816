/*
 * Loads the driver's account info and vehicle data for the account screen through RxJava calls on
 * ApiService, using the token, language and user id read from PreferenceDriver on each call.
 * Replies are observed on the main thread, parsed with Gson and passed to the View listener, or
 * turned into onError calls tagged driverInfo or vehicleInfo. Every subscription goes into one
 * CompositeDisposable, and unbind cancels them and drops the listener so that later replies are
 * ignored.
 */
package ego.now.driver.ui.fragments.home.account;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.driver.driveraccount.ApiService;

import ego.now.driver.service.analytics.AnalyticsService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.apache.commons.lang3.StringUtils;

class Model implements Presenter {
    private Context context;
    /**
     * Set to null by unbind, which is why every callback checks it before use.
     */
    private View viewListener;
    /**
     * unbind uses clear rather than dispose, so the composite still accepts subscriptions from
     * loads that start after unbind.
     */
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
        // get token
        String mApiToken = PreferenceDriver.open(getContext()).getAccessToken();
        // Preferences are read on every call, so a token or language changed since the last load
        // is picked up.
        String mLanguage = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String driverId = PreferenceDriver.open(getContext()).getUserId();

        // The timeout goes to the API as the string "180".
        String mApiTimeout = String.valueOf(180);
        String appsflyerId = AnalyticsService.Companion.instance(context).getAppsflyerId();

        // Only null is rejected here, so empty strings go on to the request. The error is reported
        // synchronously on the caller's thread, with a null ErrorResponse and retCode -1.
        if (mApiToken == null || driverId == null) {
            if (viewListener != null)
                viewListener.onError(View.ErrorType.driverInfo, null, -1);

            return;
        }
        // The subscribe callback gets a reply and a throwable, and hands both to an anonymous
        // HandleApiResponse whose overrides below route the outcome to the view on the main
        // thread.
        Disposable disposable = ApiService.getDriverInfoObservable("Account", UtilPro.getCacheDir(context), driverId, mApiToken, mLanguage, mApiTimeout, appsflyerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String response) {
                        // A new Gson instance is built for each reply to map the JSON onto
                        // DriverAccountInfo.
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
                        // A timeout is reported as a network error built from the context, with
                        // retCode 110.
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.driverInfo, ErrorResponse.netWorkError(context), 110);
                    }
                });

        // The subscription is kept so that unbind can cancel the request.
        compositeDisposable.add(disposable);
    }

    @Override
    public void loadVehicleData(String userId) {
        String mApiToken = PreferenceDriver.open(getContext()).getAccessToken();
        String mLanguage = PreferenceDriver.open(getContext()).getDefaultLanguage();

        String mApiTimeout = String.valueOf(180);

        // StringUtils.isEmpty rejects both a null and an empty userId, while the token is only
        // checked for null.
        if (mApiToken == null || StringUtils.isEmpty(userId)) {
            if (viewListener != null)
                viewListener.onError(View.ErrorType.vehicleInfo, null, -1);

            return;
        }
        Disposable disposable = ApiService.getVehicleObservable(UtilPro.getCacheDir(context), mApiToken, mLanguage, mApiTimeout, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String response) {
                        PostVehicleResponseData data = new GsonBuilder().create().fromJson(response, PostVehicleResponseData.class);
                        if (viewListener != null) viewListener.onVehicleLoaded(data);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int retCode) {
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.vehicleInfo, errorResponse, retCode);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.vehicleInfo, ErrorResponse.netWorkError(context), 110);
                    }
                });

        compositeDisposable.add(disposable);
    }

    //UNBIND
    @Override
    public void unbind() {
        // The pending requests are cancelled first, and then the listener is dropped, so any reply
        // already on its way finds null and is ignored.
        compositeDisposable.clear();
        viewListener = null;
    }
}
