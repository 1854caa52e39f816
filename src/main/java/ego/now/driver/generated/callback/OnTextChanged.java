/*
 * Relays text-change notifications, with the current text and three int arguments, to a shared
 * Listener, prefixed by the source id fixed at construction.
 */
package ego.now.driver.generated.callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class OnTextChanged implements TextViewBindingAdapter.OnTextChanged {
    // listener field
    final Listener mListener;
    final int mSourceId;

    public OnTextChanged(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    public interface Listener {
        void _internalCallbackOnTextChanged(int sourceId, java.lang.CharSequence arg0, int arg1, int arg2, int arg3);
    }

    @Override
    public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
        // The three ints pass through unchanged and in the same order, so the listener sees them
        // exactly as the data binding adapter supplied them.
        mListener._internalCallbackOnTextChanged(mSourceId , arg0, arg1, arg2, arg3);
    }
}
