/*
 * Fetches driving rules and heatmap data for the home screen from the remote API and reports
 * results to a View listener on the Android main thread. Both loaders read the access token and
 * language from PreferenceDriver. They stop with an error callback before any request when
 * required data is missing, and add each subscription to one CompositeDisposable. unbind disposes
 * pending subscriptions and drops the listener, so nothing reaches the view afterwards.
 */
package ego.now.driver.ui.fragments.home.main;

import android.content.Context;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.maps.HeatmapResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.rulesImplementation.ApiService;

import ego.now.driver.app.ProDriverApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {
    private Context context;
    /**
     * Set to null by unbind; every callback checks it before use.
     */
    private View viewListener;

    private final CompositeDisposable compositeDisposable;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void loadRules() {

        String accessToken = PreferenceDriver.open(context).getAccessToken();
        String countryId = PreferenceDriver.open(context).getCountry();
        String locale = PreferenceDriver.open(context).getDefaultLanguage();
        // Fixed source id, sent with each request as a string.
        String sourceId = String.valueOf(198);

        // With no stored token no request is made and the view gets a rules error with a null
        // ErrorResponse; a null country or language is passed on unchecked.
        if (accessToken == null) {
            if(viewListener!=null) {
                viewListener.onError(View.ErrorType.rules, null);
            }
            return;
        }

        // Each emitted response/error pair is wrapped in a HandleApiResponse whose overrides below
        // react to the outcome on the main thread.
        Disposable disposable = ApiService.getRulesObservable(UtilPro.getCacheDir(context), accessToken, countryId, locale, sourceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, error) -> new HandleApiResponse(response, error) {
                    @Override
                    protected void onSuccess(String StringRES) {

                        Gson gson = new GsonBuilder().create();
                        RuleResponse ruleResponse = gson.fromJson(StringRES, RuleResponse.class);

                        // Rules reach the application before the view hears of them, so code run
                        // from onRulesLoaded sees inflateRules already done.
                        ProDriverApplication.inflateRules(context, ruleResponse);

                        if (viewListener != null) {
                            viewListener.onRulesLoaded(ruleResponse);
                        }
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int responseCode) {
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.rules, errorResponse);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            // A timeout is reported like a failure, with a network ErrorResponse
                            // built from the context.
                            viewListener.onError(View.ErrorType.rules, ErrorResponse.netWorkError(context));
                        }
                    }
                });

        compositeDisposable.add(disposable);
    }

    @Override
    public void loadHeatMap() {
        String accessToken = PreferenceDriver.open(context).getAccessToken();
        String locale = PreferenceDriver.open(context).getDefaultLanguage();
        String sourceId = String.valueOf(198);
        String userId = PreferenceDriver.open(getContext()).getUserId();
        Location location = ProDriverApplication.getCurrentLocation();

        // A missing token or unknown current location stops the heatmap load; this is reported
        // with the rules error type, the only one View defines.
        if (accessToken == null || location == null) {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.rules, null);
            }
            return;
        }
        // Longitude is passed before latitude.
        Disposable disposable = com.ixlanex.rides.ApiService.loadHeatMap(
                UtilPro.getCacheDir(context), accessToken, locale, sourceId,
                userId, location.getLongitude(), location.getLatitude()
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, error) -> new HandleApiResponse(response, error) {
                    @Override
                    protected void onSuccess(String StringRES) {

                        Gson gson = new GsonBuilder().create();
                        HeatmapResponse ruleResponse = gson.fromJson(StringRES, HeatmapResponse.class);

                        if (viewListener != null) {
                            viewListener.onHeatmapLoaded(ruleResponse);
                        }
                    }

                    // Heatmap failures and timeouts produce no callback, so the view hears only of
                    // successes.
                    @Override
                    protected void onError(ErrorResponse errorResponse, int responseCode) {
                    }

                    @Override
                    protected void onTimeoutConnection() {
                    }
                });

        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        // clear disposes every added subscription but leaves the container usable, so the loaders
        // still run after unbind; with viewListener null, their results are then discarded.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
