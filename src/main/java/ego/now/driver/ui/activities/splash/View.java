/*
 * Callbacks the presenter makes on the main thread: one for each successful load, plus error and
 * network-error reports.
 */
package ego.now.driver.ui.activities.splash;

import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;

interface View {

    void onRulesResponse(RuleResponse rules);

    void onDriverInfoResponse(DriverAccountInfo dataDriverInfo);

    void onRideDetailsResponse(RideResponseData rideDetails);

    void onError(ErrorType type, ErrorResponse error);

    void onNetworkError(ErrorType type);

    /**
     * Names the failed step, so a retry in ActivitySplash reissues that load.
     */
    enum ErrorType {
        rules, driver, ride
    }
}
