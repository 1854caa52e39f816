/*
 * Callback that is handed a PostVehicleResponseData on success.
 */
package ego.now.driver.interfaces;

import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData;

public interface OnPostVehicleInfo {
    void onPostSuccess(PostVehicleResponseData response);
}
