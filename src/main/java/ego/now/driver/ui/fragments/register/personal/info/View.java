/*
 * Callbacks through which the presenter returns rules, validation results or tagged errors to the
 * screen.
 */
package ego.now.driver.ui.fragments.register.personal.info;

import com.ixlanex.common.pojo.client_files.response.ValidatePersonalInfoResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;

interface View {

    void onValidatePersonalInfo(ValidatePersonalInfoResponse response);

    void onRulesLoaded(RuleResponse response);

    void onError(ErrorType type, ErrorResponse error);

    /**
     * Tags which request an error came from; the Model shown here uses only rules and
     * validatePersonalInfo.
     */
    enum ErrorType {
        rules,
        validatePersonalInfo,
        post_driver_info,
    }
}
