/*
 * Shows one explanation screen per permission group named in the caller's "required_permissions"
 * extra: drawing over other apps and location. Each screen's accept button either opens the system
 * overlay settings or starts a runtime location request. Its decline button finishes with
 * RESULT_PERMISSION_DENIED. Every path ends by setting a result code and finishing, so the
 * launching screen decides what happens next from that code. One shared launcher carries both
 * settings screens, and its callback reports RESULT_OK whatever the user changed there.
 */
package ego.now.driver.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.kotlinpermissions.KotlinPermissions;

import ego.now.driver.R;
import ego.now.driver.ui.fragments.PermissionsFragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionsActivity extends FragmentActivity {

    private static final int REQUEST_CODE_ALERT = 7764;
    /**
     * Differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell an explicit
     * refusal apart from the other outcomes.
     */
    public static final int RESULT_PERMISSION_DENIED = 199;

    private PermissionsFragment drawPermissionFragment;
    private PermissionsFragment locationPermissionFragment;
    private List<String> requiredPermissions;
    private ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);

        // Must run before the activity reaches STARTED, because registering a result launcher
        // later throws; both fragment callbacks and the settings path rely on it already existing.
        initActivityResultLauncher();

        // Null when the extra is absent; then no fragment is added and no result is set, so the
        // activity stays open on an empty container.
        requiredPermissions = getIntent().getStringArrayListExtra("required_permissions");

        FragmentTransaction permissionsTransaction = getSupportFragmentManager().beginTransaction();

        if (requiredPermissions != null && !requiredPermissions.isEmpty()) {
            // The overlay settings action string is used as the list entry that stands for the
            // draw-over-apps permission.
            if (requiredPermissions.contains(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)) {
                drawPermissionFragment = PermissionsFragment.newInstance(
                        getString(R.string.draw_over_apps_title),
                        getString(R.string.draw_over_apps_description),
                        R.drawable.draw_over_assets,
                        v -> {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            activityResultLauncher.launch(intent);
                        },
                        v -> closeApp());
                permissionsTransaction.add(R.id.permissions_container, drawPermissionFragment);
            }
            // Any one location entry is enough to show the single location screen; the
            // foreground-service entry only counts on API 34 and up.
            if (requiredPermissions.contains(android.Manifest.permission.ACCESS_FINE_LOCATION) ||
                    requiredPermissions.contains(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                            requiredPermissions.contains(Manifest.permission.FOREGROUND_SERVICE_LOCATION))) {
                locationPermissionFragment = PermissionsFragment.newInstance(
                        getString(R.string.location_permission_title),
                        getString(R.string.location_permission_detail),
                        R.drawable.map_asset,
                        v -> askPermission(),
                        v -> closeApp());
                permissionsTransaction.add(R.id.permissions_container, locationPermissionFragment);
            }
            // Both fragments go into the same container in one commit, with the overlay screen
            // added first when both are requested.
            permissionsTransaction.commit();
        }
    }

    private void initActivityResultLauncher() {
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> openSplash(Activity.RESULT_OK));
    }

    private void askPermission() {
        KotlinPermissions.with(this)
                .permissions(getPermissions())
                .onAccepted(p -> openSplash(Activity.RESULT_CANCELED))
                .onDenied(p -> openSplash(Activity.RESULT_CANCELED))
                .onForeverDenied(p -> goToSettingAppPage())
                .ask();
    }

    private void goToSettingAppPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        activityResultLauncher.launch(intent);
    }

    private void closeApp() {
        openSplash(RESULT_PERMISSION_DENIED);
    }

    private void openSplash(int resultCode) {
        Intent data = new Intent();
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ALERT) {
            openSplash(Activity.RESULT_OK);
        }
    }

    private boolean isPermissionsGranted(String perm) {
        return ActivityCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On API 30 and up, location is requested in two stages. If fine and coarse are not both
     * granted, only those two are asked for. Once both are held, the next call asks for background
     * location, plus foreground-service location on API 34 and up. For example, on API 34 a first
     * call returns two entries and a later call returns the other two.
     */
    public String[] getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ArrayList<String> permissions = new ArrayList<>();
            if (isPermissionsGranted(android.Manifest.permission.ACCESS_FINE_LOCATION) &&
                    isPermissionsGranted(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permissions.add(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    permissions.add(Manifest.permission.FOREGROUND_SERVICE_LOCATION);
                }
            } else {
                permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
                permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            return permissions.toArray(new String[0]);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            return new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        } else {
            return new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION};
        }
    }

}
