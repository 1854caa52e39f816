/*
 * Shows a post-ride screen where the driver rates the client, sends the rating, and moves on once
 * the server accepts it. instance() supplies the ride id, payment kind, client name and next-step
 * callback. onViewCreated binds the views, restores saved state and tints the background by
 * payment kind. Pressing the rate button with a nonzero rating starts the progress bar and calls
 * the lazily created Model through the Presenter interface; Model answers on the main thread
 * through onRateRide or onError of the View interface. A response code of 200 hands control to the
 * OnNext callback, and the presenter is unbound in onPause and onDestroy so a pending request is
 * disposed.
 */
package ego.now.driver.ui.fragments.payment.rate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.pojo.driver_files.response.FinishRideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentFragment;

import ego.now.driver.R;
import ego.now.driver.ui.fragments.payment.cash.OnNext;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.Serializable;

public class FragmentPaymentRate extends DialogsAttachedParentFragment implements View {
    /**
     * Static, so the last submitted rating is shared by all instances and readable from outside;
     * instance() resets it to 0 for each new screen, and the click handler sets it only for a
     * nonzero rating.
     */
    public static float tripeRating = 0f;
    @BindView(R.id.clientName)
    TextView clientName;
    @BindView(R.id.ratingBar)
    AppCompatRatingBar ratingBar;
    @BindView(R.id.rateButton)
    AppCompatButton rateButton;
    @BindView(R.id.progress)
    SmoothProgressBar progress;
    private String rideId;
    private String name;
    private boolean isCash;
    private OnNext onNextClick;
    private Presenter presenter;
    /**
     * Creates the Model on first use with the context available at that moment, so the first call
     * must come after the fragment is attached; later calls reuse the same object and its pending
     * request.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(getContext(), this);
        }
        return presenter;
    }
    private FinishRideResponseData rateRideResponseData;

    /**
     * The callback given here is not written to the saved state, so after the fragment is
     * recreated only onAttach can supply one.
     */
    public static FragmentPaymentRate instance(String rideId, boolean isCash, String clientName, OnNext onClick) {
        FragmentPaymentRate fragment = new FragmentPaymentRate();
        fragment.setRideId(rideId);
        fragment.isCash(isCash);
        fragment.setClientName(clientName);
        fragment.setOnNextClick(onClick);
        FragmentPaymentRate.tripeRating = 0f;
        return fragment;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_rate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        // Restoring runs before the background tint and setupViews so that the restored name and
        // isCash are what the views show.
        onRestore(savedInstanceState);

        view.setBackgroundColor(ContextCompat.getColor(getContext(),isCash ? R.color.cash_background :R.color.credit_background));

        setupViews();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("rideId",rideId);
        outState.putString("name",name);
        outState.putBoolean("isCash",isCash);
        outState.putSerializable("rateRideResponseData",rateRideResponseData);
    }

    void onRestore(@Nullable Bundle bundle){
        if(bundle == null){
            return;
        }
        rideId = bundle.getString("rideId");
        name = bundle.getString("name");
        // Falls back to the current field value when the key is absent.
        isCash = bundle.getBoolean("isCash", isCash);
        Serializable response = bundle.getSerializable("rateRideResponseData");
        // The instanceof check leaves the field untouched if the stored value is missing or of
        // another type.
        if(response instanceof FinishRideResponseData){
            rateRideResponseData = (FinishRideResponseData) response;
        }
    }

    private void setupViews() {
        playProgress(false);

        if(name != null){
            clientName.setText(name);
        }

        rateButton.setTextColor(ContextCompat.getColor(getContext(),isCash ? R.color.cash_background:R.color.credit_background));

        // The button is disabled first in every case; with a rating of 0 no request is sent, and
        // the button stays disabled until the rating bar changes to a nonzero value.
        rateButton.setOnClickListener(view -> {
            enableRateButton(false);
            if(ratingBar.getRating() != 0){
                tripeRating = ratingBar.getRating();
                rateThisRide(ratingBar.getRating());
            }
        });

        // Keeps the button enabled only while a nonzero rating is selected; for example, clearing
        // the bar back to 0 disables it again.
        ratingBar.setOnRatingBarChangeListener((ratingBar, value, fromUser) -> enableRateButton(value != 0));
    }

    private void enableRateButton(boolean enable){
        rateButton.setEnabled(enable);
        rateButton.setClickable(enable);
        rateButton.setAlpha(enable ? 1f:0.5f);
    }

    private void playProgress(boolean play) {
        if(play){
            progress.progressiveStart();
        }else{
            progress.progressiveStop();
        }
    }

    private void rateThisRide(float rating) {
        playProgress(true);
        getPresenter().rateRide(rideId, rating);
    }

    private void setRideId(String rideId) {
        this.rideId = rideId;
    }

    private void isCash(boolean isCashed){
        this.isCash = isCashed;
    }

    private void setClientName(String name) {
        this.name = name;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment that implements OnNext replaces any callback set through instance().
        if(getParentFragment() instanceof OnNext){
            this.onNextClick = (OnNext) getParentFragment();
        }
    }

    private void setOnNextClick(OnNext onNext) {
        this.onNextClick = onNext;
    }


    @Override
    public void onRateRide(FinishRideResponseData rateRideResponseData) {
        enableRateButton(true);
        playProgress(false);
        this.rateRideResponseData = rateRideResponseData;
        // A null response, or any code other than 200, only re-enables the button so the driver
        // can try again.
        if(rateRideResponseData != null){
            if(rateRideResponseData.code == 200){
                if(onNextClick != null){
                    onNextClick.next(FragmentPaymentRate.this);
                }
            }
        }
    }
    @Override
    public void onError(View.ErrorType errorType, ErrorResponse rateRide, int responseCode) {
        enableRateButton(true);
        playProgress(false);
        // A null error, which Model sends when the token or ride id is missing, shows no dialog;
        // neither does an empty message.
        if (rateRide != null) {
            if (!TextUtils.isEmpty(rateRide.message)) {
                showErrorMessageDialog(null,rateRide.message, view1 -> dismiss());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the progress and re-enabling the button here keeps the screen usable, since a
        // request disposed by unbind never calls back.
        playProgress(false);
        enableRateButton(true);
        getPresenter().unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().unbind();
    }
}
