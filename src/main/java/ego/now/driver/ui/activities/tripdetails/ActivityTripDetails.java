/*
 * Shows the details of one ride, whose id arrives as an intent extra. On creation a saved response
 * is reused if its code is 200. Otherwise the presenter is asked for the ride, and the progress
 * bar runs until onTripDetailsLoaded or onError calls inflateData. inflateData hides progress and
 * fills the title, map, distance, duration, addresses and fare table, but only for a code 200
 * response. The response and ride id survive recreation, and the help row opens the help screen
 * with the ride id and, when known, the current location.
 */
package ego.now.driver.ui.activities.tripdetails;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.pojo.driver_files.response.DetailsRideResponseData;
import com.ixlanex.common.pojo.driver_files.time.RideTimeOnline;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.squareup.picasso.Picasso;

import ego.now.driver.R;
import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.ui.activities.help.ActivityHelp;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Objects;

public class ActivityTripDetails extends DialogsAttachedParentActivity implements View {

    public static final String TAG_RIDE_ID = "TAG_RIDE_ID";
    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.trip_title)
    TextView tripTitleText;


    @BindView(R.id.trip_distance)
    TextView tripDistanceText;

    @BindView(R.id.trip_duration)
    TextView tripDurationText;

    @BindView(R.id.trip_start_address)
    TextView tripStartAddressText;

    @BindView(R.id.trip_end_address)
    TextView tripEndAddressText;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.have_problem_layout)
    LinearLayout haveProblemLayout;

    @BindView(R.id.trip_image)
    ImageView mapImage;

    @BindView(R.id.fare_table_recycler_view)
    RecyclerView fareTableRecyclerView;

    DecimalFormat format = new DecimalFormat();

    private DetailsRideResponseData detailsRideResponseData;
    private String rideId;

    private Presenter presenter;

    /**
     * Set when the help screen is started and cleared in onResume, so repeated taps before leaving
     * open it only once.
     */
    private boolean helpClicked = false;

    /**
     * Created on first use, with the activity as both context and callback View.
     */
    private Presenter getPresenter() {
        if (presenter == null) presenter = new Model(this, this);

        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_details);
        ButterKnife.bind(this);

        format.setDecimalSeparatorAlwaysShown(false);

        getIntentData();
        // The spinner starts hidden and is shown only if checkData has to fetch.
        playProgress(false);

        if (savedInstanceState != null) onRestoreDataState(savedInstanceState);

        toolbar.setTitle(R.string.trip_details);
        toolbar.setNavigationOnClickListener(view -> supportFinishAfterTransition());
        // Runs after restore, so a saved successful response is shown without a new request.
        checkData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("detailsRideResponseData", detailsRideResponseData);
        outState.putString("rideId", rideId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        helpClicked = false;
    }

    private void onRestoreDataState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Serializable seri = savedInstanceState.getSerializable("detailsRideResponseData");
        if (seri instanceof DetailsRideResponseData) detailsRideResponseData = (DetailsRideResponseData) seri;
        rideId = savedInstanceState.getString("rideId");
    }

    protected void getIntentData() {
        if (getIntent() != null) {
            if (getIntent().hasExtra(TAG_RIDE_ID)) rideId = getIntent().getStringExtra(TAG_RIDE_ID);
        }
    }

    private void checkData() {
        // A saved response with any code other than 200 counts as missing and is fetched again.
        if (detailsRideResponseData == null || detailsRideResponseData.code != 200) {
            getDetailsServerData();
        } else {
            inflateData();
        }
    }

    private void getDetailsServerData() {
        playProgress(true);
        getPresenter().loadTripDetails(rideId);
    }


    private void inflateData() {
        playProgress(false);

        // An absent or failed response leaves the views as they are.
        if (detailsRideResponseData != null && detailsRideResponseData.code == 200) inflateRideData();
    }

    private void inflateRideData() {
        // The title joins the ride time and the upper-cased category, e.g. time 12:40 and category
        // eco give 12:40 - ECO.
        tripTitleText.setText(detailsRideResponseData.data.time
                .concat(" - ").concat(detailsRideResponseData.data.category.toUpperCase()));

        if (detailsRideResponseData.data.mapPhotoUrl != null
                && !detailsRideResponseData.data.mapPhotoUrl.isEmpty()) {
            // Picasso loads the map asynchronously; with no URL the image view keeps its layout
            // content.
            Picasso.with(getContext()).load(detailsRideResponseData.data.mapPhotoUrl).into(mapImage);
        }

        // Whole distances drop the separator, so 12.0 shows as 12 and 12.5 as 12.5, followed by a
        // space and the km string.
        tripDistanceText.setText(format.format(detailsRideResponseData.data.distance)
                .concat(" " + getString(R.string.km)));
        RideTimeOnline timeOnline = detailsRideResponseData.data.duration;
        tripDurationText.setText(timeOnline.getTime());
        tripStartAddressText.setText(detailsRideResponseData.data.startAddress);
        tripEndAddressText.setText(detailsRideResponseData.data.endAddress);

        FareAdapter fareAdapter = new FareAdapter(getContext(), detailsRideResponseData.fare.table);

        // Both scroll directions are disabled, so the fare list never scrolls by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                linearLayoutManager.getOrientation());
        // requireNonNull makes a missing divider drawable fail here with an exception instead of
        // reaching setDrawable.
        dividerItemDecoration.setDrawable(Objects.requireNonNull(
                ContextCompat.getDrawable(getContext(), R.drawable.ic_divider)));
        fareTableRecyclerView.addItemDecoration(dividerItemDecoration);
        fareTableRecyclerView.setLayoutManager(linearLayoutManager);
        fareTableRecyclerView.setHasFixedSize(true);
        fareTableRecyclerView.setAdapter(fareAdapter);

        haveProblemLayout.setOnClickListener(view -> {
            if (helpClicked) return;

            Intent helpIntent = new Intent(getContext(), ActivityHelp.class);
            helpIntent.putExtra(ActivityTripDetails.TAG_RIDE_ID, rideId);

            // The location extra is added only when the application has a current fix, as a
            // two-element array of latitude then longitude.
            Location location = ProDriverApplication.getCurrentLocation();
            if (location != null) {
                double[] latLng = new double[]{location.getLatitude(), location.getLongitude()};
                helpIntent.putExtra("TAG_CURRENT_LOCATION", latLng);
            }

            startActivity(helpIntent);
            // Set after startActivity, so later taps are ignored until onResume clears it on
            // return.
            helpClicked = true;
        });
    }

    private void playProgress(boolean show) {
        progress.setIndeterminate(show);
        progress.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().unbind();
    }



    @Override
    public void onTripDetailsLoaded(DetailsRideResponseData detailsRideResponseData) {
        // Stored so onSaveInstanceState can keep it and a recreated screen skips the request when
        // its code is 200.
        this.detailsRideResponseData = detailsRideResponseData;
        inflateData();
    }

    @Override
    public void onError(ErrorType errorType, ErrorResponse errorResponse, int requestCode) {
        // inflateData stops the spinner; an earlier code 200 response stays displayed, and a
        // dialog appears only for a non-empty message.
        inflateData();
        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.message)) {
            showErrorMessageDialog(null, errorResponse.message,
                    view -> dismiss());
        }
    }

    /**
     * Returns the activity itself, used as the context for the presenter, Picasso, the adapter and
     * the help intent.
     */
    public Context getContext() {
        return this;
    }
}
