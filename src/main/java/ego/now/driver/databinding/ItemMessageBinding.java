/*
 * Wraps the item_message layout, a LinearLayout root holding two text views, a GIFView and an
 * ImageView, in one object with a typed field for each. Both inflate overloads build the view tree
 * and pass it to bind, and bind can also be called on a tree the caller already has. bind looks up
 * each child by id and calls the constructor only when all four are found, so every public field
 * holds a view for the object's whole life.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.whygraphics.gifview.gif.GIFView;

import ego.now.driver.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final GIFView gifImageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView title;

  private ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull GIFView gifImageView, @NonNull ImageView imageView, @NonNull TextView title) {
    // The constructor is private and is called only from bind, after each argument has been
    // checked against null.
    this.rootView = rootView;
    this.description = description;
    this.gifImageView = gifImageView;
    this.imageView = imageView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params suited to that container, and passing
    // false keeps the root detached. Attaching is done separately below, so bind receives the same
    // root either way.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so breaking out of this block leaves it holding the first
    // id that was not found.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.gif_image_view;
      GIFView gifImageView = ViewBindings.findChildViewById(rootView, R.id.gif_image_view);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, and any other root type throws
      // ClassCastException here.
      return new ItemMessageBinding((LinearLayout) rootView, description, gifImageView, imageView,
          title);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing title
    // gives a message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
