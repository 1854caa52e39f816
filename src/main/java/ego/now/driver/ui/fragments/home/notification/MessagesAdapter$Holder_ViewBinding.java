/*
 * Connects a message row holder's title, description, image and GIF views to the views with
 * matching ids in the row layout, and nulls them on unbind.
 */
package ego.now.driver.ui.fragments.home.notification;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.whygraphics.gifview.gif.GIFView;

import ego.now.driver.R;

public class MessagesAdapter$Holder_ViewBinding implements Unbinder {
  private MessagesAdapter.Holder target;

  /**
   * Every lookup is required; a missing id or a wrong view class throws with a message naming the
   * field.
   */
  @UiThread
  public MessagesAdapter$Holder_ViewBinding(MessagesAdapter.Holder target, android.view.View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gif_image_view, "field 'gifView'", GIFView.class);
  }

  /**
   * Clearing the target first makes a repeated unbind throw IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessagesAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.imageView = null;
    target.gifView = null;
  }
}
