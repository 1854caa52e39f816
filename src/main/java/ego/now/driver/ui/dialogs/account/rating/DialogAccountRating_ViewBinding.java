/*
 * Connects DialogAccountRating's annotated view fields, including the RatesProgress view, to views
 * in the inflated layout, and clears them again on unbind.
 */
package ego.now.driver.ui.dialogs.account.rating;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanex.ixlanex_progress.RatesProgress;

import ego.now.driver.R;

public class DialogAccountRating_ViewBinding implements Unbinder {

    /**
     * Null once unbind has run, which is what makes a repeated unbind throw.
     */
    private DialogAccountRating target;

    @UiThread
    public DialogAccountRating_ViewBinding(DialogAccountRating target, View source) {
        this.target = target;
        // Every lookup demands a view with this id and type under source. ButterKnife throws
        // otherwise, naming the field from the quoted string.
        target.totalTrip = Utils.findRequiredViewAsType(source, R.id.total_trips, "field 'totalTrip'", TextView.class);
        target.userRate = Utils.findRequiredViewAsType(source, R.id.user_rate, "field 'userRate'", TextView.class);
        target.ratedTrip = Utils.findRequiredViewAsType(source, R.id.rated_trip, "field 'ratedTrip'", TextView.class);
        target.canceledTrip = Utils.findRequiredViewAsType(source, R.id.canceled_trip, "field 'canceledTrip'", TextView.class);
        target.acceptedTrip = Utils.findRequiredViewAsType(source, R.id.accepted_trip, "field 'acceptedTrip'", TextView.class);
        target.ratesProgress = Utils.findRequiredViewAsType(source, R.id.rate_view, "field 'ratesProgress'", RatesProgress.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        DialogAccountRating target = this.target;
        // Fails on a second call instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields leaves the dialog holding no references to the discarded views.
        target.totalTrip = null;
        target.userRate = null;
        target.ratedTrip = null;
        target.canceledTrip = null;
        target.acceptedTrip = null;
        target.ratesProgress = null;
        target.toolbar = null;
    }
}
