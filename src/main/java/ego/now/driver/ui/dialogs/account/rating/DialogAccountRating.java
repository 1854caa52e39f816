/*
 * Shows a full-screen dialog with a driver's trip counts, average rating and a per-star breakdown,
 * taken from a DriverAccountInfo handed to the factory. The data lives in a field. onViewCreated
 * binds the views with ButterKnife, prepares the number format and fills everything, or after
 * recreation first reads the data back from the Bundle that onSaveInstanceState wrote. The star
 * counts become whole percentages for the RatesProgress view, and dismissing notifies a parent
 * FragmentAccount when there is one.
 */
package ego.now.driver.ui.dialogs.account.rating;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.ixlanex_progress.RatesProgress;

import ego.now.driver.R;
import ego.now.driver.interfaces.OnDismissDialog;
import ego.now.driver.ui.fragments.home.account.FragmentAccount;

import java.io.Serializable;
import java.text.DecimalFormat;

public class DialogAccountRating extends DialogFragment {

    @BindView(R.id.total_trips)
    TextView totalTrip;
    @BindView(R.id.user_rate)
    TextView userRate;
    @BindView(R.id.rated_trip)
    TextView ratedTrip;
    @BindView(R.id.canceled_trip)
    TextView canceledTrip;
    @BindView(R.id.accepted_trip)
    TextView acceptedTrip;
    @BindView(R.id.rate_view)
    RatesProgress ratesProgress;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private DriverAccountInfo driverInfoData;
    /**
     * One formatter serves every number shown. It uses the default locale's pattern, so 4.0 prints
     * as 4 and 1234 gets a grouping separator, as in 1,234.
     */
    DecimalFormat format = new DecimalFormat();

    /**
     * The data goes into a field, not fragment arguments, so it outlives recreation only through
     * the saved-state bundle.
     */
    public static DialogAccountRating instance(DriverAccountInfo driverInfoData) {
        DialogAccountRating accountRating = new DialogAccountRating();
        accountRating.setDriverInfoData(driverInfoData);
        return accountRating;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back press goes through dismiss(), which reaches onDismiss and the parent notification.
        return new Dialog(getContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Title removal has to come before the content view is set, which DialogFragment does
        // after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.status_bar_offline));
        return inflater.inflate(R.layout.dialog_account_rating, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Format setup runs before inflateData so that the first fill already uses it.
        format.setDecimalSeparatorAlwaysShown(false);
        if (savedInstanceState == null) inflateData();
        else onRestoreInstanceState(savedInstanceState);
    }

    private void inflateData() {
        // Missing data, or a code other than 200, leaves every view at its layout default, and the
        // toolbar gets no navigation listener either.
        if (driverInfoData == null || driverInfoData.code != 200) return;

        totalTrip.setText(format.format(driverInfoData.data.totalTrips));
        ratedTrip.setText(format.format(driverInfoData.data.tripsRated));
        canceledTrip.setText(format.format(driverInfoData.data.canceledTrips));
        acceptedTrip.setText(format.format(driverInfoData.data.acceptedTrips));
        userRate.setText(format.format(driverInfoData.data.ratingsAvg));
        // Sum of all star counts, kept as a double so the percentages below use floating-point
        // division.
        double totalRate = driverInfoData.data.ratingsWith1Stars
                + driverInfoData.data.ratingsWith2Stars
                + driverInfoData.data.ratingsWith3Stars
                + driverInfoData.data.ratingsWith4Stars
                + driverInfoData.data.ratingsWith5Stars;
        // share of each star rating as a percentage of all ratings
        int progress1Count = 0, progress2Count = 0, progress3Count = 0, progress4Count = 0, progress5Count = 0;
        // The positive-total guard avoids dividing by zero; with no ratings every bar gets 0. Each
        // share is truncated: 3 five-star and 1 one-star ratings give 75 and 25, but one rating in
        // each of three stars gives 33 three times, which sums to 99.
        if (totalRate > 0) {
            progress1Count = (int) (driverInfoData.data.ratingsWith1Stars * 100.0 / totalRate);
            progress2Count = (int) (driverInfoData.data.ratingsWith2Stars * 100.0 / totalRate);
            progress3Count = (int) (driverInfoData.data.ratingsWith3Stars * 100.0 / totalRate);
            progress4Count = (int) (driverInfoData.data.ratingsWith4Stars * 100.0 / totalRate);
            progress5Count = (int) (driverInfoData.data.ratingsWith5Stars * 100.0 / totalRate);
        }
        ratesProgress.setProgress1Count(progress1Count);
        ratesProgress.setProgress2Count(progress2Count);
        ratesProgress.setProgress3Count(progress3Count);
        ratesProgress.setProgress4Count(progress4Count);
        ratesProgress.setProgress5Count(progress5Count);

        toolbar.setNavigationOnClickListener(v -> dismiss());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key string must match the one read in onRestoreInstanceState.
        outState.putSerializable("driverInfoData", driverInfoData);
    }

    private void onRestoreInstanceState(Bundle bundle) {
        Serializable serializable = bundle.getSerializable("driverInfoData");
        // A null or foreign entry fails the check, and the views stay unfilled.
        if (serializable instanceof DriverAccountInfo) {
            driverInfoData = (DriverAccountInfo) serializable;
            inflateData();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Sends false to the parent FragmentAccount's listener, if there is one.
        if (getDismissDialog() != null) getDismissDialog().onDismiss(false);
    }

    private OnDismissDialog getDismissDialog() {
        if (getParentFragment() instanceof FragmentAccount)
            return ((FragmentAccount) getParentFragment()).onDismissDialog;
        return null;
    }

    public void setDriverInfoData(DriverAccountInfo driverInfoData) {
        this.driverInfoData = driverInfoData;
    }
}
