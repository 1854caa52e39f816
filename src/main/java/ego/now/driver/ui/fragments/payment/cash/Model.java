/*
 * Loads a ride's fare and finishes the ride through ApiService, using the access token, language
 * and country stored in the driver preferences. Each request runs with its result observed on the
 * main thread; the response is parsed with Gson and handed to the View, or an error is reported
 * tagged with ErrorType fare or finishRide. Every subscription goes into one CompositeDisposable,
 * so clearing it cancels every pending request, and unbind also drops the view so late results are
 * ignored.
 */
package ego.now.driver.ui.fragments.payment.cash;

import android.content.Context;
import android.location.Location;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.response.FinishRideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.ride.fare.FareResponse;
import com.ixlanex.rides.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {


    private final CompositeDisposable compositeDisposable;
    /**
     * Sent with each finish-ride request; it starts as "warn" and turns to "allow" after the first
     * server error, staying so for the rest of this Model's life.
     */
    private String cashLessThanFareStrategy = "warn";
    private Context context;
    private View viewListener;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        this.compositeDisposable = new CompositeDisposable();
    }


    public Context getContext() {
        return context;
    }


    @Override
    public void loadFare(String rideId) {
        String token = PreferenceDriver.open(getContext()).getAccessToken();
        String language = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String version  = String.valueOf(198);
        // Without a token or ride id no request is made; the fare error goes out with a null
        // response and code -1.
        if (token != null && rideId != null) {
            Disposable disposable =
                    ApiService.getRideFareObservable(UtilPro.getCacheDir(context),
                                                     rideId,
                                                     token,
                                                     language,
                                                     version)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe((stringResponse, throwable) -> new HandleApiResponse(stringResponse, throwable) {
                                  @Override
                                  protected void onSuccess(String jsonString) {
                                      FareResponse response =
                                              new GsonBuilder().create()
                                                               .fromJson(jsonString,
                                                                         FareResponse.class);
                                      // The null check matters because unbind nulls viewListener,
                                      // and a result that is already past the cleared subscription
                                      // must not reach a destroyed view.
                                      if (viewListener != null) viewListener.onLoadFare(response);
                                  }

                                  @Override
                                  protected void onError(ErrorResponse response, int serverCode) {
                                      if (viewListener != null) {
                                          viewListener.onError(View.ErrorType.fare,
                                                               response,
                                                               serverCode);
                                      }
                                  }

                                  @Override
                                  protected void onTimeoutConnection() {
                                      if (viewListener != null) {
                                          // A timeout is reported as a fare error carrying the
                                          // network error response and the fixed code 110.
                                          viewListener.onError(View.ErrorType.fare,
                                                               ErrorResponse.netWorkError(context),
                                                               110);
                                      }

                                  }
                              });
            // Kept so that clear() in unbind or unbindFinishRide can cancel the request.
            compositeDisposable.add(disposable);
        } else {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.fare,
                                     null,
                                     -1);
            }
        }

    }

    @Override
    public void finishRide(String rideId, double cashLessThanFare, Location lastDriverLocation) {
        String token = PreferenceDriver.open(getContext()).getAccessToken();
        String country = PreferenceDriver.open(getContext()).getCountry();
        String language = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String version  = String.valueOf(198);
        // A finish request also needs the driver's last location; without it the request is
        // skipped like a missing token.
        if (token != null && rideId != null && lastDriverLocation != null) {
            Disposable disposable =
                    ApiService.getFinishRideObservable(UtilPro.getCacheDir(context),
                                                       rideId,
                                                       token,
                                                       country,
                                                       language,
                                                       version,
                                                       cashLessThanFareStrategy,
                                                       cashLessThanFare,
                                                       lastDriverLocation)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe((stringResponse, throwable) -> new HandleApiResponse(stringResponse, throwable) {
                                  @Override
                                  protected void onSuccess(String jsonString) {
                                      FinishRideResponseData response =
                                              new GsonBuilder().create()
                                                               .fromJson(jsonString,
                                                                         FinishRideResponseData.class);
                                      if (viewListener != null) {
                                          viewListener.onFinishRide(response);
                                      }
                                  }

                                  @Override
                                  protected void onError(ErrorResponse response, int serverCode) {
                                      // After a server error a retry sends "allow" instead of
                                      // "warn"; a timeout leaves the strategy unchanged.
                                      cashLessThanFareStrategy = "allow";
                                      if (viewListener != null) {
                                          viewListener.onError(View.ErrorType.finishRide,
                                                               response,
                                                               serverCode);
                                      }
                                  }

                                  @Override
                                  protected void onTimeoutConnection() {
                                      if (viewListener != null) {
                                          viewListener.onError(View.ErrorType.finishRide,
                                                               ErrorResponse.netWorkError(context),
                                                               110);
                                      }

                                  }
                              });
            compositeDisposable.add(disposable);
        } else {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.finishRide,
                                     null,
                                     -1);
            }
        }

    }

    @Override
    public void unbindFinishRide() {
        // Clears every pending request in the shared container, fare loads included, not only
        // finish requests; clear keeps the container usable for later requests.
        compositeDisposable.clear();
    }

    @Override
    public void unbind() {
        compositeDisposable.clear();
        // With the view gone, any result that still arrives is parsed but dropped by the null
        // checks.
        viewListener = null;
    }
}
