/*
 * Shows the driver help screen. On create it decides whether help is for a specific ride or
 * general, asks the presenter (a Model) to fetch help options, and on success shows a top-level
 * FragmentHelpCategory that can push subcategory fragments onto the back stack. The activity is
 * also the View the Model reports to, so results come back through onOptionLoaded or onError. Ride
 * id, options, location and the loaded response are kept in the saved-instance Bundle, so a
 * recreated screen holding a successful response skips the fetch. If data arrives before the
 * window is attached, a shared flag defers showing the main fragment until onAttachedToWindow.
 */
package ego.now.driver.ui.activities.help;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.help.HelpResponseData;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.ixlanex.option.enums.HelpOptions;

import ego.now.driver.R;
import ego.now.driver.ui.fragments.help.FragmentHelpCategory;

import java.io.Serializable;

public class ActivityHelp extends DialogsAttachedParentActivity implements View {

    public static final String TAG_RIDE_ID = "TAG_RIDE_ID";
    public static final String TAG_CURRENT_LOCATION = "TAG_CURRENT_LOCATION";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress)
    ProgressBar progress;

    /**
     * Created lazily by getPresenter, so onDestroy can still unbind it when no load ever ran.
     */
    private Presenter presenter;
    private String rideId;
    private HelpOptions helpOptions;
    private HelpResponseData helpResponseData;
    private FragmentHelpCategory categoryFragment, subCategoryFragment;
    /**
     * Set when options arrive before the window is attached; onAttachedToWindow then shows the
     * main fragment and clears the flag.
     */
    private boolean playMainAfterAttachToWindows;
    /**
     * Comes from the intent or from restored state, and is handed to each subcategory fragment
     * together with rideId.
     */
    private double[] location;

    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(this, this);
        }
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        playProgress(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // A fresh launch reads the intent. A recreation restores the fields here, before the check
        // below, so a kept response can be reused.
        if (savedInstanceState == null) {
            getIntentData();
        } else {
            onRestoreInstanceState(savedInstanceState);
        }
        // Example: a restored response with code 200 skips the network call, while a null response
        // or any other code, such as 500, starts a new load.
        if (helpResponseData == null || helpResponseData.code != 200) {
            getHelpOptions();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("rideId", rideId);
        outState.putString("helpOptions", helpOptions == null ? null : helpOptions.toString());
        outState.putSerializable("helpResponseData", helpResponseData);
        outState.putDoubleArray("location", location);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        rideId = savedInstanceState.getString("rideId");
        this.helpOptions = HelpOptions.getOption(savedInstanceState.getString("helpOptions"));
        this.location = savedInstanceState.getDoubleArray("location");
        Serializable serializable = savedInstanceState.getSerializable("helpResponseData");
        if (serializable instanceof HelpResponseData) {
            this.helpResponseData = (HelpResponseData) serializable;
        }
    }

    private void getIntentData() {
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        if (bundle != null) {
            if (bundle.containsKey(TAG_RIDE_ID)) {
                rideId = bundle.getString(TAG_RIDE_ID);
            }
            if (bundle.containsKey(TAG_CURRENT_LOCATION)) {
                location = bundle.getDoubleArray(TAG_CURRENT_LOCATION);
            }
        }
        // A ride id selects ride-specific help; without one, general driver help is requested.
        helpOptions = this.rideId == null ? HelpOptions.DRIVER_GENERAL : HelpOptions.DRIVER_RIDE;
    }

    private void getHelpOptions() {
        // The spinner stays visible until the Model reports through onOptionLoaded or onError.
        playProgress(true);
        getPresenter().loadOptionHelp(helpOptions);
    }

    private void playMainFragment() {
        // The main category fragment is built once and reused on later calls.
        if (categoryFragment == null) {
            categoryFragment = new FragmentHelpCategory();
            categoryFragment.setMainCategory(helpResponseData);
        }
        // commitAllowingStateLoss lets the replace go through after state was saved, where commit
        // would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, categoryFragment, "main").commitAllowingStateLoss();
    }

    /**
     * Takes the index of a main category. The response must already be loaded, and position must
     * be a valid index into helpResponseData.data.
     */
    public void playSubFragment(int position) {
        subCategoryFragment = new FragmentHelpCategory();
        subCategoryFragment.setData(this.rideId, this.location);
        subCategoryFragment.setSubCategory(helpResponseData.data.get(position));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        // Each subcategory is tagged and pushed on the back stack under its position, so back pops
        // it with the reverse slide animation.
        transaction.replace(R.id.container, subCategoryFragment, String.valueOf(position))
                .addToBackStack(String.valueOf(position)).commitAllowingStateLoss();
    }

    private void playProgress(boolean play) {
        // The bar animates only while shown, and is hidden entirely otherwise.
        progress.setVisibility(play ? android.view.View.VISIBLE : android.view.View.GONE);
        progress.setIndeterminate(play);
    }

    @Override
    public void onBackPressed() {
        // Back first pops a stacked subcategory and closes the activity only when none is left;
        // the toolbar arrow uses the same path.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the Model's pending request and drops its reference to this activity, so no
        // callback arrives after destruction.
        getPresenter().unbind();
    }

    /****************** Get Option Help *********************/

    @Override
    public void onOptionLoaded(HelpResponseData data) {
        playProgress(false);
        helpResponseData = data;
        // Fragment work waits until the window is attached; before that, the flag hands it to
        // onAttachedToWindow.
        if (progress != null && progress.isAttachedToWindow()) {
            playMainFragment();
        } else playMainAfterAttachToWindows = true;
    }

    @Override
    public void onError(ErrorType type, ErrorResponse errorResponse, int code) {
        playProgress(false);
        // Errors without a message only hide the spinner. This includes Model's own early failure,
        // which passes a null ErrorResponse.
        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.message)) {
            showErrorMessageDialog(null, errorResponse.message, v -> dismiss());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playMainAfterAttachToWindows) {
            playMainFragment();
            playMainAfterAttachToWindows = false;
        }
    }
}
