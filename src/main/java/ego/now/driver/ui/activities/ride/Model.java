/*
 * Runs the ride screen's network requests and hands each parsed result to a View listener on the
 * Android main thread. Every action method reads the access token and default language from
 * PreferenceDriver, asks an ApiService for an observable and subscribes with a HandleApiResponse.
 * Its success, error and timeout callbacks either parse JSON with Gson or pass an ErrorResponse
 * on. Ride actions report through onRideResponse or onError, tagged with a View.Type value so one
 * listener method can tell the requests apart. All subscriptions go into one CompositeDisposable,
 * and unbind cancels them and detaches the listener, so later results are dropped.
 */
package ego.now.driver.ui.activities.ride;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.chat.UnreadMessagesResponse;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.ride.calls.CallLogResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.rulesImplementation.ApiService;
import com.ixlanex.session.methods.AuthSession;

import ego.now.driver.app.ProDriverApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Package-private, so only code in this package can create it. Each call that passes its checks
 * starts its own request, and nothing is cached between calls.
 */
class Model implements Presenter {

    /**
     * Receives every result. It may be null from construction and is set to null by unbind, which
     * is why every callback checks it first.
     */
    @Nullable
    private View viewListener;

    /**
     * Used to open preferences, find the cache directory and build network-error responses. It is
     * never cleared.
     */
    private Context context;

    /**
     * Collects every request subscription so unbind can cancel them all at once. It is never
     * replaced, and after clear it still accepts new subscriptions.
     */
    private final CompositeDisposable compositeDisposable;


