/*
 * Loads the driver rules for the add-car screen. loadRules reads the access token, country and
 * language from PreferenceDriver and requests the rules through ApiService. On the main thread it
 * parses the body into a RuleResponse, passes it to ProDriverApplication.inflateRules and then to
 * the View listener. Failures, timeouts and a missing token all reach the listener's onError
 * tagged ErrorType.rules. Each request is kept in a CompositeDisposable so that unbind can cancel
 * pending work and detach the listener.
 */
package ego.now.driver.ui.activities.addcar;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.vehicle.VehicleInfo;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.rulesImplementation.ApiService;

import ego.now.driver.app.ProDriverApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import retrofit2.Response;

class Model implements Presenter {

    private Context context;


    /**
     * Receives results and errors. unbind sets it to null, which is why every callback tests it
     * before use.
     */
    private View viewListener;
    /**
     * Holds the subscription of each request so unbind can dispose them together. It is final, so
     * one container serves the whole life of the Model.
     */
    private final CompositeDisposable compositeDisposable;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void validateVehicleInfo(final VehicleInfo mVehicleInfo) {
    }

    @Override
    public void postVehicleInfo(VehicleInfo mVehicleInfo) {
    }

    @Override
    public void loadRules() {

        String accessToken = PreferenceDriver.open(context).getAccessToken();
        String country = PreferenceDriver.open(context).getCountry();
        String lang = PreferenceDriver.open(context).getDefaultLanguage();

        // The fixed value 153, as a string, is passed as the last argument of the rules request.
        String mVersionCodeStr = String.valueOf(153);

        // Without a token no request is sent. The listener gets a rules error whose ErrorResponse
        // is null, so onError implementations must accept a null error.
        if (accessToken != null) {
            // observeOn moves delivery to the Android main thread, so the listener's UI code runs
            // there. The lambda receives either the response or the failure.
            final Disposable disposable = ApiService.getRulesObservable(UtilPro.getCacheDir(context),
                    accessToken, country, lang,
                    mVersionCodeStr).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Response<ResponseBody> response, Throwable throwable) -> {
                        // The handler is created only for its callbacks. HandleApiResponse
                        // inspects the response and throwable and calls onSuccess, onError or
                        // onTimeoutConnection.
                        new HandleApiResponse<String>(response, throwable) {
                            @Override
                            protected void onSuccess(String data) {
                                RuleResponse rulesResponse = new GsonBuilder().create().fromJson(data,
                                        RuleResponse.class);
                                // The application is given the rules before the listener is told,
                                // so onRulesLoaded can rely on them being in place. A body that is
                                // not valid JSON for RuleResponse makes fromJson throw above.
                                ProDriverApplication.inflateRules(context, rulesResponse);
                                if (viewListener != null) {
                                    viewListener.onRulesLoaded(rulesResponse);
                                }
                            }

                            @Override
                            protected void onError(ErrorResponse errorResponse, int code) {
                                if (viewListener != null) {
                                    viewListener.onError(View.ErrorType.rules, errorResponse);
                                }
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                if (viewListener != null) {
                                    // A timeout is reported as a rules error carrying a
                                    // network-error response built from the context.
                                    viewListener.onError(View.ErrorType.rules, ErrorResponse.netWorkError(context));
                                }
                            }
                        };
                    });
            // Tracked so unbind can cancel the request if the screen goes away before the reply.
            compositeDisposable.add(disposable);
        } else {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.rules, null);
            }
        }

    }

    @Override
    public void unbind() {
        // clear disposes every tracked request but leaves the container usable, so loadRules can
        // run again later.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }

}
