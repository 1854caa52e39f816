/*
 * Data-side calls the transactions screen makes: load a page, check pending, release.
 */
package ego.now.driver.ui.activities.transactions;

interface Presenter {

    void loadDriverTransaction(int page, int perPage);

    public boolean isLoadTransactionDisposed();

    void unbind();
}
