/*
 * Runs a multi-step "add car" flow: a pager shows one step at a time, dot tabs mark progress and a
 * bottom bar carries the next or finish action. Navigation state (currentPosition, fragment,
 * canGoNext, canGoBack) lives in Base. next() and previous() move the pager and then run the same
 * refresh chain: getCurrentFragment, checkCanGoNextOrBack, changeSelectedTab and
 * changeToolbarTitle, which also updates the back arrow and bottom view. Button clicks call
 * getFragmentData first, which hands the step to the presenter; Base's presenter callbacks then
 * come back here through onFragmentChange to advance. onFinish returns the posted vehicle to the
 * caller.
 */
package ego.now.driver.ui.activities.addcar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ixlanex.common.interfaces.OnBottomActionStateChange;
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData;
import com.ixlanex.common.ui.LockableViewPager;
import com.ixlanex.common.ui.adapter.StepsAdapter;

import ego.now.driver.R;
import ego.now.driver.interfaces.OnFragmentChange;
import ego.now.driver.ui.fragments.register.vehicle.first.FragmentRegisterVehicleInfoFirst;
import ego.now.driver.ui.fragments.register.vehicle.second.FragmentRegisterVehicleInfoSecond;

public class ActivityAccountAddCarStepper extends Base implements OnFragmentChange, OnBottomActionStateChange {

    @BindView(R.id.progress)
    protected ProgressBar progressBar;

