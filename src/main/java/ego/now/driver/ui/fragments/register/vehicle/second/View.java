/*
 * Error callback contract for this registration step, with the error categories it reports.
 */
package ego.now.driver.ui.fragments.register.vehicle.second;

import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {
    void onError(ErrorType type, ErrorResponse errorResponse, int code);

    enum ErrorType {
        rules,
        post_vehicle_info
    }

}
