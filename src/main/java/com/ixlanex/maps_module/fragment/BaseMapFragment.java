/*
 * Base fragment for map screens that sets up Play Services, location permissions, a
 * GoogleApiClient and a GoogleMap, then leaves behaviour to empty hooks that subclasses override.
 * Setup runs setupGoogleService, then the permission request, then checkGoogleClient, then
 * initializeMap, which may prompt to turn on GPS and asks mMapView for the map; onMapReady then
 * styles and configures it and calls the no-argument onMapReady hook. Between onStart and onStop
 * the fragment is registered on MPEventBus, so Location and GPSState events update currentLocation
 * and reach the hooks. canZoom gates camera moves made by code, and autoFollow records whether the
 * camera was last moved by the user or by code.
 */
package com.ixlanex.maps_module.fragment;

import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.ixlanex.common.ResourcesUtil;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.maps_module.R;
import ego.now.driver.Utility;
import ego.now.driver.GPSState;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseMapFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, GoogleMap.OnCameraMoveStartedListener {

    public static final int INTENT_CODE = 10;
    /**
     * Request code for the location settings resolution started by enableGps; onActivityResult
     * here only acts on INTENT_CODE.
     */
    public static final int REQUEST_LOCATION = 30;
    private static final String TAG = "TAG_MAP_STATE";
    /**
     * Latest location from the bus or restored state; null until one arrives, and the uses here
     * check for null.
     */
    protected Location currentLocation;
    /**
     * True at start; a user gesture clears it and an animated camera move from code sets it again,
     * see onCameraMoveStarted.
     */
    protected boolean autoFollow = true;
    protected Marker myLocationMarker;
    protected GoogleMap googleMapView;
    /**
     * Must be set by a subclass before setup reaches initializeMap, which calls getMapAsync on it
     * without a null check; the lifecycle forwarders skip it while null.
     */
    protected MapView mMapView;
    private boolean canZoom = true;
    /**
     * Polylines that clearRoute removes from the map and forgets; both lists start empty.
     */
    private List<Polyline> activeLines = new LinkedList<>();
    private List<Polyline> disActiveLines = new LinkedList<>();
    /**
     * Built and connected in checkGoogleClient and disconnected in onDestroy; enableGps needs it
     * non-null.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Saves canZoom, currentLocation and, only if the map exists, the camera zoom, then lets
     * mMapView save its own state into the same bundle.
     */
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("canZoom", this.canZoom);
        bundle.putParcelable("currentLocation", this.currentLocation);
        if (this.googleMapView != null) {
            // A missing camera position is stored as 0, which onRestoreInstanceState treats as no
            // zoom to apply.
            bundle.putFloat("zoomLevel", this.googleMapView.getCameraPosition() == null ? 0.0f : this.googleMapView.getCameraPosition().zoom);
        }
        if (this.mMapView != null) {
            this.mMapView.onSaveInstanceState(bundle);
        }
    }

    /**
     * Fragment never calls this itself; a subclass must pass it the saved bundle. canZoom is
     * restored first because zoomCamera checks it, so a bundle saved with canZoom false, or one
     * without that key, restores no zoom; zooming also needs the map ready and a saved location.
     */
    protected void onRestoreInstanceState(Bundle bundle) {
        setCanZoom(bundle.getBoolean("canZoom"));
        this.currentLocation = bundle.getParcelable("currentLocation");
        float zoomLevel = bundle.getFloat("zoomLevel", 0.0f);
        if (zoomLevel > 0.0f) {
            zoomCamera(this.currentLocation, zoomLevel, true);
        }
    }

    /**
     * Entry point of setup; does nothing while the fragment has no activity.
     */
    public void setupGoogleService() {
        if (getActivity() != null) {
            int playServicesAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity().getApplicationContext());
            // Otherwise the Play Services dialog returns through
            // onActivityResult with INTENT_CODE, which retries setup.
            if (playServicesAvailability == ConnectionResult.SUCCESS) {
                // RxPermissions emits true only when both location permissions are granted; an
                // error while asking is only logged.
                new RxPermissions(this).request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").subscribe(granted -> {
                    if (granted) {
                        // This hook runs before the client connects, so overrides cannot rely on
                        // the map yet.
                        onPermissionGranted();
                        checkGoogleClient();
                        return;
                    }
                    onPermissionDenied();
                }, e -> Log.e("PERMISSION_ERROR", "error -> " + e.getMessage()));
            } else {
                GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), playServicesAvailability, INTENT_CODE).show();
            }
        }
    }

    /**
     * A connected client is reused and the map initialised at once; otherwise any stale client is
     * disconnected, a new one built, and initializeMap runs from onConnected.
     */
    private void checkGoogleClient() {
        if (getActivity() != null) {
            if (this.googleApiClient == null || !this.googleApiClient.isConnected()) {
                if (this.googleApiClient != null) {
                    this.googleApiClient.disconnect();
                }
                this.googleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    public void onConnected(Bundle bundle) {
                        initializeMap();
                    }

                    public void onConnectionSuspended(int cause) {
                        // Reconnecting fires onConnected again, so initializeMap, getMapAsync and
                        // onMapReady can run more than once; steps there must tolerate repeats.
                        BaseMapFragment.this.googleApiClient.connect();
                    }
                }).addOnConnectionFailedListener(connectionResult -> Log.d("Location error", "Location error " + connectionResult.getErrorCode())).build();
                this.googleApiClient.connect();
                return;
            }
            initializeMap();
        }
    }

    /**
     * Removes each tracked polyline from the map, then empties both lists; with nothing drawn it
     * does nothing.
     */
    public void clearRoute() {
        if (this.activeLines != null) {
            for (Polyline polyline : this.activeLines) {
                polyline.remove();
            }
            this.activeLines.clear();
        }
        if (this.disActiveLines != null) {
            for (Polyline polyline : this.disActiveLines) {
                polyline.remove();
            }
            this.disActiveLines.clear();
        }
    }

    /**
     * Stores the map before styling and configuring it, and calls the subclass hook last so
     * overrides see a fully set-up map.
     */
    public void onMapReady(GoogleMap googleMap) {
        this.googleMapView = googleMap;
        setMapStyle();
        setUpMap();
        onMapReady();
    }

    protected void onMapReady() {
    }

    protected void setMapStyle() {
        if (this.googleMapView != null) {
            // MAP_TYPE_NORMAL is the type that custom styles apply to.
            this.googleMapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            try {
                // A missing activity and a style the map rejects both end in the same log line;
                // nothing is thrown either way.
                if (getActivity() == null
                        || !this.googleMapView.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.map_style))) {
                    Log.e(TAG, "Style parsing failed.");
                }

            } catch (Resources.NotFoundException e) {
                Log.e(TAG, "Can't find style. Error: ", e);
            }
        }
    }

    /**
     * iconResId is passed to ResourcesUtil.getBitmap for the marker icon. Any earlier marker is removed
     * first, so only one is shown.
     */
    protected void showMyLocationMarker(int iconResId) {
        // With no map, no location or no context nothing changes, and any earlier marker stays.
        if (this.googleMapView != null && this.currentLocation != null && getContext() != null) {
            if (this.myLocationMarker != null) {
                this.myLocationMarker.remove();
            }
            // Flat with a centre anchor, the icon lies on the map centred on the location and
            // turns with the map.
            this.myLocationMarker = this.googleMapView.addMarker(new MarkerOptions().flat(true).anchor(0.5f, 0.5f).position(new LatLng(this.currentLocation.getLatitude(), this.currentLocation.getLongitude())).icon(BitmapDescriptorFactory.fromBitmap(ResourcesUtil.getBitmap(getContext(), iconResId))));
            if (this.googleMapView != null && this.currentLocation != null) {
                // The one-argument zoomCamera is empty here, so the camera only follows when a
                // subclass overrides it.
                zoomCamera(new LatLng(this.currentLocation.getLatitude(), this.currentLocation.getLongitude()));
            }
        }
    }

    /**
     * MapView needs its host's lifecycle calls forwarded; this and the methods below pass them on
     * while mMapView exists.
     */
    public void onPause() {
        super.onPause();
        if (this.mMapView != null) {
            this.mMapView.onPause();
        }
    }

    public void onResume() {
        super.onResume();
        if (this.mMapView != null) {
            this.mMapView.onResume();
        }
    }

    /**
     * Releases the client connection made in checkGoogleClient.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.googleApiClient != null) {
            this.googleApiClient.disconnect();
        }
    }

    public void onLowMemory() {
        super.onLowMemory();
        if (this.mMapView != null) {
            this.mMapView.onLowMemory();
        }
    }

    /**
     * When GPS is off, enableGps is queued on the main looper rather than called directly; the map
     * is requested either way and arrives in onMapReady.
     */
    private void initializeMap() {
        if (!Utility.isGPSEnabled(getContext())) {
            new Handler(Looper.getMainLooper()).post(this::enableGps);
        }
        this.mMapView.getMapAsync(this);
    }

    /**
     * Turns on gestures and the indoor level picker, hides the compass, and registers this
     * fragment for map-loaded and camera-move-start events.
     */
    private void setUpMap() {
        this.googleMapView.getUiSettings().setIndoorLevelPickerEnabled(true);
        this.googleMapView.getUiSettings().setAllGesturesEnabled(true);
        this.googleMapView.getUiSettings().setCompassEnabled(false);
        this.googleMapView.setOnMapLoadedCallback(this);
        this.googleMapView.setOnCameraMoveStartedListener(this);
        // Each time the camera stops, subclasses get the centre of the visible area and whether
        // currentLocation lies inside it.
        this.googleMapView.setOnCameraIdleListener(() -> {
            Log.i(BaseMapFragment.TAG, "setOnCameraIdleListener");
            Projection projection = BaseMapFragment.this.googleMapView.getProjection();
            BaseMapFragment.this.onCameraIdleListener(BaseMapFragment.this.getCenterVisibilityLocation());
            // Reported as not visible while currentLocation is null.
            BaseMapFragment.this.onMyLocationVisibility(BaseMapFragment.this.currentLocation != null && projection.getVisibleRegion().latLngBounds.contains(new LatLng(BaseMapFragment.this.currentLocation.getLatitude(), BaseMapFragment.this.currentLocation.getLongitude())));
        });
    }

    public void onMapLoaded() {
    }

    /**
     * Empty hook called by showMyLocationMarker; subclasses choose how to move the camera to the
     * point.
     */
    protected void zoomCamera(LatLng latLng) {
    }

    /**
     * A null location is ignored; otherwise it is converted to LatLng and passed to the public
     * overload.
     */
    protected void zoomCamera(Location location, float zoom, boolean animate) {
        if (location != null) {
            zoomCamera(new LatLng(location.getLatitude(), location.getLongitude()), zoom, animate);
        }
    }

    public void zoomCamera(LatLng latLng, float zoom, boolean animate) {
        // Every zoom path is gated by canZoom, so setCanZoom(false) stops programmatic camera
        // moves but leaves gestures on.
        if (latLng != null && this.googleMapView != null && this.canZoom) {
            if (animate) {
                // Animates over 450 ms with no completion callback.
                this.googleMapView.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), 450, null);
            } else {
                this.googleMapView.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
            }
        }
    }

    /**
     * Returns the centre of the visible bounds as a Location with only latitude and longitude set
     * and an empty provider, or null before the map is ready.
     */
    protected Location getCenterVisibilityLocation() {
        if (this.googleMapView == null) {
            return null;
        }
        LatLng center = this.googleMapView.getProjection().getVisibleRegion().latLngBounds.getCenter();
        Location location = new Location("");
        location.setLatitude(center.latitude);
        location.setLongitude(center.longitude);
        return location;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult");
        // Only INTENT_CODE, from the Play Services dialog, restarts setup; any other code just
        // passes through after the log line.
        if (requestCode == INTENT_CODE) {
            setupGoogleService();
        }
    }

    /**
     * With no client yet, setup is restarted, which reaches enableGps again through initializeMap
     * if GPS is still off. Otherwise it asks the settings API whether high-accuracy location is
     * usable and, only for RESOLUTION_REQUIRED, shows the system dialog; other statuses are
     * ignored.
     */
    public void enableGps() {
        if (this.googleApiClient == null) {
            setupGoogleService();
            return;
        }
        LocationRequest request = LocationRequest.create();
        // Updates every 30 s, no faster than every 5 s.
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(30000);
        request.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(request);
        builder.setAlwaysShow(true);
        LocationServices.SettingsApi.checkLocationSettings(this.googleApiClient, builder.build()).setResultCallback(locationSettingsResult -> {
            Status status = locationSettingsResult.getStatus();
            if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    if (getActivity() != null) {
                        status.startResolutionForResult(getActivity(), REQUEST_LOCATION);
                    }
                } catch (IntentSender.SendIntentException e) {
                }
            }
        });
    }

    protected void onPermissionGranted() {
    }

    protected void onPermissionDenied() {
    }

    /**
     * Registers on the bus here and unregisters in onStop, so location and GPS events only arrive
     * while the fragment is started.
     */
    public void onStart() {
        super.onStart();
        if (this.mMapView != null) {
            this.mMapView.onStart();
        }
        MPEventBus.getDefault().register(this);
    }

    public void onStop() {
        super.onStop();
        if (this.mMapView != null) {
            this.mMapView.onStop();
        }
        MPEventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationReceive(Location location) {
        this.currentLocation = location;
        onLocationChange(location);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGPSStateReceive(GPSState state) {
        // Only the enabled flag of the event reaches the hook.
        onGpsStateChange(state.isEnable);
    }

    protected void onLocationChange(Location location) {
    }

    public Location getCurrentLocation() {
        return this.currentLocation;
    }

    /**
     * Affects later zoomCamera calls only; a camera move already running is not stopped.
     */
    public void setCanZoom(boolean canZoom) {
        this.canZoom = canZoom;
    }

    /**
     * zoomCamera animations report REASON_DEVELOPER_ANIMATION, so they turn auto-follow back on
     * after a gesture cleared it.
     */
    public void onCameraMoveStarted(int reason) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            // Other reasons leave autoFollow unchanged.
            this.autoFollow = false;
        } else if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
            this.autoFollow = true;
        }
    }

    protected void onGpsStateChange(boolean isEnabled) {
    }

    protected void onMyLocationVisibility(boolean visible) {
    }

    protected void onCameraIdleListener(Location location) {
    }
}
