/*
 * Callback through which the presenter delivers the reset result to the screen.
 */
package ego.now.driver.ui.activities.resetpassword;

import okhttp3.ResponseBody;

import retrofit2.Response;

interface View {
    void onResetPasswordResponse(Response<ResponseBody> response, Throwable throwable);
}
