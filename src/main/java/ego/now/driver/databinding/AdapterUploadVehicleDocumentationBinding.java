/*
 * Binds one row of the vehicle documentation list. inflate creates the row layout, and bind looks
 * up nine views by id in a fixed order, stopping at the first one missing. The returned object
 * keeps them as final public fields. A holder, such as the documentation view holder that keeps
 * one per row, can then set the row's picture, name, status icon and progress, or the owner switch
 * and its progress, without repeated lookups. The root is the row's LinearLayout.
 */
package ego.now.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ego.now.driver.R;

/**
 * Holds the views of R.layout.adapter_upload_vehicle_documentation: one document row (its picture,
 * name, status and upload progress) and the vehicle-owner switch of the delegation row. Every view
 * is required and never null.
 */
public final class AdapterUploadVehicleDocumentationBinding implements ViewBinding {
  /**
   * Returned by getRoot and handed to the list as the row's item view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout docLayout;

  @NonNull
  public final ImageView fileImage;

  @NonNull
  public final ImageView iconStatus;

  @NonNull
  public final LinearLayout isOwnerLayout;

  @NonNull
  public final ProgressBar isOwnerProgress;

  @NonNull
  public final SwitchCompat isOwnerSwitch;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView openfile;

  @NonNull
  public final ProgressBar progress;

  private AdapterUploadVehicleDocumentationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout docLayout, @NonNull ImageView fileImage, @NonNull ImageView iconStatus, @NonNull LinearLayout isOwnerLayout, @NonNull ProgressBar isOwnerProgress, @NonNull SwitchCompat isOwnerSwitch, @NonNull TextView name, @NonNull TextView openfile, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.docLayout = docLayout;
    this.fileImage = fileImage;
    this.iconStatus = iconStatus;
    this.isOwnerLayout = isOwnerLayout;
    this.isOwnerProgress = isOwnerProgress;
    this.isOwnerSwitch = isOwnerSwitch;
    this.name = name;
    this.openfile = openfile;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUploadVehicleDocumentationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUploadVehicleDocumentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here; adding the row is done below, and
    // with attachToParent false the caller or the list attaches it.
    View root = inflater.inflate(R.layout.adapter_upload_vehicle_documentation, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUploadVehicleDocumentationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order is doc_layout, file_image, icon_status, is_owner_layout, is_owner_progress,
    // is_owner_switch, name, openfile, progress; if both file_image and name are missing, the
    // error names file_image.
    missingId: {
      id = R.id.doc_layout;
      LinearLayout docLayout = ViewBindings.findChildViewById(rootView, id);
      if (docLayout == null) {
        break missingId;
      }

      id = R.id.file_image;
      ImageView fileImage = ViewBindings.findChildViewById(rootView, id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.icon_status;
      ImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.is_owner_layout;
      LinearLayout isOwnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (isOwnerLayout == null) {
        break missingId;
      }

      id = R.id.is_owner_progress;
      ProgressBar isOwnerProgress = ViewBindings.findChildViewById(rootView, id);
      if (isOwnerProgress == null) {
        break missingId;
      }

      id = R.id.is_owner_switch;
      SwitchCompat isOwnerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (isOwnerSwitch == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.openfile;
      TextView openfile = ViewBindings.findChildViewById(rootView, id);
      if (openfile == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new AdapterUploadVehicleDocumentationBinding((LinearLayout) rootView, docLayout, fileImage, iconStatus, isOwnerLayout, isOwnerProgress, isOwnerSwitch, name, openfile, progress);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
