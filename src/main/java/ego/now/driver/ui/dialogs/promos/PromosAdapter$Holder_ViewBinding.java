/*
 * Finds the GIF view, title, description, image, quest text and progress bar of one promotion row
 * by id and stores them in a PromosAdapter.Holder, and nulls them on unbind. Each lookup throws if
 * the row layout lacks the id or the view has another type.
 */
package ego.now.driver.ui.dialogs.promos;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanex.ixlanex_progress.StartEndTextProgressBar;
import com.whygraphics.gifview.gif.GIFView;

import ego.now.driver.R;

public class PromosAdapter$Holder_ViewBinding implements Unbinder {
  private PromosAdapter.Holder target;

  @UiThread
  public PromosAdapter$Holder_ViewBinding(PromosAdapter.Holder target, android.view.View source) {
    this.target = target;

    target.gifView = Utils.findRequiredViewAsType(source, R.id.gif_image_view, "field 'gifView'", GIFView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'photo'", ImageView.class);
    target.questsText = Utils.findRequiredViewAsType(source, R.id.quest, "field 'questsText'", TextView.class);
    target.questsProgress = Utils.findRequiredViewAsType(source, R.id.quests_progress, "field 'questsProgress'", StartEndTextProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromosAdapter.Holder target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifView = null;
    target.title = null;
    target.description = null;
    target.photo = null;
    target.questsText = null;
    target.questsProgress = null;
  }
}
