/*
 * Runs the two code requests against ApiService for the activity: sending a new code and checking
 * an entered one. Each request first rejects an empty phone, then subscribes with results
 * delivered on the main thread. HandleApiResponse sorts each result into success, error or
 * timeout, and a success body is parsed with Gson into SessionResponseData and passed to the View.
 * Every subscription is kept in one CompositeDisposable, so unbind can cancel them all and detach
 * the view.
 */
package ego.now.driver.ui.activities.login.otp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.driver.driverauthentication.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    private Context context;
    private View viewListener;


    /**
     * Holds every in-flight request so unbind can cancel them together.
     */
    private final CompositeDisposable compositeDisposable;


    public Model(Context activity, View view) {
        context = activity;
        viewListener = view;

        compositeDisposable = new CompositeDisposable();

    }

    @Override
    public void resendOtp(String countryCode, String phone, boolean isResetPassword) {

        String appLanguage = PreferenceDriver.open(getContext()).getDefaultLanguage();

        // An empty phone stops the request and reports phone_invalid without an error body.
        if (TextUtils.isEmpty(phone)) {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.phone_invalid, null);
            }
            return;
        }

        // Spaces are removed from the phone, so "555 123 4567" is sent as "5551234567"; results
        // arrive on the main thread, so the view can update widgets directly.
        Disposable disposable = ApiService.getSendOTPObservable(UtilPro.getCacheDir(context), countryCode, phone.replaceAll(" ", ""), appLanguage, String.valueOf(153), isResetPassword)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                (responseBodyResponse, throwable) -> new HandleApiResponse(responseBodyResponse, throwable) {
                    @Override
                    protected void onSuccess(String string) {
                        Gson gson = new GsonBuilder().create();
                        // The body is parsed as SessionResponseData, although the activity does
                        // not read its content after a resend.
                        SessionResponseData sessionResponseData = gson.fromJson(string, SessionResponseData.class);
                        if (viewListener != null) {
                            viewListener.onOtpResponse(sessionResponseData);
                        }
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int statusCode) {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.resend_otp, errorResponse);
                        }
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            // A timeout is reported as a resend_otp error with a network error
                            // body, so the activity still shows a message.
                            viewListener.onError(View.ErrorType.resend_otp, ErrorResponse.netWorkError(context));
                        }
                    }
                }
        );
        compositeDisposable.add(disposable);

    }


    @Override
    public void verifyOtp(String countryCode, String phone, String otp, boolean isResetPassword) {

        String appLanguage = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String appId = String.valueOf(153);

        if (TextUtils.isEmpty(phone)) {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.phone_invalid, null);
            }
            return;
        }

        // The checks run in the same order as in resendOtp, but the argument order differs:
        // language and app id come before the phone data here.
        Disposable disposable = ApiService.getVerifyOTPObservable(UtilPro.getCacheDir(context), appLanguage, appId, countryCode, phone.replaceAll(" ", ""), otp, isResetPassword)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                (responseBodyResponse, throwable) -> new HandleApiResponse(responseBodyResponse, throwable) {
                    @Override
                    protected void onSuccess(String string) {
                        Gson gson = new GsonBuilder().create();
                        SessionResponseData sessionResponseData = gson.fromJson(string, SessionResponseData.class);
                        if (viewListener != null) {
                            // The activity, not this class, decides whether the parsed code and
                            // session count as verified.
                            viewListener.onVerifyOtpResponse(sessionResponseData);
                        }
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int statusCode) {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.verify_otp, errorResponse);
                        }
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.verify_otp, ErrorResponse.netWorkError(context));
                        }
                    }
                }
        );
        compositeDisposable.add(disposable);

    }

    @Override
    public void unbind() {
        // clear disposes pending calls but keeps the container usable; with the listener set to
        // null, any late callback does nothing.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }

}
