/*
 * Callbacks the home data layer delivers on the main thread. ErrorType says which request failed,
 * so one onError serves both requests.
 */
package ego.now.driver.ui.activities.home;

import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.driver_files.vehicle.online.OnLineResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {
    void onDriverDataLoaded(DriverAccountInfo driverAccountInfo);

    void onChangeOnlineState(OnLineResponse onlineResponse);

    void onError(ErrorType type, ErrorResponse errorResponse);

    enum ErrorType {
        driverInfo,
        onlineState
    }
}
