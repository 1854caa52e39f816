/*
 * Posts a new credit card for the signed-in driver and reports the outcome to the dialog through
 * its View callbacks. The access token, user id and language come from PreferenceDriver on each
 * call. Without a token or user id the request is skipped and onError gets a null error. Responses
 * are handled on the main thread, and HandleApiResponse routes them to success, error or timeout
 * handling. Each request is tracked in a CompositeDisposable, and unbind cancels pending requests
 * and drops the listener, so callbacks after unbind are ignored.
 */
package ego.now.driver.ui.dialogs.account.payment.addcard;

import android.content.Context;

import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.driver.driveraccount.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class Model implements Presenter {

    private Context context;
    private View viewListener;
    /**
     * Holds every in-flight request so that unbind can cancel them together.
     */
    private final CompositeDisposable compositeDisposable;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void addCredit(String cardNumber, Date expDate, String cvv, String holderName) {
        // Preferences are read again on every call, so a token change takes effect on the next
        // add.
        final String accessToken = PreferenceDriver.open(getContext()).getAccessToken();
        String defaultLang = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String userId = PreferenceDriver.open(getContext()).getUserId();

        String requestCode = String.valueOf(153);
        // The language is not checked; only a missing token or user id stops the request.
        if (accessToken == null || userId == null) {
            if (viewListener != null)
                viewListener.onError(null, -1);
            return;
        }
        // The reply is moved to the main thread before any callback, since the callbacks touch
        // views.
        Disposable disposable = ApiService.getPostDriverCreditCardObservable(UtilPro.getCacheDir(context), userId, accessToken, defaultLang, requestCode, cardNumber, expDate, cvv, holderName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String response) {
                        // Only a body that starts with "{" is parsed; any other body is reported
                        // as a null error.
                        if (response != null && response.startsWith("{")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // {"code":200} gives true. {"code":400} or a body without "code"
                                // gives false, which the dialog treats as not added.
                                boolean isExists = jsonObject.has("code") && jsonObject.getInt("code") == 200;
                                if (viewListener != null) {
                                    viewListener.onAddCredit(isExists);
                                }
                            } catch (JSONException jsonException) {
                                // A malformed JSON body is logged and reported as a null error.
                                jsonException.printStackTrace();
                                if (viewListener != null)
                                    viewListener.onError(null,-1);
                            }

                        } else if (viewListener != null) {
                            viewListener.onError(null, -1);
                        }
                    }

                    @Override
                    protected void onError(ErrorResponse error, int responseCode) {
                        if (viewListener != null)
                            viewListener.onError(error, responseCode);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        // A timeout is reported with a network error built from the context and a
                        // fixed code of 110.
                        if (viewListener != null)
                            viewListener.onError(ErrorResponse.netWorkError(context), 110);
                    }
                });

        // Tracking the request lets unbind dispose it if the dialog closes first.
        this.compositeDisposable.add(disposable);
    }



    @Override
    public void unbind() {
        // clear disposes pending requests but leaves the container usable for later ones.
        this.compositeDisposable.clear();
        this.viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
