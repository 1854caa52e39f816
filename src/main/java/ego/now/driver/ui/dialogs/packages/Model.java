/*
 * Presenter for the packages dialog; it keeps the context, the View callback and a
 * CompositeDisposable for its subscriptions.
 */
package ego.now.driver.ui.dialogs.packages;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

class Model implements Presenter {
    private Context context;
    private View viewListener;
    private final CompositeDisposable compositeDisposable;

    public Model(Context context, View viewListener) {
        this.context = context;
        this.viewListener = viewListener;
        compositeDisposable = new CompositeDisposable();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void unbind() {
        // clear disposes the current subscriptions but leaves the composite usable; the View
        // reference is then dropped.
        compositeDisposable.clear();
        viewListener = null;
    }


}
