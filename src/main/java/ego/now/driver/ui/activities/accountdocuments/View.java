/*
 * Callbacks the Model uses to give the activity either a parsed documents response or an error
 * with its code.
 */
package ego.now.driver.ui.activities.accountdocuments;

import com.ixlanex.common.pojo.driver_files.response.DocumentsResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {
    void onDocumentsLoaded(DocumentsResponseData data);

    void onError(ErrorType type, ErrorResponse errorResponse, int errorCode);

    enum ErrorType {
        documents
    }
}
