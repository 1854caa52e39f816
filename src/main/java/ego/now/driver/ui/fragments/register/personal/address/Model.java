/*
 * Loads the rules, nationalities and countries that the address registration screen needs, and
 * reports each result to a View listener. Each load reads the access token, country and language
 * from preferences, subscribes to an RxJava observable observed on the Android main thread, and
 * lets a HandleApiResponse subclass route the outcome to onSuccess, onError or
 * onTimeoutConnection. On success the response is parsed with Gson and passed to the listener;
 * failures are reported with the matching ErrorType. Every subscription goes into one
 * CompositeDisposable, and unbind clears it and drops the listener, so no callbacks reach the view
 * after unbind.
 */
package ego.now.driver.ui.fragments.register.personal.address;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.help.CountriesResponseData;
import com.ixlanex.common.pojo.help.NationalitiesResponseData;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.option.enums.HelpOptions;
import com.ixlanex.rulesImplementation.ApiService;

import ego.now.driver.app.ProDriverApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

  /**
   * Holds every subscription started by the load methods. clear() in unbind disposes them but
   * leaves the container usable for later loads.
   */
  private final CompositeDisposable compositeDisposable;

  /**
   * unbind sets this to null, and every callback checks it, so a response that arrives after
   * unbind is dropped instead of being delivered to a detached view.
   */
  private View viewListener = null;

  private Context context = null;

  public Model(Context ctx, View viewListener) {
    context = ctx;
    this.viewListener = viewListener;
    compositeDisposable = new CompositeDisposable();
  }

  @Override public void loadRules() {

    String accessToken = PreferenceDriver.open(context).getAccessToken();
    String country = PreferenceDriver.open(context).getCountry();
    String lang = PreferenceDriver.open(context).getDefaultLanguage();
    // The category id 153 is sent as a string; all three loads send the same value.
    String category = String.valueOf(153);
    // observeOn delivers the outcome on the main thread so the listener can update views. The
    // two-argument subscribe hands over either the result s or the error e.
    Disposable disposable =
        ApiService.getRulesObservable(UtilPro.getCacheDir(context), accessToken, country, lang,
            category).observeOn(AndroidSchedulers.mainThread()).subscribe((s, e) -> {

          // The anonymous HandleApiResponse is created and never stored, so any routing to its
          // overrides must start from its constructor.
          new HandleApiResponse(s, e) {
            @Override protected void onSuccess(String data) {
              RuleResponse response =
                  new GsonBuilder().create().fromJson(data, RuleResponse.class);

              // inflateRules runs before the listener check, so the parsed rules reach the
              // application even after the view has unbound.
              ProDriverApplication.inflateRules(Model.this.context, response);
              if (viewListener != null) {
                viewListener.onRulesLoaded(response);
              }
            }

            @Override protected void onError(ErrorResponse errorResponse, int statusCode) {
              if (viewListener != null) {
                viewListener.onError(View.ErrorType.rules, errorResponse, statusCode);
              }
            }

            // A timeout carries no server error body, so a network ErrorResponse is built from the
            // context and reported with the fixed status 110.
            @Override protected void onTimeoutConnection() {
              if (viewListener != null) {
                viewListener.onError(View.ErrorType.rules,
                    ErrorResponse.netWorkError(Model.this.context), 110);
              }
            }
          };
        });

    // Adding the disposable lets unbind cancel the request if it is still pending.
    compositeDisposable.add(disposable);
  }

  /**
   * Follows the same flow as loadRules but for HelpOptions.NATIONALITIES. On success it only
   * forwards the parsed NationalitiesResponseData and stores nothing in the application.
   */
  @Override public void loadNationalities() {

    String accessToken = PreferenceDriver.open(context).getAccessToken();
    String country = PreferenceClient.open(context).getCountry();
    String lang = PreferenceDriver.open(context).getDefaultLanguage();
    String category = String.valueOf(153);
    Disposable disposable = com.ixlanex.option.ApiService.getHelpOptionsObservable(
        UtilPro.getCacheDir(context), HelpOptions.NATIONALITIES, accessToken, country, lang,
        category).
        observeOn(AndroidSchedulers.mainThread()).
        subscribe((s, e) -> {

          new HandleApiResponse(s, e) {
            @Override protected void onSuccess(String data) {
              NationalitiesResponseData response =
                  new GsonBuilder().create().fromJson(data, NationalitiesResponseData.class);

              if (viewListener != null) {
                viewListener.onLoadNationalities(response);
              }
            }

            @Override protected void onError(ErrorResponse errorResponse, int statusCode) {
              if (viewListener != null) {
                viewListener.onError(View.ErrorType.nationalities, errorResponse, statusCode);
              }
            }

            @Override protected void onTimeoutConnection() {
              if (viewListener != null) {
                viewListener.onError(View.ErrorType.nationalities,
                    ErrorResponse.netWorkError(Model.this.context), 110);
              }
            }
          };
        });

    compositeDisposable.add(disposable);
  }

  /**
   * Follows the same flow for HelpOptions.COUNTRIES and reports failures as ErrorType.countries.
   */
  @Override public void loadCountries() {

    String accessToken = PreferenceDriver.open(context).getAccessToken();
    String country = PreferenceClient.open(context).getCountry();
    String lang = PreferenceDriver.open(context).getDefaultLanguage();
    String category = String.valueOf(153);
    Disposable disposable = com.ixlanex.option.ApiService.getHelpOptionsObservable(
        UtilPro.getCacheDir(context), HelpOptions.COUNTRIES, accessToken, country, lang,
        category).
        observeOn(AndroidSchedulers.mainThread()).
        subscribe((s, e) -> {

          new HandleApiResponse(s, e) {
            @Override protected void onSuccess(String data) {
              CountriesResponseData response =
                  new GsonBuilder().create().fromJson(data, CountriesResponseData.class);

              if (viewListener != null) {
                viewListener.onLoadCountries(response);
              }
            }

            @Override protected void onError(ErrorResponse errorResponse, int statusCode) {
              if (viewListener != null) {
                viewListener.onError(View.ErrorType.countries, errorResponse, statusCode);
              }
            }

            @Override protected void onTimeoutConnection() {
              if (viewListener != null) {
                viewListener.onError(View.ErrorType.countries,
                    ErrorResponse.netWorkError(Model.this.context), 110);
              }
            }
          };
        });

    compositeDisposable.add(disposable);
  }

  /**
   * Unlike the view binding's unbind, a second call does not throw. Loads started afterwards still
   * run, but their results are ignored because viewListener is null.
   */
  @Override public void unbind() {
    compositeDisposable.clear();
    viewListener = null;
  }
}
