/*
 * Screen where the driver enters the cash received and finishes a ride. It asks the presenter for
 * the fare of rideId and, once a reply with data and code 200 arrives, shows the summary rows,
 * currency and fare table. On the finish button it validates the amount and asks the presenter to
 * finish the ride with that amount and the current location. A finish reply with code 200 plays
 * the finished sound and hands this fragment to OnNext.next. rideId, the fare and the finish reply
 * are saved in the instance state and restored in onViewCreated, so a recreated screen shows a
 * kept fare without another request.
 */
package ego.now.driver.ui.fragments.payment.cash;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.KeyBoard;
import com.ixlanex.common.pojo.driver_files.driver.RidePhase;
import com.ixlanex.common.pojo.driver_files.response.FinishRideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.ride.RideData;
import com.ixlanex.common.pojo.ride.fare.FareResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentFragment;

import ego.now.driver.R;
import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.config.Sound;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.apache.commons.lang3.math.NumberUtils;

public class FragmentPaymentCash extends DialogsAttachedParentFragment implements View {
    private String rideId;
    /**
     * Once it holds data, checkFare shows it instead of requesting the fare again.
     */
    private FareResponse fareResponse;
    /**
     * Latest finish reply, null until one arrives; read by getFinishData and checked again in
     * onResume.
     */
    private FinishRideResponseData finishRideResponseData;
    @BindView(R.id.summery_first)
    TextView summeryFirst;
    @BindView(R.id.currency)
    TextView currency;
    @BindView(R.id.summery_second_label)
    TextView summerySecondLabel;
    @BindView(R.id.summery_second_value)
    TextView summerySecondValue;
    @BindView(R.id.summery_third_label)
    TextView summeryThirdLabel;
    @BindView(R.id.summery_third_value)
    TextView summeryThirdValue;
    @BindView(R.id.fare_table_recycler_view)
    RecyclerView fareTableRecyclerView;
    @BindView(R.id.cashInputEditText)
    EditText cashInput;
    @BindView(R.id.finishButton)
    AppCompatButton finishTripButton;
    @BindView(R.id.progress)
    SmoothProgressBar progress;

    /**
     * Set by instance, then replaced in onAttach when the parent fragment implements OnNext; after
     * recreation, only the onAttach path can supply it.
     */
    private OnNext onNextClick;
    private Presenter presenter;

    /**
     * Created on first use with the context of that moment, then reused.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(getContext(), this);
        }
        return presenter;
    }

    /**
     * rideData must not be null. The ride id and listener go into fields, not the argument bundle,
     * so a recreated fragment gets rideId only from its saved state.
     */
    public static FragmentPaymentCash instance(RideData rideData, OnNext onNext) {
        FragmentPaymentCash fragmentPaymentCash = new FragmentPaymentCash();
        fragmentPaymentCash.setRideId(rideData.id);
        fragmentPaymentCash.setOnNextClick(onNext);
        return fragmentPaymentCash;
    }

