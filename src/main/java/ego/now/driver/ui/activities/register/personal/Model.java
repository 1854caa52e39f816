/*
 * Presenter implementation that sends the combined registration data to the driver-info endpoint
 * and reports the outcome to the View. postPersonalInfo first makes sure the payload has a device
 * id, reusing the stored one or fetching an FCM token when Google services are available, and then
 * post adds the stored access token and language and subscribes on the main thread. Every result,
 * whether success, server error, timeout or missing token, reaches the View listener, which unbind
 * clears together with pending subscriptions.
 */
package ego.now.driver.ui.activities.register.personal;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.driver.post.PostPersonalData;
import com.ixlanex.common.pojo.driver_files.response.PostPersonalInfoResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.driver.driverauthentication.ApiService;

import ego.now.driver.R;
import ego.now.driver.service.clevertap.CleverTapService;
import ego.now.driver.service.huawei.HmsGmsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {
    /**
     * Holds each request subscription so that unbind can cancel it.
     */
    private final CompositeDisposable compositeDisposable;
    private Context context;
    private View viewListener;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void postPersonalInfo(PostPersonalData postPersonalData) {
        // With no stored device id, the token is fetched asynchronously and saved before posting,
        // so later posts reuse it; without Google services nothing is sent and an error is
        // reported instead.
        if (PreferenceDriver.open(getContext()).getDeviceId() == null) {
            if (HmsGmsUtil.isGmsAvailable(context))
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(task -> {
                            // A failed token fetch reports a network error with code 0, and the
                            // payload is not sent.
                            if (!task.isSuccessful()) {
                                if (viewListener != null) {
                                    viewListener.onError(View.ErrorType.post_driver_info, ErrorResponse.netWorkError(context), 0);
                                }
                                Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String deviceId = task.getResult();
                            // The token is stored as the device id and forwarded to
                            // CleverTapService before the post.
                            PreferenceDriver.open(getContext()).setDeviceId(deviceId);
                            CleverTapService.pushFcmIdToCleverTap(getContext(), deviceId);
                            postPersonalData.deviceId = deviceId;
                            post(postPersonalData);

                        });
            else if (viewListener != null)
                viewListener.onError
                        (View.ErrorType.post_driver_info, new ErrorResponse(context.getString(R.string.huawei_not_supported)), 0);
        } else {
            postPersonalData.deviceId = PreferenceDriver.open(getContext()).getDeviceId();
            post(postPersonalData);
        }
    }

    private void post(PostPersonalData postPersonalData) {

        String accessToken = PreferenceDriver.open(getContext()).getAccessToken();
        String lang = PreferenceDriver.open(getContext()).getDefaultLanguage();


        // A fixed type id is passed with every request.
        String type_id = String.valueOf(153);
        // Without an access token or a payload nothing is sent, and onError receives a null body
        // with code 110, which the activity ignores.
        if (accessToken != null && postPersonalData != null) {
            Disposable disposable = ApiService.getPostDriverInfoObservable(UtilPro.getCacheDir(context), accessToken, lang, type_id, postPersonalData)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                        @Override
                        protected void onSuccess(String response) {
                            // The success body arrives as a JSON string and is parsed here with
                            // Gson.
                            PostPersonalInfoResponse postCustomerLoginResponse = new Gson().fromJson(response, PostPersonalInfoResponse.class);
                            if (viewListener != null) {
                                viewListener.onPostDriver(postCustomerLoginResponse);
                            }
                        }

                        @Override
                        protected void onError(ErrorResponse errorResponse, int code) {
                            if (viewListener != null) {
                                viewListener.onError(View.ErrorType.post_driver_info, errorResponse, code);
                            }

                        }

                        @Override
                        protected void onTimeoutConnection() {
                            if (viewListener != null) {
                                // Timeouts are reported with a network error body and code 110.
                                viewListener.onError(View.ErrorType.post_driver_info, ErrorResponse.netWorkError(context), 110);
                            }
                        }
                    });
            compositeDisposable.add(disposable);
        } else {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.post_driver_info, null, 110);
            }
        }
    }

    @Override
    public void unbind() {
        // clear disposes pending requests but leaves the CompositeDisposable usable; nulling
        // viewListener keeps later callbacks, including a token fetch still in flight, from
        // reaching the view.
        compositeDisposable.clear();
        viewListener = null;
    }

}
