/*
 * Shows a full-screen dialog where a driver picks a cancellation reason and swipes to cancel a
 * ride; it implements this package's View interface so Model can report back. onViewCreated binds
 * the views and restores any saved reasons. It then either fills the list at once or asks the
 * presenter to fetch the reasons, and onCancellationReasonsLoaded stores the result and repeats
 * that check. The swipe sends the chosen reason code, the ride id from addData and the current
 * location to the presenter. When onCancelRide sees code 200, it reports success to the
 * OnCancelResponse callback and closes the dialog. rideId and the callback are not kept in the
 * saved state, so they hold only what addData set on this instance.
 */
package ego.now.driver.ui.dialogs.cancelride;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.ixlanex.common.pojo.cancell.CancellationReasons;
import com.ixlanex.common.pojo.driver_files.response.CancelRideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.views.swipebtn.SwipeButton;

import ego.now.driver.R;
import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.ui.adapters.CancellationReasonsAdapter;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.Serializable;

/**
 * Because View here is the package interface, Android views are written as android.view.View
 * throughout.
 */
public class DialogCancelRide extends DialogFragment implements View {

  @BindView(R.id.confirm_cancellation_swipeButtonView)
  SwipeButton confirmCancellationSwipeButton;
  @BindView(R.id.cancel_toolbar)
  Toolbar cancellationToolbar;
  @BindView(R.id.cancellation_recyclerView)
  RecyclerView cancellationRecyclerView;
  @BindView(R.id.progress)
  SmoothProgressBar progress;

  private CancellationReasonsAdapter cancellationReasonsAdapter;
  private CancellationReasons cancellationReasons;
  private String rideId;
  private OnCancelResponse onCancelResponse;
  private String cancellationReason;
  private Presenter presenter;
  private boolean isCanceled = false;

