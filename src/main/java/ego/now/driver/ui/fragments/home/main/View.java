/*
 * Callbacks the home model invokes on the main thread with loaded rules, a heatmap, or an error.
 */
package ego.now.driver.ui.fragments.home.main;

import androidx.annotation.Nullable;

import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.maps.HeatmapResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;

interface View {

    enum ErrorType {
        rules
    }

    void isInternetConnected(boolean connected);

    void onRulesLoaded(RuleResponse ruleResponse);
    void onHeatmapLoaded(HeatmapResponse heatmapResponse);

    /**
     * errorResponse is null when a load stops before any request is made.
     */
    void onError(ErrorType errorType, @Nullable ErrorResponse errorResponse);
}
