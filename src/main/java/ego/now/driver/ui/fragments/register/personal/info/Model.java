/*
 * Presenter implementation that loads rules and submits personal data for validation, and passes
 * each outcome to a View callback on the Android main thread. Both requests read the access token
 * and language from driver preferences, send the same request type value, and add their
 * subscription to one CompositeDisposable. Results reach three overrides of a response handler:
 * parsed success, server error, or timeout; the last two go to onError tagged with the request's
 * ErrorType. After unbind the view is null, and each callback checks for that, so results that
 * still arrive do nothing.
 */
package ego.now.driver.ui.fragments.register.personal.info;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.Utility;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.driver.post.PersonalData;
import com.ixlanex.common.pojo.client_files.response.ValidatePersonalInfoResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.rulesImplementation.ApiService;

import ego.now.driver.app.ProDriverApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    private Context context;
    /**
     * Held until unbind sets it to null; every callback checks it first.
     */
    private View viewListener;
    /**
     * Gathers the subscriptions from both requests so unbind can cancel them together; clear keeps
     * it usable, so a request started after unbind is still tracked.
     */
    private final CompositeDisposable compositeDisposable;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void loadRules() {
        // Unlike validatePersonalInfo, this method has no connectivity or null-token check, so the
        // request is sent with whatever values the preferences return.
        String accessToken = PreferenceDriver.open(context).getAccessToken();
        String country = PreferenceDriver.open(context).getCountry();
        String defaultLanguage = PreferenceDriver.open(context).getDefaultLanguage();
        String type = String.valueOf(153);

        // observeOn moves the handling onto the main thread so the view can touch the UI. The
        // lambda gets either a response or a throwable and wraps both in the handler whose
        // overrides follow.
        Disposable disposable = ApiService.getRulesObservable(UtilPro.getCacheDir(context), accessToken, country, defaultLanguage,
                type).observeOn(AndroidSchedulers.mainThread()).subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
            @Override
            protected void onSuccess(String stringResponse) {
                Gson gson2 = new GsonBuilder().create();
                RuleResponse ruleResponse = gson2.fromJson(stringResponse, RuleResponse.class);

                // The rules are passed to the application before the view is told, so
                // onRulesLoaded runs only after that call returns.
                ProDriverApplication.inflateRules(context, ruleResponse);

                if (viewListener != null) {
                    viewListener.onRulesLoaded(ruleResponse);
                }
            }

            @Override
            protected void onError(ErrorResponse errorResponse, int requestCode) {
                if (viewListener != null) {
                    viewListener.onError(View.ErrorType.rules, errorResponse);
                }
            }

            @Override
            protected void onTimeoutConnection() {
                if (viewListener != null) {
                    viewListener.onError(View.ErrorType.rules, ErrorResponse.netWorkError(context));
                }
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void validatePersonalInfo(PersonalData personalData) {
        // Without connectivity the view gets a network error at once, and no request or
        // subscription is created.
        if (!Utility.isNetworkEnables(context)) {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.validatePersonalInfo, ErrorResponse.netWorkError(context));
            }
            return;
        }

        String accessToken = PreferenceDriver.open(getContext()).getAccessToken();
        String defaultLanguage = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String type = String.valueOf(153);

        // A null token or null data is reported with a null ErrorResponse, so onError must accept
        // a null error for this type.
        if (accessToken == null || personalData == null) {
            if (viewListener != null) viewListener.onError(View.ErrorType.validatePersonalInfo, null);

            return;
        }

        // This uses the ApiService from the driver authentication package rather than the one
        // imported above, with the same request type value as loadRules.
        Disposable disposable = com.ixlanex.driver.driverauthentication.ApiService.getVerifyDriverInfoObservable(UtilPro.getCacheDir(context), accessToken, defaultLanguage,
                type, personalData).observeOn(AndroidSchedulers.mainThread()).subscribe((response, throwable) -> new HandleApiResponse(response
                , throwable) {
            @Override
            protected void onSuccess(String stringResponse) {
                Gson gson2 = new GsonBuilder().create();
                ValidatePersonalInfoResponse dataResponse = gson2.fromJson(stringResponse, ValidatePersonalInfoResponse.class);
                if (viewListener != null) {
                    viewListener.onValidatePersonalInfo(dataResponse);
                }
            }

            @Override
            protected void onError(ErrorResponse errorResponse, int requestCode) {
                if (viewListener != null) {
                    viewListener.onError(View.ErrorType.validatePersonalInfo, errorResponse);
                }
            }

            @Override
            protected void onTimeoutConnection() {
                if (viewListener != null) {
                    viewListener.onError(View.ErrorType.validatePersonalInfo, ErrorResponse.netWorkError(context));
                }
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        // clear disposes the pending requests; nulling the view also covers any result already
        // queued on the main thread, since every callback checks it first.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