    /**
     * The decimal point is shown only for a fraction, so 12.0 prints as 12 and 12.5 as 12.5.
     */
    DecimalFormat format = new DecimalFormat();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getParentFragment() instanceof OnNext) {
            onNextClick = (OnNext) getParentFragment();
        }
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_cash, container, false);
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before onRestore and checkFare, since checkFare may fill them at
        // once through inflateData.
        ButterKnife.bind(this, view);
        format.setDecimalSeparatorAlwaysShown(false);
        onRestore(savedInstanceState);
        checkFare();
    }

    /**
     * Without fare data it requests the fare and starts the progress bar; onLoadFare calls back in
     * here once data arrives, and that call takes the inflateData branch.
     */
    private void checkFare() {
        if (fareResponse == null || fareResponse.data == null) {
            getPresenter().loadFare(rideId);
            playProgress(true);
        } else
            inflateData();
    }

    @Override                               
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("rideId", rideId);
        outState.putSerializable("finishRideResponseData", finishRideResponseData);
        outState.putSerializable("fareResponse", fareResponse);
    }

    void onRestore(Bundle savedInstanceState){

        if(savedInstanceState==null){
            return;
        }

        // The instanceof checks leave a field untouched when its key is missing, since null fails
        // instanceof.
        rideId =savedInstanceState.getString("rideId");
        Serializable obj = savedInstanceState.getSerializable("finishRideResponseData");
        if ( obj instanceof FinishRideResponseData){
            finishRideResponseData = (FinishRideResponseData) obj;
        }
        obj = savedInstanceState.getSerializable("fareResponse");
        if ( obj instanceof FareResponse){
            fareResponse = (FareResponse) obj;
        }
        
    }

    private void inflateData() {
        playProgress(false);
        // Progress stops in every case; a reply without code 200 leaves the screen unfilled and
        // the button as it was.
        if (fareResponse == null || fareResponse.code != 200) {
            return;
        }

        enableFinishButton(true);
        // If any summary value is not numeric, Double.valueOf throws and the catch writes every
        // row again with raw text; the third row is optional, while the first and second are
        // expected. For example, a second value of "15.50" shows as 15.5 here, but as 15.50 when
        // another value sends control to the catch.
        try {
            if (fareResponse.data.summary.second.label instanceof String)
                summerySecondLabel.setText(String.valueOf(fareResponse.data.summary.second.label));
            summerySecondValue.setText(format.format(Double.valueOf(fareResponse.data.summary.second.value)));

            if (fareResponse.data.summary.third != null) {
                if (fareResponse.data.summary.third.label instanceof String)
                    summeryThirdLabel.setText(String.valueOf(fareResponse.data.summary.third.label));
                summeryThirdValue.setText(format.format(Double.valueOf(fareResponse.data.summary.third.value)));
            }
            summeryFirst.setText(format.format(Double.valueOf(fareResponse.data.summary.first.value)));
        }catch (Exception e){
            if (fareResponse.data.summary.second.label instanceof String)
                summerySecondLabel.setText(String.valueOf(fareResponse.data.summary.second.label));
            summerySecondValue.setText(fareResponse.data.summary.second.value);

            if (fareResponse.data.summary.third != null) {
                if (fareResponse.data.summary.third.label instanceof String)
                summeryThirdLabel.setText(String.valueOf(fareResponse.data.summary.third.label));
                summeryThirdValue.setText(fareResponse.data.summary.third.value);
            }
            summeryFirst.setText(fareResponse.data.summary.first.value);
        }

        currency.setText(fareResponse.data.currency);

        FareAdapter fareAdapter = new FareAdapter(getContext(),fareResponse.data.table);
        // Scrolling is turned off in both directions so the table itself never scrolls, and
        // setHasFixedSize marks its size as independent of adapter changes.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() { return false; }
            @Override
            public boolean canScrollHorizontally() { return false; }
        };
        fareTableRecyclerView.setLayoutManager(layoutManager);
        fareTableRecyclerView.setHasFixedSize(true);
        fareTableRecyclerView.setAdapter(fareAdapter);

        finishTripButton.setOnClickListener(view -> {
            KeyBoard.hideKeyboard(getContext(), cashInput);
            // The amount must be non-empty, a number to NumberUtils.isNumber, and parseable by
            // Double.valueOf; for example, "0x1A" passes isNumber as hexadecimal but fails
            // Double.valueOf, so it is rejected.
            if (cashInput.getText().length() <= 0 || !NumberUtils.isNumber(cashInput.getText().toString())
                    || !isDouble(cashInput.getText().toString())) {
                Toast.makeText(getContext(), R.string.enter_cash_mount, Toast.LENGTH_LONG).show();
                return;
            }

            // The button stays disabled until onFinishRide or onError enables it again, which
            // blocks a second finish request meanwhile.
            finishThisRide();
            enableFinishButton(false);
        });
    }

    private static boolean isDouble(String value) {
        try {
            Double.valueOf(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void enableFinishButton(boolean enabled) {
        finishTripButton.setEnabled(enabled);
        finishTripButton.setClickable(enabled);
    }

    private void playProgress(boolean start) {
        if (start)
            progress.progressiveStart();
        else
            progress.progressiveStop();
    }

    private void finishThisRide() {
        playProgress(true);
        Location location = ProDriverApplication.getCurrentLocation();
        // The current location may be null and is passed on as is; the click handler has already
        // checked that the text parses.
        getPresenter().finishRide(rideId, Double.valueOf(cashInput.getText().toString()), location);
    }

    private void setOnNextClick(OnNext onNextClick) {
        this.onNextClick = onNextClick;
    }

    private void setRideId(String rideId) {
        this.rideId = rideId;
    }

    /**
     * Null until a finish reply has arrived or been restored.
     */
    public FinishRideResponseData getFinishData() {
        return finishRideResponseData;
    }

    @Override
    public void onLoadFare(FareResponse fareResponse) {
        // A null reply, or one without data, only stops the progress bar: nothing is shown and no
        // retry is made.
        this.fareResponse = fareResponse;
        if (fareResponse != null && fareResponse.data != null)
            checkFare();
        else
            playProgress(false);
    }

    @Override
    public void onFinishRide(FinishRideResponseData responseData) {
        // The button is enabled again before the code is checked, so a reply other than 200 lets
        // the driver try again; only code 200 with a listener moves on.
        playProgress(false);
        enableFinishButton(true);
        this.finishRideResponseData = responseData;
        if (finishRideResponseData != null && finishRideResponseData.code == 200 && onNextClick != null) {
            Sound.playRideStatusSound(getContext(), RidePhase.finished);
            onNextClick.next(this);
        }
    }

    @Override
    public void onError(View.ErrorType errorType, ErrorResponse errorResponse, int code) {
        playProgress(false);
        enableFinishButton(true);
        // The dialog shows the server message, or the generic oops text when there is none;
        // closing it runs handleError with the same error type.
        if (errorResponse == null || TextUtils.isEmpty(errorResponse.message))
            showErrorMessageDialog(null, getString(R.string.oops), v -> {
                dismiss();
                handleError(errorType);
            });
        else
            showErrorMessageDialog(null, errorResponse.message, view -> {
                dismiss();
                handleError(errorType);
            });
    }

    /**
     * Only fare errors trigger a new fare request, with the button disabled until inflateData
     * enables it on a good reply; for any other type, closing the dialog is all that happens.
     */
    private void handleError(View.ErrorType errorType) {
        if (View.ErrorType.fare.equals(errorType)) {
            getPresenter().loadFare(rideId);
            playProgress(true);
            enableFinishButton(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A finish request in flight is kept, so its reply still arrives; onDestroy's unbind
        // releases it.
        playProgress(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A finish reply that came while the state was saved could not switch the tab, so a held
        // code 200 moves on now. A screen that already moved on was removed and resumes no more.
        if (finishRideResponseData != null && finishRideResponseData.code == 200 && onNextClick != null)
            onNextClick.next(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getPresenter creates a Model here if no request ever made one.
        getPresenter().unbind();
    }
}
