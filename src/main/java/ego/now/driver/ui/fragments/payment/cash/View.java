/*
 * Callbacks that receive fare and finish-ride results, plus errors tagged by the request that
 * failed, so the receiver can decide whether to retry.
 */
package ego.now.driver.ui.fragments.payment.cash;

import com.ixlanex.common.pojo.driver_files.response.FinishRideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.ride.fare.FareResponse;

interface View {

    void onLoadFare(FareResponse fareResponse);

    void onFinishRide(FinishRideResponseData finishRideResponseData);

    void onError(ErrorType type,
                 ErrorResponse response,
                 int serverCode);

    enum ErrorType {
        finishRide,
        fare
    }

}
