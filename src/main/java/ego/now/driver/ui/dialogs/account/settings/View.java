/*
 * Callbacks that Model delivers to the dialog; ErrorType names which of the two requests failed.
 */
package ego.now.driver.ui.dialogs.account.settings;

import com.ixlanex.common.pojo.error.ErrorResponse;

interface View  {
    enum ErrorType {
        logout,changeSettings,
    }
    void onError(ErrorType errorType, ErrorResponse errorResponse, int error);
    void onLogout(boolean isLogout);
    void onChangeSettings(boolean isEnable);

}
