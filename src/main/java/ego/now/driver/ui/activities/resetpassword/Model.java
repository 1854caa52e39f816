/*
 * Sends the reset-password request and passes its result to the View. The request is built from
 * the cache directory, the stored access token and default language, the fixed value 180 and the
 * new password, and its result is delivered on the Android main thread. Success and failure both
 * arrive through one callback. Each subscription is held in the CompositeDisposable so that unbind
 * can cancel outstanding work.
 */
package ego.now.driver.ui.activities.resetpassword;

import android.content.Context;

import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.driver.driverauthentication.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {
    private final CompositeDisposable compositeDisposable;
    private Context context;
    private View viewListener;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        this.compositeDisposable = new CompositeDisposable();
    }


    //------------------------------------ Reset password ------------------------------------------

    @Override
    public void resetPassword(String password) {
        Disposable personalInfoDisposable = ApiService.getResetPasswordObservable(UtilPro.getCacheDir(context),
                PreferenceDriver.open(context).getAccessToken(),
                PreferenceDriver.open(context).getDefaultLanguage(),
                String.valueOf(180),
                password
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (response, throwable) -> {
                            // After unbind the listener is null, so a result that still arrives is
                            // dropped.
                            if (viewListener != null)
                                viewListener.onResetPasswordResponse(response, throwable);
                        }
                );

        compositeDisposable.add(personalInfoDisposable);
    }

    // ------------------------------------- unbind ------------------------------------------------
    @Override
    public void unbind() {
        // clear disposes the pending requests but leaves the container usable.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
