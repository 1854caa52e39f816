/*
 * Shows a web page in a WebView under a toolbar, and lets the page attach a photo from the camera
 * or the gallery to its file inputs. onCreate registers the activity-result launchers, reads the
 * link, ride id, location and title options from the intent, and then configures and loads the
 * WebView. A file-chooser request from the page goes to showImagePicker, which keeps the page's
 * callback in fields; whichever picker path runs afterwards ends in setPickPhoto, which answers
 * that callback with a file Uri or null. A JavaScript bridge gives the page the ride id, location,
 * stored access token and language, and lets it close the screen.
 */
package ego.now.driver.ui.activities.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.bottomsheet.BottomSheet;
import com.ixlanex.bottomsheet.BottomSheetBuilder;
import com.ixlanex.bottomsheet.interfaces.BottomSheetWebMenuItemsListener;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.picker.listener.OnPickPhoto;
import com.ixlanex.shared.base.photoPicker.ImagePickerManager;
import com.ixlanex.shared.base.photoPicker.OnImageResize;
import com.ixlanex.uploadfile.FileConfig;
import com.theartofdev.edmodo.cropper.CropImage;

import ego.now.driver.R;

import java.io.File;
import java.util.Arrays;

public class ActivityWeb extends AppCompatActivity {

    /**
     * Extra keys read by getIntentData: TAG_LINK is the page that setupWebView loads, and
     * TAG_LOAD_TITLE makes the toolbar show the page's own title.
     */
    public static final String TAG_RIDE_ID = "TAG_RIDE_ID";
    public static final String TAG_LINK = "TAG_LINK";
    public static final String TAG_TITLE = "TAG_TITLE";
    public static final String TAG_LOAD_TITLE = "TAG_LOAD_TITLE";

    public static final String TAG_CURRENT_LOCATION = "TAG_CURRENT_LOCATION";

    @BindView(R.id.web_view) WebView webView;
    @BindView(R.id.progress) ProgressBar progress;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Set once from the intent in onCreate and read later by setupWebView and the JavaScript
     * bridge.
     */
    private String rideId;
    private String link;
    private boolean loadTitle;
    private double[] location;

    /**
     * The page's pending chooser callbacks, set by showImagePicker and read by launcher and resize
     * callbacks that run after it returns; each request sets exactly one of the two, and the other
     * stays null.
     */
    private ValueCallback<Uri> currentUploadMsg = null;
    private ValueCallback<Uri[]> currentFilePathCallback = null;

    private ImagePickerManager imagePickerManager;
    /**
     * Serves the fallback camera path, used when the image picker manager reports its photo picker
     * as unavailable.
     */
    private ActivityResultLauncher<Intent> cameraPhotoResultLauncher;

