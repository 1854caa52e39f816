/*
 * Callbacks the presenter uses to report a registration post's outcome.
 */
package ego.now.driver.ui.activities.register.personal;

import com.ixlanex.common.pojo.driver_files.response.PostPersonalInfoResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {

    enum ErrorType {
        post_driver_info
    }

    /**
     * code is either passed through from the response handler or set by Model, such as 0 for a
     * failed token fetch.
     */
    void onError(ErrorType errorType, ErrorResponse errorResponse, int code);

    void onPostDriver(PostPersonalInfoResponse response);
}
