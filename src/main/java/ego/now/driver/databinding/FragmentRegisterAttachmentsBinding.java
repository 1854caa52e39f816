/*
 * Gives typed access to the eleven views of the fragment_register_attachments layout: seven file
 * pickers, a text line, a progress bar with its overlay, and a toolbar. Each inflate overload
 * inflates the layout and passes the root to bind. bind checks every view in a fixed order and
 * builds the object only when none is missing. Every view is required, so a layout that lacks any
 * one of them cannot be bound at all.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlanex.uploadfile.ui.SelectFileView;

import ego.now.driver.R;

public final class FragmentRegisterAttachmentsBinding implements ViewBinding {
  /**
   * Stored with the RelativeLayout type established by the cast in bind; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomText;

  /**
   * One of seven SelectFileView fields. Each one maps to its own *_file_view ID in the layout, so
   * the pickers are told apart only by ID, not by type.
   */
  @NonNull
  public final SelectFileView drivingLicenceFileView;

  @NonNull
  public final SelectFileView profileImageFileView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final SelectFileView snnImageFileView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SelectFileView vehicleDelegationFileView;

  @NonNull
  public final SelectFileView vehicleImageFileView;

  @NonNull
  public final SelectFileView vehicleInsuranceFileView;

  @NonNull
  public final SelectFileView vehicleRegistrationFileView;

  /**
   * Private so that construction goes through bind, which guarantees that all eleven references
   * are non-null.
   */
  private FragmentRegisterAttachmentsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomText, @NonNull SelectFileView drivingLicenceFileView,
      @NonNull SelectFileView profileImageFileView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressLayout, @NonNull SelectFileView snnImageFileView,
      @NonNull Toolbar toolbar, @NonNull SelectFileView vehicleDelegationFileView,
      @NonNull SelectFileView vehicleImageFileView,
      @NonNull SelectFileView vehicleInsuranceFileView,
      @NonNull SelectFileView vehicleRegistrationFileView) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.drivingLicenceFileView = drivingLicenceFileView;
    this.profileImageFileView = profileImageFileView;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.snnImageFileView = snnImageFileView;
    this.toolbar = toolbar;
    this.vehicleDelegationFileView = vehicleDelegationFileView;
    this.vehicleImageFileView = vehicleImageFileView;
    this.vehicleInsuranceFileView = vehicleInsuranceFileView;
    this.vehicleRegistrationFileView = vehicleRegistrationFileView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller is responsible for placing getRoot in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself; the optional parent
    // only shapes layout params. When attachToParent is true, the root is added by addView, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_register_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterAttachmentsBinding bind(@NonNull View rootView) {
    // The ID assigned just before each lookup is kept here, so that after a break the exception
    // names exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.bottom_text;
      // Searches below rootView for bottom_text. A null result ends the block early and skips
      // every later lookup.
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.driving_licence_file_view;
      SelectFileView drivingLicenceFileView = ViewBindings.findChildViewById(rootView, id);
      if (drivingLicenceFileView == null) {
        break missingId;
      }

      id = R.id.profile_image_file_view;
      SelectFileView profileImageFileView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageFileView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // The resource ID is snn_image_file_view. Keep this exact spelling when matching it with the
      // layout.
      id = R.id.snn_image_file_view;
      SelectFileView snnImageFileView = ViewBindings.findChildViewById(rootView, id);
      if (snnImageFileView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vehicle_delegation_file_view;
      SelectFileView vehicleDelegationFileView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDelegationFileView == null) {
        break missingId;
      }

      id = R.id.vehicle_image_file_view;
      SelectFileView vehicleImageFileView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImageFileView == null) {
        break missingId;
      }

      id = R.id.vehicle_insurance_file_view;
      SelectFileView vehicleInsuranceFileView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInsuranceFileView == null) {
        break missingId;
      }

      id = R.id.vehicle_registration_file_view;
      SelectFileView vehicleRegistrationFileView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleRegistrationFileView == null) {
        break missingId;
      }

      // Runs only if all eleven lookups returned views. The cast to RelativeLayout throws
      // ClassCastException for any other root type.
      return new FragmentRegisterAttachmentsBinding((RelativeLayout) rootView, bottomText,
          drivingLicenceFileView, profileImageFileView, progressBar, progressLayout, snnImageFileView,
          toolbar, vehicleDelegationFileView, vehicleImageFileView, vehicleInsuranceFileView,
          vehicleRegistrationFileView);
    }
    // getResourceName turns the integer ID into a name such as package:id/progress_bar, so the
    // message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reports only the first missing view. For example, if both toolbar and
    // vehicle_image_file_view are absent, only toolbar is named, because the lookups stop at the
    // first break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
