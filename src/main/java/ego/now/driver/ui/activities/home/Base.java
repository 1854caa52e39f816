/*
 * Shared base for the home activity: it holds the driver account info and three tab fragments, a
 * native home fragment and two web view fragments. The getters build each fragment on first use
 * and then return the same instance. After recreation it takes the account info from the saved
 * bundle and re-attaches to the home fragment the fragment manager restored, so the getters do not
 * build a duplicate. It registers with the app event bus when started and unregisters when
 * destroyed. Location is read from the home fragment and pushed to whichever web view tabs already
 * exist.
 */
package ego.now.driver.ui.activities.home;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.ui.connectivity.InternetConnectivityDialogsActivity;
import com.ixlanex.config.Constants;
import com.ixlanex.session.methods.AuthSession.Role;
import com.ixlanex.shared.base.view.webview.WebViewFragment;

import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.ui.fragments.home.main.FragmentHome;

import java.io.Serializable;

class Base extends InternetConnectivityDialogsActivity {
    private FragmentHome fragmentHome;
    private WebViewFragment fragmentEarningWebView;
    private WebViewFragment fragmentAccountWebView;
    protected Bundle savedInstanceState;
    /**
     * Set from the saved bundle on restore or through changeDriverInfo. FragmentHome.instance
     * receives whatever value it holds when the home tab is first built.
     */
    protected DriverAccountInfo driverAccountInfo;


    protected Fragment getFragmentHome() {
        // After a restore, onRestoreInstanceState has already pointed this at the fragment the
        // fragment manager recreated, so a second copy is not built.
        if (fragmentHome == null)
            fragmentHome = FragmentHome.instance(this, driverAccountInfo);
        return fragmentHome;
    }

    /**
     * The earnings web view is built once, with the URL taken from Constants at that moment. Later
     * calls return the cached fragment even if the URL would now differ.
     */
    protected Fragment getFragmentEarning() {
        if (fragmentEarningWebView == null)
            fragmentEarningWebView = createWebViewFragment(Constants.getDriverEarningScreenWebviewUrl());
        return fragmentEarningWebView;
    }

    protected Fragment getFragmentAccount() {
        if (fragmentAccountWebView == null)
            fragmentAccountWebView = createWebViewFragment(Constants.getDriverAccountScreenWebviewUrl());
        return fragmentAccountWebView;
    }

    /**
     * Only the home fragment gets the info, and only if it already exists. Before the home tab is
     * built this does nothing, and FragmentHome.instance receives driverAccountInfo instead.
     */
    protected void postDriverDataToFragmentAccount(DriverAccountInfo driverAccountInfo) {
        if (fragmentHome != null)
            fragmentHome.setDriverInfo(driverAccountInfo);
    }

    /**
     * Takes the driver info an account tab loaded, so this screen's copy stays in step.
     */
    public void changeDriverInfo(DriverAccountInfo driverAccountInfo) {
        // The info is only stored here. Nothing is forwarded to the home fragment until
        // postDriverDataToFragmentAccount is called.
        this.driverAccountInfo = driverAccountInfo;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The instanceof test also covers a missing key, where getSerializable gives null and the
        // old value is kept.
        Serializable serializable = savedInstanceState.getSerializable("driverAccountInfo");
        if (serializable instanceof DriverAccountInfo)
            this.driverAccountInfo = (DriverAccountInfo) serializable;

        // Fragments the manager recreated are not known to this class's fields, so the home
        // fragment is found by type. If several match, the last one in the list wins.
        for (Fragment fragmentHomeTemp : getSupportFragmentManager().getFragments())
            if (fragmentHomeTemp instanceof FragmentHome)
                fragmentHome = (FragmentHome) fragmentHomeTemp;

        // The restored info, or null if none was saved, is pushed to the home fragment found
        // above.
        postDriverDataToFragmentAccount(driverAccountInfo);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subclasses can receive bus events between start and destroy.
        MPEventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MPEventBus.getDefault().unregister(this);
    }


    protected Location getCurrentLocation() {
        // getFragmentHome builds the home fragment if none exists yet, so the location is asked of
        // that fragment. ProDriverApplication's shared location is used only when the getter
        // returns null.
        return getFragmentHome() != null ? ((FragmentHome) getFragmentHome()).getCurrentLocation() : ProDriverApplication.getCurrentLocation();
    }

    protected void updateWebViewLocation(Location location) {
        // Tabs that were never opened are skipped. When built later, they take the last location
        // saved in preferences through TAG_LOCATION instead.
        if (fragmentEarningWebView != null) {
            fragmentEarningWebView.updateLocation(location);
        }
        if (fragmentAccountWebView != null) {
            fragmentAccountWebView.updateLocation(location);
        }
    }

    /**
     * Credentials, language and last location are read from preferences once, when the fragment is
     * built, and go into its arguments together with the link and the driver role. Because the
     * getters reuse the fragment, later changes to these preferences do not reach it.
     */
    private WebViewFragment createWebViewFragment(String link) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle parameters = new Bundle();
        PreferenceDriver preference = PreferenceDriver.open(this);
        parameters.putString("TAG_LINK", link);
        parameters.putString("TAG_ACCESS_TOKEN", preference.getAccessToken());
        parameters.putString("TAG_USER_ID", preference.getUserId());
        parameters.putString("TAG_LANGUAGE", preference.getDefaultLanguage());
        parameters.putSerializable("TAG_ROLE", Role.driver);
        parameters.putParcelable("TAG_LOCATION", preference.getLastLocation());
        fragment.setArguments(parameters);
        return fragment;
    }

    public Context getContext() {
        return this;
    }
}
