/*
 * Binds the user name entry layout, rooted in a ConstraintLayout, to nine typed children, among
 * them two EditText fields and two RoundedButtonView buttons. Both inflate overloads inflate the
 * layout and pass its root to bind. bind checks the required children in order, then either
 * constructs an immutable holder or throws a NullPointerException naming the first missing id. The
 * fields are public and final, so callers read them directly after binding.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;

/**
 * Each instance is built only by bind, so all nine public references are non-null.
 */
public final class FragmentUserNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButtonView buttonHelp;

  @NonNull
  public final RoundedButtonView buttonNext;

  @NonNull
  public final EditText firstNameEt;

  @NonNull
  public final TextView firstNameTv;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageViewArrow;

  @NonNull
  public final EditText secondNameEt;

  @NonNull
  public final TextView secondNameTv;

  @NonNull
  public final TextView text;

  /**
   * bind passes views by position, so parameter order and that call must change together; the two
   * RoundedButtonView and two EditText parameters sit side by side, and swapping either pair would
   * still compile.
   */
  private FragmentUserNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButtonView buttonHelp, @NonNull RoundedButtonView buttonNext,
      @NonNull EditText firstNameEt, @NonNull TextView firstNameTv, @NonNull ImageView imageView4,
      @NonNull ImageView imageViewArrow, @NonNull EditText secondNameEt,
      @NonNull TextView secondNameTv, @NonNull TextView text) {
    this.rootView = rootView;
    this.buttonHelp = buttonHelp;
    this.buttonNext = buttonNext;
    this.firstNameEt = firstNameEt;
    this.firstNameTv = firstNameTv;
    this.imageView4 = imageView4;
    this.imageViewArrow = imageViewArrow;
    this.secondNameEt = secondNameEt;
    this.secondNameTv = secondNameTv;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static FragmentUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns the layout root itself; attaching is done
    // separately, and when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_user_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before every lookup, so after a break it holds the failing id. For example,
      // a layout without second_name_et passes the first six checks, breaks at the seventh, and
      // the message names second_name_et.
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

      id = R.id.first_name_et;
      EditText firstNameEt = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEt == null) {
        break missingId;
      }

      id = R.id.first_name_tv;
      TextView firstNameTv = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTv == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView_arrow;
      ImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.second_name_et;
      EditText secondNameEt = ViewBindings.findChildViewById(rootView, id);
      if (secondNameEt == null) {
        break missingId;
      }

      id = R.id.second_name_tv;
      TextView secondNameTv = ViewBindings.findChildViewById(rootView, id);
      if (secondNameTv == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast requires a ConstraintLayout root
      // or throws ClassCastException.
      return new FragmentUserNameBinding((ConstraintLayout) rootView, buttonHelp, buttonNext,
          firstNameEt, firstNameTv, imageView4, imageViewArrow, secondNameEt, secondNameTv, text);
    }
    // getResourceName maps the int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
