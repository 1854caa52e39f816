/*
 * Implements Presenter by requesting promotions with the stored access token and default language.
 * The JSON is parsed into a PromotionResponse with Gson, and success or failure goes to the view
 * listener on the main thread. Each subscription is kept in a CompositeDisposable so unbind can
 * cancel pending work and drop the listener.
 */
package ego.now.driver.ui.dialogs.promos;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.promos.PromotionResponse;
import com.ixlanex.promos.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class Model implements Presenter {
    private Context context;
    private View viewListener;
    private final CompositeDisposable compositeDisposable;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void loadPromos() {
        String token = PreferenceDriver.open(context).getAccessToken();
        String language = PreferenceDriver.open(context).getDefaultLanguage();
        // The limit is always 180, sent as the string "180".
        String limit = String.valueOf(180);
        // The request runs on an io thread and the callbacks on the main thread, so the listener
        // can update views directly.
        Disposable disposable = ApiService.getPromosObservable(UtilPro.getCacheDir(context), token, language, limit)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((response, error) -> new HandleApiResponse(response, error){
            @Override
            protected void onSuccess(String result) {
                PromotionResponse promotionResponse = new GsonBuilder().create().fromJson(result, PromotionResponse.class);
                // The listener is null after unbind, and this check skips any late result.
                if(Model.this.viewListener != null){
                    Model.this.viewListener.onFetchPromotions(promotionResponse);
                }
            }

            @Override
            protected void onError(ErrorResponse errorResponse, int responseCode) {
                if(Model.this.viewListener != null){
                    Model.this.viewListener.onRequestError(View.ErrorType.promos, errorResponse);
                }
            }

            @Override
            protected void onTimeoutConnection() {
                if(Model.this.viewListener != null){
                    // A timeout is reported with the same error type, carrying a network-error
                    // response built from the context.
                    Model.this.viewListener.onRequestError(View.ErrorType.promos, ErrorResponse.netWorkError(Model.this.context));
                }
            }
        });
        // Keeping the request in the composite lets unbind cancel it while it is still in flight.
        compositeDisposable.add(disposable);
    }

    @Override
    public void unbind() {
        // clear disposes everything added so far but leaves the composite usable, so loadPromos
        // could still add new requests.
        compositeDisposable.clear();
        viewListener = null;
    }
}
