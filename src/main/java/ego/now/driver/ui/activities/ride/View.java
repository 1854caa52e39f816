/*
 * Callbacks through which ride requests report back. Ride actions share onRideResponse, and
 * failures share onError, with Type naming the request.
 */
package ego.now.driver.ui.activities.ride;

import com.ixlanex.common.pojo.chat.UnreadMessagesResponse;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.ride.calls.CallLogResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;

interface View {

    enum Type {
        rules,
        callLog,
        arrive_ride,
        nearby_ride,
        start_ride,
        end_ride,
        accept_ride,
        update_ride,
        ride,
    }

    /**
     * response is null when a request was skipped because an input was missing.
     */
    void onError(Type request, ErrorResponse response);

    void onRulesResponse(RuleResponse response);

    void onRideResponse(Type ridState, RideResponseData rideResponseData);

    void onCallLogResponse(CallLogResponse callLogResponse);

    void onGetUnreadMessagesRideChatResponse(UnreadMessagesResponse unreadMessagesResponse);

}
