/*
 * Binds the advantage text view of a PackageAdvantagesAdapter row by id and clears it on unbind;
 * the lookup throws when the view is missing or of another type.
 */
package ego.now.driver.ui.dialogs.packages;

import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ego.now.driver.R;

public class PackageAdvantagesAdapter$Holder_ViewBinding implements Unbinder {
  private PackageAdvantagesAdapter.Holder target;

  @UiThread
  public PackageAdvantagesAdapter$Holder_ViewBinding(PackageAdvantagesAdapter.Holder target, android.view.View source) {
    this.target = target;

    target.advantageText = Utils.findRequiredViewAsType(source, R.id.advantage_text, "field 'advantageText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageAdvantagesAdapter.Holder target = this.target;
    // A second unbind throws here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advantageText = null;
  }
}
