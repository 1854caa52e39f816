/*
 * Callbacks through which the model reports each flow step's success, or any failure, back to the
 * dialog.
 */
package ego.now.driver.ui.dialogs.account.changephone;

import com.ixlanex.common.pojo.PhoneSessionResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {

    void onChangePhoneSuccess();

    void onError(ErrorResponse errorResponse, int errorCode);

    void onSendOtpSuccess();

    void onVerifyOtpSuccess(PhoneSessionResponse.PhoneSession phoneSession);
}
