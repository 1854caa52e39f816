/*
 * Fetches one ride's details from the API and reports the parsed result or an error to the View
 * listener on the main thread. loadTripDetails reads the access token and language from driver
 * preferences, starts the request through ApiService and keeps its subscription in a
 * CompositeDisposable. unbind cancels pending requests and drops the listener. Each callback
 * checks the listener for null, so a reply that lands after unbind is ignored.
 */
package ego.now.driver.ui.activities.tripdetails;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.Toasts;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.response.DetailsRideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.rides.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {
    private Context context;
    private View viewListener;
    /**
     * Holds every request's subscription so unbind can cancel them all at once.
     */
    private final CompositeDisposable compositeDisposable;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    @Override public void loadTripDetails(String rideId) {
        String token = PreferenceDriver.open(getContext()).getAccessToken();
        String lang = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String version = String.valueOf(180);

        // Without a token or ride id no request is made, and the listener gets tripDetails with a
        // null ErrorResponse and code -1.
        if (token != null && rideId != null) {
            // observeOn brings the outcome to the main thread, so listener methods may touch
            // views.
            Disposable disposable = ApiService.getDetailsRideObservable(UtilPro.getCacheDir(context), rideId, token, lang, version)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {

                        @Override protected void onSuccess(String headers) {
                            Log.i("ACCEPT_DATA", "rulesData : " + headers);

                            // The success text is parsed as JSON into DetailsRideResponseData with
                            // a default Gson.
                            DetailsRideResponseData responseData = new GsonBuilder().create()
                                    .fromJson(headers, DetailsRideResponseData.class);

                            if (viewListener != null) viewListener.onTripDetailsLoaded(responseData);
                        }

                        @Override protected void onError(ErrorResponse errorResponse, int errorCode) {
                            if (viewListener != null) viewListener.onError(View.ErrorType.tripDetails, errorResponse, errorCode);
                        }

                        @Override protected void onTimeoutConnection() {
                            if (viewListener != null)
                                viewListener.onError(View.ErrorType.tripDetails, ErrorResponse.netWorkError(context), 110);
                        }
                    });

            compositeDisposable.add(disposable);
        } else if (viewListener != null) viewListener.onError(View.ErrorType.tripDetails, null, -1);
    }

    @Override public void unbind() {
        // clear disposes the held subscriptions but leaves the container usable, so a later
        // loadTripDetails still works; with viewListener null its results are simply dropped.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
