/*
 * Uploads queued attachments one at a time to the driver or vehicle endpoint and reports through
 * empty protected hooks that a subclass overrides. checkAttachments is the single place an upload
 * starts: it checks connectivity and the inProcess flag, takes the next attachment, and reports
 * files of 2048 KB or more as errors without sending them. Each server reply clears inProcess and
 * calls checkAttachments again, so the queue drains by chaining. A timeout marks the uploader
 * offline, and it stays idle until setInternetConnection(true). Queue state can be saved to and
 * restored from a Bundle, and unbind drops in-flight subscriptions.
 */
package ego.now.driver.config;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.enums.FileType;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.success.SuccessResponse;
import com.ixlanex.config.ProgressRequestBody;
import com.ixlanex.driver.driverauthentication.ApiService;

import ego.now.driver.pojo.upload.Attachment;
import ego.now.driver.pojo.upload.AttachmentsData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class Uploader implements ProgressRequestBody.UploadCallbacks {
    private Context context;
    private AttachmentsData attachmentsData = new AttachmentsData();
    /**
     * The attachment most recently taken from the queue; the next checkAttachments replaces it.
     */
    private Attachment currentAttachment;

    private final CompositeDisposable compositeDisposable;

    /**
     * True while a request is outstanding, which makes checkAttachments return early so that only
     * one upload runs at a time.
     */
    private boolean inProcess;
    /**
     * Starts true, so the first addAttachment begins uploading at once.
     */
    private boolean isInternetConnected = true;
    /**
     * Whether the uploads replace photos the server already holds (renewed documents).
     */
    private boolean reUpload;


    public Uploader(Context context) {
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * The connectivity check comes before the inProcess check, so while offline every call reports
     * a network error with a null type, even during an upload.
     */
    private void checkAttachments() {
        if (!isInternetConnected) {
            onError(null, ErrorResponse.netWorkError(context));
            return;
        }
        if (inProcess)
            return;
        currentAttachment = attachmentsData.getNext();
        if (currentAttachment == null) {
            allAttachmentsFinished();
            return;
        }
        inProcess = true;
        // Integer division by 1024 gives whole KB. For example, 2,097,151 bytes is 2047 and is
        // uploaded, while 2,097,152 bytes is 2048 and is skipped. A missing file has length 0 and
        // is uploaded.
        long length = new File(currentAttachment.link).length() / 1024;
        Log.i("Uploader", "size -> " + length);
        // only files smaller than 2048 KB are uploaded
        if (length < 2048) {
            upload();
        } else {
            // The attachment is removed and inProcess is cleared before recursing, so the
            // recursive call moves on to the next entry. Consecutive oversized files are skipped
            // one after another.
            Attachment skipped = currentAttachment;
            attachmentsData.removeAttachment(skipped);
            inProcess = false;
            onError(skipped.fileType, null);
            checkAttachments();
        }
    }

    /**
     * Language, token and user id are read from preferences on every upload, so changes made
     * between files take effect.
     */
    private void upload() {
        String language = PreferenceDriver.open(context).getDefaultLanguage();
        String token = PreferenceDriver.open(context).getAccessToken();
        String driverId = PreferenceDriver.open(context).getUserId();
        String time = String.valueOf(180);
        Single<Response<ResponseBody>> observable;

        // Car attachments are sent with their vehicleId; all others are sent with the logged-in
        // driver's id.
        if (currentAttachment.isForCar()) {
            observable = ApiService.getUploadFileForCarOservable(UtilPro.getCacheDir(context), reUpload, currentAttachment.vehicleId, token, language, time, currentAttachment.link, currentAttachment.fileType, this);
        } else {
            observable = ApiService.getUploadFileForDriverOservable(UtilPro.getCacheDir(context), reUpload, driverId, token, language, time, currentAttachment.link, currentAttachment.fileType, this);
        }

        // Results are observed on the main thread, so every hook runs on the UI thread. The result
        // and error are both passed to a HandleApiResponse, and its overrides below handle the
        // outcomes.
        Disposable disposable = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Response<ResponseBody> result, Throwable error) -> {
                    new HandleApiResponse(result, error) {

                        @Override
                        protected void onSuccess(String strResponse) {
                            SuccessResponse successResponse = new GsonBuilder().create().fromJson(strResponse, SuccessResponse.class);

                            // onFinishFile is called only when the parsed code is 200. The
                            // attachment is removed from the queue in either case, and then the
                            // next one starts.
                            if (successResponse.code == 200)
                                if (currentAttachment != null)
                                    onFinishFile(currentAttachment.fileType);
                            if (attachmentsData != null && currentAttachment != null)
                                attachmentsData.removeAttachment(currentAttachment);

                            inProcess = false;
                            checkAttachments();
                        }

                        @Override
                        protected void onError(ErrorResponse errorResponse, int errorCode) {
                            // The qualifier is needed because this inner class declares its own
                            // onError, which hides the Uploader overload from a plain call.
                            if (currentAttachment != null)
                                Uploader.this.onError(currentAttachment.fileType, errorResponse);
                            inProcess = false;
                            checkAttachments();
                        }

                        @Override
                        protected void onTimeoutConnection() {
                            inProcess = false;
                            setInternetConnection(false);
                        }
                    };
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Setting false with a current attachment reports an error against it; setting false with none
     * does nothing else. Setting true calls checkAttachments, which still returns early while an
     * upload is in flight. Returns this for chaining.
     */
    public Uploader setInternetConnection(boolean isConnected) {
        isInternetConnected = isConnected;
        if (!isInternetConnected && currentAttachment != null) {
            onError(currentAttachment.fileType, ErrorResponse.netWorkError(context));
            return this;
        }
        if (isInternetConnected)
            checkAttachments();
        return this;
    }

    /**
     * Read when each request is built, so it affects only uploads that start after the call.
     */
    public Uploader setReUpload(boolean reUpload) {
        this.reUpload = reUpload;
        return this;
    }

    /**
     * Starts an upload at once if the uploader is idle and online; otherwise the attachment waits
     * until the chain reaches it.
     */
    public Uploader addAttachment(Attachment attachment) {
        attachmentsData.addAttachment(attachment);
        checkAttachments();
        return this;
    }

    /**
     * The keys must match the ones restoreInstance reads. inProcess is not written, so the restore
     * falls back to the field's current value.
     */
    public void saveInstance(Bundle outState) {
        if (outState == null)
            return;
        outState.putSerializable("attachmentsData", attachmentsData);
        outState.putSerializable("currentAttachment", currentAttachment);
        outState.putBoolean("isInternetConnected", isInternetConnected);
    }

    /**
     * Entries that are missing or of the wrong type are ignored, and the current values are kept.
     * The final checkAttachments resumes the queue under the usual online and in-process checks.
     */
    public void restoreInstance(Bundle savedInstanceState) {
        if (savedInstanceState == null)
            return;

        Object object = savedInstanceState.get("attachmentsData");
        if (object instanceof  AttachmentsData) {
            AttachmentsData data = (AttachmentsData) object;
            attachmentsData = data;
        }

        object = savedInstanceState.get("currentAttachment");
        if (object instanceof  Attachment) {
            Attachment attachment = (Attachment) object;
            currentAttachment = attachment;
        }

        // No "inProcess" key is ever saved, so this keeps the value the field already has.
        inProcess = savedInstanceState.getBoolean("inProcess", inProcess);
        isInternetConnected = savedInstanceState.getBoolean("isInternetConnected", isInternetConnected);
        checkAttachments();
    }

    /**
     * CompositeDisposable.clear disposes the current subscriptions but leaves the container usable
     * for later uploads.
     */
    public void unbind() {
        compositeDisposable.clear();
    }

    /**
     * All four hooks are empty; a subclass overrides the ones it needs. The type is null when the
     * error comes from being offline inside checkAttachments.
     */
    protected void allAttachmentsFinished() {

    }
    protected void onProgressUpdate(FileType type, int percentage) {

    }
    protected void onFinishFile(FileType type) {

    }
    protected void onError(FileType type, ErrorResponse errorResponse) {

    }

    /**
     * The tag must be the exact name of a FileType constant, or Enum.valueOf throws
     * IllegalArgumentException.
     */
    @Override
    public void onProgressUpdate(int percentage, String tag) {
        onProgressUpdate(FileType.valueOf(tag), percentage);
    }

    /**
     * The tag is ignored; the error is reported against the current attachment with no response.
     * inProcess is not cleared and the queue does not advance from here.
     */
    @Override
    public void onError(String tag) {
        onError(currentAttachment != null ? currentAttachment.fileType : null, null);
    }
}