    @BindView(R.id.tabDots)
    protected TabLayout tabLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.nextButton)
    LinearLayout nextButton;

    @BindView(R.id.bottomActionText)
    AppCompatTextView bottomActionText;

    @BindView(R.id.bottomActionImage)
    ImageView bottomActionImage;

    @BindView(R.id.nextLayout)
    RelativeLayout nextLayout;

    @BindView(R.id.bottomActionButton)
    LinearLayout bottomActionButton;

    @BindView(R.id.bottomActionButtonText)
    TextView bottomActionButtonText;

    @BindView(R.id.bottomActionButtonImage)
    ImageView bottomActionButtonImage;

    @BindView(R.id.pager)
    LockableViewPager pager;

    StepsAdapter stepsAdapter;

    /**
     * Holds this activity itself; setupFragments assigns it.
     */
    public ActivityAccountAddCarStepper onBottomActionStateChange;

    @Override
    public void onBackPressed() {
        // Inside the flow, back steps to the previous page, for example from position 1 to 0. On
        // the first page it leaves the activity. When canGoBack is false, back does nothing at
        // all.
        if (currentPosition > 0 && canGoBack) {
            previous();
        } else if (canGoBack){
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stepper);
        // Views must be bound before any view field below is touched.
        ButterKnife.bind(this);
        // Restoring comes before setupPager so the saved position and flags feed its refresh
        // chain.
        if (savedInstanceState != null) {
            onRestoreInstanceSavedState(savedInstanceState);
        }

        // Must exist before getRules, which falls back to presenter.loadRules; onDestroy unbinds
        // it.
        presenter = new Model(this, this);

        toolbar.setTitle(R.string.add_new_car);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        playProgress(false);

        // getFragmentData sets canGoNext to false on both vehicle steps, so next() here runs at
        // once only for other step types. On the vehicle steps, advancing waits for
        // onValidateVehicleInfo or the post callback.
        nextButton.setOnClickListener(view -> {
            getFragmentData();
            if (canGoNext) {
                next();
            }
        });

        bottomActionButton.setOnClickListener(view -> {
            // changeBottomView sets this label to finish on the second vehicle step. Any other
            // label, including processing, makes the tap do nothing.
            if (bottomActionButtonText.getText().equals(getString(R.string.finish))) {
                getFragmentData();
                if (canGoNext) {
                    next();
                }
            } else {
                if (bottomActionButtonText.getText().equals(getString(R.string.processing))) {
                    // already processing, nothing to do
                }
            }
        });

        // Must be set before setupPager, because checkCanGoNextOrBack reports back through it to
        // onActionButtonStateChange.
        onFragmentChange = this;

        setupPager();
        changeActionState();
        getRules();
    }


    /**
     * Paging by swipe is off, so only next() and previous() change the page. An offscreen limit
     * equal to the list size keeps every step page alive while the user moves between them. The
     * closing call disables the next action until a step enables it.
     */
    private void setupPager() {
        setupFragments();
        setupTabs();
        stepsAdapter = new StepsAdapter(getSupportFragmentManager(), fragmentList);
        pager.setPagingEnabled(false);
        pager.setAdapter(stepsAdapter);
        pager.setOffscreenPageLimit(fragmentList.size());
        getCurrentFragment();
        checkCanGoNextOrBack();
        changeSelectedTab();
        changeToolbarTitle();
        onActionButtonStateChange(false);
    }

    /**
     * Switches the bar between indeterminate and determinate mode; it does not change visibility.
     */
    public void playProgress(boolean show) {
        progressBar.setIndeterminate(show);
    }

    /**
     * The tab count is the number of steps minus withNotPointsCount. For example, 5 steps give 3
     * dots, and 2 or fewer give none. Each tab view consumes every touch, so the dots only show
     * progress and can't be used to jump between steps.
     */
    private void setupTabs() {
        tabLayout.setClickable(false);
        tabLayout.setSelected(false);
        tabLayout.clearOnTabSelectedListeners();


        // add tabs
        for (int i = 0; i < fragmentList.size() - withNotPointsCount; i++) {
            tabLayout.addTab(tabLayout.newTab(), false);
        }

        // Relies on TabLayout's first child being the strip that holds the tab views.
        LinearLayout slidingTabStrip = (LinearLayout) tabLayout.getChildAt(0);

        for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
            android.view.View v = slidingTabStrip.getChildAt(i);
            v.setClickable(false);
            v.setOnTouchListener((touchedView, event) -> true);
        }
    }

    private void setupFragments() {
        onBottomActionStateChange = this;
    }

    /**
     * The visibility check keeps the slide swap from running again on later refreshes.
     */
    public void changeBottomView() {
        if (fragment instanceof FragmentRegisterVehicleInfoSecond) {
            if (bottomActionButton.getVisibility() != android.view.View.VISIBLE) {
                startBottomAnimation(nextLayout, bottomActionButton);
            }
            bottomActionButtonText.setText(R.string.finish);
        }
        bottomActionButton.setClickable(canGoBack);
    }

    /**
     * Without permission to go next, the controls drop to 0.3 alpha and stop taking clicks. A
     * button labelled processing stays fully opaque.
     */
    private void changeActionState() {
        nextButton.setClickable(canGoNext);
        bottomActionText.setAlpha(canGoNext ? 1.0f : 0.3f);
        bottomActionImage.setAlpha(canGoNext ? 1.0f : 0.3f);
        bottomActionButton.setClickable(canGoNext);
        bottomActionButton.setAlpha(canGoNext ? 1.0f : 0.3f);

        if (bottomActionButtonText.getText().equals(getString(R.string.processing))) {
            bottomActionButton.setAlpha(1.0f);
        }
    }

    // region _FragmentChanges
    @Override
    public void next() {
        showProgress(false);
        // With 3 steps, a call at position 2 only stops the progress animation.
        if (currentPosition < fragmentList.size() - 1) {
            currentPosition++;
            pager.setCurrentItem(currentPosition, true);
            getCurrentFragment();
            checkCanGoNextOrBack();
            changeSelectedTab();
            changeToolbarTitle();
        }
    }

    @Override
    public void previous() {
        showProgress(false);
        currentPosition--;
        if (currentPosition >= 0) {
            pager.setCurrentItem(currentPosition, true);
            getCurrentFragment();
            checkCanGoNextOrBack();
            changeSelectedTab();
            changeToolbarTitle();
        }
    }

    /**
     * Stores the flag and refreshes the controls at once. onActionStateChangePrev below only
     * stores its flag, and changeToolbarBackArrow picks it up on the next refresh.
     */
    @Override
    public void onActionStateChangeNext(boolean canGoNext) {
        this.canGoNext = canGoNext;
        changeActionState();
    }

    @Override
    public void onActionStateChangePrev(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    @Override
    public void changeSelectedTab() {
        // Only steps that own a dot select one. On the last withNotPointsCount steps, the last dot
        // stays selected.
        if (currentPosition < fragmentList.size() - withNotPointsCount) {
            if (tabLayout != null && tabLayout.getTabAt(currentPosition) != null) {
                tabLayout.getTabAt(currentPosition).select();
            }
        }
    }

    @Override
    public void changeToolbarTitle() {
        // Before any step is resolved, neither the back arrow nor the bottom view is refreshed.
        if (fragment == null) {
            return;
        }
        if (fragment instanceof FragmentRegisterVehicleInfoFirst
                || fragment instanceof FragmentRegisterVehicleInfoSecond) {
            toolbar.setTitle(R.string.vehicle_info);
        }
        changeToolbarBackArrow();
        changeBottomView();
    }

    @Override
    public void showProgress(boolean show) {
        playProgress(show);
    }

    @Override
    public void onActionButtonStateChange(boolean canGoNext) {
        onActionStateChangeNext(canGoNext);
    }
    // endregion

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceSavedState(Bundle savedInstanceState) {
        super.onRestoreInstanceSavedState(savedInstanceState);
    }

    /**
     * The vehicle goes back in the launching intent under its class name with RESULT_OK. With no
     * vehicle, no result is set, so the caller sees the default RESULT_CANCELED.
     */
    public void onFinish() {
        if (vehicle != null) {
            Intent intent = getIntent();
            intent.putExtra(PostVehicleResponseData.class.getName(), vehicle);
            setResult(RESULT_OK, intent);
        }
        supportFinishAfterTransition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unbind();
        }
    }
}
