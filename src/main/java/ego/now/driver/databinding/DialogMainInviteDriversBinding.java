/*
 * Holds typed references to the invite button, the referral code text and the toolbar of the
 * dialog_main_invite_drivers layout. Both inflate methods end in bind, which looks up the three
 * children in order and builds the binding only when all three are present.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ego.now.driver.R;

public final class DialogMainInviteDriversBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button invite;

  @NonNull
  public final TextView referralCodeText;

  @NonNull
  public final Toolbar toolbar;

  private DialogMainInviteDriversBinding(@NonNull RelativeLayout rootView, @NonNull Button invite,
      @NonNull TextView referralCodeText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.invite = invite;
    this.referralCodeText = referralCodeText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainInviteDriversBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainInviteDriversBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The binding wraps the inflated root rather than parent; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_main_invite_drivers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainInviteDriversBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so the code after the block can name whichever of invite,
    // referral_code_text or toolbar was missing first.
    missingId: {
      id = R.id.invite;
      Button invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.referral_code_text;
      TextView referralCodeText = ViewBindings.findChildViewById(rootView, id);
      if (referralCodeText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout and throws ClassCastException otherwise.
      return new DialogMainInviteDriversBinding((RelativeLayout) rootView, invite, referralCodeText,
          toolbar);
    }
    // Turns the int id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
