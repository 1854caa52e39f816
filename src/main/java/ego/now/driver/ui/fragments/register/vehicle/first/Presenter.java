/*
 * Requests a view can ask its model for: rules, manufacturers, vehicle validation and teardown.
 */
package ego.now.driver.ui.fragments.register.vehicle.first;

import com.ixlanex.common.pojo.vehicle.post.VehicleFirstScreenData;

interface Presenter {


    void loadRules();


    void loadManufacturers();

    void validateVehicleInfo(VehicleFirstScreenData info);

    void unbind();


}
