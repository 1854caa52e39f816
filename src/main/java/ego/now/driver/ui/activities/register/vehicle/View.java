/*
 * Callbacks through which the model reports a vehicle post's parsed response, or an error tagged
 * with the request type.
 */
package ego.now.driver.ui.activities.register.vehicle;

import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {

    void onPostVehicle(PostVehicleResponseData postVehicleResponseData);

    void onError(View.ErrorType errorType, ErrorResponse errorResponse, int code);

    enum ErrorType {
        post_vehicle_info
    }
}
