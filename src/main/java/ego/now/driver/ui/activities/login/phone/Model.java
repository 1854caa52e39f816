/*
 * Implements the phone screen's Presenter: it checks the number, checks HmsGmsUtil.isGmsAvailable,
 * then calls the send-code API and reports back through the View. Results are observed on the main
 * thread and parsed with Gson. Each request's Disposable goes into one CompositeDisposable so that
 * unbind can cancel it and drop the listener.
 */
package ego.now.driver.ui.activities.login.phone;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.driver.driverauthentication.ApiService;

import ego.now.driver.R;
import ego.now.driver.service.huawei.HmsGmsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    private View viewListener;
    private Context context;
    private final CompositeDisposable compositeDisposable;

    Model(Context context, View view) {
        this.context = context;
        this.viewListener = view;
        compositeDisposable = new CompositeDisposable();

    }

    @Override
    public void sendOtp(String country_dial_code, String nationalNumber) {

        String language = PreferenceDriver.open(getContext()).getDefaultLanguage();

        // An empty number reports error_phone_invalid at once with a null ErrorResponse and sends
        // nothing.
        if (TextUtils.isEmpty(nationalNumber)) {
            if (this.viewListener != null) {
                this.viewListener.onError(View.ErrorType.error_phone_invalid, null);
            }
            return;
        }


        // When isGmsAvailable is false the request is refused with error_huawei_not_supported,
        // carrying a message taken from a string resource.
        if (!HmsGmsUtil.isGmsAvailable(context)) {
            this.viewListener.onError(View.ErrorType.error_huawei_not_supported, new ErrorResponse(context.getString(R.string.huawei_not_supported)));
            return;
        }

        // Spaces are stripped from the number before sending, the language comes from preferences,
        // and the fifth argument is the string "153".
        Disposable disposable = ApiService.getSendOTPObservable(UtilPro.getCacheDir(context), country_dial_code, nationalNumber.replaceAll(" ", ""), language, String.valueOf(153), false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String responseBody) {
                        // Parses the body as SessionResponseData; the activity treats only code
                        // 200 as success.
                        SessionResponseData sessionResponseData = new GsonBuilder().create().fromJson(responseBody, SessionResponseData.class);

                        if (viewListener != null) {
                            viewListener.onOtpResponse(sessionResponseData);
                        }

                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.error_phone_server, errorResponse);
                        }
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            // A timeout goes through the same server-error branch, carrying
                            // ErrorResponse.netWorkError, so the activity shows its message.
                            viewListener.onError(View.ErrorType.error_phone_server, ErrorResponse.netWorkError(context));
                        }
                    }
                });
        this.compositeDisposable.add(disposable);

    }

    @Override
    public void unbind() {
        // clear disposes pending requests but leaves the container usable, unlike dispose.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
