/*
 * View binding for the activity_ride layout, holding typed references to 26 views: 25 children
 * found by id, plus the root itself exposed again as rootFrame. inflate creates the tree detached
 * from any parent, adds it to the parent only when attachToParent is true, and passes the root to
 * bind. bind looks the children up one after another in a fixed order. Once all are found, it
 * builds the binding through the private constructor; otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlanex.roundedbutton.RoundedButtonView;
import com.ixlanex.views.swipebtn.SwipeButton;

import de.hdodenhof.circleimageview.CircleImageView;

import ego.now.driver.R;

/**
 * Instances come only from bind, so every public field is non-null once a binding exists.
 */
public final class ActivityRideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final LinearLayout cancelLayout;

  @NonNull
  public final CircleImageView clientImage;

  @NonNull
  public final TextView clientName;

  @NonNull
  public final LinearLayout dragView;

  @NonNull
  public final LinearLayout front;

  @NonNull
  public final FloatingActionButton gpsButton;

  @NonNull
  public final RoundedButtonView luggage;

  /**
   * Only the MapView reference is held. The binding forwards none of the map's lifecycle calls,
   * which is left to the code that uses it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout navigationLayout;

  @NonNull
  public final ImageView phoneChatImage;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final RoundedButtonView quiteRide;

  @NonNull
  public final CardView rideCardView;

  @NonNull
  public final LinearLayout rideInfoBottomSheet;

  /**
   * Same object as rootView, taken by cast in bind rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final RelativeLayout rootll;

  @NonNull
  public final SwipeButton swipeButtonView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNavigation;

  @NonNull
  public final TextView tvRemainCancellation;

  @NonNull
  public final RelativeLayout unreadCountLayout;

  @NonNull
  public final TextView unreadCountTextview;

  /**
   * Private and reached only from bind, which passes the 27 references in exactly this order.
   * Adding a view means changing the field, this parameter list and the call in bind together.
   */
  private ActivityRideBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addressLayout, @NonNull TextView addressText,
      @NonNull LinearLayout cancelLayout, @NonNull CircleImageView clientImage,
      @NonNull TextView clientName, @NonNull LinearLayout dragView, @NonNull LinearLayout front,
      @NonNull FloatingActionButton gpsButton, @NonNull RoundedButtonView luggage,
      @NonNull MapView mapView, @NonNull LinearLayout navigationLayout,
      @NonNull ImageView phoneChatImage, @NonNull RelativeLayout photoLayout,
      @NonNull LinearLayout profileLayout, @NonNull RelativeLayout progressLayout,
      @NonNull RoundedButtonView quiteRide, @NonNull CardView rideCardView,
      @NonNull LinearLayout rideInfoBottomSheet, @NonNull FrameLayout rootFrame,
      @NonNull RelativeLayout rootll, @NonNull SwipeButton swipeButtonView,
      @NonNull TextView tvCancel, @NonNull TextView tvNavigation,
      @NonNull TextView tvRemainCancellation, @NonNull RelativeLayout unreadCountLayout,
      @NonNull TextView unreadCountTextview) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.addressText = addressText;
    this.cancelLayout = cancelLayout;
    this.clientImage = clientImage;
    this.clientName = clientName;
    this.dragView = dragView;
    this.front = front;
    this.gpsButton = gpsButton;
    this.luggage = luggage;
    this.mapView = mapView;
    this.navigationLayout = navigationLayout;
    this.phoneChatImage = phoneChatImage;
    this.photoLayout = photoLayout;
    this.profileLayout = profileLayout;
    this.progressLayout = progressLayout;
    this.quiteRide = quiteRide;
    this.rideCardView = rideCardView;
    this.rideInfoBottomSheet = rideInfoBottomSheet;
    this.rootFrame = rootFrame;
    this.rootll = rootll;
    this.swipeButtonView = swipeButtonView;
    this.tvCancel = tvCancel;
    this.tvNavigation = tvNavigation;
    this.tvRemainCancellation = tvRemainCancellation;
    this.unreadCountLayout = unreadCountLayout;
    this.unreadCountTextview = unreadCountTextview;
  }

  /**
   * Returns the same FrameLayout the binding was built from, which is also exposed as rootFrame.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not turned into layout params during
   * inflation.
   */
  @NonNull
  public static ActivityRideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the explicit addView below does that instead,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws rather than returning null, so callers never receive a partly filled binding.
   */
  @NonNull
  public static ActivityRideBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step stores the id before its lookup, so after a break id names the missing view.
    // Example: with cancel_layout and map_view both absent, the search stops at cancel_layout, the
    // third lookup, and only that id is reported.
    missingId: {
      id = R.id.address_layout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.cancel_layout;
      LinearLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.client_image;
      // The typed assignment casts the found view. A view with this id that is not a
      // CircleImageView therefore throws ClassCastException rather than the missing-view error.
      CircleImageView clientImage = ViewBindings.findChildViewById(rootView, id);
      if (clientImage == null) {
        break missingId;
      }

      id = R.id.client_name;
      TextView clientName = ViewBindings.findChildViewById(rootView, id);
      if (clientName == null) {
        break missingId;
      }

      id = R.id.drag_view;
      LinearLayout dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.front;
      LinearLayout front = ViewBindings.findChildViewById(rootView, id);
      if (front == null) {
        break missingId;
      }

      id = R.id.gps_button;
      FloatingActionButton gpsButton = ViewBindings.findChildViewById(rootView, id);
      if (gpsButton == null) {
        break missingId;
      }

      id = R.id.luggage;
      RoundedButtonView luggage = ViewBindings.findChildViewById(rootView, id);
      if (luggage == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.navigation_layout;
      LinearLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.phone_chat_image;
      ImageView phoneChatImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneChatImage == null) {
        break missingId;
      }

      id = R.id.photo_layout;
      RelativeLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.quite_ride;
      RoundedButtonView quiteRide = ViewBindings.findChildViewById(rootView, id);
      if (quiteRide == null) {
        break missingId;
      }

      id = R.id.ride_card_view;
      CardView rideCardView = ViewBindings.findChildViewById(rootView, id);
      if (rideCardView == null) {
        break missingId;
      }

      id = R.id.ride_info_bottom_sheet;
      LinearLayout rideInfoBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (rideInfoBottomSheet == null) {
        break missingId;
      }

      // The root is taken by cast, not looked up. id keeps R.id.ride_info_bottom_sheet until the
      // next assignment, and this step can never be the one reported missing.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.rootll;
      RelativeLayout rootll = ViewBindings.findChildViewById(rootView, id);
      if (rootll == null) {
        break missingId;
      }

      // Later lookups run only if all earlier ones succeeded, so a missing swipe_button_view hides
      // any absence further down the list.
      id = R.id.swipe_button_view;
      SwipeButton swipeButtonView = ViewBindings.findChildViewById(rootView, id);
      if (swipeButtonView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvNavigation;
      TextView tvNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigation == null) {
        break missingId;
      }

      id = R.id.tv_remain_cancellation;
      TextView tvRemainCancellation = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainCancellation == null) {
        break missingId;
      }

      id = R.id.unread_count_layout;
      RelativeLayout unreadCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountLayout == null) {
        break missingId;
      }

      // Last required child; finding it means every lookup succeeded and the binding can be built.
      id = R.id.unread_count_textview;
      TextView unreadCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountTextview == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout here a second time; it is the same object already held as
      // rootFrame.
      return new ActivityRideBinding((FrameLayout) rootView, addressLayout, addressText,
          cancelLayout, clientImage, clientName, dragView, front, gpsButton, luggage, mapView,
          navigationLayout, phoneChatImage, photoLayout, profileLayout, progressLayout, quiteRide,
          rideCardView, rideInfoBottomSheet, rootFrame, rootll, swipeButtonView, tvCancel,
          tvNavigation, tvRemainCancellation, unreadCountLayout, unreadCountTextview);
    }
    // getResourceName returns a string of the form package:id/entry, so the message ends with the
    // package followed by, for example, id/address_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
