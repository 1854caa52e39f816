/*
 * Callbacks the add-car model uses to report results. Each failure arrives through onError, tagged
 * with the ErrorType of the operation that failed.
 */
package ego.now.driver.ui.activities.addcar;

import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;

interface View {

    void onValidateVehicleInfo();

    void onPostVehicle(PostVehicleResponseData response);

    void onError(ErrorType type, ErrorResponse error);

    void onRulesLoaded(RuleResponse rulesResponse);

    enum ErrorType {
        rules, validateVehicleInfo, postVehicle
    }
}