  /**
   * Created on first use. onDestroy unbinds whichever instance exists, creating one if none was
   * made.
   */
  private Presenter getPresenter() {
    if (presenter == null)
      presenter = new Model(getContext(), this);
    return presenter;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogAnimationStyle);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // A back press just dismisses, which also fires onDismiss and, through it, the callback's
    // onDismiss.
    return new Dialog(getContext(), getTheme()) {
      @Override
      public void onBackPressed() {
        dismiss();
      }
    };
  }

  @Nullable
  @Override
  public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A window feature must be requested before content is added, so this happens here, ahead of
    // inflation.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.status_bar_offline));
    return inflater.inflate(R.layout.dialog_cancel_ride, container, false);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
  }

  @Override
  public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // Restored reasons let loadCancellationReasons skip the network call, and a restored
    // isCanceled flag dismisses at once.
    if (savedInstanceState != null)
      onRestoreInstanceState(savedInstanceState);
    playProgress(false);

    cancellationToolbar.setNavigationOnClickListener(v -> dismiss());
    loadCancellationReasons();
  }

  private void loadCancellationReasons() {

    // Only a non-null data list counts as loaded; otherwise the progress bar runs until the
    // presenter calls back.
    if (cancellationReasons != null && cancellationReasons.data != null) {
      inflateData();
    } else {
      playProgress(true);
      getPresenter().loadCancellationReasons();
    }
  }

  private void inflateData() {
    if (cancellationReasons != null && cancellationReasons.data != null) {
      inflateCancellationToView();
      confirmCancellationSwipeButton.setVisibility(android.view.View.VISIBLE);
      confirmCancellationSwipeButton.setOnActiveListener(() -> {
        if (cancellationReasonsAdapter != null) {
          cancellationReason = cancellationReasonsAdapter.getCancellationReason();

          // With no row chosen, the swipe is reset with a false result and no request is sent.
          if (!TextUtils.isEmpty(cancellationReason))
            getPresenter().cancelRide(cancellationReason, rideId, ProDriverApplication.getCurrentLocation());
          else
            confirmCancellationSwipeButton.setResult(false);
        }
      });
    }
  }


  private void inflateCancellationToView() {
    cancellationReasonsAdapter = new CancellationReasonsAdapter(getContext(), cancellationReasons);
    cancellationRecyclerView.setHasFixedSize(true);
    cancellationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    cancellationRecyclerView.setAdapter(cancellationReasonsAdapter);
  }

  private void playProgress(boolean play) {
    if (play)
      progress.progressiveStart();
    else
      progress.progressiveStop();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // The reasons list goes through the bundle as a Serializable, so a recreated dialog does not
    // fetch it again.
    outState.putSerializable("cancellationReasons", cancellationReasons);
    outState.putBoolean("isCanceled", isCanceled);
  }

  private void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {

    Serializable cancellationReasons = savedInstanceState.getSerializable("cancellationReasons");
    // The instanceof check leaves the field unchanged when the key is missing or holds another
    // type.
    if (cancellationReasons instanceof CancellationReasons)
      this.cancellationReasons = (CancellationReasons) cancellationReasons;

    isCanceled = savedInstanceState.getBoolean("isCanceled", isCanceled);
    if (isCanceled)
      dismiss();
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    // Forwards each dismissal, whether from the toolbar, a back press or a successful cancel, to
    // the caller when a callback is set.
    super.onDismiss(dialog);
    if (onCancelResponse != null)
      onCancelResponse.onDismiss();
  }

  public void addData(String rideId, OnCancelResponse onCancelResponse) {
    this.rideId = rideId;
    this.onCancelResponse = onCancelResponse;
  }

  @Override
  public void onResume() {
    super.onResume();
    // A cancel that succeeded while state was saved closes the dialog once it is back.
    if (isCanceled)
      dismiss();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears pending requests and drops the view reference, so no result reaches this destroyed
    // fragment.
    getPresenter().unbind();
  }

  @Override
  public void onCancelRide(CancelRideResponseData data) {
    playProgress(false);
    // Any other code or a null body leaves the dialog open with the progress stopped and no
    // message.
    if (data != null && data.code == 200) {
      confirmCancellationSwipeButton.setResult(true);
      if (onCancelResponse != null)
        onCancelResponse.onCancelSuccess(data, cancellationReason);
      // dismiss after state is saved would throw, so the flag defers it to resume or restore.
      if (!isStateSaved())
        dismiss();
      else
        isCanceled = true;
    }
  }

  @Override
  public void onCancellationReasonsLoaded(CancellationReasons cancellationReasons) {
    playProgress(false);
    this.cancellationReasons = cancellationReasons;
    loadCancellationReasons();
  }

  @Override
  public void onError(ErrorType errorType, ErrorResponse errorResponse) {
    // The progress stops for every error, but a message appears only when the response carries
    // non-empty text. The null responses Model sends for missing inputs therefore show nothing.
    playProgress(false);
    if (errorResponse != null && !TextUtils.isEmpty(errorResponse.message))
      showErrorMessage(errorResponse.message);
  }

  private void showErrorMessage(String errorMessage) {
    // The views are null while unbound, so an error arriving then is dropped.
    if (confirmCancellationSwipeButton == null) return;

    confirmCancellationSwipeButton.setResult(false);

    android.view.View contentView = cancellationRecyclerView;
    // Anchored to the list, the snackbar stays until the user taps OK.
    Snackbar snackBar = Snackbar.make(contentView, errorMessage, Snackbar.LENGTH_INDEFINITE);
    snackBar.setAction(getString(R.string.ok), v -> snackBar.dismiss());
    snackBar.show();
  }

  /**
   * Implemented by whoever calls addData. onCancelSuccess gets the server response and the reason
   * key that was sent, and onDismiss fires whenever the dialog closes.
   */
  public interface OnCancelResponse {
    void onCancelSuccess(CancelRideResponseData data, String cancellationReason);

    void onDismiss();
  }
}
