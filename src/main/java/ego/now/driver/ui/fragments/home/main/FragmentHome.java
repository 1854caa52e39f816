package ego.now.driver.ui.fragments.home.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixlanex.common.ResourcesUtil;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.maps.HeatmapResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import ego.now.driver.GPSState;
import ego.now.driver.R;
import ego.now.driver.Utility;
import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.service.location.AppServiceCurrentLocation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home tab: the map with the driver's position and the GPS button. It loads the rules (stored
 * app-wide by its Model), then the heat map of recent ride requests around the driver, drawn as
 * markers. The map follows the driver until he drags it; the GPS button brings it back, or opens
 * the location settings while GPS is off. The map code follows ActivityRide's: the maps module's
 * BaseMapFragment needs Google Play services (availability check, GoogleApiClient) before it asks
 * for its map, so it never gets one where they are missing.
 */
public class FragmentHome extends Fragment implements View, OnMapReadyCallback {

    private static final String TAG = "FragmentHome";
    private static final String TAG_DRIVER_INFO = "TAG_DRIVER_INFO";
    private static final float DEFAULT_ZOOM = 16f;

    private Presenter presenter;
    private DriverAccountInfo driverAccountInfo;
    private MapView mapView;
    private GoogleMap map;
    private ImageView gpsButton;
    private Marker driverMarker;
    private HeatmapResponse heatmap;
    private final List<Marker> heatMarkers = new ArrayList<>();
    private boolean autoFollow = true;

    public static FragmentHome instance(Context context, DriverAccountInfo driverAccountInfo) {
        FragmentHome fragment = new FragmentHome();
        Bundle arguments = new Bundle();
        arguments.putSerializable(TAG_DRIVER_INFO, driverAccountInfo);
        fragment.setArguments(arguments);
        return fragment;
    }

    private Presenter getPresenter() {
        if (presenter == null)
            presenter = new Model(getContext(), this);
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && driverAccountInfo == null)
            driverAccountInfo = (DriverAccountInfo) getArguments().getSerializable(TAG_DRIVER_INFO);
    }

    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_home, container, false);
        mapView = view.findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        gpsButton = view.findViewById(R.id.gps_button);
        setGpsButtonTag(Utility.isGPSEnabled(requireContext()));
        changeGpsStateButtonIcon();
        gpsButton.setOnClickListener(v -> {
            if (!Utility.isGPSEnabled(requireContext()))
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            else if (getCurrentLocation() != null) {
                autoFollow = true;
                moveCamera(getCurrentLocation());
            }
        });
        getPresenter().loadRules();
        // The map is asked for once location may be read, as on the ride screen.
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted && mapView != null) mapView.getMapAsync(this);
                }, throwable -> Log.e("PERMISSION_ERROR", "error -> " + throwable.getMessage()));
        return view;
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        try {
            if (!map.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_style)))
                Log.e(TAG, "Style parsing failed.");
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style. Error: ", e);
        }
        map.getUiSettings().setCompassEnabled(false);
        map.setOnCameraMoveStartedListener(reason -> {
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
                autoFollow = false;
        });
        showDriver(getCurrentLocation());
        drawHeatmap();
        if (getActivity() instanceof DialogsAttachedParentActivity)
            ((DialogsAttachedParentActivity) getActivity()).onChildMapReady();
        // A running location service answers with its last fix on the bus.
        MPEventBus.getDefault().postToAll(new AppServiceCurrentLocation.DriverEventType(AppServiceCurrentLocation.RequestType.Location));
    }

    /** The driver's latest position: the one the app keeps for every screen. */
    public Location getCurrentLocation() {
        return ProDriverApplication.getCurrentLocation();
    }

    public void setDriverInfo(DriverAccountInfo driverAccountInfo) {
        this.driverAccountInfo = driverAccountInfo;
    }

    public void setGpsButtonTag(boolean isGpsEnabled) {
        if (gpsButton != null)
            gpsButton.setTag(R.id.isGpsEnable, isGpsEnabled);
    }

    public void changeGpsStateButtonIcon() {
        if (gpsButton == null || !(gpsButton.getTag(R.id.isGpsEnable) instanceof Boolean))
            return;
        boolean isEnabled = (boolean) gpsButton.getTag(R.id.isGpsEnable);
        gpsButton.setActivated(isEnabled);
        gpsButton.setImageResource(isEnabled ? R.mipmap.ic_gps_on : R.mipmap.ic_gps_off);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationReceive(Location location) {
        showDriver(location);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGPSStateReceive(GPSState gpsState) {
        setGpsButtonTag(gpsState.isEnable);
        changeGpsStateButtonIcon();
    }

    private void showDriver(Location location) {
        if (map == null || location == null || getContext() == null)
            return;
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        if (driverMarker == null)
            driverMarker = map.addMarker(new MarkerOptions().position(position).flat(true).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(ResourcesUtil.getBitmap(getContext(), R.drawable.ic_pin_marker))));
        else
            driverMarker.setPosition(position);
        if (autoFollow)
            moveCamera(location);
    }

    private void moveCamera(Location location) {
        if (map == null)
            return;
        float zoom = ProDriverApplication.rules != null && ProDriverApplication.rules.data != null
                && ProDriverApplication.rules.data.map != null ? ProDriverApplication.rules.data.map.zoomMax : DEFAULT_ZOOM;
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoom));
    }

    private void drawHeatmap() {
        if (map == null || heatmap == null || heatmap.data == null)
            return;
        for (Marker marker : heatMarkers)
            marker.remove();
        heatMarkers.clear();
        for (HeatmapResponse.Point point : heatmap.data)
            heatMarkers.add(map.addMarker(new MarkerOptions().position(new LatLng(point.lat, point.lng))));
    }

    @Override
    public void isInternetConnected(boolean connected) {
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
        if (errorResponse != null && errorResponse.message != null
                && getActivity() instanceof DialogsAttachedParentActivity) {
            DialogsAttachedParentActivity activity = (DialogsAttachedParentActivity) getActivity();
            activity.showErrorMessageDialog(null, errorResponse.message, v -> activity.dismiss());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        MPEventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        MPEventBus.getDefault().unregister(this);
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null)
            mapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        getPresenter().unbind();
        presenter = null;
        mapView.onDestroy();
        mapView = null;
        map = null;
        driverMarker = null;
        heatMarkers.clear();
        super.onDestroyView();
    }
}
