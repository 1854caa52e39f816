/*
 * Wraps the inflated vehicle documentation screen. The static inflate methods inflate the layout
 * and pass its root to bind. bind looks up the recycler, the sign-up button and the toolbar by id
 * and keeps them in final fields. bind can also be called on a root that was inflated elsewhere.
 * Callers reach the views through the public fields and the root through getRoot.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.ixlanex.views.progressbtn.ButtonWithProgressBar;

import ego.now.driver.R;

/**
 * Holds the views of R.layout.activity_registration_vehicle_documentation. Every view is required
 * and never null.
 */
public final class ActivityRegistrationVehicleDocumentationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ButtonWithProgressBar signUpButton;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityRegistrationVehicleDocumentationBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerview, @NonNull ButtonWithProgressBar signUpButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.signUpButton = signUpButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationVehicleDocumentationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationVehicleDocumentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply the root's layout params, while attaching
    // is left to the next step; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_registration_vehicle_documentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationVehicleDocumentationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      ButtonWithProgressBar signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityRegistrationVehicleDocumentationBinding((LinearLayout) rootView, recyclerview, signUpButton, toolbar);
    }
    // For example, a missing toolbar leaves id at R.id.toolbar, and the message ends with its
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
