/*
 * Runs the settings dialog's two account requests: posting the receive-all-trips value and
 * deleting the session. Each request reads its credentials and language from stored preferences.
 * Results are observed on the main thread and passed back through the View callbacks. A response
 * counts as success only when it parses as JSON with a code of 200. Subscriptions are collected so
 * unbind can cancel pending ones, and the nulled viewListener blocks any late callback.
 */
package ego.now.driver.ui.dialogs.account.settings;

import android.content.Context;

import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.driver.driveraccount.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

class Model implements Presenter {

    /**
     * Set to null by unbind, so every callback checks it before use.
     */
    private View viewListener;
    private Context context;
    /**
     * unbind uses clear(), not dispose(), so the container can still accept later requests.
     */
    private final CompositeDisposable compositeDisposable;

    Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }


    @Override
    public void unbind() {
        compositeDisposable.clear();
        viewListener = null;
    }

    @Override
    public void changeSettings(boolean isEnable) {
        String accessToken = PreferenceDriver.open(getContext()).getAccessToken();
        String language = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String userId = PreferenceDriver.open(getContext()).getUserId();
        String versionCode = String.valueOf(180);

        // Without a token or user id, a changeSettings error with no response and -1 is reported
        // and no request is sent.
        if (accessToken == null || userId == null) {
            /*nothing to do because the driver id or access token isn't available*/
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.changeSettings, null, -1);
            }
            return;
        }
        Disposable disposable = ApiService.getPostDriverSettingsObservable(UtilPro.getCacheDir(context), userId, accessToken, language, versionCode, isEnable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((apiResponse, throwable) -> new HandleApiResponse(apiResponse, throwable) {
                    @Override
                    protected void onSuccess(String response) {
                        // Only a body starting with '{' is parsed; any other body ends here with
                        // no callback.
                        if (response != null && response.startsWith("{")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean isSuccess = false;
                                // Example: {"code":200} gives true, while {"code":401} or a body
                                // with no code gives false.
                                if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                                    isSuccess = true;
                                }
                                if (viewListener != null) {
                                    viewListener.onChangeSettings(isSuccess);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is reported as a changeSettings error with no
                                // response body.
                                e.printStackTrace();
                                if (viewListener != null) {
                                    viewListener.onError(View.ErrorType.changeSettings, null, -1);
                                }
                            }

                        }
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.changeSettings, errorResponse, code);
                        }
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.changeSettings, ErrorResponse.netWorkError(context), 110);
                        }
                    }
                });

        compositeDisposable.add(disposable);
    }

    @Override
    public void logout() {

        String accessToken = PreferenceDriver.open(getContext()).getAccessToken();
        String language = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String versionCode = String.valueOf(180);
        // Logout needs only the access token; if it is missing, a logout error is reported and no
        // request is sent.
        if (accessToken == null) {
            /*nothing to do because the access token isn't available*/
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.logout, null, -1);
            }
            return;
        }

        // Uses the session ApiService, not the driver-account one imported above.
        Disposable disposable = com.ixlanex.session.ApiService.getDeleteSessionObservable(UtilPro.getCacheDir(context),accessToken,language,versionCode).observeOn(AndroidSchedulers.mainThread())
                .subscribe((apiResponse, throwable) -> new HandleApiResponse(apiResponse, throwable) {
                    @Override
                    protected void onSuccess(String response) {
                        if (response != null && response.startsWith("{")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean isSuccess = false;
                                // Same code-200 rule as changeSettings; a parsed body with any
                                // other code yields onLogout(false).
                                if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                                    isSuccess = true;
                                }
                                if (viewListener != null) {
                                    viewListener.onLogout(isSuccess);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (viewListener != null) {
                                    viewListener.onError(View.ErrorType.logout, null, -1);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.logout, errorResponse, code);
                        }

                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.logout, ErrorResponse.netWorkError(context), 110);
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    public Context getContext() {
        return context;
    }
}
