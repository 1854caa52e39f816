/*
 * Callbacks the Model uses to return login, reset-OTP and error results to the screen; ErrorType
 * tells which request failed.
 */
package ego.now.driver.ui.activities.login.password;

import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {
    void onLogin(SessionResponseData sessionResponseData);

    void onResetPasswordOtpResponse(SessionResponseData data);

    void onError(ErrorType errorType, ErrorResponse response);

    enum ErrorType {
        login, reset_password_otp, phone_invalid
    }
}
