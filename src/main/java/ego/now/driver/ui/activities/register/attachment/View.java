/*
 * Callbacks for the attachments screen: one for each successful load, and one error callback whose
 * ErrorType says which load failed. Its ErrorResponse is null when the request was never sent.
 */
package ego.now.driver.ui.activities.register.attachment;

import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {


    enum ErrorType {
        driver_info, vehicle_info
    }

    void onDriverInfoResponse(DriverAccountInfo driverAccountInfoResponseData);
    void onVehicleInfoResponse(PostVehicleResponseData vehicleInfoResponseData);

    void onError(ErrorType errorType, ErrorResponse errorResponse);
}
