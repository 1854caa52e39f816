/*
 * Operations the promos dialog calls on its data source: start a load, and release it when the
 * dialog is destroyed.
 */
package ego.now.driver.ui.dialogs.promos;

interface Presenter {
    void loadPromos();

    void unbind();
}
