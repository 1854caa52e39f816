/*
 * Gives typed access to the seven child views of the dialog_account_rating layout, including a
 * RatesProgress from an outside library. Inflation goes through one of two inflate methods, each
 * of which ends in bind, or a caller can pass an existing tree straight to bind. bind verifies
 * every child before the private constructor runs, so a returned binding never has a missing
 * field.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.ixlanex_progress.RatesProgress;

import ego.now.driver.R;

public final class DialogAccountRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView acceptedTrip;

  @NonNull
  public final TextView canceledTrip;

  @NonNull
  public final RatesProgress rateView;

  @NonNull
  public final TextView ratedTrip;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalTrips;

  @NonNull
  public final TextView userRate;

  private DialogAccountRatingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView acceptedTrip, @NonNull TextView canceledTrip,
      @NonNull RatesProgress rateView, @NonNull TextView ratedTrip, @NonNull Toolbar toolbar,
      @NonNull TextView totalTrips, @NonNull TextView userRate) {
    this.rootView = rootView;
    this.acceptedTrip = acceptedTrip;
    this.canceledTrip = canceledTrip;
    this.rateView = rateView;
    this.ratedTrip = ratedTrip;
    this.toolbar = toolbar;
    this.totalTrips = totalTrips;
    this.userRate = userRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the caller has to add the
    // result to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation rather than by the inflater, so parent is used
    // only for layout parameters unless the flag is true; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_account_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountRatingBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. The checks run from accepted_trip through user_rate, and
    // the first one that fails breaks out with id still set to its id.
    int id;
    missingId: {
      id = R.id.accepted_trip;
      TextView acceptedTrip = ViewBindings.findChildViewById(rootView, id);
      if (acceptedTrip == null) {
        break missingId;
      }

      id = R.id.canceled_trip;
      TextView canceledTrip = ViewBindings.findChildViewById(rootView, id);
      if (canceledTrip == null) {
        break missingId;
      }

      id = R.id.rate_view;
      RatesProgress rateView = ViewBindings.findChildViewById(rootView, id);
      if (rateView == null) {
        break missingId;
      }

      id = R.id.rated_trip;
      TextView ratedTrip = ViewBindings.findChildViewById(rootView, id);
      if (ratedTrip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_trips;
      TextView totalTrips = ViewBindings.findChildViewById(rootView, id);
      if (totalTrips == null) {
        break missingId;
      }

      id = R.id.user_rate;
      TextView userRate = ViewBindings.findChildViewById(rootView, id);
      if (userRate == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the unchecked cast to LinearLayout throws
      // ClassCastException for a root of any other type.
      return new DialogAccountRatingBinding((LinearLayout) rootView, acceptedTrip, canceledTrip,
          rateView, ratedTrip, toolbar, totalTrips, userRate);
    }
    // For a missing rate_view, for example, getResourceName turns R.id.rate_view into its full
    // name, and the failure is reported as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
