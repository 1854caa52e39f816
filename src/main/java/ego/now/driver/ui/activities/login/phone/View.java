/*
 * Callbacks through which the phone login logic reports a send-code result, or one of three kinds
 * of failure, back to the screen.
 */
package ego.now.driver.ui.activities.login.phone;

import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {

    enum ErrorType {
        error_phone_invalid,
        error_phone_server,
        error_huawei_not_supported
    }

    void onOtpResponse(SessionResponseData sessionResponseData);

    void onError(ErrorType errorType, ErrorResponse errorResponse);
}
