/*
 * Carries out the three network calls of the phone change flow and reports results to a View. Each
 * call reads the stored access token, language and user id from PreferenceDriver, stops with
 * onError(null, -1) when the token or user id is missing, then subscribes with results delivered
 * on the Android main thread. HandleApiResponse turns each response or throwable into success,
 * error or timeout callbacks, which forward to the view unless unbind has nulled it. All
 * subscriptions go into one CompositeDisposable so unbind can cancel every pending request.
 */
package ego.now.driver.ui.dialogs.account.changephone;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.PhoneSessions;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.PhoneSessionResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.driver.driveraccount.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    private Context context;
    private View viewListener;
    /**
     * Holds each request subscription until unbind clears it.
     */
    private final CompositeDisposable compositeDisposable;

    /**
     * The view is held until unbind; context serves the preferences, the cache directory and the
     * network error text.
     */
    Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }


    @Override
    public void changePhone(String userId, String accessToken, String password) {
        // This user id only gates the call; the id actually sent is the userId argument.
        String token = PreferenceDriver.open(getContext()).getAccessToken();
        String lang = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String sessionId = PreferenceDriver.open(getContext()).getUserId();
        // The timeout value is passed to the API as a string.
        String connectTimeout = String.valueOf(180);
        if (token == null || sessionId == null) {
            if (viewListener == null) return;
            viewListener.onError(null, -1);
            return;
        }
        // accessToken is the phone session token from OTP verification, sent alongside the stored
        // account token.
        Disposable subscribe = ApiService.changePhone(UtilPro.getCacheDir(context), userId, token, accessToken, connectTimeout, lang, password).observeOn(AndroidSchedulers.mainThread()).subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
            @Override
            protected void onSuccess(String body) {
                if (viewListener == null) return;
                viewListener.onChangePhoneSuccess();
            }

            @Override
            protected void onError(ErrorResponse errorResponse, int statusCode) {
                if (viewListener == null) return;
                viewListener.onError(errorResponse, statusCode);
            }

            @Override
            protected void onTimeoutConnection() {
                if (viewListener == null) return;
                // A timeout is reported as an ordinary error with a network error response and
                // code 110, so the view handles it like any other failure.
                viewListener.onError(ErrorResponse.netWorkError(context), 110);
            }
        });
        compositeDisposable.add(subscribe);
    }


    @Override
    public void sendOtp(String password, String phone, String countryCode) {
        String token = PreferenceDriver.open(getContext()).getAccessToken();
        String lang = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String sessionId = PreferenceDriver.open(getContext()).getUserId();
        String connectTimeout = String.valueOf(180);
        // verifyOtp sends the same userType and type values, so both OTP calls describe the same
        // request.
        String userType = "driver";
        String type = "change-phone";
        if (token == null || sessionId == null) {
            if (viewListener == null) return;
            viewListener.onError(null, -1);
            return;
        }
        // On success the body is not used; the view only needs to know the OTP was sent.
        Disposable subscribe = PhoneSessions.sendOtp(UtilPro.getCacheDir(context), token, connectTimeout, lang, userType, type, phone, countryCode, password).observeOn(AndroidSchedulers.mainThread()).subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
            @Override
            protected void onSuccess(String body) {
                if (viewListener == null) return;
                viewListener.onSendOtpSuccess();
            }

            @Override
            protected void onError(ErrorResponse errorResponse, int statusCode) {
                if (viewListener == null) return;
                viewListener.onError(errorResponse, statusCode);
            }

            @Override
            protected void onTimeoutConnection() {
                if (viewListener == null) return;
                viewListener.onError(ErrorResponse.netWorkError(context), 110);
            }
        });
        compositeDisposable.add(subscribe);
    }

    @Override
    public void verifyOtp(String password, String phone, String countryCode, String otp) {
        String token = PreferenceDriver.open(getContext()).getAccessToken();
        String lang = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String sessionId = PreferenceDriver.open(getContext()).getUserId();
        String connectTimeout = String.valueOf(180);
        String userType = "driver";
        String type = "change-phone";
        if (token == null || sessionId == null) {
            if (viewListener == null) return;
            viewListener.onError(null, -1);
            return;
        }
        Disposable subscribe = PhoneSessions.verifyOtp(UtilPro.getCacheDir(context), token, connectTimeout, lang, userType, type, phone, countryCode, otp, password).observeOn(AndroidSchedulers.mainThread()).subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
            @Override
            protected void onSuccess(String body) {
                if (viewListener == null) return;
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                // The body is parsed with Gson into PhoneSessionResponse, and its data, the phone
                // session whose accessToken the dialog needs for changePhone, goes to the view.
                PhoneSessionResponse phoneSessionResponse = gson.fromJson(body, PhoneSessionResponse.class);
                viewListener.onVerifyOtpSuccess(phoneSessionResponse.data);
            }

            @Override
            protected void onError(ErrorResponse errorResponse, int statusCode) {
                if (viewListener == null) return;
                viewListener.onError(errorResponse, statusCode);
            }

            @Override
            protected void onTimeoutConnection() {
                if (viewListener == null) return;
                viewListener.onError(ErrorResponse.netWorkError(context), 110);
            }
        });
        compositeDisposable.add(subscribe);
    }

    @Override
    public void unbind() {
        // clear disposes pending subscriptions but keeps the container usable, and nulling
        // viewListener turns any result that still arrives into a no-op through the null checks.
        compositeDisposable.clear();
        viewListener = null;
    }


    public Context getContext() {
        return context;
    }
}
