/*
 * Carries out the cancel-ride dialog's two network calls and reports each result to the View
 * listener. loadCancellationReasons fetches driver cancellation reasons, and cancelRide sends the
 * chosen reason with the ride id and drop location. Both read the access token and language from
 * driver preferences, stop early with an error when a required input is null, and observe results
 * on the Android main thread. Every subscription is kept in one CompositeDisposable. unbind clears
 * it and drops the listener, which is why each callback checks viewListener for null.
 */
package ego.now.driver.ui.dialogs.cancelride;

import android.content.Context;
import android.location.Location;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.cancell.CancellationReasons;
import com.ixlanex.common.pojo.driver_files.response.CancelRideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.option.ApiService;
import com.ixlanex.option.enums.HelpOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

  private Context context;
  private View viewListener;
  private final CompositeDisposable compositeDisposable;

  public Model(Context context, View viewListener) {
    this.context = context;
    this.viewListener = viewListener;
    compositeDisposable = new CompositeDisposable();
  }

  @Override
  public void loadCancellationReasons() {
    String accessToken = PreferenceDriver.open(getContext()).getAccessToken();
    String countryName = PreferenceClient.open(getContext()).getCountry();
    String defaultLanguage = PreferenceDriver.open(getContext()).getDefaultLanguage();
    String company_id = String.valueOf(198);

    // Without a token no request is made, and the error carries a null response, so the dialog
    // shows no message.
    if (accessToken == null) {
      if (viewListener != null)
        viewListener.onError(View.ErrorType.load_cancellation, null);

      return;
    }

    Disposable disposable = ApiService.getHelpOptionsObservable(UtilPro.getCacheDir(context), HelpOptions.DRIVER_CANCELLATION_REASONS,
        accessToken, countryName, defaultLanguage, company_id)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((response, throwable) -> {
          // The anonymous HandleApiResponse gets the raw response and throwable. Its three
          // overrides turn success, server error and timeout into listener calls.
          new HandleApiResponse(response, throwable) {
            @Override
            protected void onSuccess(String response) {
              // The body arrives as a JSON string and is mapped to CancellationReasons with a
              // default Gson instance.
              CancellationReasons cancellationReasons = new GsonBuilder().create().fromJson(response, CancellationReasons.class);
              if (Model.this.viewListener != null)
                Model.this.viewListener.onCancellationReasonsLoaded(cancellationReasons);
            }

            @Override
            protected void onError(ErrorResponse errorResponse, int responseCode) {
              if (Model.this.viewListener != null)
                Model.this.viewListener.onError(View.ErrorType.load_cancellation, errorResponse);
            }

            @Override
            protected void onTimeoutConnection() {
              if (Model.this.viewListener != null)
                Model.this.viewListener.onError(View.ErrorType.load_cancellation, ErrorResponse.netWorkError(Model.this.context));
            }
          };
        });

    // Tracking the subscription lets unbind cancel it if the dialog is destroyed first.
    compositeDisposable.add(disposable);
  }

  @Override
  public void cancelRide(String cancellation_reason, String rideId, Location drop_location) {
    String accessToken = PreferenceDriver.open(getContext()).getAccessToken();
    String defaultLanguage = PreferenceDriver.open(getContext()).getDefaultLanguage();
    String company_id = String.valueOf(198);

    // If any of the four inputs is null (for example, no current location), the call ends with a
    // cancel error and no request is sent.
    if (accessToken == null || drop_location == null || rideId == null || cancellation_reason == null) {
      if (viewListener != null)
        viewListener.onError(View.ErrorType.cancel, null);
      return;
    }

    Disposable disposable = com.ixlanex.rides.ApiService.getCancelRideObservable(UtilPro.getCacheDir(context), rideId,
                                                                              accessToken,
                                                                              defaultLanguage,
        company_id, cancellation_reason, drop_location)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((cancelRideResponseDataResponse, throwable) -> {
          new HandleApiResponse(cancelRideResponseDataResponse, throwable) {
            @Override
            protected void onSuccess(String response) {
              CancelRideResponseData cancelRideResponseData = new GsonBuilder().create().fromJson(response, CancelRideResponseData.class);
              if (Model.this.viewListener != null)
                Model.this.viewListener.onCancelRide(cancelRideResponseData);
            }

            @Override
            protected void onError(ErrorResponse errorResponse, int responseCode) {
              if (Model.this.viewListener != null)
                Model.this.viewListener.onError(View.ErrorType.cancel, errorResponse);
            }

            @Override
            protected void onTimeoutConnection() {
              if (Model.this.viewListener != null)
                Model.this.viewListener.onError(View.ErrorType.cancel, ErrorResponse.netWorkError(Model.this.context));
            }
          };
        });

    compositeDisposable.add(disposable);
  }

  @Override
  public void unbind() {
    // clear disposes pending requests but leaves the container usable, and nulling the listener
    // stops results that still arrive.
    compositeDisposable.clear();
    viewListener = null;
  }

  public Context getContext() {
    return context;
  }
}
