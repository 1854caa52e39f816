/*
 * Callbacks through which the calendar model delivers parsed profit and ride data on the main
 * thread.
 */
package ego.now.driver.ui.activities.calendar;

import com.ixlanex.common.pojo.driver_files.response.DailyProfitResponseData;
import com.ixlanex.common.pojo.driver_files.response.DailyRidesResponseData;
import com.ixlanex.common.pojo.driver_files.response.WeeklyProfitResponseData;
import com.ixlanex.common.pojo.driver_files.response.WeeklyRidesResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {

    void onLoadDailyProfit(DailyProfitResponseData data);

    void onLoadWeeklyProfit(WeeklyProfitResponseData data);

    void onLoadWeeklyRides(WeeklyRidesResponseData data);

    void onLoadDailyRides(DailyRidesResponseData data);

    void onError(ErrorType type, ErrorResponse error);

    /**
     * Names the load that failed, so a single onError can tell the four requests apart. The error
     * itself may be null when credentials were missing.
     */
    enum ErrorType {
        dailyProfit, weeklyProfit, dailyRides, weeklyRides
    }
}
