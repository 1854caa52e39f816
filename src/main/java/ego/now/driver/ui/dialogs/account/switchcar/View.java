/*
 * Callbacks that Model sends to DialogAccountSwitchCar, with network results on the main thread.
 * ErrorType says which request failed: loading vehicles or changing the current one.
 */
package ego.now.driver.ui.dialogs.account.switchcar;

import com.ixlanex.common.pojo.driver_files.response.CurrentVehiclesResponseData;
import com.ixlanex.common.pojo.driver_files.response.VehiclesResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {

    void onLoadDriverVehicles(VehiclesResponseData vehiclesResponse);

    void onChangeCurrentVehicle(CurrentVehiclesResponseData switchCarResponse);

    void onError(ErrorType errorType, ErrorResponse error, int responseCode);

    enum ErrorType{
        loadVehicles, changeVehicle
    }
}
