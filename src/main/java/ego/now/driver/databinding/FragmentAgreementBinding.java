/*
 * Gives typed access to the views of the fragment_agreement layout: two text views, a check box,
 * two RoundedButtonView buttons from an outside library and two images, all under a
 * ConstraintLayout root. The inflate methods create the tree and hand it to bind, which can also
 * be called directly on a tree that is already inflated. bind checks all seven ids before the
 * private constructor runs, so a binding it returns has every field set.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.roundedbutton.RoundedButtonView;

import ego.now.driver.R;

public final class FragmentAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final CheckBox agreementsCheckBox;

  @NonNull
  public final RoundedButtonView buttonHelp;

  @NonNull
  public final RoundedButtonView buttonNext;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageViewAgree;

  @NonNull
  public final TextView text;

  private FragmentAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreementTv, @NonNull CheckBox agreementsCheckBox,
      @NonNull RoundedButtonView buttonHelp, @NonNull RoundedButtonView buttonNext,
      @NonNull ImageView imageView4, @NonNull ImageView imageViewAgree, @NonNull TextView text) {
    this.rootView = rootView;
    this.agreementTv = agreementTv;
    this.agreementsCheckBox = agreementsCheckBox;
    this.buttonHelp = buttonHelp;
    this.buttonNext = buttonNext;
    this.imageView4 = imageView4;
    this.imageViewAgree = imageViewAgree;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout_ attributes are not applied, and the
    // caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only informs the layout parameters. addView
    // runs only for a true flag, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreementBinding bind(@NonNull View rootView) {
    // Lookups run agreement_tv, agreements_check_box, button_help, button_next, imageView4,
    // imageView_agree, text; id is set before each one, so a break carries the first absent id.
    int id;
    missingId: {
      id = R.id.agreement_tv;
      TextView agreementTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementTv == null) {
        break missingId;
      }

      id = R.id.agreements_check_box;
      CheckBox agreementsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementsCheckBox == null) {
        break missingId;
      }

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

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      // Field names follow the id names with underscores turned into camel case, so the id
      // imageView_agree fills the field imageViewAgree.
      id = R.id.imageView_agree;
      ImageView imageViewAgree = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAgree == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Cast to ConstraintLayout without a check; any other root type throws ClassCastException.
      return new FragmentAgreementBinding((ConstraintLayout) rootView, agreementTv,
          agreementsCheckBox, buttonHelp, buttonNext, imageView4, imageViewAgree, text);
    }
    // Example: if button_next is absent after the first three lookups succeed, id is
    // R.id.button_next and the exception message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
