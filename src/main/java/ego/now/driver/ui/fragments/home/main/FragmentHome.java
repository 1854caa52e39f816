/*
 * Drives the home map fragment through its view's lifecycle. onCreateView prepares the MapView and
 * the GPS button, then asks the presenter for the rules. When they arrive, onRulesLoaded calls
 * loadHeatMap, and onHeatmapLoaded stores the result and draws it. The heat map may come before or
 * after onMapReady, so both paths call drawHeatmap, which waits until the map and the data are
 * both present. The GPS button's state lives in a view tag that setGpsButtonTag writes and
 * changeGpsStateButtonIcon reads.
 */
package ego.now.driver.ui.fragments.home.main;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.maps.HeatmapResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.ixlanex.maps_module.fragment.BaseMapFragment;

import ego.now.driver.R;
import ego.now.driver.Utility;
import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.service.location.AppServiceCurrentLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: the map with the driver's position and the GPS button, on the maps module's
 * BaseMapFragment (permissions, location client, map style, the driver's marker, location and GPS
 * events from the bus, MapView lifecycle). It loads the rules (stored app-wide by its Model), then
 * the heat map of recent ride requests around the driver, drawn as markers. The map follows the
 * driver until he drags it; the GPS button brings it back, or opens the location settings while
 * GPS is off.
 */
public class FragmentHome extends BaseMapFragment implements View {

    private static final float DEFAULT_ZOOM = 16f;

    private Presenter presenter;
    private DriverAccountInfo driverAccountInfo;
    private ImageView gpsButton;
    private HeatmapResponse heatmap;
    /**
     * Markers drawn for the current heat map, kept so the next draw can remove them first.
     */
    private final List<Marker> heatMarkers = new ArrayList<>();

    public static FragmentHome instance(Context context, DriverAccountInfo driverAccountInfo) {
        return new FragmentHome();
    }

    private Presenter getPresenter() {
        // Built on first use; onDestroyView nulls it, so a recreated view gets a new Model bound
        // to this fragment.
        if (presenter == null)
            presenter = new Model(getContext(), this);
        return presenter;
    }

    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_home, container, false);
        mMapView = view.findViewById(R.id.map_view);
        mMapView.onCreate(savedInstanceState);
        // The driver's latest position, kept by the app for every screen, until the bus brings one.
        currentLocation = ProDriverApplication.getCurrentLocation();
        gpsButton = view.findViewById(R.id.gps_button);
        // The tag must be set before changeGpsStateButtonIcon, which returns without changing the
        // icon when no Boolean tag is present.
        setGpsButtonTag(Utility.isGPSEnabled(requireContext()));
        changeGpsStateButtonIcon();
        gpsButton.setOnClickListener(v -> {
            // GPS state is read again at click time rather than from the tag, so a stale icon
            // still leads to the right action.
            if (!Utility.isGPSEnabled(requireContext()))
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            else {
                autoFollow = true;
                zoomCamera(getCurrentLocation(), followZoom(), true);
            }
        });
        // Rules are requested before the map is ready; their reply starts the heat map request.
        getPresenter().loadRules();
        setupGoogleService();
        return view;
    }

    @Override
    protected void onMapReady() {
        showMyLocationMarker(R.drawable.ic_pin_marker);
        // Draws a heat map that arrived before the map was ready; otherwise drawHeatmap returns at
        // once.
        drawHeatmap();
        if (getActivity() instanceof DialogsAttachedParentActivity)
            ((DialogsAttachedParentActivity) getActivity()).onChildMapReady();
        // A running location service answers with its last fix on the bus.
        MPEventBus.getDefault().postToAll(new AppServiceCurrentLocation.DriverEventType(AppServiceCurrentLocation.RequestType.Location));
    }

    public void setDriverInfo(DriverAccountInfo driverAccountInfo) {
        this.driverAccountInfo = driverAccountInfo;
    }

    public void setGpsButtonTag(boolean isGpsEnabled) {
        if (gpsButton != null)
            gpsButton.setTag(R.id.isGpsEnable, isGpsEnabled);
    }

    public void changeGpsStateButtonIcon() {
        // Returns when the button is not yet inflated or no Boolean tag is set; the activated
        // state and the icon follow the tag, so for example false gives ic_gps_off.
        if (gpsButton == null || !(gpsButton.getTag(R.id.isGpsEnable) instanceof Boolean))
            return;
        boolean isEnabled = (boolean) gpsButton.getTag(R.id.isGpsEnable);
        gpsButton.setActivated(isEnabled);
        gpsButton.setImageResource(isEnabled ? R.mipmap.ic_gps_on : R.mipmap.ic_gps_off);
    }

    @Override
    protected void onLocationChange(Location location) {
        showMyLocationMarker(R.drawable.ic_pin_marker);
    }

    @Override
    protected void onGpsStateChange(boolean isEnable) {
        setGpsButtonTag(isEnable);
        changeGpsStateButtonIcon();
    }

    /** Called with the driver's marker: the camera follows him until he drags the map. */
    @Override
    protected void zoomCamera(LatLng latLng) {
        // While autoFollow is false the camera stays where the driver left it; the GPS button sets
        // it back to true.
        if (autoFollow)
            zoomCamera(latLng, followZoom(), true);
    }

    private float followZoom() {
        // Each level of the rules may be null; for example, rules loaded with map.zoomMax 18 give
        // 18, and no rules give 16.
        return ProDriverApplication.rules != null && ProDriverApplication.rules.data != null
                && ProDriverApplication.rules.data.map != null ? ProDriverApplication.rules.data.map.zoomMax : DEFAULT_ZOOM;
    }

    private void drawHeatmap() {
        // Needs both a map and heat map data, so of the two calls (map ready, data loaded) only
        // the later one draws.
        if (googleMapView == null || heatmap == null || heatmap.data == null)
            return;
        // Old markers are removed before new ones are added, so redrawing never leaves duplicates.
        for (Marker marker : heatMarkers)
            marker.remove();
        heatMarkers.clear();
        for (HeatmapResponse.Point point : heatmap.data)
            heatMarkers.add(googleMapView.addMarker(new MarkerOptions().position(new LatLng(point.lat, point.lng))));
    }

    @Override
    public void isInternetConnected(boolean connected) {
        // Retries the rules when the connection comes back and none are stored yet; once rules
        // exist, reconnecting loads nothing.
        if (connected && ProDriverApplication.rules == null)
            getPresenter().loadRules();
    }

    @Override
    public void onRulesLoaded(RuleResponse ruleResponse) {
        getPresenter().loadHeatMap();
    }

    @Override
    public void onHeatmapLoaded(HeatmapResponse heatmapResponse) {
        heatmap = heatmapResponse;
        drawHeatmap();
    }

    @Override
    public void onError(ErrorType errorType, @Nullable ErrorResponse errorResponse) {
        // Errors with no message, or under a parent of another type, are not shown.
        if (errorResponse != null && errorResponse.message != null
                && getActivity() instanceof DialogsAttachedParentActivity) {
            DialogsAttachedParentActivity activity = (DialogsAttachedParentActivity) getActivity();
            activity.showErrorMessageDialog(null, errorResponse.message, v -> activity.dismiss());
        }
    }

    @Override
    public void onDestroyView() {
        getPresenter().unbind();
        presenter = null;
        mMapView.onDestroy();
        myLocationMarker = null;
        // The list is emptied without remove calls, so the next drawHeatmap starts with no markers
        // from the destroyed map.
        heatMarkers.clear();
        super.onDestroyView();
    }
}
