/*
 * Binds the vehicle-images registration layout: inflate builds the view tree and hands it to bind,
 * which resolves eleven required children under the RelativeLayout root and stores them in final
 * fields. Lookup order decides which id is named when several are missing, because the first
 * failure stops bind with a NullPointerException. Each instance holds only the views of its own
 * tree, and no static state is kept.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.circularimageview.CircularImage;
import com.ixlanex.uploadfile.ui.SelectFileView;

import ego.now.driver.R;

public final class FragmentRegisterVehicleImagesBinding implements ViewBinding {
  /**
   * Private, exposed only through getRoot with the narrowed RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox agreementsCheckBox;

  @NonNull
  public final TextView agreementsLink;

  @NonNull
  public final SelectFileView delegationFileView;

  @NonNull
  public final LinearLayout delegationLayout;

  @NonNull
  public final SelectFileView insuranceFileView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CircularImage vehicleImage;

  @NonNull
  public final TextView vehicleImageError;

  @NonNull
  public final LinearLayout vehicleImageLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentRegisterVehicleImagesBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox agreementsCheckBox, @NonNull TextView agreementsLink,
      @NonNull SelectFileView delegationFileView, @NonNull LinearLayout delegationLayout,
      @NonNull SelectFileView insuranceFileView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressLayout, @NonNull Toolbar toolbar,
      @NonNull CircularImage vehicleImage, @NonNull TextView vehicleImageError,
      @NonNull LinearLayout vehicleImageLayout) {
    this.rootView = rootView;
    this.agreementsCheckBox = agreementsCheckBox;
    this.agreementsLink = agreementsLink;
    this.delegationFileView = delegationFileView;
    this.delegationLayout = delegationLayout;
    this.insuranceFileView = insuranceFileView;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.toolbar = toolbar;
    this.vehicleImage = vehicleImage;
    this.vehicleImageError = vehicleImageError;
    this.vehicleImageLayout = vehicleImageLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterVehicleImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's layout_ attributes get no parent to generate
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterVehicleImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns this layout's root rather than
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_register_vehicle_images, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView is called on null and throws
    // a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterVehicleImagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of the block past the return, leaving id set to the failing id.
    // agreements_check_box is checked first, so a layout missing both it and vehicle_image reports
    // only agreements_check_box.
    missingId: {
      id = R.id.agreements_check_box;
      CheckBox agreementsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementsCheckBox == null) {
        break missingId;
      }

      id = R.id.agreements_link;
      TextView agreementsLink = ViewBindings.findChildViewById(rootView, id);
      if (agreementsLink == null) {
        break missingId;
      }

      id = R.id.delegation_file_view;
      SelectFileView delegationFileView = ViewBindings.findChildViewById(rootView, id);
      if (delegationFileView == null) {
        break missingId;
      }

      id = R.id.delegation_layout;
      LinearLayout delegationLayout = ViewBindings.findChildViewById(rootView, id);
      if (delegationLayout == null) {
        break missingId;
      }

      id = R.id.insurance_file_view;
      SelectFileView insuranceFileView = ViewBindings.findChildViewById(rootView, id);
      if (insuranceFileView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // progress_layout and toolbar are also used by the other registration layouts; the lookup
      // searches only under this rootView, so a view with the same id in another inflated tree is
      // not picked up.
      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vehicle_image;
      CircularImage vehicleImage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImage == null) {
        break missingId;
      }

      id = R.id.vehicle_image_error;
      TextView vehicleImageError = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImageError == null) {
        break missingId;
      }

      id = R.id.vehicle_image_layout;
      LinearLayout vehicleImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImageLayout == null) {
        break missingId;
      }

      // The cast happens only once all eleven lookups have succeeded; a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new FragmentRegisterVehicleImagesBinding((RelativeLayout) rootView, agreementsCheckBox,
          agreementsLink, delegationFileView, delegationLayout, insuranceFileView, progressBar,
          progressLayout, toolbar, vehicleImage, vehicleImageError, vehicleImageLayout);
    }
    // The message carries the full resource name in package:type/entry form, for example ending in
    // ":id/vehicle_image_layout" when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
