/*
 * Presenter contract: post the vehicle data, then unbind to drop pending requests.
 */
package ego.now.driver.ui.activities.register.vehicle;

import com.ixlanex.common.pojo.vehicle.post.PostVehicleData;

interface Presenter {
    void postVehicleInfo(PostVehicleData postVehicleData);
    void unbind();
}
