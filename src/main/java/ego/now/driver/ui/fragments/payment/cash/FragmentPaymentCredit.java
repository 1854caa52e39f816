/*
 * Shows the fare of a finished ride (total, currency and a fare table) and hands control on when
 * the driver taps the finish button. The fragment asks a Model presenter for the fare by ride id,
 * runs a progress bar meanwhile, and gets the outcome back through the View callbacks onLoadFare
 * or onError. Ride id, fare and ride data are saved with the instance state, so a recreated
 * fragment can render held data without a new request. The unbinder field is non-null only while
 * views are bound, and the UI methods return early when it is null.
 */
package ego.now.driver.ui.fragments.payment.cash;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlanex.common.pojo.driver_files.response.FinishRideResponseData;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.ride.RideData;
import com.ixlanex.common.pojo.ride.fare.FareResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentFragment;

import ego.now.driver.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.Serializable;
import java.text.DecimalFormat;

public
class FragmentPaymentCredit extends DialogsAttachedParentFragment implements View {

    @BindView(R.id.finishButton)
    AppCompatButton finishTripButton;
    @BindView(R.id.fare_table_recycler_view)
    RecyclerView fareTableRecyclerView;
    /**
     * The default pattern depends on the locale; in an English locale 1234.5 shows as "1,234.5"
     * and 12.0 as "12" once the separator is no longer forced.
     */
    DecimalFormat format = new DecimalFormat();
    @BindView(R.id.totalFareText)
    TextView totalFareText;
    @BindView(R.id.totalFareCurrencyText)
    TextView totalFareCurrencyText;
    @BindView(R.id.progress)
    SmoothProgressBar progress;
    private FareResponse fareResponse;
    private OnNext onNextClick;
    private Presenter presenter;
    private String rideId;
    private RideData endDataResponse;
    private Unbinder unbinder;

    /**
     * Created on first use and bound to this fragment as its View, so every presenter callback
     * lands in onLoadFare, onFinishRide or onError below.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(getContext(), this);
        }
        return presenter;

    }

    /**
     * Only the ride data and the listener are stored, and neither goes into the arguments bundle;
     * after recreation the ride id comes back from the saved state and the listener comes back
     * through onAttach.
     */
    public static
    FragmentPaymentCredit instance(RideResponseData endDataResponse, OnNext onNextClick) {
        FragmentPaymentCredit fragmentPaymentCredit = new FragmentPaymentCredit();
        fragmentPaymentCredit.setEndDataResponse(endDataResponse.data);
        fragmentPaymentCredit.setOnNextClick(onNextClick);
        return fragmentPaymentCredit;
    }

