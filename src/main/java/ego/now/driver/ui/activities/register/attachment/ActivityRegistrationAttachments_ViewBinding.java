/*
 * Binds the view fields of ActivityRegistrationAttachments to views found by id: seven
 * SelectFileView pickers, a progress RelativeLayout and a bottom TextView. unbind sets all of them
 * to null. The one-argument constructor looks inside the activity window's decor view, so the
 * layout must already be set. Each lookup fails when its id is missing or has another type.
 */
package ego.now.driver.ui.activities.register.attachment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanex.uploadfile.ui.SelectFileView;

import ego.now.driver.R;

public class ActivityRegistrationAttachments_ViewBinding implements Unbinder {
    private ActivityRegistrationAttachments target;

    public ActivityRegistrationAttachments_ViewBinding(ActivityRegistrationAttachments target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityRegistrationAttachments_ViewBinding(ActivityRegistrationAttachments target, android.view.View source) {
        this.target = target;

        target.snnImageFileView = Utils.findRequiredViewAsType(source, R.id.snn_image_file_view, "field 'snnImageFileView'", SelectFileView.class);
        target.profileImageFileView = Utils.findRequiredViewAsType(source, R.id.profile_image_file_view, "field 'profileImageFileView'", SelectFileView.class);
        target.drivingLicenseFileView = Utils.findRequiredViewAsType(source, R.id.driving_licence_file_view, "field 'drivingLicenseFileView'", SelectFileView.class);
        target.vehicleRegistrationFileView = Utils.findRequiredViewAsType(source, R.id.vehicle_registration_file_view, "field 'vehicleRegistrationFileView'", SelectFileView.class);
        target.vehicleInsuranceFileView = Utils.findRequiredViewAsType(source, R.id.vehicle_insurance_file_view, "field 'vehicleInsuranceFileView'", SelectFileView.class);
        target.vehicleDelegationFileView = Utils.findRequiredViewAsType(source, R.id.vehicle_delegation_file_view, "field 'vehicleDelegationFileView'", SelectFileView.class);
        target.vehicleImageFileView = Utils.findRequiredViewAsType(source, R.id.vehicle_image_file_view, "field 'vehicleImageFileView'", SelectFileView.class);
        // progress is bound to progress_layout, which is a RelativeLayout and not a progress
        // widget.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progress'", RelativeLayout.class);
        target.bottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'bottomText'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityRegistrationAttachments target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every bound field to null stops the activity from holding its views after
        // unbind.
        target.snnImageFileView = null;
        target.profileImageFileView = null;
        target.drivingLicenseFileView = null;
        target.vehicleRegistrationFileView = null;
        target.vehicleInsuranceFileView = null;
        target.vehicleDelegationFileView = null;
        target.vehicleImageFileView = null;
        target.progress = null;
        target.bottomText = null;
    }
}
