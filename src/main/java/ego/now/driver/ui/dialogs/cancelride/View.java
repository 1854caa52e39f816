/*
 * Callbacks Model uses to report results to the cancel-ride dialog. ErrorType tells whether a
 * failure came from cancelling or from loading reasons.
 */
package ego.now.driver.ui.dialogs.cancelride;

import com.ixlanex.common.pojo.cancell.CancellationReasons;
import com.ixlanex.common.pojo.driver_files.response.CancelRideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {

  enum ErrorType {
    cancel,
    load_cancellation
  }

  void onCancelRide(CancelRideResponseData cancelRideResponseData);

  void onCancellationReasonsLoaded(CancellationReasons cancellationReasons);

  void onError(ErrorType errorType, ErrorResponse errorResponse);

}
