/*
 * Operations the add-car screen asks of its model; results come back through the View interface.
 */
package ego.now.driver.ui.activities.addcar;

import com.ixlanex.common.pojo.driver_files.vehicle.VehicleInfo;

interface Presenter {

    void validateVehicleInfo(VehicleInfo mVehicleInfo);

    void postVehicleInfo(VehicleInfo mVehicleInfo);

    void loadRules();

    void unbind();
}
