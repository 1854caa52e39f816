/*
 * Shows a driver's summary for the day (profit, cash collected, trip count and balance) plus a
 * currency read from driver preferences, on a background coloured for cash or credit. The numbers
 * come from a DriverData given through setData or restored from saved state. inflateData fills the
 * views only once they are bound and data exists, so data set before the view is created is simply
 * stored and shown from onViewCreated. The OK button reports back through OnNext, which comes from
 * the factory argument or, on attach, from a parent fragment that implements it.
 */
package ego.now.driver.ui.fragments.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.driver.DriverData;
import com.ixlanex.common.ui.textview.AutoResizeTextView;
import com.ixlanex.ixlanex_progress.StartEndTextProgressBar;

import ego.now.driver.R;
import ego.now.driver.ui.fragments.payment.cash.OnNext;

import java.io.Serializable;
import java.text.DecimalFormat;

public class FragmentPaymentTodayProfit extends Fragment {

    @BindView(R.id.todayProfit)
    AutoResizeTextView todayProfit;
    @BindView(R.id.todayProfitCurrency)
    TextView todayProfitCurrency;
    @BindView(R.id.cashCollected)
    AutoResizeTextView cashCollected;
    @BindView(R.id.totalTrips)
    AutoResizeTextView totalTrips;
    @BindView(R.id.balance)
    AutoResizeTextView balance;
    @BindView(R.id.quests)
    TextView questsText;
    @BindView(R.id.questsProgress)
    StartEndTextProgressBar questsProgress;
    @BindView(R.id.questsLayout)
    LinearLayout questsLayout;

    @BindView(R.id.okButton)
    AppCompatButton okButton;
    /**
     * Chooses the background colour; onCreate restores it so a recreated fragment keeps the same
     * colour.
     */
    private boolean isCash;

    private Unbinder unbinder;

    /**
     * Not saved in state, so after recreation it is only set again if the parent fragment
     * implements OnNext.
     */
    private OnNext onNextClick;

    private DriverData data;

    /**
     * Shared by every numeric field; configured in onViewCreated before the first fill.
     */
    DecimalFormat format = new DecimalFormat();
    /**
     * The listener is kept only in a field. The cash flag and data are written to the saved
     * state.
     */
    public static FragmentPaymentTodayProfit instance(boolean isCash, OnNext onNextClick) {
        FragmentPaymentTodayProfit fragment = new FragmentPaymentTodayProfit();
        fragment.setOnNextClick(onNextClick);
        fragment.setCash(isCash);
        return fragment;
    }

    private void setCash(boolean isCash) {
        this.isCash = isCash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current field value is the default, so a bundle without the key leaves the flag
        // unchanged.
        if (savedInstanceState != null) isCash = savedInstanceState.getBoolean("isCash", isCash);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_today_profit, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any listener passed to the factory when the parent fragment can handle the
        // callback.
        if (getParentFragment() instanceof OnNext) onNextClick = (OnNext) getParentFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        view.setBackgroundColor(
                ContextCompat.getColor(
                        getContext(),
                        isCash ? R.color.cash_background : R.color.credit_background
                )
        );

        // A whole value such as 12.0 is written as 12, with no trailing separator.
        format.setDecimalSeparatorAlwaysShown(false);

        // Restoring must come before inflateData so saved data is shown after recreation instead
        // of an empty screen.
        onRestore(savedInstanceState);
        inflateData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference prevents a second unbind, which the binding rejects with an
        // exception.
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", data);
        outState.putBoolean("isCash", isCash);
    }

    void onRestore(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        Serializable data = savedInstanceState.getSerializable("data");
        // A missing key gives null and fails the instanceof check, so any data already set is
        // kept.
        if (data instanceof DriverData) this.data = (DriverData) data;
    }

    private void inflateData() {
        // okButton is null before binding and after onDestroyView, so calls at those times only
        // store nothing new and return.
        if (okButton != null && data != null) {
            okButton.setOnClickListener(v -> {
                // The listener may still be null if the factory got none and the parent is not an
                // OnNext.
                if (onNextClick != null) onNextClick.next(this);
            });

            todayProfit.setText(format.format(data.thisDayProfit));
            cashCollected.setText(format.format(data.thisDayCashCollected));
            totalTrips.setText(format.format(data.thisDayTotalTrips));

            balance.setText(format.format(data.balance));

            // Read on every fill, so a changed preference appears on the next setData.
            String currency = PreferenceDriver.open(getContext()).getCurrency();
            todayProfitCurrency.setText(currency);
        }
    }

    private void setOnNextClick(OnNext onNextClick) {
        this.onNextClick = onNextClick;
    }

    /**
     * Stores the data and updates the views immediately if they are bound; otherwise onViewCreated
     * shows it later.
     */
    public void setData(DriverData data) {
        this.data = data;
        inflateData();
    }
}
