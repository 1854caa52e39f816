/*
 * Callbacks through which the model reports a password change's result to the dialog.
 */
package ego.now.driver.ui.dialogs.account.changepassword;

import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {

    void onSuccess(boolean isSuccess);

    void onError(ErrorResponse errorResponse, int errorCode);
}
