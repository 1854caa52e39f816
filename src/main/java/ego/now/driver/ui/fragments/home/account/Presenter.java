/*
 * The operations the account screen asks of its model, plus unbind.
 */
package ego.now.driver.ui.fragments.home.account;

interface Presenter {

    void loadDriverInfo();

    void loadVehicleData(String userId);

    void unbind();
}
