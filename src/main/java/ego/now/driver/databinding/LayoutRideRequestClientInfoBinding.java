/*
 * View binding for layout_ride_request_client_info. Its LinearLayout root contains a card, a
 * client image, luggage and quiteRide buttons, a profile layout and a swipe button. inflate builds
 * the view, optionally adds it to the parent, and passes it to bind. bind looks up each child by
 * id in a fixed order and constructs the binding only when all six are present. A missing view
 * aborts binding with a NullPointerException that names the resource id.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.circularimageview.CircularImage;
import com.ixlanex.roundedbutton.RoundedButtonView;
import com.ixlanex.views.swipebtn.SwipeButton;

import ego.now.driver.R;

public final class LayoutRideRequestClientInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CircularImage clientImage;

  @NonNull
  public final RoundedButtonView luggage;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final RoundedButtonView quiteRide;

  @NonNull
  public final SwipeButton swipeButtonView;

  /**
   * Private, so instances come only from bind, after every child view has been found.
   */
  private LayoutRideRequestClientInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull CircularImage clientImage,
      @NonNull RoundedButtonView luggage, @NonNull LinearLayout profileLayout,
      @NonNull RoundedButtonView quiteRide, @NonNull SwipeButton swipeButtonView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clientImage = clientImage;
    this.luggage = luggage;
    this.profileLayout = profileLayout;
    this.quiteRide = quiteRide;
    this.swipeButtonView = swipeButtonView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRideRequestClientInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRideRequestClientInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done with addView so that bind still
    // receives the inflated root; passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.layout_ride_request_client_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRideRequestClientInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing view, so the exception reports only
    // that one id even if several are absent.
    missingId: {
      id = R.id.cardView;
      // findChildViewById searches the root's descendants and returns null when the id is absent,
      // which triggers the break.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clientImage;
      CircularImage clientImage = ViewBindings.findChildViewById(rootView, id);
      if (clientImage == null) {
        break missingId;
      }

      id = R.id.luggage;
      RoundedButtonView luggage = ViewBindings.findChildViewById(rootView, id);
      if (luggage == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.quiteRide;
      RoundedButtonView quiteRide = ViewBindings.findChildViewById(rootView, id);
      if (quiteRide == null) {
        break missingId;
      }

      id = R.id.swipeButtonView;
      SwipeButton swipeButtonView = ViewBindings.findChildViewById(rootView, id);
      if (swipeButtonView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new LayoutRideRequestClientInfoBinding((LinearLayout) rootView, cardView, clientImage,
          luggage, profileLayout, quiteRide, swipeButtonView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
