/*
 * Callback DialogPackages implements so the presenter can report errors, each tagged with an
 * ErrorType.
 */
package ego.now.driver.ui.dialogs.packages;

import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {
    void onError(ErrorType type, ErrorResponse error);

    enum ErrorType {

    }
}