    /**
     * Order matters here: ButterKnife.bind must come before getIntentData sets the toolbar title,
     * launchers must be registered before the activity starts, and getIntentData must run before
     * setupWebView reads link and loadTitle.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        ButterKnife.bind(this);

        // Default title, replaced by TAG_TITLE when given and cleared when loadTitle asks for the
        // page's title.
        toolbar.setTitle(R.string.help);
        toolbar.setNavigationOnClickListener(v -> supportFinishAfterTransition());

        setupActivityResultLauncher();

        getIntentData();

        setupImagePickerManager();

        setupWebView();
    }

    private void getIntentData() {
        // With no extras everything is skipped, leaving link null and loadTitle false.
        Bundle arguments = getIntent() != null ? getIntent().getExtras() : null;

        if (arguments != null) {
            if (arguments.containsKey(TAG_RIDE_ID)) rideId = arguments.getString(TAG_RIDE_ID);
            if (arguments.containsKey(TAG_LINK)) link = arguments.getString(TAG_LINK);
            if (arguments.containsKey(TAG_CURRENT_LOCATION))
                location = arguments.getDoubleArray(TAG_CURRENT_LOCATION);
            if (arguments.containsKey(TAG_TITLE)) toolbar.setTitle(arguments.getString(TAG_TITLE));

            // A missing key gives false, so the toolbar keeps the title already set.
            loadTitle = arguments.getBoolean(TAG_LOAD_TITLE, false);
        }
    }

    private void setupImagePickerManager() {
        // Permission results are ignored; the manager only needs the launcher.
        ActivityResultLauncher<String[]> permissionsResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), permissions -> {});

        // A successful capture goes on to cropping, and a cancelled one answers the page with null
        // so its chooser is not left waiting.
        ActivityResultLauncher<Uri> capturePhotoResultLauncher = registerForActivityResult(
                new ActivityResultContracts.TakePicture(),
                isCaptured -> {
                    if (isCaptured) {
                        Uri photoUri = imagePickerManager.getCapturePhotoUri();

                        if (photoUri != null) imagePickerManager.performCrop(photoUri);
                    } else setPickPhoto(currentUploadMsg, currentFilePathCallback, null);
                }
        );

        // A null Uri means nothing was picked, and the page gets null.
        ActivityResultLauncher<PickVisualMediaRequest> galleryResultLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                uri -> {
                    if (uri != null) imagePickerManager.performCrop(uri);
                    else setPickPhoto(currentUploadMsg, currentFilePathCallback, null);
                }
        );

        // On success the cropped Uri goes to resizing, whose OnImageResize callback below delivers
        // the file; a crop error or any other result code answers null.
        ActivityResultLauncher<Intent> cropPhotoResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Uri resultUri = CropImage.getActivityResult(result.getData()).getUri();

                        if (resultUri != null) {
                            imagePickerManager.resizePhoto(resultUri);
                        }
                    } else if (result.getResultCode() == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        Exception error = CropImage.getActivityResult(result.getData()).getError();

                        setPickPhoto(currentUploadMsg, currentFilePathCallback, null);
                    } else {
                        setPickPhoto(currentUploadMsg, currentFilePathCallback, null);
                    }
                }
        );

        // Joins the four launchers into one chain: capture or gallery, then crop, then resize,
        // then onImageResized, the only step in this chain that hands the page a real Uri.
        imagePickerManager = new ImagePickerManager(
                this,
                permissionsResultLauncher,
                capturePhotoResultLauncher,
                galleryResultLauncher,
                cropPhotoResultLauncher,
                new OnImageResize() {

                    @Override public void onImageResized(File file) {
                        setPickPhoto(currentUploadMsg, currentFilePathCallback, Uri.fromFile(file));
                    }

                    @Override public void onError(String error) {
                        setPickPhoto(currentUploadMsg, currentFilePathCallback, null);
                    }
                }
        );
    }

    private void setupWebView() {
        // Pull-to-refresh reloads the page, and playProgress at 100 stops the spinner again.
        swipeRefreshLayout.setOnRefreshListener(() -> webView.reload());

        // Hides the bar before the first load, since 0 maps to GONE.
        playProgress(0);

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the bridge added below to be callable from the page.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new CustomWebClient());

        // Only the @JavascriptInterface methods of ProWebAppInterface can be reached from page
        // script, under the name given here.
        webView.addJavascriptInterface(new ProWebAppInterface(this), "EgoMobileWeb");

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        webView.loadUrl(link);

        // With loadTitle the toolbar starts blank, and CustomWebChromeClient.onReceivedTitle fills
        // it in once the page reports its title.
        if (loadTitle) toolbar.setTitle("");
    }

    private void setupActivityResultLauncher() {
        // Fallback camera path: any result is passed to FileConfig.cropCameraImage; a null or
        // missing file is routed into onError, so the page gets null and a toast instead of no
        // answer.
        cameraPhotoResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    FileConfig.cropCameraImage(
                            ActivityWeb.this, getSupportFragmentManager(),
                            new OnPickPhoto() {

                                @Override public void photoFile(File file) {
                                    Log.d("TAG1234567", "photoFile: " + (file != null ? file.getPath() : null));
                                    if (file != null && file.exists())
                                        setPickPhoto(currentUploadMsg, currentFilePathCallback, Uri.fromFile(file));
                                    else onError("error");
                                }

                                @Override public void onError(String error) {
                                    Log.d("TAG1234567", "onError: " + error);
                                    setPickPhoto(currentUploadMsg, currentFilePathCallback, null);
                                    Toast.makeText(ActivityWeb.this, "error -> " + error, Toast.LENGTH_LONG).show();
                                }
                            }
                    );
                }
        );
    }

    /**
     * Back steps through the WebView's history while it can, and only then falls through to the
     * default handling.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both 0 and 100 hide the bar, and values in between show it; for example 45 shows the bar at
     * 45, while 100 hides it and stops the pull-to-refresh spinner.
     */
    private void playProgress(int progressInt) {
        progress.setVisibility(progressInt != 0 && progressInt != 100 ? View.VISIBLE : View.GONE);
        progress.setProgress(progressInt);

        if (progressInt == 100) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        FileConfig.unbind();
    }

