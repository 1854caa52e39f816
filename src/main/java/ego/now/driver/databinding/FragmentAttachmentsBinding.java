/*
 * Binds the attachments screen layout: a ConstraintLayout root with help and next buttons, a
 * RecyclerView of attachments and one plain view. inflate creates the tree without attaching it
 * and hands it to bind. bind looks up the four children in a fixed order and builds the binding
 * only if all are present; otherwise it throws with the first missing id. getRoot returns that
 * same ConstraintLayout.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;

public final class FragmentAttachmentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButtonView buttonHelp;

  @NonNull
  public final RoundedButtonView buttonNext;

  @NonNull
  public final RecyclerView rvAttachments;

  /**
   * Typed as plain View, so any widget with the id view satisfies the lookup.
   */
  @NonNull
  public final View view;

  private FragmentAttachmentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButtonView buttonHelp, @NonNull RoundedButtonView buttonNext,
      @NonNull RecyclerView rvAttachments, @NonNull View view) {
    this.rootView = rootView;
    this.buttonHelp = buttonHelp;
    this.buttonNext = buttonNext;
    this.rvAttachments = rvAttachments;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root that bind casts; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_attachments, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachmentsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookup order decides the error; for example, with button_next and rv_attachments both
      // absent, the message names button_next.
      id = R.id.button_help;
      RoundedButtonView buttonHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonHelp == null) {
        break missingId;
      }

      id = R.id.button_next;
      RoundedButtonView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.rv_attachments;
      RecyclerView rvAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachments == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // replaces the missing-view error.
      return new FragmentAttachmentsBinding((ConstraintLayout) rootView, buttonHelp, buttonNext,
          rvAttachments, view);
    }
    // id is the last value assigned before the break, which is the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
