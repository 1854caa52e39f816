/*
 * Callbacks for an add-credit result: a success flag, or an error response with its code.
 */
package ego.now.driver.ui.dialogs.account.payment.addcard;

import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {

    void onAddCredit(boolean success);

    void onError(ErrorResponse errorResponse, int code);

}
