/*
 * Binds the fragment_help_category layout, a RelativeLayout root that holds an EgoInfoContactView
 * and a RecyclerView, to typed fields. Inflation passes through bind, which returns only once both
 * children are found and otherwise throws naming the missing one.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.common.ui.view.EgoInfoContactView;

import ego.now.driver.R;

public final class FragmentHelpCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EgoInfoContactView contactInfoView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentHelpCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull EgoInfoContactView contactInfoView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contactInfoView = contactInfoView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The binding wraps the inflated root, never parent; a true attachToParent requires parent to
    // be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_help_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpCategoryBinding bind(@NonNull View rootView) {
    int id;
    // contact_info_view is checked first, then recycler_view; id holds the one being looked up, so
    // the code after the block can name it.
    missingId: {
      id = R.id.contact_info_view;
      EgoInfoContactView contactInfoView = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a RelativeLayout throws ClassCastException.
      return new FragmentHelpCategoryBinding((RelativeLayout) rootView, contactInfoView,
          recyclerView);
    }
    // Example: if recycler_view is absent, the message is built from the full resource name of
    // R.id.recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
