package ego.now.driver.ui.fragments.payment.rate;

import com.ixlanex.common.pojo.driver_files.response.FinishRideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

/**
 * Callbacks Model uses to report a rating result or failure back to the fragment; ErrorType has a
 * single value, for the rating call.
 */
interface View {
    void onRateRide(FinishRideResponseData response);

    void onError(ErrorType errorType, ErrorResponse error, int responseCode);


    enum ErrorType {
        rateRide,
    }

}
