package com.ixlanex.rulesImplementation;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.error.Field;
import com.ixlanex.common.pojo.rule2.RuleResponse;

import ego.now.driver.testing.BackendStandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's facades reach the backend stand-in: the rules arrive through HandleApiResponse, and a
 * call without a session comes back as the session_not_found error.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    @Rule
    public BackendStandInRule backend = new BackendStandInRule();

    private final String[] outcome = new String[1];
    private ErrorResponse error;

    private HandleApiResponse<String> route(retrofit2.Response<okhttp3.ResponseBody> response) {
        return new HandleApiResponse<String>(response, null) {
            @Override protected void onSuccess(String json) { outcome[0] = json; }
            @Override protected void onError(ErrorResponse errorResponse, int code) { error = errorResponse; }
        };
    }

    @Test
    public void rulesComeFromTheStandInAndAMissingSessionEndsIt() {
        route(ApiService.getRulesObservable(null, null, "SA", "en", "198").blockingGet());
        RuleResponse rules = new Gson().fromJson(outcome[0], RuleResponse.class);
        assertEquals(200, rules.code);
        assertEquals(18f, rules.data.map.zoomMax, 0f);

        route(com.ixlanex.driver.driveraccount.ApiService
                .getDriverInfoObservable("Test", null, "someone", null, "en", "198").blockingGet());
        assertEquals(401, error.code);
        assertEquals(Field.session_not_found, error.errCode);
    }
}
