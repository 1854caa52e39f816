/*
 * Sends a driver's accept-ride request and reports the result to a View listener. acceptRide reads
 * the access token and language from driver preferences, builds a request Single through
 * ApiService, and delivers its result on the main thread. A success body is parsed with Gson into
 * RideResponseData, while errors and timeouts arrive as ErrorResponse values. Every subscription
 * goes into one CompositeDisposable, which unbind clears before it drops the listener.
 */
package ego.now.driver.service.request;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.rides.ApiService;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import retrofit2.Response;

class Model implements Presenter {
    private Context context;
    /**
     * Set to null by unbind. Every callback checks it, so results that land after unbind are
     * dropped.
     */
    private View viewListener;
    private final CompositeDisposable compositeDisposable;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void acceptRide(String path, Location location) {
        String token = PreferenceDriver.open(context).getAccessToken();
        String lang = PreferenceDriver.open(context).getDefaultLanguage();
        String platformCode = String.valueOf(198);

        if (token == null || path == null) {
            //Not login or path is not assigned
            if (viewListener != null) {
                // No request is sent; the listener gets accept_ride with a null error.
                viewListener.onError(View.Type.accept_ride, null);
            }
            return;
        }

        Single<Response<ResponseBody>> observable = ApiService.getAcceptRideObservable(UtilPro.getCacheDir(context), path,
                token, lang, platformCode, location);

        // Observing on the main thread lets the listener touch views. The BiConsumer gets either a
        // response or a throwable, with the other one null.
        Disposable disposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> {
                    // The instance isn't kept; only its overrides below reach the listener.
                    new HandleApiResponse(response, throwable) {
                        @Override
                        protected void onSuccess(String rulesData) {
                            Log.i("ACCEPT_DATA", "rulesData : " + rulesData);
                            Gson gson = new GsonBuilder().create();
                            // A null body gives null data, which is passed on unchanged.
                            RideResponseData data = gson.fromJson(rulesData, RideResponseData.class);
                            if (viewListener != null) {
                                viewListener.onRideResponse(View.Type.accept_ride, data);
                            }
                        }

                        @Override
                        protected void onError(ErrorResponse error, int errorCode) {
                            if (viewListener != null) {
                                viewListener.onError(View.Type.accept_ride, error);
                            }
                        }

                        @Override
                        protected void onTimeoutConnection() {
                            if (viewListener != null) {
                                // A timeout becomes the network-error ErrorResponse built from the
                                // context.
                                viewListener.onError(View.Type.accept_ride, ErrorResponse.netWorkError(context));
                            }
                        }
                    };

                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        // clear disposes any request still in flight but, unlike dispose, leaves the container
        // usable for a later acceptRide.
        compositeDisposable.clear();
        viewListener = null;
    }
}
