/*
 * Sends the change-password request for the signed-in driver and reports the result to the dialog
 * through View. It reads the access token, language and user id from PreferenceDriver, then calls
 * ApiService. The reply is moved onto the main thread, and success, error and timeout are routed
 * to onSuccess or onError. Each subscription is held in a CompositeDisposable so unbind can drop
 * pending work, and unbind nulls the listener as well.
 */
package ego.now.driver.ui.dialogs.account.changepassword;

import android.content.Context;

import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.driver.driveraccount.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    private Context context;
    private View viewListener;
    private final CompositeDisposable compositeDisposable;

    Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void updatePassword(String oldPassword, String newPassword, String confirmPassword) {
        String token = PreferenceDriver.open(getContext()).getAccessToken();
        String language = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String userId = PreferenceDriver.open(getContext()).getUserId();
        String version = String.valueOf(180);

        // Without a session no request is made, and the view gets onError with no response and
        // code -1.
        if (token == null || userId == null) {
            if (viewListener == null) {
                return;
            }
            viewListener.onError(null, -1);
            return;
        }

        // Callbacks are delivered on the main thread because they update the dialog's views.
        Disposable disposable = ApiService.getPostDriverChangePasswordObservable(UtilPro.getCacheDir(context), userId,
                        token, language, version, oldPassword, newPassword, confirmPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, error) -> new HandleApiResponse(response, error) {

                    @Override
                    protected void onSuccess(String body) {
                        // Each callback checks the listener, which unbind sets to null once the
                        // dialog is destroyed.
                        if (viewListener == null) {
                            return;
                        }
                        viewListener.onSuccess(true);
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int errorCode) {
                        if (viewListener == null) {
                            return;
                        }
                        viewListener.onError(errorResponse, errorCode);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener == null) {
                            return;
                        }
                        viewListener.onError(ErrorResponse.netWorkError(context), 110);
                    }
                });
        // Tracked so unbind can dispose it if the dialog goes away before the reply.
        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        // clear disposes every pending request but, unlike dispose, keeps the container usable.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
