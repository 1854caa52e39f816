/*
 * Callbacks the Model uses to report loaded help options or errors back to the activity.
 */
package ego.now.driver.ui.activities.help;

import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.help.HelpResponseData;

interface View {

    void onOptionLoaded(HelpResponseData data);

    void onError(ErrorType type, ErrorResponse errorResponse, int code);


    /**
     * Only one error source exists, the help option load.
     */
    enum ErrorType {
        option
    }
}
