/*
 * Forwards view clicks to a shared Listener along with the source id given at construction. This
 * lets one listener handle clicks from several views by id.
 */
package ego.now.driver.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    // listener field
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View arg0);
    }

    @Override
    public void onClick(android.view.View arg0) {
        mListener._internalCallbackOnClick(mSourceId , arg0);
    }
}
