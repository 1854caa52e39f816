/*
 * Wraps the root of the fragment_register_done layout, which has no views referenced by ID, so the
 * binding offers only getRoot. inflate inflates the layout and calls bind, and bind only checks
 * the root and casts it.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ego.now.driver.R;

public final class FragmentRegisterDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentRegisterDoneBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterDoneBinding bind(@NonNull View rootView) {
    // With no child lookups here, this check is the only guard against a null argument, and its
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast succeeds only if the root is a LinearLayout; any other type throws
    // ClassCastException.
    return new FragmentRegisterDoneBinding((LinearLayout) rootView);
  }
}
