/*
 * Builds a typed holder for the driver profile status layout. inflate inflates the layout without
 * attaching it, adds the root to the parent only when asked, and hands the root to bind. bind
 * looks up five children by id, in a fixed order, and stops at the first one it cannot find. It
 * then turns that id into its resource name for the NullPointerException message. The root must be
 * a LinearLayout, since bind casts it to one.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ego.now.driver.R;

/**
 * Holds the views of R.layout.activity_driver_profile_status: the status image, title, two texts and the button.
 */
public final class ActivityDriverProfileStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCheckAccount;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewTitle;

  private ActivityDriverProfileStatusBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCheckAccount, @NonNull ImageView imageView, @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonCheckAccount = buttonCheckAccount;
    this.imageView = imageView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverProfileStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverProfileStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own top view, which bind needs; with
    // attachToParent true and a null parent, addView below throws.
    View root = inflater.inflate(R.layout.activity_driver_profile_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverProfileStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id, so
    // the code after the block knows which view is absent.
    missingId: {
      id = R.id.button_check_account;
      Button buttonCheckAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckAccount == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here.
      return new ActivityDriverProfileStatusBinding((LinearLayout) rootView, buttonCheckAccount, imageView, textView1, textView2, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
