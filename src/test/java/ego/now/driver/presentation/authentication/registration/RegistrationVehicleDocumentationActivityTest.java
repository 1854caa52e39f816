/*
 * Runs the vehicle-documents step of sign-up for a driver registered through StandInAccounts. The
 * session ids come from the register response and go into PreferenceDriver. The screen's camera
 * photo goes through a media-store provider registered here, then the crop dialog, then the
 * upload. The other documents are uploaded straight to the server, and the screen is opened again
 * to finish the sign-up. The open helper waits for the vehicle data and lays out the list so its
 * rows can be clicked. The shownMessage helper reads and dismisses the latest alert.
 */
package ego.now.driver.presentation.authentication.registration;

import static ego.now.driver.testing.AppSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixlanex.common.config.preferences.PreferenceDriver;

import ego.now.driver.R;
import ego.now.driver.presentation.authentication.registration.activity.vehicle_documentation.RegistrationVehicleDocumentationActivity;
import ego.now.driver.testing.BackendStandInRule;
import ego.now.driver.testing.StandInAccounts;
import ego.now.driver.ui.activities.splash.ActivitySplash;
import ego.now.driver.util.ViewImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up, vehicle documentation: with documents missing, "sign up" names the first one; a photo
 * taken with the camera and cropped is uploaded and marks its row done, and its picture opens in
 * the viewer; once every document is in, "sign up" re-checks the driver (now in inspection) and restarts the app at the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationVehicleDocumentationActivityTest {

    /**
     * Each test gets its own server; accounts and uploads go to its base URL.
     */
    @Rule
    public BackendStandInRule backend = new BackendStandInRule();

    @Test
    public void documentsUploadAndSignUpRestartsAtTheSplash() throws Exception {
        StandInAccounts accounts = new StandInAccounts(backend.baseUrl());
        JsonObject registered = accounts.register("966", "503333333", "Sara", "sara@example.com");
        // The register response carries the session token under session, and the driver and
        // vehicle ids under data.
        String token = registered.getAsJsonObject("session").get("accessToken").getAsString();
        String driverId = registered.getAsJsonObject("data").getAsJsonObject("driver").get("id").getAsString();
        String vehicleId = registered.getAsJsonObject("data").getAsJsonObject("vehicle").get("id").getAsString();
        Application context = RuntimeEnvironment.getApplication();
        PreferenceDriver preferences = PreferenceDriver.open(context);
        preferences.setAccessToken(token);
        preferences.setUserId(driverId);
        // With the token, driver id and country stored, the screen opens as a driver who has
        // signed up but not finished.
        preferences.setCountry("SA");
        // Registers MediaStoreStandIn under the media store's authority, so the app's media-store
        // inserts, queries and file opens reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        RegistrationVehicleDocumentationActivity activity = open(context);
        // The list has seven document rows.
        assertEquals(7, activity.getAdapter().getItemCount());
        View signUp = activity.findViewById(R.id.sign_up_button);
        // The button is hidden while documents are missing.
        assertEquals(View.GONE, signUp.getVisibility());
        // performClick runs the click listener even on a view that is GONE.
        signUp.performClick();
        assertEquals("Please upload this document: Personal photo", shownMessage());

        // The personal photo: its row, the camera, a photo, the crop
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row opens a sheet, and its camera entry starts the capture for a result.
        ShadowDialog.getLatestDialog().findViewById(com.ixlanex.common.R.id.sheet_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's output is written by hand: a 600 by 400 JPEG at the file the app reads the
        // result from.
        File photo = new File(context.getFilesDir(), "images/default_image.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data; the app reads the photo from the file written above.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The crop dialog is found by the tag the screen shows it under.
        DialogFragment crop = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogCropImage");
        waitUntil(() -> crop.getView() != null);
        // The crop view shows a small copy first, then the picture it crops
        ImageView cropView = crop.getView().findViewById(com.ixlanex.common.R.id.cropImageView);
        // Only the full-size bitmap is 600 wide, so the crop starts on the picture itself.
        waitUntil(() -> cropView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cropView.getDrawable()).getBitmap().getWidth() == 600);
        crop.getView().findViewById(com.ixlanex.common.R.id.buttonDone).performClick();
        // A row is done when its file exists and its upload has ended.
        waitUntil(() -> activity.getAdapter().getFiles().get(0).isExist() && !activity.getAdapter().getFiles().get(0).getUploading());
        // The server's file URLs contain /stub/files/.
        assertTrue(activity.getAdapter().getFiles().get(0).getUrl().contains("/stub/files/"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.openfile).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent viewer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ViewImageActivity.class.getName(), viewer.getComponent().getClassName());

        // Every other document in; the screen opened again shows "sign up"
        accounts.upload(token, "drivers", driverId, "ssn");
        accounts.upload(token, "drivers", driverId, "license");
        for (String type : new String[]{"registration", "insurance", "car"})
            accounts.upload(token, "vehicles", vehicleId, type);
        // A second screen loads the documents afresh and now finds all of them uploaded.
        RegistrationVehicleDocumentationActivity again = open(context);
        signUp = again.findViewById(R.id.sign_up_button);
        assertEquals(View.VISIBLE, signUp.getVisibility());
        while (shadowOf(again).getNextStartedActivity() != null) ;  // the camera's, earlier
        signUp.performClick();
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent splash = shadowOf(again).getNextStartedActivity();
        assertEquals(ActivitySplash.class.getName(), splash.getComponent().getClassName());
        // Exactly these two flags: the restart clears the task and opens the splash in a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, splash.getFlags());
        // Finishing the sign-up keeps the stored session token.
        assertEquals(token, preferences.getAccessToken());
    }

    /**
     * Waits for the vehicle info before layout, then lays the list out 2000 high so that all seven
     * rows are bound and can be clicked by position.
     */
    private static RegistrationVehicleDocumentationActivity open(Application context) throws InterruptedException {
        RegistrationVehicleDocumentationActivity activity = Robolectric.buildActivity(
                RegistrationVehicleDocumentationActivity.class,
                new Intent(context, RegistrationVehicleDocumentationActivity.class).putExtra("firstName", "Sara"))
                .setup().get();
        waitUntil(() -> activity.getViewModel().getVehicleInfo().getValue() != null);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        return activity;
    }

    /**
     * Idles the main looper so the alert is shown, reads its message, then dismisses it before
     * returning the text.
     */
    private static String shownMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    /** The device's media store, as far as the crop and the resizer use it: rows with a file path. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Maps each inserted row's id to its file path; it is held per provider instance.
         */
        private final Map<Long, String> paths = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids count up from the map's size: the first insert gets 1 and the second gets 2.
            long id = paths.size() + 1;
            paths.put(id, values.getAsString(MediaStore.Images.ImageColumns.DATA));
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            // Answers any query with one row holding the path of the id at the URI's end; an
            // unknown id gives a null path.
            cursor.addRow(new Object[]{paths.get(ContentUris.parseId(uri))});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            File file = new File(paths.get(ContentUris.parseId(uri)));
            // MODE_CREATE is added to the requested mode, so a write to a path that doesn't exist
            // yet creates the file.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public String getType(Uri uri) {
            // Every row is reported as a JPEG.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Returns 1 when a row with that id was removed, otherwise 0.
            return paths.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report no rows changed.
            return 0;
        }
    }
}
