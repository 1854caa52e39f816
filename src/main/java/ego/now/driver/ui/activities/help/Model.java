/*
 * Presenter implementation for help options. It reads language, country and access token from
 * preferences, requests the given HelpOptions through ApiService, and parses the JSON reply into
 * HelpResponseData. Results are delivered on the main thread to the View passed in. Each
 * subscription is kept in a CompositeDisposable, so unbind can cancel pending requests and detach
 * the View.
 */
package ego.now.driver.ui.activities.help;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.help.HelpResponseData;
import com.ixlanex.option.ApiService;
import com.ixlanex.option.enums.HelpOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    private Context context;
    private View viewListener;
    private final CompositeDisposable compositeDisposable;

    public Model(Context context, View view) {
        this.context = context;
        this.viewListener = view;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void loadOptionHelp(HelpOptions options) {

        String language = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String countryCode = PreferenceClient.open(getContext()).getCountry();
        String accessToken = PreferenceDriver.open(getContext()).getAccessToken();
        String time = String.valueOf(180);

        // A missing option or access token fails early with code -1 and no ErrorResponse, so the
        // activity only hides its progress.
        if (options == null || accessToken == null) {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.option, null, -1);
            }
            return;
        }
        // Falls back to English when no language is stored; countryCode is passed on even when
        // null.
        if (language == null) {
            language = "en";
        }

        // observeOn moves results to the main thread so the View callbacks can touch the UI.
        // HandleApiResponse routes the response or throwable into one of the three overrides
        // below.
        Disposable disposable = ApiService.getHelpOptionsObservable(UtilPro.getCacheDir(context), options,
                accessToken, countryCode, language, time).observeOn(AndroidSchedulers.mainThread()).
                subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String json) {
                        Log.i("HELP_DATA", "help : " + json);
                        HelpResponseData data = new GsonBuilder().create().fromJson(json,HelpResponseData.class);
                        // Each callback checks viewListener because unbind may have nulled it
                        // while the request was in flight.
                        if (viewListener != null) viewListener.onOptionLoaded(data);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int responseCode) {
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.option, errorResponse, responseCode);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        // A timeout is reported as a network ErrorResponse built from the context,
                        // with code 110.
                        if (viewListener != null)
                            viewListener.onError(View.ErrorType.option, ErrorResponse.netWorkError(context), 110);
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        // clear disposes all pending requests but leaves the container usable for later loads,
        // unlike dispose.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
