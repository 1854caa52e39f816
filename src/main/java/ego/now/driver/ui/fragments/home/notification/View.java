/*
 * Callbacks through which the loader answers the fragment: a page of messages that may be null, or
 * an error with optional server details and a numeric code.
 */
package ego.now.driver.ui.fragments.home.notification;

import androidx.annotation.Nullable;

import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.message.ServerMessagesResponse;

interface View {

    enum ErrorType {
        messages
    }

    void onMessagesLoaded(@Nullable ServerMessagesResponse messagesResponse);

    void onError(ErrorType errorType,
                 @Nullable ErrorResponse errorResponse,
                 int errorCode);
}
