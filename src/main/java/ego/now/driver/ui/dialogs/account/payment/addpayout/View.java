/*
 * Callbacks the payout Model sends back: a success flag, or an error response with its code.
 */
package ego.now.driver.ui.dialogs.account.payment.addpayout;

import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {

    void onAddPayout(boolean success);

    void onError(ErrorResponse errorResponse, int code);

}
