/*
 * Requests the earning screen makes of its model, plus unbind.
 */
package ego.now.driver.ui.fragments.home.earning;

interface Presenter {
    void loadDriverInfo();

    void loadRules();

    void unbind();
}
