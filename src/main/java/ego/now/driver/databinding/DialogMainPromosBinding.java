/*
 * Binds the dialog_main_promos layout, a LinearLayout root that holds an error layout, a
 * RecyclerView and a toolbar. Instances are created through inflate or bind, and bind rejects a
 * tree that lacks any of the three children with a NullPointerException naming that child.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ego.now.driver.R;

public final class DialogMainPromosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private DialogMainPromosBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorLayout, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainPromosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the XML root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainPromosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater, so the result always wraps the
    // layout's own root; a null parent combined with a true attachToParent throws there.
    View root = inflater.inflate(R.layout.dialog_main_promos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainPromosBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order error_layout, recycler_view, toolbar; id keeps the value
    // of the one being checked, so a break reports it.
    missingId: {
      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a LinearLayout.
      return new DialogMainPromosBinding((LinearLayout) rootView, errorLayout, recyclerView,
          toolbar);
    }
    // Example: if recycler_view is absent, id is R.id.recycler_view and the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
