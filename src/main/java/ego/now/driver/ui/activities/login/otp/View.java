/*
 * Callbacks the Model makes to the activity; ErrorType tells the activity whether a failure came
 * from a resend, a verification or a missing phone number.
 */
package ego.now.driver.ui.activities.login.otp;

import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {

    enum ErrorType{
        resend_otp,
        verify_otp,
        phone_invalid
    }


    void onOtpResponse(SessionResponseData sessionResponseData);
    void onVerifyOtpResponse(SessionResponseData sessionResponseData);
    void onError(ErrorType errorType, ErrorResponse errorResponse);
}
