/*
 * Fetches the signed-in driver's account record and a vehicle's record for the attachments screen,
 * and reports each one through the View callbacks. Both loads read the access token and language
 * from PreferenceDriver and refuse to send when a required value is missing. Results are observed
 * on the main thread and bodies are parsed with Gson. Each failure is tagged driver_info or
 * vehicle_info so the screen can tell the two requests apart. Every Disposable goes into one
 * CompositeDisposable, which unbind clears along with the listener.
 */
package ego.now.driver.ui.activities.register.attachment;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.driver.driveraccount.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.apache.commons.lang3.StringUtils;

class Model implements Presenter {

    private View viewListener;
    private Context context;
    private final CompositeDisposable compositeDisposable;

    public Model(Context context, View view) {
        this.context = context;
        this.viewListener = view;
        compositeDisposable = new CompositeDisposable();

    }

    @Override
    public void loadDriverInfo() {

        // Token, language and user id are read from preferences on every call, so a later login is
        // picked up without rebuilding the Model.
        String key = PreferenceDriver.open(context).getAccessToken();
        String language = PreferenceDriver.open(context).getDefaultLanguage();
        String driverId = PreferenceDriver.open(context).getUserId();
        String platformId = String.valueOf(153);

        // A null token or user id reports driver_info with a null ErrorResponse and sends nothing.
        // An empty but non-null string still goes out.
        if (key == null || driverId == null) {
            if (this.viewListener != null) {
                this.viewListener.onError(View.ErrorType.driver_info, null);
            }
            return;
        }


        // The literal "Attachment" is passed straight to the API call; platformId is already a
        // string, so String.valueOf returns the same text.
        Disposable disposable = ApiService
                .getDriverInfoObservable("Attachment", UtilPro.getCacheDir(context), driverId, key, language, String.valueOf(platformId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String responseBody) {
                        DriverAccountInfo driverAccountInfoResponseData = new GsonBuilder().create().fromJson(responseBody, DriverAccountInfo.class);

                        // Checks the listener because unbind may have run before the reply
                        // arrived.
                        if (viewListener != null) {
                            viewListener.onDriverInfoResponse(driverAccountInfoResponseData);
                        }

                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.driver_info, errorResponse);
                        }
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            // Timeouts are reported as driver_info errors carrying netWorkError,
                            // the same way as server errors.
                            viewListener.onError(View.ErrorType.driver_info, ErrorResponse.netWorkError(context));
                        }
                    }
                });

        compositeDisposable.add(disposable);

    }

    @Override
    public void loadVehicleInfo(String vehicleId) {
        // Unlike loadDriverInfo, the id for this load comes from the caller and not from
        // preferences.
        String key = PreferenceDriver.open(getContext()).getAccessToken();
        String language = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String platformId = String.valueOf(153);

        // StringUtils.isEmpty treats both null and "" as missing, so an empty vehicle id reports
        // vehicle_info without a request, while the token is checked only for null.
        if (key == null || StringUtils.isEmpty(vehicleId)) {
            if (this.viewListener != null) {
                this.viewListener.onError(View.ErrorType.vehicle_info, null);
            }
            return;
        }


        // The argument order here is cache dir, token, language, platform, vehicle id; the driver
        // call puts the id before the token.
        Disposable disposable = ApiService
                .getVehicleObservable(UtilPro.getCacheDir(context), key, language, platformId, vehicleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String responseBody) {
                        PostVehicleResponseData vehicleResponseData = new GsonBuilder().create().fromJson(responseBody, PostVehicleResponseData.class);

                        if (viewListener != null) {
                            viewListener.onVehicleInfoResponse(vehicleResponseData);
                        }

                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.vehicle_info, errorResponse);
                        }
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            // Timeouts and server errors alike reach the screen as vehicle_info.
                            viewListener.onError(View.ErrorType.vehicle_info, ErrorResponse.netWorkError(context));
                        }
                    }
                });

        compositeDisposable.add(disposable);
    }


    @Override
    public void unbind() {
        // clear cancels loads still in progress and keeps the container reusable; with
        // viewListener set to null, the checks in each handler skip any late result.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
