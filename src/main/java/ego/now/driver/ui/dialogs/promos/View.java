/*
 * Callbacks the promos model reports to: a parsed response on success, or an error type with
 * details on failure.
 */
package ego.now.driver.ui.dialogs.promos;

import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.promos.PromotionResponse;

interface View {
    void onFetchPromotions(PromotionResponse promotionResponse);

    void onRequestError(ErrorType errorType, ErrorResponse errorResponse);

    /**
     * promos is the only constant.
     */
    enum ErrorType{
        promos
    }
}
