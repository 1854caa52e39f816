/*
 * Callbacks the trip-details logic calls with a loaded ride, or with an ErrorType, an optional
 * ErrorResponse and a code.
 */
package ego.now.driver.ui.activities.tripdetails;

import com.ixlanex.common.pojo.driver_files.response.DetailsRideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {
    enum ErrorType {
        tripDetails
    }

    void onTripDetailsLoaded(DetailsRideResponseData responseData);

    void onError(ErrorType errorType, ErrorResponse errorResponse, int errorCode);
}
