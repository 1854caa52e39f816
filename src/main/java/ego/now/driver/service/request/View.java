/*
 * Callbacks through which the model returns an accept-ride result or error to the overlay service.
 */
package ego.now.driver.service.request;

import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {
    enum Type {
        accept_ride
    }

    void onRideResponse(Type type, RideResponseData ride);

    void onError(Type type, ErrorResponse error);
}
