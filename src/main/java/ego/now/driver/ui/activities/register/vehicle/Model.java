/*
 * Posts the combined vehicle data to the API and reports the result to the View. postVehicleInfo
 * reads the access token and language from PreferenceDriver, sends the request and observes it on
 * the main thread. A HandleApiResponse then parses a success with Gson or reports errors and
 * timeouts. Each subscription is held in a CompositeDisposable, so unbind can cancel pending
 * requests and drop the View, after which results are ignored.
 */
package ego.now.driver.ui.activities.register.vehicle;

import android.content.Context;

import com.google.gson.Gson;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.vehicle.post.PostVehicleData;
import com.ixlanex.driver.driverauthentication.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {
    private final CompositeDisposable compositeDisposable;
    private Context context;
    private View viewListener;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void postVehicleInfo(PostVehicleData postVehicleData) {
        String accessToken = PreferenceDriver.open(getContext()).getAccessToken();
        String currentLanguage = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String versionCode = String.valueOf(153);
        // With no token or no data, nothing is sent, and the View gets an error with a null
        // ErrorResponse and code 110.
        if (accessToken == null || postVehicleData == null) {
            if (viewListener != null)
                viewListener.onError(View.ErrorType.post_vehicle_info, null, 110);
            return;
        }

        Disposable disposable = ApiService.getPostVehicleInfoObservable(UtilPro.getCacheDir(context), accessToken, currentLanguage, versionCode, postVehicleData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, error) -> new HandleApiResponse(response, error) {
                    @Override
                    protected void onSuccess(String data) {
                        PostVehicleResponseData postVehicle = new Gson().fromJson(data, PostVehicleResponseData.class);
                        if (viewListener != null)
                            viewListener.onPostVehicle(postVehicle);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.post_vehicle_info, errorResponse, code);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.post_vehicle_info, ErrorResponse.netWorkError(context), 110);
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        compositeDisposable.clear();
        // Nulling the listener makes any callback that still arrives skip the View.
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