    /**
     * Nothing is requested here; the first network call happens only when a Presenter method is
     * invoked.
     */
    public Model(Context context, @Nullable View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Fetches the rule set. It is the only request here that sends the stored country, and the
     * only one whose success also changes state outside this object.
     */
    @Override
    public void loadRules() {
        String accessToken = PreferenceDriver.open(context).getAccessToken();
        String country = PreferenceDriver.open(context).getCountry();
        String user_language = PreferenceDriver.open(context).getDefaultLanguage();
        // The version is a fixed number turned into a string, not read from the installed package.
        // Every method here sends the same value.
        String app_version = String.valueOf(198);

        // observeOn moves the callbacks onto the main thread, so the listener may update widgets
        // directly. The lambda passes both the value and the throwable to HandleApiResponse, whose
        // overrides below receive the outcome.
        Disposable obs1 = ApiService.getRulesObservable(UtilPro.getCacheDir(context), accessToken, country,
                user_language, app_version).observeOn(AndroidSchedulers.mainThread())
                .subscribe((s, throwable) ->
                        new HandleApiResponse(s, throwable) {

                            @Override
                            protected void onSuccess(String rulesData) {
                                Gson gson = new GsonBuilder().create();
                                RuleResponse ruleResponse = gson.fromJson(rulesData, RuleResponse.class);
                                // Rules are stored app-wide before the listener is told, and even
                                // when no listener is attached, so a detached screen still leaves
                                // the new rules in effect.
                                ProDriverApplication.inflateRules(context, ruleResponse);
                                if (viewListener != null) {
                                    viewListener.onRulesResponse(ruleResponse);
                                }
                            }

                            // The HTTP code is ignored; only the parsed ErrorResponse reaches the
                            // view, tagged rules.
                            @Override
                            protected void onError(ErrorResponse errorResponse, int code) {
                                if (viewListener != null) {
                                    viewListener.onError(View.Type.rules, errorResponse);
                                }
                            }

                            // A timeout is reported through the same onError call, with a
                            // network-error response built from the context. The Type value alone
                            // does not tell it apart from a server error.
                            @Override
                            protected void onTimeoutConnection() {
                                if (viewListener != null) {
                                    viewListener.onError(View.Type.rules, ErrorResponse.netWorkError(context));
                                }
                            }
                        });
        // Registering the subscription lets unbind cancel it if the screen goes away before the
        // reply arrives.
        compositeDisposable.add(obs1);
    }


    /**
     * Re-reads one ride by id and reports it as Type.ride. No location is needed, so only the
     * token and ride id are checked.
     */
    @Override
    public void loadLastRideDetails(String rideId) {

        String accessToken = PreferenceDriver.open(context).getAccessToken();
        String user_language = PreferenceDriver.open(context).getDefaultLanguage();
        String app_version = String.valueOf(198);

        // With a null token or ride id no request is sent, and onError fires at once,
        // synchronously, with a null ErrorResponse. onError implementations must accept null.
        if (accessToken != null && rideId != null) {
            Disposable obs = com.ixlanex.rides.ApiService.getRideObservable(UtilPro.getCacheDir(context),
                    accessToken, user_language, app_version, rideId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((s, throwable) ->
                            new HandleApiResponse(s, throwable) {

                                @Override
                                protected void onSuccess(String rulesData) {
                                    Gson gson = new GsonBuilder().create();
                                    RideResponseData rideResponseData = gson.fromJson(rulesData, RideResponseData.class);
                                    if (viewListener != null) {
                                        // The Type.ride tag separates this plain fetch from the
                                        // state-changing calls that also use onRideResponse.
                                        viewListener.onRideResponse(View.Type.ride, rideResponseData);
                                    }
                                }

                                @Override
                                protected void onError(ErrorResponse errorResponse, int code) {
                                    if (viewListener != null) {
                                        viewListener.onError(View.Type.ride, errorResponse);
                                    }
                                }

                                @Override
                                protected void onTimeoutConnection() {
                                    if (viewListener != null) {
                                        viewListener.onError(View.Type.ride, ErrorResponse.netWorkError(context));
                                    }
                                }
                            });
            // Only the checked branch adds a subscription; the else branch creates none.
            compositeDisposable.add(obs);
        } else {
            if (viewListener != null) {
                viewListener.onError(View.Type.ride, null);
            }
        }
    }

    /**
     * Accepts a ride at the driver's current position. The token, ride id and location must all be
     * non-null, or no request is sent.
     */
    @Override
    public void acceptRide(String rideId, Location myLocation) {

        String accessToken = PreferenceDriver.open(context).getAccessToken();
        String user_language = PreferenceDriver.open(context).getDefaultLanguage();
        String app_version = String.valueOf(198);

        // Example: with a token and ride id but a null location, nothing is sent and the listener
        // gets onError(accept_ride, null).
        if ((accessToken != null && rideId != null) && myLocation != null) {
            Disposable obs = com.ixlanex.rides.ApiService.getAcceptRideObservable(UtilPro.getCacheDir(context), rideId, accessToken,
                    user_language, app_version, myLocation).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((s, throwable) ->
                            new HandleApiResponse(s, throwable) {

                                @Override
                                protected void onSuccess(String rulesData) {
                                    Log.i("ACCEPT_DATA", "rulesData : " + rulesData);
                                    Gson gson = new GsonBuilder().create();
                                    RideResponseData rideResponseData = gson.fromJson(rulesData, RideResponseData.class);

                                    if (viewListener != null) {
                                        // Tagged accept_ride so the view knows which action
                                        // produced this ride data. Arrive, nearby, start and end
                                        // follow the same pattern with their own tags.
                                        viewListener.onRideResponse(View.Type.accept_ride, rideResponseData);
                                    }
                                }

                                @Override
                                protected void onError(ErrorResponse errorResponse, int code) {
                                    if (viewListener != null) {
                                        viewListener.onError(View.Type.accept_ride, errorResponse);
                                    }
                                }

                                @Override
                                protected void onTimeoutConnection() {
                                    if (viewListener != null) {
                                        viewListener.onError(View.Type.accept_ride, ErrorResponse.netWorkError(context));
                                    }
                                }
                            });
            compositeDisposable.add(obs);
        } else {
            if (viewListener != null) {
                viewListener.onError(View.Type.accept_ride, null);
            }
        }
    }

    /**
     * Requests the call log for a ride. It needs only the token and ride id, and reports success
     * through its own callback rather than onRideResponse.
     */
    @Override
    public void callLog(String rideId) {

        String accessToken = PreferenceDriver.open(context).getAccessToken();
        String user_language = PreferenceDriver.open(context).getDefaultLanguage();
        String app_version = String.valueOf(198);

        if ((accessToken != null && rideId != null)) {
            Disposable obs = com.ixlanex.rides.ApiService.getRideCallLogObservable(UtilPro.getCacheDir(context),
                    rideId, accessToken, user_language, app_version).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((s, throwable) ->
                            new HandleApiResponse(s, throwable) {

                                @Override
                                protected void onSuccess(String rulesData) {
                                    Log.i("ACCEPT_DATA", "rulesData : " + rulesData);
                                    Gson gson = new GsonBuilder().create();
                                    CallLogResponse callLogResponse = gson.fromJson(rulesData, CallLogResponse.class);

                                    if (viewListener != null) {
                                        // Failures still go through onError with Type.callLog, so
                                        // the view receives success and failure on different
                                        // methods for this request.
                                        viewListener.onCallLogResponse(callLogResponse);
                                    }
                                }

                                @Override
                                protected void onError(ErrorResponse errorResponse, int code) {
                                    if (viewListener != null) {
                                        viewListener.onError(View.Type.callLog, errorResponse);
                                    }
                                }

                                @Override
                                protected void onTimeoutConnection() {
                                    if (viewListener != null) {
                                        viewListener.onError(View.Type.callLog, ErrorResponse.netWorkError(context));
                                    }
                                }
                            });
            compositeDisposable.add(obs);
        } else {
            if (viewListener != null) {
                viewListener.onError(View.Type.callLog, null);
            }
        }
    }

    /**
     * The ride id comes before the token in this call's arguments, as in accept, call log, nearby,
     * start and end. In the ride fetch and the unread-messages call it comes last.
     */
    @Override
    public void arriveRide(String rideId, Location myLocation) {
        String accessToken = PreferenceDriver.open(context).getAccessToken();
        String user_language = PreferenceDriver.open(context).getDefaultLanguage();
        String app_version = String.valueOf(198);

        if ((accessToken != null && rideId != null) && myLocation != null) {
            Disposable obs = com.ixlanex.rides.ApiService.getArrivedRideObservable(UtilPro.getCacheDir(context),
                    rideId, accessToken, user_language, app_version, myLocation).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((s, throwable) ->
                            new HandleApiResponse(s, throwable) {

                                @Override
                                protected void onSuccess(String rulesData) {
                                    Log.i("ACCEPT_DATA", "rulesData : " + rulesData);
                                    Gson gson = new GsonBuilder().create();
                                    RideResponseData rideResponseData = gson.fromJson(rulesData, RideResponseData.class);

                                    if (viewListener != null) {
                                        viewListener.onRideResponse(View.Type.arrive_ride, rideResponseData);
                                    }
                                }

                                @Override
                                protected void onError(ErrorResponse errorResponse, int code) {
                                    if (viewListener != null) {
                                        viewListener.onError(View.Type.arrive_ride, errorResponse);
                                    }
                                }

                                @Override
                                protected void onTimeoutConnection() {
                                    if (viewListener != null) {
                                        viewListener.onError(View.Type.arrive_ride, ErrorResponse.netWorkError(context));
                                    }
                                }
                            });
            compositeDisposable.add(obs);
        } else {
            if (viewListener != null) {
                viewListener.onError(View.Type.arrive_ride, null);
            }
        }
    }

    /**
     * Sends the nearby action with the current location. It follows the same null rules and reply
     * path as arriveRide, tagged nearby_ride.
     */
    @Override
    public void nearbyRide(String rideId, Location myLocation) {
        String accessToken = PreferenceDriver.open(context).getAccessToken();
        String user_language = PreferenceDriver.open(context).getDefaultLanguage();
        String app_version = String.valueOf(198);

        if ((accessToken != null && rideId != null) && myLocation != null) {
            Disposable obs = com.ixlanex.rides.ApiService.getNearbyRideObservable(UtilPro.getCacheDir(context),
                    rideId, accessToken, user_language, app_version, myLocation).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((s, throwable) ->
                            new HandleApiResponse(s, throwable) {

                                @Override
                                protected void onSuccess(String rulesData) {
                                    Log.i("ACCEPT_DATA", "rulesData : " + rulesData);
                                    Gson gson = new GsonBuilder().create();
                                    RideResponseData rideResponseData = gson.fromJson(rulesData, RideResponseData.class);

                                    if (viewListener != null) {
                                        viewListener.onRideResponse(View.Type.nearby_ride, rideResponseData);
                                    }
                                }

                                @Override
                                protected void onError(ErrorResponse errorResponse, int code) {
                                    if (viewListener != null) {
                                        viewListener.onError(View.Type.nearby_ride, errorResponse);
                                    }
                                }

                                @Override
                                protected void onTimeoutConnection() {
                                    if (viewListener != null) {
                                        viewListener.onError(View.Type.nearby_ride, ErrorResponse.netWorkError(context));
                                    }
                                }
                            });
            compositeDisposable.add(obs);
        } else {
            if (viewListener != null) {
                viewListener.onError(View.Type.nearby_ride, null);
            }
        }
    }


    /**
     * Starts the ride at the given location. A null token, ride id or location produces
     * onError(start_ride, null) without a request.
     */
    @Override
    public void startRide(String rideId, Location myLocation) {

        String accessToken = PreferenceDriver.open(context).getAccessToken();
        String user_language = PreferenceDriver.open(context).getDefaultLanguage();
        String app_version = String.valueOf(198);

        if ((accessToken != null && rideId != null) && myLocation != null) {
            Disposable obs = com.ixlanex.rides.ApiService.getStartRideObservable(UtilPro.getCacheDir(context), rideId,
                    accessToken, user_language, app_version, myLocation)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((s, throwable) ->
                            new HandleApiResponse(s, throwable) {

                                @Override
                                protected void onSuccess(String rulesData) {
                                    Log.i("ACCEPT_DATA", "rulesData : " + rulesData);
                                    Gson gson = new GsonBuilder().create();
                                    RideResponseData rideResponseData = gson.fromJson(rulesData, RideResponseData.class);

                                    if (viewListener != null) {
                                        viewListener.onRideResponse(View.Type.start_ride, rideResponseData);
                                    }
                                }

                                @Override
                                protected void onError(ErrorResponse errorResponse, int code) {
                                    if (viewListener != null) {
                                        viewListener.onError(View.Type.start_ride, errorResponse);
                                    }
                                }

                                @Override
                                protected void onTimeoutConnection() {
                                    if (viewListener != null) {
                                        viewListener.onError(View.Type.start_ride, ErrorResponse.netWorkError(context));
                                    }
                                }
                            });
            compositeDisposable.add(obs);
        } else {
            if (viewListener != null) {
                viewListener.onError(View.Type.start_ride, null);
            }
        }
    }


    /**
     * Ends the ride at the given location and passes the reply's ride data to the view tagged
     * end_ride.
     */
    @Override
    public void endRide(String rideId, Location myLocation) {

        String accessToken = PreferenceDriver.open(context).getAccessToken();
        String user_language = PreferenceDriver.open(context).getDefaultLanguage();
        String app_version = String.valueOf(198);

        if ((accessToken != null && rideId != null) && myLocation != null) {
            Disposable obs = com.ixlanex.rides.ApiService.getEndRideObservable(UtilPro.getCacheDir(context), rideId,
                    accessToken, user_language, app_version, myLocation)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((s, throwable) ->
                            new HandleApiResponse(s, throwable) {

                                @Override
                                protected void onSuccess(String rulesData) {
                                    Log.i("ACCEPT_DATA", "rulesData : " + rulesData);
                                    Gson gson = new GsonBuilder().create();
                                    RideResponseData rideResponseData = gson.fromJson(rulesData, RideResponseData.class);

                                    if (viewListener != null) {
                                        viewListener.onRideResponse(View.Type.end_ride, rideResponseData);
                                    }
                                }

                                @Override
                                protected void onError(ErrorResponse errorResponse, int code) {
                                    if (viewListener != null) {
                                        viewListener.onError(View.Type.end_ride, errorResponse);
                                    }
                                }

                                @Override
                                protected void onTimeoutConnection() {
                                    if (viewListener != null) {
                                        viewListener.onError(View.Type.end_ride, ErrorResponse.netWorkError(context));
                                    }
                                }
                            });
            compositeDisposable.add(obs);
        } else {
            if (viewListener != null) {
                // The same synchronous null-error path as the other ride actions, here tagged
                // end_ride.
                viewListener.onError(View.Type.end_ride, null);
            }
        }
    }

    /**
     * Asks for the unread chat messages of a ride. This is the only request that reports failure
     * as a null result instead of calling onError.
     */
    @Override
    public void getUnreadMessagesRideChat(String rideId) {

        String accessToken = PreferenceDriver.open(context).getAccessToken();
        String user_language = PreferenceDriver.open(context).getDefaultLanguage();
        String app_version = String.valueOf(198);

        // The driver role from AuthSession is sent as text along with the ride id, which is the
        // last argument in this call.
        Disposable dis = com.ixlanex.rides.ApiService.getUnreadMessagesRideChatObservable(UtilPro.getCacheDir(context), accessToken,
                user_language, app_version, AuthSession.Role.driver.toString(), rideId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((s, e) -> new HandleApiResponse(s, e) {
                    @Override
                    protected void onSuccess(String data) {
                        Log.i("ACCEPT_DATA", "rulesData : " + data);
                        Gson gson = new GsonBuilder().create();
                        UnreadMessagesResponse callLogResponse = gson.fromJson(data, UnreadMessagesResponse.class);
                        if (viewListener != null) {
                            viewListener.onGetUnreadMessagesRideChatResponse(callLogResponse);
                        }
                    }

                    // Errors and timeouts both reach onGetUnreadMessagesRideChatResponse with
                    // null, so that method must treat null as failure with no further detail.
                    @Override
                    protected void onError(ErrorResponse errorResponse, int code) {
                        if (viewListener != null) {
                            viewListener.onGetUnreadMessagesRideChatResponse(null);
                        }
                    }

                    @Override
                    protected void onTimeoutConnection() {
                        if (viewListener != null) {
                            viewListener.onGetUnreadMessagesRideChatResponse(null);
                        }
                    }
                });
        // Tracked like the others, so unbind cancels a pending request.
        compositeDisposable.add(dis);
    }

    /**
     * Satisfies Presenter.unbind. clear disposes every pending subscription but leaves the
     * container usable, so a later call still sends a request, and with the listener now null its
     * result is dropped.
     */
    public void unbind() {
        compositeDisposable.clear();
        // Dropping the listener releases the view; the context stays referenced.
        viewListener = null;
    }

}
