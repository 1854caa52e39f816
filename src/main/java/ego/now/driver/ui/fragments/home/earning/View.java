/*
 * Callbacks through which the earning model delivers driver info, rules, or an error tagged by
 * request kind. The errorResponse may be null.
 */
package ego.now.driver.ui.fragments.home.earning;

import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;

interface View {
    void onDriverLoaded(DriverAccountInfo promo);

    void onRulesLoaded(RuleResponse rules);

    void onError(ErrorType errorType, ErrorResponse errorResponse, int retCode);

    enum ErrorType {
        rules, promos, driverInfo
    }
}