    /**
     * Keeps same-host http and https navigation inside the WebView and hands every other link to
     * an outside app.
     */
    private static class CustomWebClient extends WebViewClient {

        /**
         * The string-based callback has no main-frame check, so every url it gets goes through
         * openUrl.
         */
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return openUrl(view, Uri.parse(url));
        }

        @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Subframe loads return false, leaving the WebView to load them unchanged.
            if (!request.isForMainFrame()) return false;

            return openUrl(view, request.getUrl());
        }

        /**
         * Returns true on every path, so the WebView never loads the url on its own here. For
         * example, on a page from host h, an https link to h is loaded in place by loadUrl, while
         * a link to another host or a tel: or mailto: uri goes to ACTION_VIEW; with no current
         * page, any http or https link loads in place.
         */
        private static boolean openUrl(WebView view, Uri uri) {
            String currentUrl = view.getUrl();
            Uri current = currentUrl != null ? Uri.parse(currentUrl) : null;
            String scheme = uri.getScheme();
            String host = uri.getHost();
            boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);

            if (web && host != null && (current == null || host.equalsIgnoreCase(current.getHost()))) {
                view.loadUrl(uri.toString());
                return true;
            }

            // If no app handles the uri, the error is only logged and the click does nothing.
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Log.e("console", "error : " + e.getMessage());
            }
            return true;
        }

        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            Log.e("console", "error : " + error.getDescription());
        }
    }

    /**
     * The fields serve the launcher callbacks registered in onCreate, while sendValues below
     * answers through the parameters captured by this call.
     */
    private void showImagePicker(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filePathCallback) {
        currentUploadMsg = uploadMsg;
        currentFilePathCallback = filePathCallback;

        BottomSheet sheet = BottomSheetBuilder.getPickerBottomSheet(
                this,
                getString(R.string.attachments),
                new BottomSheetWebMenuItemsListener() {

                    @Override public void onSheetItemSelected(BottomSheet bottomSheet, MenuItem item, @Nullable Object object) {
                        bottomSheet.cancelDialog();

                        Intent intent = item.getIntent();

                        if (intent != null) {
                            // A missing type extra counts as camera.
                            int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_CAMERA);

                            switch (type) {
                                case BottomSheetBuilder.TYPE_CAMERA -> {
                                    // Uses the manager's photo picker path when available;
                                    // otherwise FileConfig is used, and a false return from it
                                    // means nothing opened, so the page is answered with null at
                                    // once.
                                    if (imagePickerManager.isPhotoPickerAvailable()) {
                                        imagePickerManager.capturePhoto();
                                    } else {
                                        if (!FileConfig.openCamera(
                                                ActivityWeb.this, cameraPhotoResultLauncher)) sendValues(null);
                                    }
                                }
                                case BottomSheetBuilder.TYPE_GALLERY -> {
                                    if (imagePickerManager.isPhotoPickerAvailable()) {
                                        imagePickerManager.pickImage();
                                    } else {
                                        if (!FileConfig.openGallery(
                                                ActivityWeb.this, new OnPickPhoto() {

                                                    @Override public void photoFile(File file) {
                                                        Log.d("TAG1234567", "photoFile: " + (file != null ? file.getPath() : null));
                                                        if (file != null && file.exists()) {
                                                            Uri uri = Uri.fromFile(file);

                                                            sendValues(uri);
                                                        } else onError("error");
                                                    }

                                                    @Override public void onError(String error) {
                                                        sendValues(null);
                                                        Toast.makeText(ActivityWeb.this, "error -> " + error, Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                        )) {
                                            sendValues(null);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override public void onSheetDismiss(BottomSheet bottomSheet, @Nullable Object object, int dismissType) {
                        // A dismissal caused by item selection sends nothing, because the chosen
                        // path answers later; any other dismissal answers null so the page's
                        // chooser ends.
                        switch (dismissType) {
                            case BottomSheetWebMenuItemsListener.DISMISS_TYPE_ITEM_SELECTED -> {
                            }
                            default -> sendValues(null);
                        }
                    }

                    private void sendValues(@Nullable Uri uri) {
                        Log.i("TAG_WEB", "uri : " + (uri == null ? "null" : uri.toString()));

                        setPickPhoto(uploadMsg, filePathCallback, uri);
                    }
                }
        );

        sheet.show();
    }

    /**
     * Answers whichever callback is set. The single-Uri one gets the Uri or null; the array one
     * gets a one-element array, or null when nothing was picked, so a picked file f arrives as
     * [f].
     */
    private void setPickPhoto(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filePathCallback, Uri pickImageUri) {
        if (uploadMsg != null) {
            uploadMsg.onReceiveValue(pickImageUri);
        }

        if (filePathCallback != null && pickImageUri != null) {
            Uri[] uris = {pickImageUri};

            filePathCallback.onReceiveValue(uris);
        } else if (filePathCallback != null) filePathCallback.onReceiveValue(null);
    }

    public class ProWebAppInterface {
        Context context;

        ProWebAppInterface(Context c) {
            context = c;
        }

        @JavascriptInterface public void exit() {
            supportFinishAfterTransition();
        }

        /**
         * Reads PreferenceDriver on each call, so the page always gets the currently stored
         * values.
         */
        @JavascriptInterface public String getAccessToken() {
            return PreferenceDriver.open(getBaseContext()).getAccessToken();
        }

        @JavascriptInterface public String getDefaultLanguage() {
            return PreferenceDriver.open(getBaseContext()).getDefaultLanguage();
        }

        /**
         * Returns null when TAG_RIDE_ID was not passed.
         */
        @JavascriptInterface public String getRideId() {
            return rideId;
        }

        /** The bridge hands a page no arrays, so the position goes as the JSON text "[lat, lng]". */
        @JavascriptInterface public String getLocation() {
            // Returns null without a location extra; for example {41.3, 69.2} becomes "[41.3,
            // 69.2]".
            return location != null ? Arrays.toString(location) : null;
        }
    }

    private class CustomWebChromeClient extends WebChromeClient {
        @Override public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Without loadTitle the page title is ignored, and the toolbar keeps its set title.
            if (loadTitle) toolbar.setTitle(title);

        }

        @Override public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            playProgress(newProgress);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            showImagePicker(uploadMsg, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        /**
         * Returning true tells the WebView that filePath will be answered, so each picker outcome
         * has to end in setPickPhoto.
         */
        @Override public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
            showImagePicker(null, filePath);

            return true;
        }

        /**
         * Returning true marks the message as handled; only its text is logged, and the line and
         * source are dropped.
         */
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
            return true;
        }

        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            Log.e("console", "Message : " + message);
        }
    }
}
