/*
 * Holds the step navigation state and the presenter-facing View callbacks that the stepper
 * activity builds on. A step action goes from getFragmentData to validateVehicleInfo or
 * postVehicleInfo on the presenter. The answer comes back through onValidateVehicleInfo,
 * onPostVehicle or onError, which advance through onFragmentChange.next or send field errors to
 * goBackError to step back. Every call through onFragmentChange is null-guarded, so nothing
 * happens before the subclass assigns it. Vehicle data, flags and position survive configuration
 * changes through bundle entries keyed by class names and fixed strings.
 */
package ego.now.driver.ui.activities.addcar;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import com.ixlanex.common.pojo.driver_files.driver.post.PostPersonalData;
import com.ixlanex.common.pojo.driver_files.response.PostPersonalInfoResponse;
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData;
import com.ixlanex.common.pojo.driver_files.vehicle.VehicleInfo;
import com.ixlanex.common.pojo.error.ErrorItem;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;

import ego.now.driver.R;
import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.interfaces.OnFragmentChange;
import ego.now.driver.interfaces.OnPostVehicleInfo;
import ego.now.driver.ui.fragments.register.vehicle.first.FragmentRegisterVehicleInfoFirst;
import ego.now.driver.ui.fragments.register.vehicle.second.FragmentRegisterVehicleInfoSecond;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

class Base extends DialogsAttachedParentActivity implements View {

    protected OnFragmentChange onFragmentChange;

    protected boolean canGoNext = true;
    protected boolean canGoBack = true;

    /**
     * The list order is the step order; currentPosition indexes into it.
     */
    protected List<Fragment> fragmentList = new LinkedList<>();
    protected int currentPosition = 0;

    protected Fragment fragment = null;

    protected Presenter presenter;
    protected PostPersonalData driverInfo = new PostPersonalData();

    protected PostPersonalInfoResponse postDriverResponse;
    protected PostVehicleResponseData vehicle;

    /**
     * The number of trailing steps that get no dot in the tab strip.
     */
    protected int withNotPointsCount = 2;


    /**
     * An index out of range leaves fragment at its previous value. For example, with 2 steps and
     * position 2 nothing changes.
     */
    protected void getCurrentFragment() {
        if (fragmentList.size() > currentPosition)
            fragment = fragmentList.get(currentPosition);
        if (fragment != null) {
            if (fragment instanceof FragmentRegisterVehicleInfoFirst) {
            } else if (fragment instanceof FragmentRegisterVehicleInfoSecond) {
            }
        }
    }

    /**
     * Both vehicle steps allow going back; other step types keep the current flag. canGoNext is
     * reported as it stands.
     */
    protected void checkCanGoNextOrBack() {
        if (fragment instanceof FragmentRegisterVehicleInfoFirst) {
            canGoBack = true;
        } else if (fragment instanceof FragmentRegisterVehicleInfoSecond) {
            canGoBack = true;
        }
        if (onFragmentChange != null) {
            onFragmentChange.onActionButtonStateChange(canGoNext);
        }
    }

