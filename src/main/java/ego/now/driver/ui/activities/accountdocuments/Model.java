/*
 * Presenter that loads the driver's documents. It reads the access token, user id and language
 * from PreferenceDriver and calls ApiService with the app cache directory. On the main thread it
 * parses a successful body with Gson into DocumentsResponseData for the View. Errors and timeouts
 * go to View.onError with ErrorType.documents. Each request is kept in a CompositeDisposable, and
 * unbind cancels them and drops the view.
 */
package ego.now.driver.ui.activities.accountdocuments;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.response.DocumentsResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.driver.driveraccount.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {
    private Context context;
    private final CompositeDisposable compositeDisposable;
    /**
     * Set to null by unbind. Every callback checks it, so a response arriving after teardown is
     * dropped.
     */
    private View viewListener;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void loadDriverDocuments() {
        final String tokenID = PreferenceDriver.open(getContext()).getAccessToken(),
                driverID = PreferenceDriver.open(getContext()).getUserId(),
                language = PreferenceDriver.open(getContext()).getDefaultLanguage(),
                deviceSourceType = String.valueOf(153);

        // Without a token or user id no request is made. The view receives a null error response
        // and code -1.
        if (tokenID == null || driverID == null) {
            if (viewListener != null)
                viewListener.onError(View.ErrorType.documents, null, -1);
            return;
        }
        /** start observer */
        Disposable disposable = ApiService.getDriverDocumentsObservable(UtilPro.getCacheDir(context),
                driverID, tokenID, language, deviceSourceType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((okhttp3_response, throwable) ->
                        new HandleApiResponse(okhttp3_response, throwable) {
                            @Override
                            protected void onSuccess(String response) {
                                Log.i("ACCEPT_DATA", "rulesData : " + response);
                                Gson mGson = new GsonBuilder().create();
                                final DocumentsResponseData data =
                                        mGson.fromJson(response, DocumentsResponseData.class);
                                if (viewListener != null)
                                    viewListener.onDocumentsLoaded(data);
                            }

                            @Override
                            protected void onError(ErrorResponse errorResponse, int errorCode) {
                                if (viewListener != null)
                                    viewListener.onError(View.ErrorType.documents, errorResponse, errorCode);
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                // A timeout is reported as a network-error response built from the
                                // context, with code 110.
                                if (viewListener != null)
                                    viewListener.onError(View.ErrorType.documents,
                                            ErrorResponse.netWorkError(context), 110);
                            }
                        });
        // Kept so unbind can dispose the request while it is still in flight.
        compositeDisposable.add(disposable);
    }

    public Context getContext() {
        return context;
    }


    @Override
    public void unbind() {
        // clear disposes the subscriptions but leaves the container usable, so a later
        // loadDriverDocuments would still work.
        compositeDisposable.clear();
        viewListener = null;
    }
}
