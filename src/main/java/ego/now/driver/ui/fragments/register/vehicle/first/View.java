/*
 * Callbacks through which the model delivers parsed results for rules, manufacturers and vehicle
 * validation, plus one error callback whose ErrorType names the request that failed.
 */
package ego.now.driver.ui.fragments.register.vehicle.first;

import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.help.ManufacturerResponseData;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.common.pojo.vehicle.response.validate.ValidateVehicleInfoResponse;

interface View {

    void onRulesLoaded(RuleResponse ruleResponse);


    void onLoadManufacturer(ManufacturerResponseData manufacturerResponseData);

    void onValidateVehicleInfo(ValidateVehicleInfoResponse verifyLicenceNumberResponse);

    /**
     * error is null and responseCode is 0 when validation is skipped for a missing token; timeouts
     * arrive with code 110.
     */
    void onError(ErrorType errorType, ErrorResponse error, int responseCode);

    enum ErrorType {
        rules,
        validate_vehicle_info,
        post_vehicle_info,
        manufacturer,

    }
}
