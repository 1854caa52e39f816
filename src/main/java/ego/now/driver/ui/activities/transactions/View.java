/*
 * Callbacks through which the data source returns a parsed transactions page or a failure;
 * transaction is the only error type.
 */
package ego.now.driver.ui.activities.transactions;

import com.ixlanex.common.pojo.driver_files.response.TransactionsResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {

    enum ErrorType {transaction;}

    void onTransactionLoaded(TransactionsResponseData transactionsResponseData);

    void onError(ErrorType errorType, ErrorResponse errorResponse, int requestCode);
}
