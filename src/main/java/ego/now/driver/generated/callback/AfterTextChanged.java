/*
 * Adapts the data binding after-text-changed hook to a shared Listener. Each call is tagged with a
 * fixed source id, so one listener can tell which bound view fired.
 */
package ego.now.driver.generated.callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AfterTextChanged implements TextViewBindingAdapter.AfterTextChanged {
    // listener field
    final Listener mListener;
    /**
     * Set at construction and passed unchanged as the first argument of every forwarded call.
     */
    final int mSourceId;

    public AfterTextChanged(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    public interface Listener {
        void _internalCallbackAfterTextChanged(int sourceId, android.text.Editable arg0);
    }

    @Override
    public void afterTextChanged(android.text.Editable arg0) {
        mListener._internalCallbackAfterTextChanged(mSourceId , arg0);
    }
}