    protected void changeToolbarBackArrow() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(canGoBack);
        }
    }

    /**
     * The first step disables the button and asks the presenter to validate; onValidateVehicleInfo
     * advances later. The second step posts the vehicle with a callback that stores the result,
     * re-enables next and advances. A null result leaves the user on the step.
     */
    protected void getFragmentData() {
        if (fragment instanceof FragmentRegisterVehicleInfoFirst) {
            if (onFragmentChange != null) {
                onFragmentChange.onActionButtonStateChange(false);
            }
            validateVehicleInfo();
            canGoNext = false;
        } else if (fragment instanceof FragmentRegisterVehicleInfoSecond) {
            if (onFragmentChange != null) {
                onFragmentChange.onActionButtonStateChange(false);
            }
            postVehicleInfo(vehicle -> {
                if (vehicle != null) {
                    Base.this.vehicle = vehicle;
                    canGoNext = true;
                    if (onFragmentChange != null) {
                        onFragmentChange.next();
                    }
                }
            });
            canGoNext = false;
        }
    }

    protected void startBottomAnimation(android.view.View first, android.view.View second) {
        // load the animation
        Animation slideDown = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_down);

        Animation slideUp = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_up);
        // start animation
        first.startAnimation(slideDown);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                first.setVisibility(android.view.View.GONE);
                second.setVisibility(android.view.View.VISIBLE);
                second.startAnimation(slideUp);
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * The current step is saved only as its class name; the restore code uses it only as a flag
     * that a step exists.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(PostPersonalData.class.getName(), this.driverInfo);
        outState.putSerializable(PostPersonalInfoResponse.class.getName(), this.postDriverResponse);
        outState.putSerializable(PostVehicleResponseData.class.getName(), this.vehicle);

        if (fragment != null) {
            outState.putString("currentFragment", fragment.getClass().getName());
        }

        outState.putBoolean("canGoNext", canGoNext);
        outState.putBoolean("canGoBack", canGoBack);
        outState.putInt("currentPosition", currentPosition);
    }

    /**
     * Entries that are missing or of the wrong type leave the field defaults in place. Missing
     * flags come back false and a missing position comes back as 0, following Bundle's defaults.
     */
    protected void onRestoreInstanceSavedState(Bundle savedInstanceState) {
        Serializable tempDriverInfo = savedInstanceState.getSerializable(PostPersonalData.class.getName());
        if (tempDriverInfo instanceof PostPersonalData) {
            this.driverInfo = (PostPersonalData) tempDriverInfo;
        }
        Serializable tempDriverResponse = savedInstanceState.getSerializable(PostPersonalInfoResponse.class.getName());
        if (tempDriverResponse instanceof PostPersonalInfoResponse) {
            this.postDriverResponse = (PostPersonalInfoResponse) tempDriverResponse;
        }
        Serializable temp = savedInstanceState.getSerializable(PostVehicleResponseData.class.getName());
        if (temp instanceof PostVehicleResponseData) {
            this.vehicle = (PostVehicleResponseData) temp;
        }

        canGoNext = savedInstanceState.getBoolean("canGoNext");
        canGoBack = savedInstanceState.getBoolean("canGoBack");
        currentPosition = savedInstanceState.getInt("currentPosition");

        if (savedInstanceState.getString("currentFragment") != null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    protected RuleResponse rules;

    /**
     * Rules cached on the application object apply at once; otherwise the presenter loads them and
     * onRulesLoaded delivers them.
     */
    protected void getRules() {
        if (ProDriverApplication.rules != null) {
            rules = ProDriverApplication.rules;
            inflateRuleToFragment();
        } else {
            if (presenter != null) {
                presenter.loadRules();
            }
        }
    }

    private void inflateRuleToFragment() {
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof FragmentRegisterVehicleInfoFirst) {
            } else if (fragment instanceof FragmentRegisterVehicleInfoSecond) {
            }
        }
    }

    // region validate
    protected void validateVehicleInfo() {
        if (onFragmentChange != null) {
            onFragmentChange.showProgress(true);
        }
        VehicleInfo data = new VehicleInfo();
        if (presenter != null) {
            presenter.validateVehicleInfo(data);
        }
    }

    /**
     * Holds the callback from the latest postVehicleInfo call; onPostVehicle invokes it after a
     * successful post.
     */
    private OnPostVehicleInfo onPostVehicleInfo;

    public void postVehicleInfo(OnPostVehicleInfo postVehicleInfo) {
        this.onPostVehicleInfo = postVehicleInfo;
        if (onFragmentChange != null) {
            onFragmentChange.showProgress(true);
        }
        VehicleInfo data = new VehicleInfo();
        if (presenter != null) {
            presenter.postVehicleInfo(data);
        }
    }

    // endregion

    // region Change Field Error
    private void handleError(ErrorResponse errorResponse) {
        if (onFragmentChange != null) {
            onFragmentChange.showProgress(false);
        }
        if (errorResponse == null) return;
        if (errorResponse.code == 409 && errorResponse.key != null) {
            goBackError(new ErrorItem(errorResponse.key, errorResponse.key + "  used before.",
                    errorResponse.key + "  used before."));
        }
        if (errorResponse.errors != null && errorResponse.errors.size() > 0
                && errorResponse.errorsFields != null && errorResponse.errorsFields.size() > 0) {
            for (ErrorItem item : errorResponse.errorsFields) {
                if (item.field != null && errorResponse.errors.containsKey(item.field)
                        && errorResponse.errors.get(item.field)) {
                    goBackError(item);
                }
            }
        }
    }

    /**
     * For vehicle fields, previous() is called at most once per step until the current step is the
     * first vehicle step. For example, from the second step one call moves back and the next pass
     * breaks.
     */
    private void goBackError(ErrorItem errorItem) {
        Log.i("ERROR_TAG", "error ar : " + errorItem.ar);
        Log.i("ERROR_TAG", "error en : " + errorItem.en);
        switch (errorItem.field) {
            case insuranceExpiry:
            case manufacturer:
            case model:
            case plateNumber:
            case registrationExpiry:
            case plateLetters_or_plateNumber:
            case year:
            case plateLetters:
                for (Fragment fragment : fragmentList) {
                    if (this.fragment instanceof FragmentRegisterVehicleInfoFirst) {
                        break;
                    }
                    if (onFragmentChange != null) {
                        onFragmentChange.previous();
                    }
                }
                break;
        }
    }

    // endregion

    // region View
    @Override
    public void onRulesLoaded(RuleResponse data) {
        rules = data;
        inflateRuleToFragment();
    }

    @Override
    public void onValidateVehicleInfo() {
        if (onFragmentChange != null) {
            onFragmentChange.next();
        }
    }

    @Override
    public void onPostVehicle(PostVehicleResponseData postVehicleInfo) {
        if (onFragmentChange != null) {
            onFragmentChange.showProgress(false);
        }
        vehicle = postVehicleInfo;
        if (onPostVehicleInfo != null) {
            onPostVehicleInfo.onPostSuccess(postVehicleInfo);
        }
    }

    @Override
    public void onError(ErrorType errorType, ErrorResponse errorResponse) {
        if (onFragmentChange != null) {
            onFragmentChange.showProgress(false);
        }
        handleError(errorResponse);
        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.message))
            showErrorMessageDialog(null, errorResponse.message, (view) -> dismiss());
    }
    // endregion

    public Context getContext() {
        return this;
    }
}
