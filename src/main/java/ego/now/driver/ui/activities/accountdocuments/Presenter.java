/*
 * Load request and teardown that ActivityDocuments calls on its Model.
 */
package ego.now.driver.ui.activities.accountdocuments;

interface Presenter {
    void loadDriverDocuments();

    void unbind();

}