    @Override
    public
    android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_credit, container, false);
    }

    @Override
    public
    void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this,
                                    view);
        // Restoring before checkFare lets a recreated fragment render a saved fare at once instead
        // of requesting it again.
        onRestore(savedInstanceState);
        format.setDecimalSeparatorAlwaysShown(false);
        checkFare();
    }

    /**
     * Renders held fare data, or else requests it and starts the progress bar. It also runs after
     * a load that brought data and after a fare error dialog, which requests a missing fare again.
     */
    private
    void checkFare() {
        // Returns when views are unbound, so a late callback or dialog click never touches cleared
        // view fields.
        if (unbinder == null) {
            return;
        }
        if (fareResponse != null && fareResponse.data != null) {
            inflateData();
        } else {
            getPresenter().loadFare(rideId);
            playProgress(true);
        }
    }

    @Override
    public
    void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("rideId",
                           rideId);
        outState.putSerializable("fareResponse",
                                 fareResponse);
        outState.putSerializable("endDataResponse",
                                 endDataResponse);

    }

    /**
     * Getting a missing key, or a null value, fails the instanceof checks below, so the fields
     * keep their values from instance() in that case.
     */
    void onRestore(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            rideId = savedInstanceState.getString("rideId");
            Serializable temp = savedInstanceState.getSerializable("fareResponse");
            if (temp instanceof FareResponse) {
                fareResponse = (FareResponse) temp;
            }
            temp = savedInstanceState.getSerializable("endDataResponse");
            if (temp instanceof RideData) {
                endDataResponse = (RideData) temp;
            }
        }
    }

    private
    void inflateData() {
        // Stops the progress bar first, even when the response code is not 200 and nothing else is
        // rendered.
        playProgress(false);
        if (fareResponse != null && fareResponse.code == 200) {
            // set Total Fare
            try {
                // Parses the text as a double and reformats it, e.g. "25.50" becomes "25.5"; any
                // exception, including an unparseable or null value, falls back to the raw text.
                totalFareText.setText(format.format(Double.valueOf(fareResponse.data.summary.first.value)));
            } catch (Exception e) {
                totalFareText.setText(fareResponse.data.summary.first.value);
            }
            // set Currency Text
            totalFareCurrencyText.setText(fareResponse.data.currency);
            // set Finish Trip Button
            finishTripButton.setOnClickListener(v -> {
                if (onNextClick != null) {
                    onNextClick.next(FragmentPaymentCredit.this);
                }
            });

            FareAdapter fareAdapter = new FareAdapter(getContext(),
                                                      fareResponse.data.table);
            // Both scroll directions are off, so the table never scrolls by itself and shows its
            // rows in place.
            LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                                                                  RecyclerView.VERTICAL,
                                                                  false) {
                @Override
                public
                boolean canScrollVertically() {
                    return false;
                }

                @Override
                public
                boolean canScrollHorizontally() {
                    return false;
                }
            };
            fareTableRecyclerView.setLayoutManager(manager);
            fareTableRecyclerView.setHasFixedSize(true);
            fareTableRecyclerView.setAdapter(fareAdapter);
        }
    }

    private
    void playProgress(boolean state) {
        if (unbinder == null) {
            return;
        }
        if (state) {
            progress.progressiveStart();
        } else {
            progress.progressiveStop();
        }
    }

    @Override
    public
    void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements OnNext replaces the listener given to instance(), and
        // it is the only source of one after recreation.
        if (getParentFragment() instanceof OnNext) {
            onNextClick = (OnNext) getParentFragment();
        }
    }

    private
    void setOnNextClick(OnNext onNextClick) {
        this.onNextClick = onNextClick;
    }

    private
    void setEndDataResponse(RideData endDataResponse) {
        this.endDataResponse = endDataResponse;
        // The ride id is taken from the ride data here; loadFare needs it, and the presenter
        // reports a fare error when it is null.
        this.rideId = endDataResponse.id;
    }

    @Override
    public
    void onLoadFare(FareResponse fareResponse) {
        this.fareResponse = fareResponse;
        // With data present, checkFare finds it and renders it; with none, only the progress bar
        // stops and the screen stays empty.
        if (fareResponse != null && fareResponse.data != null) {
            checkFare();
        } else {
            playProgress(false);
        }
    }

    @Override
    public
    void onFinishRide(FinishRideResponseData finishRideResponseData) {
        // Only stops the progress bar; this fragment renders nothing from the finish-ride result.
        playProgress(false);
    }

    @Override
    public
    void onError(ErrorType type,
                 ErrorResponse errorResponse,
                 int serverCode) {
        playProgress(false);
        // A null error or an empty message shows no dialog, so a missing token or ride id (sent
        // with a null error) only stops the progress bar.
        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.message)) {
            showErrorMessageDialog(null,
                                   errorResponse.message,
                                   v -> {
                                       dismiss();
                                       handleError(type);
                                   });
        }

    }

    private
    void handleError(ErrorType type) {
        // Only fare errors retry: checkFare requests the fare again when none is held, while
        // finish-ride errors end with the dialog.
        if (ErrorType.fare.equals(type)) {
            checkFare();
        }
    }

    @Override
    public
    void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling it makes checkFare and playProgress skip work until the view is bound again.
            unbinder = null;
        }
    }

    @Override
    public
    void onDestroy() {
        super.onDestroy();
        // Clears pending requests and drops the presenter's view reference, so no callback reaches
        // this fragment after destruction.
        getPresenter().unbind();
    }

}
