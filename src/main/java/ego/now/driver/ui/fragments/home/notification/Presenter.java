/*
 * Operations the fragment calls on its message loader: loading a page, cancelling, and checking
 * for a request in flight.
 */
package ego.now.driver.ui.fragments.home.notification;

interface Presenter {

    void loadMessages(int page, int limit);

    void unbind();

    boolean isLoadMessagesDisposed();
}
