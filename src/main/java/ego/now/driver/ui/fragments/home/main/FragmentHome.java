package ego.now.driver.ui.fragments.home.main;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.maps.HeatmapResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.ixlanex.maps_module.fragment.BaseMapFragment;

import ego.now.driver.R;
import ego.now.driver.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: the map with the driver's position and the GPS button; it loads the rules (stored
 * app-wide by its Model) and then the heat map, whose points it draws on the map.
 */
public class FragmentHome extends BaseMapFragment implements View {

    private static final String TAG_DRIVER_INFO = "TAG_DRIVER_INFO";

    private Presenter presenter;
    private DriverAccountInfo driverAccountInfo;
    private ImageView gpsButton;
    private final List<Marker> heatMarkers = new ArrayList<>();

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
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_home, container, false);
        mMapView = view.findViewById(R.id.map_view);
        mMapView.onCreate(savedInstanceState);
        gpsButton = view.findViewById(R.id.gps_button);
        setGpsButtonTag(Utility.isGPSEnabled(getContext()));
        changeGpsStateButtonIcon();
        gpsButton.setOnClickListener(v -> {
            Location location = getCurrentLocation();
            if (!Utility.isGPSEnabled(getContext()))
                enableGps();
            else if (location != null) {
                autoFollow = true;
                zoomCamera(new LatLng(location.getLatitude(), location.getLongitude()), 16f, true);
            }
        });
        setupGoogleService();
        getPresenter().loadRules();
        return view;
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

    @Override
    protected void onMapReady() {
        if (getActivity() instanceof DialogsAttachedParentActivity)
            ((DialogsAttachedParentActivity) getActivity()).onChildMapReady();
        getPresenter().loadHeatMap();
    }

    @Override
    protected void onLocationChange(Location location) {
        if (autoFollow && location != null)
            zoomCamera(new LatLng(location.getLatitude(), location.getLongitude()), 16f, true);
    }

    @Override
    protected void onGpsStateChange(boolean isEnabled) {
        setGpsButtonTag(isEnabled);
        changeGpsStateButtonIcon();
    }

    @Override
    public void isInternetConnected(boolean connected) {
        if (connected)
            getPresenter().loadRules();
    }

    @Override
    public void onRulesLoaded(RuleResponse ruleResponse) {
        getPresenter().loadHeatMap();
    }

    @Override
    public void onHeatmapLoaded(HeatmapResponse heatmapResponse) {
        for (Marker marker : heatMarkers) marker.remove();
        heatMarkers.clear();
        if (googleMapView == null || heatmapResponse == null || heatmapResponse.data == null)
            return;
        for (HeatmapResponse.Point point : heatmapResponse.data)
            heatMarkers.add(googleMapView.addMarker(new MarkerOptions()
                    .position(new LatLng(point.lat, point.lng))));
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
    public void onDestroyView() {
        getPresenter().unbind();
        presenter = null;
        if (mMapView != null)
            mMapView.onDestroy();
        super.onDestroyView();
    }
}
