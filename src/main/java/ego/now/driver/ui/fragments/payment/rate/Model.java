/*
 * Sends the driver's rating for a ride to the server and reports the outcome to the screen through
 * the View interface. rateRide reads the access token and language from driver preferences and
 * subscribes to the rating request. It turns the outcome into onRateRide with the parsed response,
 * or into onError. unbind disposes the most recent subscription.
 */
package ego.now.driver.ui.fragments.payment.rate;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.response.FinishRideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.rides.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {
    private Context context;
    private View viewListener;
    /**
     * Holds only the latest request; a new rateRide call overwrites it, so unbind disposes only
     * that one.
     */
    private Disposable rateRequest;

    public Model(Context context, View listener) {
        this.context = context;
        this.viewListener = listener;
    }

    @Override
    public void rateRide(String rideId, float rating) {
        String token = PreferenceDriver.open(getContext()).getAccessToken();
        String language = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String apiKey = String.valueOf(198);
        // Without a token or ride id no request is made, and onError receives a null error and
        // code -1.
        if (token != null && rideId != null) {
            // observeOn delivers the results on the main thread so that the callbacks can update
            // views.
            rateRequest = ApiService.getRateRideObservable(UtilPro.getCacheDir(context), rideId, token, language, apiKey, rating)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((responseBody, throwable) -> new HandleApiResponse(responseBody, throwable) {
                        @Override
                        protected void onSuccess(String result) {
                            Gson gson = new GsonBuilder().create();
                            // Gson maps the raw JSON body onto FinishRideResponseData; the
                            // fragment then checks its code field.
                            FinishRideResponseData response = gson.fromJson(result, FinishRideResponseData.class);
                            if (viewListener != null) {
                                viewListener.onRateRide(response);
                            }
                        }

                        @Override
                        protected void onError(ErrorResponse error, int responseCode) {
                            if (viewListener != null) {
                                viewListener.onError(View.ErrorType.rateRide, error, responseCode);
                            }
                        }

                        @Override
                        protected void onTimeoutConnection() {
                            super.onTimeoutConnection();
                            if (viewListener != null) {
                                // A timeout is reported as a generic network error with a fixed
                                // response code.
                                viewListener.onError(View.ErrorType.rateRide, ErrorResponse.netWorkError(context), 110);
                            }
                        }
                    });
        } else {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.rateRide, null,-1);
            }
        }
    }



    @Override
    public void unbind() {
        // The field is null until the first request is sent, so unbinding before any rating does
        // nothing.
        if (rateRequest != null) {
            rateRequest.dispose();
        }
    }

    public Context getContext() {
        return context;
    }
}
