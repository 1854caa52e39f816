/*
 * Presenter for the payout dialog: it posts the payout details to the driver account API and
 * reports the result to the View on the main thread. The access token, user id and language are
 * read from PreferenceDriver on each call. The request is kept in driverAddPayoutRequest, which
 * isPayoutDisposed uses, and in a CompositeDisposable that unbind clears before it drops the view.
 */
package ego.now.driver.ui.dialogs.account.payment.addpayout;

import android.content.Context;

import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.driver.driveraccount.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

class Model implements Presenter {

    private Context context;
    /**
     * This is null after unbind, which is why every callback checks it before use.
     */
    private View viewListener;
    private final CompositeDisposable compositeDisposable;
    private Disposable driverAddPayoutRequest;

    public Model(Context context, View onShowView) {
        this.context = context;
        this.viewListener = onShowView;
        compositeDisposable = new CompositeDisposable();
    }


    @Override
    public void addPayout(String payoutHolderName, String payoutAddress, String payoutCity, String payoutIban, String payoutBankName) {
        String token = PreferenceDriver.open(getContext()).getAccessToken();
        String lang = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String driverId = PreferenceDriver.open(getContext()).getUserId();
        String requestCode = String.valueOf(153);
        // A missing token or user id reports onError(null, -1) with no network call. A null
        // language is passed on as is.
        if (token == null || driverId == null) {
            if (viewListener != null) viewListener.onError(null, -1);
            return;
        }
        driverAddPayoutRequest = ApiService.getPostDriverPayoutObservable(UtilPro.getCacheDir(context), driverId, token, lang, requestCode, payoutHolderName, payoutAddress, payoutCity, payoutIban, payoutBankName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String json) {
                        // Only bodies starting with "{" are parsed. For a null or non-object body,
                        // no callback reaches the view.
                        if (json != null && json.startsWith("{")) {
                            JSONObject object;
                            boolean isSuccess;
                            try {
                                object = new JSONObject(json);
                                // Success requires a "code" field equal to 200. For example,
                                // {"code":400} or {} gives onAddPayout(false), and a non-integer
                                // code raises JSONException, which becomes onError(null, -1).
                                isSuccess = object.has("code") && object.getInt("code") == 200;
                                if (viewListener != null) viewListener.onAddPayout(isSuccess);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (viewListener != null) viewListener.onError(null, -1);
                            }
                        }
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null) viewListener.onError(errorResponse, code);
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        // A connection timeout is reported as a network ErrorResponse with code
                        // 110.
                        if (viewListener != null) viewListener.onError(ErrorResponse.netWorkError(context), 110);
                    }
                });
        compositeDisposable.add(driverAddPayoutRequest);
    }

    @Override
    public boolean isPayoutDisposed() {
        // Returns true when no request has been made yet or the last one is disposed. The dialog
        // uses this to block a new submit.
        return (driverAddPayoutRequest == null || driverAddPayoutRequest.isDisposed());
    }

    @Override
    public void unbind() {
        // clear disposes the tracked request but keeps the composite usable, so a later addPayout
        // could still register a new request.
        compositeDisposable.clear();
        viewListener = null;
    }

    public Context getContext() {
        return context;
    }
}
