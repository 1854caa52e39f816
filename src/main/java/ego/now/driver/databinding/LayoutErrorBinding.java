/*
 * Binds the error panel layout: inflate inflates R.layout.layout_error and passes the root to
 * bind. bind finds the retry button, the layout around it, the error image and the message text by
 * id. The returned object exposes them as final fields for setting the message, the image and the
 * retry action.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ego.now.driver.R;

/**
 * Binding for R.layout.layout_error, the empty-state panel included as error_layout.
 */
public final class LayoutErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionRetry;

  @NonNull
  public final RelativeLayout actionRetryLayout;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorMessage;

  private LayoutErrorBinding(@NonNull LinearLayout rootView, @NonNull Button actionRetry,
      @NonNull RelativeLayout actionRetryLayout, @NonNull ImageView errorImage,
      @NonNull TextView errorMessage) {
    this.rootView = rootView;
    this.actionRetry = actionRetry;
    this.actionRetryLayout = actionRetryLayout;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the panel is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the panel itself; when attachToParent is true the panel is added
    // to parent below, so parent must not be null.
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first missing view in the order
    // action_retry, action_retry_layout, error_image, error_message.
    int id;
    missingId: {
      id = R.id.action_retry;
      Button actionRetry = ViewBindings.findChildViewById(rootView, id);
      if (actionRetry == null) {
        break missingId;
      }

      id = R.id.action_retry_layout;
      RelativeLayout actionRetryLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionRetryLayout == null) {
        break missingId;
      }

      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // The root view is cast to LinearLayout; a different root type throws ClassCastException.
      return new LayoutErrorBinding((LinearLayout) rootView, actionRetry, actionRetryLayout,
          errorImage, errorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a panel without error_image, the message ends with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
