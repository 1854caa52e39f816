/*
 * Carries out the presenter's three network requests (rules, vehicle manufacturers and vehicle
 * info validation) and passes their results to a view listener. Each request reads the access
 * token, language and country from stored preferences, subscribes to an RxJava source observed on
 * the Android main thread, parses a successful JSON body with Gson and calls the matching listener
 * method. Failures and timeouts all go to onError, tagged with an ErrorType that names the
 * request. All subscriptions share one CompositeDisposable, which unbind clears while also
 * detaching the listener, so results that arrive later are dropped by the null checks.
 */
package ego.now.driver.ui.fragments.register.vehicle.first;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.help.ManufacturerResponseData;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.common.pojo.vehicle.post.VehicleFirstScreenData;
import com.ixlanex.common.pojo.vehicle.response.validate.ValidateVehicleInfoResponse;
import com.ixlanex.option.enums.HelpOptions;
import com.ixlanex.rulesImplementation.ApiService;

import ego.now.driver.app.ProDriverApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    /**
     * Used to open preferences, locate the cache directory and build network error messages.
     */
    private Context context;
    /**
     * Set to null by unbind, which is why every callback checks it before use.
     */
    private View viewListener;
    /**
     * Holds every live subscription so unbind can cancel them all at once.
     */
    private final CompositeDisposable compositeDisposable;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }


    @Override
    public void loadRules() {
        String access_token = PreferenceDriver.open(context).getAccessToken();
        String country = PreferenceDriver.open(context).getCountry();
        String defaultLang = PreferenceDriver.open(context).getDefaultLanguage();
        String appPlatform = String.valueOf(153);


        // Each result pair from the observable is handed to a new HandleApiResponse, whose three
        // overrides deal with success, an API error and a timeout.
        Disposable disposable = ApiService.getRulesObservable(
                UtilPro.getCacheDir(context)
                , access_token, country, defaultLang, appPlatform
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (response, error) -> new HandleApiResponse(response, error) {
                    @Override
                    protected void onSuccess(String response) {
                        Gson gson = new GsonBuilder().create();
                        RuleResponse ruleResponse = gson.fromJson(response, RuleResponse.class);
                        // The rules are installed app-wide before the listener is told, so
                        // onRulesLoaded already sees them in place.
                        ProDriverApplication.inflateRules(context, ruleResponse);
                        if (viewListener != null) {
                            viewListener.onRulesLoaded(ruleResponse);
                        }
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int responseCode) {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.rules, errorResponse, responseCode);
                        }
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        // A timeout is reported as a network ErrorResponse with code 110, through
                        // the same onError path as API errors.
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.rules,
                                    ErrorResponse.netWorkError(context), 110);
                    }
                }
        );
        // Registered so a request still in flight is cancelled by unbind.
        compositeDisposable.add(disposable);
    }


    @Override
    public void loadManufacturers() {
        String appPlatform = String.valueOf(153);
        String country = PreferenceClient.open(context).getCountry();
        Disposable disposable = com.ixlanex.option.ApiService.getHelpOptionsObservable(
                UtilPro.getCacheDir(context),HelpOptions.VEHICLES,
                PreferenceDriver.open(context).getAccessToken(),
                country,
                PreferenceDriver.open(context).getDefaultLanguage(),
                appPlatform

        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, error) -> new HandleApiResponse(response, error) {
                    @Override
                    protected void onSuccess(String response) {
                        Gson gson = new GsonBuilder().create();
                        // The whole response body is parsed into ManufacturerResponseData and
                        // handed to the listener unchanged.
                        ManufacturerResponseData manufacturerResponseData = gson.fromJson(response, ManufacturerResponseData.class);
                        if (viewListener != null) {
                            viewListener.onLoadManufacturer(manufacturerResponseData);
                        }
                    }

                    @Override
                    protected void onError(ErrorResponse error, int responseCode) {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.manufacturer, error, responseCode);
                        }
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.manufacturer, ErrorResponse.netWorkError(context), 110);
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void validateVehicleInfo(VehicleFirstScreenData info) {
        String access_token = PreferenceDriver.open(context).getAccessToken();
        String appLang = PreferenceDriver.open(context).getDefaultLanguage();
        String appPlatform = String.valueOf(153);

        if (access_token == null) {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.validate_vehicle_info, null, 0);
            }
            return;
        }
        Disposable disposable =
                com.ixlanex.driver.driverauthentication.ApiService.getVerifyVehicleInfoObservable(
                UtilPro.getCacheDir(context)
                , access_token, appLang, appPlatform, info
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, error) -> new HandleApiResponse(response, error) {
                    @Override
                    protected void onSuccess(String response) {
                        // The parsed ValidateVehicleInfoResponse is passed on as is; this code
                        // does not inspect whether validation passed.
                        Gson gson = new GsonBuilder().create();
                        ValidateVehicleInfoResponse verifyLicenceNumberResponse = gson.fromJson(response, ValidateVehicleInfoResponse.class);
                        if (viewListener != null) {
                            viewListener.onValidateVehicleInfo(verifyLicenceNumberResponse);
                        }
                    }

                    @Override
                    protected void onError(ErrorResponse error, int responseCode) {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.validate_vehicle_info, error, responseCode);
                        }
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.validate_vehicle_info, ErrorResponse.netWorkError(context), 110);
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }


    @Override
    public void unbind() {
        compositeDisposable.clear();
        viewListener = null;
    }


}
