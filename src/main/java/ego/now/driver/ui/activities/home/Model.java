/*
 * Home screen data layer: it asks ApiService for the driver's account info and for online or
 * offline changes, then hands the results to the View on the main thread. Each request first reads
 * the access token, user id and language from PreferenceDriver and does not start if the token or
 * id is missing. In that case View.onError gets the matching ErrorType and a null response. JSON
 * results are parsed with Gson into DriverAccountInfo or OnLineResponse. All subscriptions go into
 * one CompositeDisposable, which unbind clears while dropping the view, so later callbacks are
 * skipped through the null checks.
 */
package ego.now.driver.ui.activities.home;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.driver_files.vehicle.online.OnLineResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.driver.driveraccount.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {
    private Context context;
    /**
     * Holds every request subscription so unbind can cancel all pending calls at once.
     */
    private final CompositeDisposable compositeDisposable;
    private View viewListener;
    /**
     * The latest online state request, kept apart so a new toggle can cancel one still in flight.
     */
    private Disposable onlineRequest;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void loadDriverData() {
        String authToken = PreferenceDriver.open(getContext()).getAccessToken();
        String language = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String driverId = PreferenceDriver.open(getContext()).getUserId();
        // The same fixed app id string is sent with both requests.
        String appId = String.valueOf(198);
        // Without a token or user id, no request is made. The view gets a driverInfo error with a
        // null ErrorResponse, which it must be ready to handle.
        if (authToken != null && driverId != null) {
            Disposable disposable = ApiService.getDriverInfoObservable("Home",
                    UtilPro.getCacheDir(context), driverId, authToken, language, appId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                        @Override
                        protected void onSuccess(String result) {
                            Log.i("ACCEPT_DATA", "rulesData : " + result);
                            // A new Gson parses the raw JSON text. Malformed JSON makes Gson throw
                            // here instead of reaching onError.
                            DriverAccountInfo accountInfo = new GsonBuilder().create().fromJson(result, DriverAccountInfo.class);
                            // viewListener is null after unbind, so a response arriving after the
                            // screen is gone is dropped.
                            if (viewListener != null) viewListener.onDriverDataLoaded(accountInfo);
                        }

                        @Override
                        protected void onError(ErrorResponse errorResponse, int statusCode) {
                            if (viewListener != null) viewListener.onError(View.ErrorType.driverInfo, errorResponse);
                        }

                        @Override
                        protected void onTimeoutConnection() {
                            if (viewListener != null)
                                viewListener.onError(View.ErrorType.driverInfo, ErrorResponse.netWorkError(context));
                        }
                    });
            // Tracked so unbind can cancel the call if the screen goes away before it answers.
            this.compositeDisposable.add(disposable);
        } else {
            if (viewListener != null) viewListener.onError(View.ErrorType.driverInfo, null);
        }
    }

    @Override
    public void changeOnlineState(Location currentLocation, boolean isOnline, String vehicleId) {
        String authToken = PreferenceDriver.open(getContext()).getAccessToken();
        String language = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String driverId = PreferenceDriver.open(getContext()).getUserId();
        String appId = String.valueOf(198);
        // The online change is also sent with the driver's location, so a null location fails at
        // once with an onlineState error and a null response.
        if (authToken != null && driverId != null && currentLocation != null) {
            // Cancelling the earlier call means only the newest toggle's answer reaches the view.
            // For example, switching online and then offline quickly drops the first reply, and
            // the view sees only the offline result.
            if (onlineRequest != null && !onlineRequest.isDisposed())
                onlineRequest.dispose();

            onlineRequest = ApiService.getOnDutyObservable(UtilPro.getCacheDir(context), driverId, vehicleId,
                    authToken, language, appId, currentLocation, isOnline)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                        @Override
                        protected void onSuccess(String result) {
                            OnLineResponse onlineResponse = new GsonBuilder().create().fromJson(result, OnLineResponse.class);
                            if (viewListener != null) viewListener.onChangeOnlineState(onlineResponse);
                        }

                        @Override
                        protected void onError(ErrorResponse errorResponse, int statusCode) {
                            if (viewListener != null) viewListener.onError(View.ErrorType.onlineState, errorResponse);
                        }

                        @Override
                        protected void onTimeoutConnection() {
                            if (viewListener != null)
                                viewListener.onError(View.ErrorType.onlineState, ErrorResponse.netWorkError(context));
                        }
                    });
            this.compositeDisposable.add(onlineRequest);
        } else {
            if (viewListener != null) viewListener.onError(View.ErrorType.onlineState, null);
        }
    }

    @Override
    public void unbind() {
        // clear cancels every tracked call but leaves the composite usable, so the model can still
        // take new requests after unbind. Their results are dropped, however, because the view is
        // gone.
        this.compositeDisposable.clear();
        this.viewListener = null;
    }

    private Context getContext() {
        return context;
    }
}
