/*
 * Forwards key events to a shared Listener with a fixed source id and returns the listener's
 * answer.
 */
package ego.now.driver.generated.callback;

public final class OnKeyListener implements android.view.View.OnKeyListener {
    // listener field
    final Listener mListener;
    final int mSourceId;

    public OnKeyListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    public interface Listener {
        boolean _internalCallbackOnKey(int sourceId, android.view.View arg0, int keyCode, android.view.KeyEvent keyEvent);
    }

    @Override
    public boolean onKey(android.view.View arg0, int keyCode, android.view.KeyEvent keyEvent) {
        // Returning true tells Android the key event was consumed, so no further handling of that
        // event takes place.
        boolean returnValue = mListener._internalCallbackOnKey(mSourceId , arg0, keyCode, keyEvent);
        return returnValue;
    }
}
