/*
 * Binds twenty views of the ride screen onto fields of ActivityRide and releases them again. Each
 * lookup goes through ButterKnife's Utils against one root view and is cast to the field's
 * declared class. A layout that lacks an id, or uses a different widget type there, therefore
 * fails while the constructor runs rather than when the field is first used. The constructor must
 * finish before the activity reads any of these fields. unbind nulls every one of them, so the
 * activity must not use them afterwards.
 */
package ego.now.driver.ui.activities.ride;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlanex.roundedbutton.RoundedButtonView;
import com.ixlanex.views.swipebtn.SwipeButton;

import de.hdodenhof.circleimageview.CircleImageView;

import ego.now.driver.R;

public class ActivityRide_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null here means the bindings were already cleared.
   */
  private ActivityRide target;

  public ActivityRide_ViewBinding(ActivityRide target) {
    // Searches from the window's decor view, so the activity's content view has to be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityRide_ViewBinding(ActivityRide target, android.view.View source) {
    this.target = target;

    // Several ids differ from the fields they fill: front fills frontl, progress_layout fills
    // progress, and tv_remain_cancellation fills tvRemainCancel. Renaming either side means
    // checking the other.
    target.rootFrame = Utils.findRequiredViewAsType(source, R.id.rootFrame, "field 'rootFrame'", FrameLayout.class);
    target.rootll = Utils.findRequiredViewAsType(source, R.id.rootll, "field 'rootll'", RelativeLayout.class);
    target.frontl = Utils.findRequiredViewAsType(source, R.id.front, "field 'frontl'", LinearLayout.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressTextView'", TextView.class);
    target.clientName = Utils.findRequiredViewAsType(source, R.id.client_name, "field 'clientName'", TextView.class);
    target.clientImage = Utils.findRequiredViewAsType(source, R.id.client_image, "field 'clientImage'", CircleImageView.class);
    target.profileLayout = Utils.findRequiredViewAsType(source, R.id.profile_layout, "field 'profileLayout'", LinearLayout.class);
    target.navigationLayout = Utils.findRequiredViewAsType(source, R.id.navigation_layout, "field 'navigationLayout'", LinearLayout.class);
    target.cancelLayout = Utils.findRequiredViewAsType(source, R.id.cancel_layout, "field 'cancelLayout'", LinearLayout.class);
    // luggageButton and quiteRideButton must be RoundedButtonView in the layout, and swipeButton
    // must be a SwipeButton, or the typed lookup fails.
    target.luggageButton = Utils.findRequiredViewAsType(source, R.id.luggage, "field 'luggageButton'", RoundedButtonView.class);
    target.quiteRideButton = Utils.findRequiredViewAsType(source, R.id.quite_ride, "field 'quiteRideButton'", RoundedButtonView.class);
    target.swipeButton = Utils.findRequiredViewAsType(source, R.id.swipe_button_view, "field 'swipeButton'", SwipeButton.class);
    target.gpsButton = Utils.findRequiredViewAsType(source, R.id.gps_button, "field 'gpsButton'", FloatingActionButton.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progress'", RelativeLayout.class);
    target.tvNavigation = Utils.findRequiredViewAsType(source, R.id.tvNavigation, "field 'tvNavigation'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvRemainCancel = Utils.findRequiredViewAsType(source, R.id.tv_remain_cancellation, "field 'tvRemainCancel'", TextView.class);
    target.phoneChatImage = Utils.findRequiredViewAsType(source, R.id.phone_chat_image, "field 'phoneChatImage'", ImageView.class);
    target.unreadMessagesCountLayout = Utils.findRequiredViewAsType(source, R.id.unread_count_layout, "field 'unreadMessagesCountLayout'", RelativeLayout.class);
    target.unreadMessagesCountTextview = Utils.findRequiredViewAsType(source, R.id.unread_count_textview, "field 'unreadMessagesCountTextview'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityRide target = this.target;
    // Target is cleared before the fields, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added above must also be
    // cleared below.
    target.rootFrame = null;
    target.rootll = null;
    target.frontl = null;
    target.addressTextView = null;
    target.clientName = null;
    target.clientImage = null;
    target.profileLayout = null;
    target.navigationLayout = null;
    target.cancelLayout = null;
    target.luggageButton = null;
    target.quiteRideButton = null;
    target.swipeButton = null;
    target.gpsButton = null;
    target.progress = null;
    target.tvNavigation = null;
    target.tvCancel = null;
    target.tvRemainCancel = null;
    target.phoneChatImage = null;
    target.unreadMessagesCountLayout = null;
    target.unreadMessagesCountTextview = null;
  }
}
