/*
 * Fills FragmentHelpCategory's recyclerView and infoContactView from the given source view when
 * constructed, and sets both back to null on unbind, which may run only once.
 */
package ego.now.driver.ui.fragments.help;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanex.common.ui.view.EgoInfoContactView;

import ego.now.driver.R;

public class FragmentHelpCategory_ViewBinding implements Unbinder {
  private FragmentHelpCategory target;

  @UiThread
  public FragmentHelpCategory_ViewBinding(FragmentHelpCategory target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not of the given class, quoting the field
    // description.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.infoContactView = Utils.findRequiredViewAsType(source, R.id.contact_info_view, "field 'infoContactView'", EgoInfoContactView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHelpCategory target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.infoContactView = null;
  }
}
