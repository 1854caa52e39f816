/*
 * Callback that is handed a PostPersonalInfoResponse on success.
 */
package ego.now.driver.interfaces;

import com.ixlanex.common.pojo.driver_files.response.PostPersonalInfoResponse;

public interface OnPostPersonalInfo {
    void onPostSuccess(PostPersonalInfoResponse response);
}
