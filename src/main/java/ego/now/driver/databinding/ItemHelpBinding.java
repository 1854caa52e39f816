/*
 * Binds the help item layout, a LinearLayout root holding one required TextView, and offers the
 * same inflate and bind entry points as the other bindings.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ego.now.driver.R;

public final class ItemHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTextview;

  private ItemHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView itemTextview) {
    this.rootView = rootView;
    this.itemTextview = itemTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the item root, not the parent, is returned; attachToParent true requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpBinding bind(@NonNull View rootView) {
    // With a single required child there is no labeled block: a failed lookup throws straight
    // away, naming item_textview through getResourceName.
    TextView itemTextview = ViewBindings.findChildViewById(rootView, R.id.item_textview);
    if (itemTextview == null) {
      String missingId = rootView.getResources().getResourceName(R.id.item_textview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ItemHelpBinding((LinearLayout) rootView, itemTextview);
  }
}
