/*
 * Fetches the driver's profit and ride figures for a day or a week, chosen by year, month and day,
 * and reports them to the calendar View. Each of the four load methods follows the same path. It
 * reads the access token, user id and language from PreferenceDriver and stops with a typed error
 * if the token or the user id is missing. Otherwise it subscribes to the matching ApiService
 * request, switches to the main thread, parses the body with Gson into the response type and
 * passes the result to the listener. Every subscription goes into one CompositeDisposable, and
 * every callback checks the listener, so after unbind no result reaches the view.
 */
package ego.now.driver.ui.activities.calendar;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.response.DailyProfitResponseData;
import com.ixlanex.common.pojo.driver_files.response.DailyRidesResponseData;
import com.ixlanex.common.pojo.driver_files.response.WeeklyProfitResponseData;
import com.ixlanex.common.pojo.driver_files.response.WeeklyRidesResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.driver.driverprofite.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    /**
     * Used to open preferences, to get the cache directory passed to each request, and to build
     * network-error responses.
     */
    private Context context;

    /**
     * Collects the subscription of every load call so unbind can dispose those still pending in
     * one step.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Receives results and errors. It is null after unbind, so each callback tests it before use.
     */
    private View viewListener;

    public Model(final Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        this.compositeDisposable = new CompositeDisposable();
    }


    @Override
    public void loadDailyProfit(int year, int month, int day) {

        String accessToken = PreferenceDriver.open(getContext()).getAccessToken();
        String userId = PreferenceDriver.open(getContext()).getUserId();
        String lang = PreferenceDriver.open(getContext()).getDefaultLanguage();

        // The fixed value 153 goes into the request as a string, the same in all four load
        // methods.
        String mVersionCodeStr = String.valueOf(153);
        // Both the token and the user id are required. If either is missing, no request is sent
        // and the listener gets a dailyProfit error with a null ErrorResponse, which onError must
        // tolerate.
        if (accessToken == null || userId == null) {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.dailyProfit, null);
            }
            return;
        }
        // The date parts are passed through unchanged, and their ranges are not checked here.
        // Because observeOn is applied before subscribe, every callback below runs on the Android
        // main thread, where the view may be touched.
        final Disposable disposable = ApiService.getDailyProfitObservable(
                UtilPro.getCacheDir(context), userId, accessToken, lang, mVersionCodeStr, year, month, day)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> {
                    // The handler is created only for its callbacks. HandleApiResponse inspects
                    // the response or throwable and calls onSuccess, onError or
                    // onTimeoutConnection.
                    new HandleApiResponse<String>(response, throwable) {
                        @Override
                        protected void onSuccess(String s) {
                            Log.i("ACCEPT_DATA", "rulesData : " + s);
                            // A body that is not valid JSON for DailyProfitResponseData makes
                            // fromJson throw inside this callback.
                            DailyProfitResponseData data = new GsonBuilder().create().fromJson(s,
                                    DailyProfitResponseData.class);
                            if (viewListener != null) {
                                viewListener.onLoadDailyProfit(data);
                            }
                        }

                        @Override
                        protected void onError(ErrorResponse errorResponse, int code) {
                            if (viewListener != null) {
                                viewListener.onError(View.ErrorType.dailyProfit, errorResponse);
                            }
                        }

                        @Override
                        protected void onTimeoutConnection() {
                            // A timeout becomes a dailyProfit error carrying a network-error
                            // response built from the context, so the view handles it like any
                            // other failure.
                            if (viewListener != null) {
                                viewListener.onError(View.ErrorType.dailyProfit,
                                        ErrorResponse.netWorkError(context));
                            }
                        }
                    };
                });
        // Tracked so unbind can cancel the request if the reply has not arrived yet.
        compositeDisposable.add(disposable);

    }

    /**
     * Follows the same path as loadDailyProfit, but calls the weekly profit request, parses
     * WeeklyProfitResponseData and tags every error weeklyProfit. The year, month and day are
     * passed as given.
     */
    @Override
    public void loadWeeklyProfit(int year, int month, int day) {
        String accessToken = PreferenceDriver.open(getContext()).getAccessToken();
        String userId = PreferenceDriver.open(getContext()).getUserId();
        String lang = PreferenceDriver.open(getContext()).getDefaultLanguage();

        String mVersionCodeStr = String.valueOf(153);
        if (accessToken == null || userId == null) {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.weeklyProfit, null);
            }
            return;
        }
        final Disposable disposable = ApiService.getWeeklyProfitObservable(
                UtilPro.getCacheDir(context), userId, accessToken, lang, mVersionCodeStr, year, month, day)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> {
                    new HandleApiResponse<String>(response, throwable) {
                        @Override
                        protected void onSuccess(String s) {
                            Log.i("ACCEPT_DATA", "rulesData : " + s);
                            WeeklyProfitResponseData data = new GsonBuilder().create().fromJson(s,
                                    WeeklyProfitResponseData.class);
                            if (viewListener != null) {
                                viewListener.onLoadWeeklyProfit(data);
                            }
                        }

                        @Override
                        protected void onError(ErrorResponse errorResponse, int code) {
                            if (viewListener != null) {
                                viewListener.onError(View.ErrorType.weeklyProfit, errorResponse);
                            }
                        }

                        @Override
                        protected void onTimeoutConnection() {
                            // Timeout handling mirrors the daily case under the weeklyProfit tag.
                            if (viewListener != null) {
                                viewListener.onError(View.ErrorType.weeklyProfit,
                                        ErrorResponse.netWorkError(context));
                            }
                        }
                    };
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Same steps as the profit loads, using the weekly rides request, WeeklyRidesResponseData and
     * the weeklyRides error tag.
     */
    @Override
    public void loadWeeklyRides(int year, int month, int day) {
        String accessToken = PreferenceDriver.open(getContext()).getAccessToken();
        String userId = PreferenceDriver.open(getContext()).getUserId();
        String lang = PreferenceDriver.open(getContext()).getDefaultLanguage();

        String mVersionCodeStr = String.valueOf(153);
        // Missing credentials again end in an error with a null ErrorResponse, here tagged
        // weeklyRides.
        if (accessToken == null || userId == null) {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.weeklyRides, null);
            }
            return;
        }
        final Disposable disposable = ApiService.getWeeklyRidesObservable(
                UtilPro.getCacheDir(context), userId, accessToken, lang, mVersionCodeStr, year, month, day)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> {
                    new HandleApiResponse<String>(response, throwable) {
                        @Override
                        protected void onSuccess(String s) {
                            Log.i("ACCEPT_DATA", "rulesData : " + s);
                            WeeklyRidesResponseData data = new GsonBuilder().create().fromJson(
                                    s, WeeklyRidesResponseData.class);
                            if (viewListener != null) {
                                viewListener.onLoadWeeklyRides(data);
                            }
                        }

                        @Override
                        protected void onError(ErrorResponse errorResponse, int code) {
                            if (viewListener != null) {
                                viewListener.onError(View.ErrorType.weeklyRides, errorResponse);
                            }
                        }

                        @Override
                        protected void onTimeoutConnection() {
                            if (viewListener != null) {
                                viewListener.onError(View.ErrorType.weeklyRides,
                                        ErrorResponse.netWorkError(context));
                            }
                        }
                    };
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Daily counterpart of loadWeeklyRides, using the daily rides request, DailyRidesResponseData
     * and the dailyRides tag.
     */
    @Override
    public void loadDailyRides(int year, int month, int day) {
        String accessToken = PreferenceDriver.open(getContext()).getAccessToken();
        String userId = PreferenceDriver.open(getContext()).getUserId();
        String lang = PreferenceDriver.open(getContext()).getDefaultLanguage();

        String mVersionCodeStr = String.valueOf(153);
        if (accessToken == null || userId == null) {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.dailyRides, null);
            }
            return;
        }
        final Disposable disposable = ApiService.getDailyRidesObservable(
                UtilPro.getCacheDir(context), userId, accessToken, lang, mVersionCodeStr, year, month, day)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> {
                    new HandleApiResponse<String>(response, throwable) {
                        @Override
                        protected void onSuccess(String s) {
                            Log.i("ACCEPT_DATA", "rulesData : " + s);
                            // Parsing runs on the main thread, because observeOn was applied
                            // before subscribe.
                            DailyRidesResponseData data = new GsonBuilder().create().fromJson(s,
                                    DailyRidesResponseData.class);
                            if (viewListener != null) {
                                viewListener.onLoadDailyRides(data);
                            }
                        }

                        @Override
                        protected void onError(ErrorResponse errorResponse, int code) {
                            if (viewListener != null) {
                                viewListener.onError(View.ErrorType.dailyRides, errorResponse);
                            }
                        }

                        @Override
                        protected void onTimeoutConnection() {
                            if (viewListener != null) {
                                viewListener.onError(View.ErrorType.dailyRides,
                                        ErrorResponse.netWorkError(context));
                            }
                        }
                    };
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        // clear disposes pending requests but keeps the container usable, so the same Model can
        // load again. A load called after unbind still sends its request, but the result is
        // dropped because viewListener is null.
        compositeDisposable.clear();
        viewListener = null;
    }

    /**
     * Returns the context given to the constructor; the load methods read preferences through it.
     */
    public Context getContext() {
        return context;
    }
}
