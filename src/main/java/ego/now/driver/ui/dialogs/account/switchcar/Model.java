/*
 * Presenter implementation that runs the switch-car network calls and reports to a View. Each
 * method reads the access token and language from PreferenceDriver, plus the user id for a change.
 * When a required value is missing it fails at once through onError with a null ErrorResponse and
 * code -1; otherwise it subscribes to an ApiService call. Results are observed on the Android main
 * thread, parsed with Gson on success and passed to the View. Each subscription goes into one
 * CompositeDisposable so that unbind can drop them along with the listener.
 */
package ego.now.driver.ui.dialogs.account.switchcar;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.response.CurrentVehiclesResponseData;
import com.ixlanex.common.pojo.driver_files.response.VehiclesResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.driver.driveraccount.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {
    private Context context;
    /**
     * Nulled by unbind; each callback checks it, so results that arrive later are dropped.
     */
    private View viewListener;
    /**
     * Holds each in-flight subscription; clear disposes them but leaves the container usable.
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
    public void loadDriverVehicles() {
        String accessToken = PreferenceDriver.open(getContext()).getAccessToken();
        String applanguage = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String appCode = String.valueOf(153);
        // Only the token is checked here; a null language is sent as it is.
        if (accessToken == null) {
            if (viewListener != null)
                viewListener.onError(View.ErrorType.loadVehicles, null, -1);
            return;
        }

        // observeOn moves the result to the main thread, so the View methods can touch widgets.
        Disposable subscribe = ApiService.getDriverVehicleObservable(UtilPro.getCacheDir(context), accessToken, applanguage, appCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> {
                    new HandleApiResponse(response, throwable){
                        @Override
                        protected void onSuccess(String string) {
                            // The raw body string is parsed into VehiclesResponseData with a
                            // default Gson.
                            VehiclesResponseData vehiclesResponse = new GsonBuilder().create().fromJson(string,VehiclesResponseData.class);
                            if (Model.this.viewListener != null)
                                Model.this.viewListener.onLoadDriverVehicles(vehiclesResponse);
                        }

                        @Override
                        protected void onError(ErrorResponse errorResponse, int responseCode) {
                            if (Model.this.viewListener != null)
                                Model.this.viewListener.onError(View.ErrorType.loadVehicles, errorResponse, responseCode);
                        }

                        @Override
                        protected void onTimeoutConnection() {
                            if (Model.this.viewListener != null)
                                Model.this.viewListener.onError(View.ErrorType.loadVehicles, ErrorResponse.netWorkError(Model.this.context), 110);
                        }
                    };
                });

        // Kept so that unbind can cancel it if the dialog is destroyed first.
        compositeDisposable.add(subscribe);
    }

    @Override
    public void changeCurrentVehicle(String vehicleId) {
        String accessToken = PreferenceDriver.open(getContext()).getAccessToken();
        String applanguage = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String driverId = PreferenceDriver.open(getContext()).getUserId();
        String appCode = String.valueOf(153);

        // Both the token and the driver id are required; the vehicle id is sent unchecked.
        if (accessToken == null || driverId == null) {
            if (viewListener != null)
                viewListener.onError(View.ErrorType.changeVehicle, null, -1);
            return;
        }

        Disposable subscribe = ApiService.getDriverCurrentVehicleObservable(UtilPro.getCacheDir(context), accessToken, applanguage, appCode, driverId, vehicleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> {
                    new HandleApiResponse(response, throwable){
                        @Override
                        protected void onSuccess(String string) {
                            // The dialog takes data.id from this object as its current vehicle.
                            CurrentVehiclesResponseData currentVehicleResponse = new GsonBuilder().create().fromJson(string,CurrentVehiclesResponseData.class);
                            if (Model.this.viewListener != null) {
                                Model.this.viewListener.onChangeCurrentVehicle(currentVehicleResponse);
                            }
                        }

                        @Override
                        protected void onError(ErrorResponse errorResponse, int responseCode) {
                            if (Model.this.viewListener != null)
                                Model.this.viewListener.onError(View.ErrorType.changeVehicle, errorResponse, responseCode);
                        }

                        @Override
                        protected void onTimeoutConnection() {
                            if (Model.this.viewListener != null)
                                Model.this.viewListener.onError(View.ErrorType.changeVehicle, ErrorResponse.netWorkError(Model.this.context), 110);
                        }
                    };
                });

        compositeDisposable.add(subscribe);
    }



    @Override
    public void unbind() {
        // clear, not dispose, so the container still accepts later calls; nulling viewListener
        // stops callbacks already queued on the main thread from reaching the dialog.
        compositeDisposable.clear();
        viewListener = null;
    }

}
