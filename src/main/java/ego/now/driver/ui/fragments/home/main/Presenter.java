/*
 * Requests the home view makes of its model: rules, heatmap, release.
 */
package ego.now.driver.ui.fragments.home.main;

interface Presenter {
    void loadRules();
    void loadHeatMap();
    void unbind();
}
