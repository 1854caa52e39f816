/*
 * Callbacks through which the account model delivers driver info, vehicle data, or an error tagged
 * by which load failed. The errorResponse may be null, with retCode -1.
 */
package ego.now.driver.ui.fragments.home.account;

import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {
    void onDriverLoaded(DriverAccountInfo promo);

    void onVehicleLoaded(PostVehicleResponseData vehicleResponseData);

    void onError(ErrorType errorType, ErrorResponse errorResponse, int retCode);


    enum ErrorType {
        vehicleInfo, driverInfo
    }
}
