/*
 * Loads one page of driver balance transactions and hands the parsed result or a failure to the
 * View on the main thread. loadDriverTransaction reads the access token, user id and language from
 * driver preferences. If the token or id is missing, it reports an error with a null response and
 * code -1 and makes no request. Each request's Disposable answers isLoadTransactionDisposed and
 * also goes into a CompositeDisposable. unbind clears that composite, and later callbacks are
 * dropped because the listener is then null.
 */
package ego.now.driver.ui.activities.transactions;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.Toasts;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.driver_files.response.TransactionsResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.driver.driverprofite.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    private Context context = null;

    private View viewListener = null;

    private final CompositeDisposable compositeDisposable;
    /**
     * Holds only the latest request; a new call replaces it, while the composite keeps every one
     * for cancellation.
     */
    private Disposable transactionRequest;


    public Model(Context context, View viewListener) {

        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void loadDriverTransaction(int page, int perPage) {

        String token = PreferenceDriver.open(getContext()).getAccessToken();
        String driverId = PreferenceDriver.open(getContext()).getUserId();
        String lang = PreferenceDriver.open(getContext()).getDefaultLanguage();
        // The timeout goes to the API as the string "180".
        String connectionTimeout = String.valueOf(180);
        if (token != null && driverId != null) {

            transactionRequest = ApiService.getBalanceTransactionsObservable(UtilPro.
                            getCacheDir(context),
                    driverId,
                    token,
                    lang,
                    connectionTimeout,
                    page,
                    perPage)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((response, throwable) -> {

                        new HandleApiResponse(response, throwable) {

                            @Override
                            protected void onSuccess(String jsonResponse) {
                                Log.i("ACCEPT_DATA", "transactions loaded");

                                Gson gson = new GsonBuilder().create();
                                TransactionsResponseData transactionsResponseData = gson.fromJson(jsonResponse, TransactionsResponseData.class);
                                // The listener is null after unbind, so a reply that outlives the
                                // screen is ignored.
                                if (Model.this.viewListener != null) {
                                    Model.this.viewListener.onTransactionLoaded(transactionsResponseData);
                                }
                            }

                            @Override
                            protected void onError(ErrorResponse errorResponse, int code) {
                                if (Model.this.viewListener != null) {
                                    Model.this.viewListener.onError(View.ErrorType.transaction, errorResponse, code);
                                }
                            }

                            @Override
                            protected void onTimeoutConnection() {
                                if (Model.this.viewListener != null) {
                                    // A timeout is reported with a network error message built
                                    // from the context and request code 110.
                                    Model.this.viewListener.onError(View.ErrorType.transaction,
                                            ErrorResponse.
                                                    netWorkError(Model.this.context),
                                            110);
                                }
                            }
                        };
                    });
            compositeDisposable.add(transactionRequest);
        } else {
            if (viewListener != null)
                viewListener.onError(View.ErrorType.transaction, null, -1);
        }
    }

    @Override
    public boolean isLoadTransactionDisposed() {
        // True before the first request and once the last one has finished or been cancelled,
        // which is when the screen may start another.
        return transactionRequest == null || transactionRequest.isDisposed();
    }

    @Override
    public void unbind() {
        // clear disposes pending requests but, unlike dispose, lets the composite accept new ones
        // afterwards.
        compositeDisposable.clear();
        this.viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
