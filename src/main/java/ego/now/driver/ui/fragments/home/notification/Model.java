/*
 * Implements Presenter by fetching one page of messages with the stored access token and language,
 * then decoding the JSON with Gson on the main thread. Each result goes to the View listener. A
 * missing token is reported as an error without any request. Each request's Disposable is kept in
 * messagesRequest for the in-flight check and in compositeDisposable so unbind can cancel it.
 */
package ego.now.driver.ui.fragments.home.notification;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.message.ServerMessagesResponse;
import com.ixlanex.promos.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class Model implements Presenter {

    private Context context;
    private View viewListener;
    /**
     * clear() disposes the held requests but keeps the container usable, so loadMessages still
     * works after unbind.
     */
    private final CompositeDisposable compositeDisposable;

    /**
     * Holds only the most recent request; each loadMessages call overwrites it.
     */
    private Disposable messagesRequest;

    public Model(@NonNull Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void loadMessages(int page, int limit) {
        String accessToken = PreferenceDriver.open(getContext()).getAccessToken();
        String lang = PreferenceDriver.open(getContext()).getDefaultLanguage();
        String key = String.valueOf(153);
        // Reports code -1 with no ErrorResponse, which FragmentNotification answers by only hiding
        // its loader.
        if (accessToken == null) {
            if (viewListener != null) {
                viewListener.onError(View.ErrorType.messages, null, -1);
            }
            return;
        }

        // observeOn moves the result to the main thread so the listener can touch views. A new
        // HandleApiResponse is built for each result, and its overrides forward to the listener.
        messagesRequest = ApiService.getMessagesObservable(UtilPro.getCacheDir(context), accessToken, lang, key, page, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {

                    @Override
                    protected void onSuccess(String result) {
                        Gson gson = new GsonBuilder().create();
                        // Gson returns null for empty input, and onMessagesLoaded accepts a null
                        // response.
                        ServerMessagesResponse messagesResponse = gson.fromJson(result, ServerMessagesResponse.class);
                        if (viewListener != null) {
                            viewListener.onMessagesLoaded(messagesResponse);
                        }
                    }

                    @Override
                    protected void onError(ErrorResponse errorResponse, int errorCode) {
                        if (viewListener != null) {
                            viewListener.onError(View.ErrorType.messages, errorResponse, errorCode);
                        }
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            // A timeout becomes a network ErrorResponse with code 110.
                            viewListener.onError(View.ErrorType.messages, ErrorResponse.netWorkError(context), 110);
                        }
                    }
                });
        compositeDisposable.add(messagesRequest);
    }

    @Override
    public void unbind() {
        compositeDisposable.clear();
    }

    @Override
    public boolean isLoadMessagesDisposed() {
        // True before the first request and after the last one has been disposed, for example by
        // unbind.
        return messagesRequest == null || messagesRequest.isDisposed();
    }

    public Context getContext() {
        return context;
    }
}
