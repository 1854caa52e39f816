/*
 * Carries out the network side of the password screen: logging in with dial code, phone and
 * password, and requesting a password-reset OTP. Login first needs a push token as device id,
 * taken from preferences or, on Google services devices, fetched from Firebase. Both requests run
 * through ApiService observables delivered on the main thread, parse success JSON into
 * SessionResponseData with Gson, and report through the View listener. All subscriptions share one
 * CompositeDisposable. unbind clears it and drops the listener, which is why every callback checks
 * the listener for null.
 */
package ego.now.driver.ui.activities.login.password;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.session.ApiService;
import com.ixlanex.session.methods.AuthSession;

import ego.now.driver.R;
import ego.now.driver.service.clevertap.CleverTapService;
import ego.now.driver.service.huawei.HmsGmsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    private final Context context;
    private final CompositeDisposable compositeDisposable;
    private View viewListener;

    Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void login(String dialCode, String phone, String password) {
        String deviceId = PreferenceDriver.open(getContext()).getDeviceId();
        // A stored device id skips the token fetch. Without one, Google services devices fetch an
        // FCM token asynchronously, and other devices get an immediate login error carrying the
        // huawei_not_supported text.
        if (deviceId == null) {
            if (HmsGmsUtil.isGmsAvailable(context)) {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(task -> {
                            // A failed token fetch is reported as a network error of type login,
                            // so the activity still re-enables its form.
                            if (!task.isSuccessful()) {
                                if (viewListener != null) {
                                    viewListener.onError(View.ErrorType.login,
                                            ErrorResponse.netWorkError(context));
                                }
                                Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                                return;
                            }
                            String token = task.getResult();
                            // The token is saved as device id before logging in, so later logins
                            // take the stored branch; it is also pushed to CleverTap.
                            PreferenceDriver.open(getContext()).setDeviceId(token);
                            CleverTapService.pushFcmIdToCleverTap(getContext(), token);
                            // The argument order differs from the public method: the private
                            // overload takes the token first and the phone before dialCode.
                            login(token, phone, dialCode, password);
                        });
            } else {
                if (viewListener != null) {
                    viewListener.onError(View.ErrorType.login,
                            new ErrorResponse(context.getString(R.string.huawei_not_supported)));
                }
            }
        } else {
            login(deviceId, phone, dialCode, password);
        }
    }

    private void login(String token, String phone,
                       String dialCode, String password) {
        // Besides the caller's values, the request carries the stored default language, a fixed
        // source id and the OneSignal player id that the activity saved in onCreate.
        String languageId = PreferenceDriver.open(context).getDefaultLanguage();
        String sourceId = String.valueOf(153);
        String osPlayerId = PreferenceDriver.open(context).getOnesignalPlayerId();
        Disposable disposable = ApiService.getSessionObservable(UtilPro.getCacheDir(context),
                AuthSession.Role.driver, languageId, sourceId, token, phone, dialCode, password,
                osPlayerId)
                .
                        observeOn(AndroidSchedulers.mainThread())
                .subscribe(((response, throwable) ->
                        new HandleApiResponse(response, throwable) {
                            @Override
                            protected void onSuccess(String json) {
                                SessionResponseData data = new GsonBuilder().
                                        create().fromJson(json, SessionResponseData.class);
                                if (viewListener != null) {
                                    viewListener.onLogin(data);
                                }
                            }

                            @Override
                            protected void onError(ErrorResponse errorResponse, int code) {
                                if (viewListener != null) {
                                    viewListener.onError(View.ErrorType.login, errorResponse);
                                }
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                if (viewListener != null) {
                                    viewListener.onError(View.ErrorType.login,
                                            ErrorResponse.netWorkError(context));
                                }
                            }
                        }));
        // Keeping the disposable lets unbind cancel the request when the activity is destroyed.
        compositeDisposable.add(disposable);
    }

    @Override
    public void sendResetPasswordOtp(final String dialCode, String phone) {
        String languageId = PreferenceDriver.open(getContext()).getDefaultLanguage();

        // An empty or null phone is rejected before any request, as phone_invalid with a null
        // response; the activity shows its own message for that type.
        if (TextUtils.isEmpty(phone)) {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.phone_invalid, null);
            }
            return;
        }

        // Spaces are removed from the phone, so "98 76 54" is sent as "987654"; the dial code is
        // passed unchanged.
        Disposable disposable =
                com.ixlanex.driver.driverauthentication.ApiService.getSendOTPObservable(UtilPro.getCacheDir(context),
                        dialCode, phone.replaceAll(" ", ""),
                        languageId, String.valueOf(153), true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((response, throwable) -> new HandleApiResponse(response,
                                throwable) {
                            @Override
                            protected void onSuccess(String json) {
                                SessionResponseData data = new GsonBuilder().
                                        create().fromJson(json, SessionResponseData.class);
                                if (viewListener != null) {
                                    viewListener.onResetPasswordOtpResponse(data);
                                }
                            }

                            @Override
                            protected void onError(ErrorResponse errorResponse, int code) {
                                if (viewListener != null) {
                                    viewListener.onError(View.ErrorType.reset_password_otp,
                                            errorResponse);
                                }
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                if (viewListener != null) {
                                    viewListener.onError(View.ErrorType.reset_password_otp,
                                            ErrorResponse.netWorkError(context));
                                }
                            }
                        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        // clear disposes the pending requests. Dropping the listener means a callback already
        // queued on the main thread reaches no activity.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }

}
