/*
 * View binding for the activity_home layout. It finds the bottom navigation, container, front and
 * sliding layout children by id, and keeps the root both as rootView and as rootFrame. inflate
 * creates the tree detached, optionally adds it to the parent, and delegates to bind. bind stops
 * at the first child it cannot find and throws a NullPointerException naming that id.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ego.now.driver.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationMenu;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout front;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final CoordinatorLayout slidingLayout;

  private ActivityHomeBinding(@NonNull FrameLayout rootView,
      @NonNull BottomNavigationView bottomNavigationMenu, @NonNull FrameLayout container,
      @NonNull LinearLayout front, @NonNull FrameLayout rootFrame,
      @NonNull CoordinatorLayout slidingLayout) {
    this.rootView = rootView;
    this.bottomNavigationMenu = bottomNavigationMenu;
    this.container = container;
    this.front = front;
    this.rootFrame = rootFrame;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent can supply layout params; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookup order decides which id is reported: if both container and sliding_layout are missing,
    // the error names container.
    missingId: {
      id = R.id.bottomNavigationMenu;
      BottomNavigationView bottomNavigationMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationMenu == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.front;
      LinearLayout front = ViewBindings.findChildViewById(rootView, id);
      if (front == null) {
        break missingId;
      }

      // The root is not searched for by id, so this cast can never raise the missing-view error. A
      // root that is not a FrameLayout throws ClassCastException instead.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.sliding_layout;
      CoordinatorLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      return new ActivityHomeBinding((FrameLayout) rootView, bottomNavigationMenu, container,
          front, rootFrame, slidingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
