/*
 * ButterKnife binding for the registration fragment. The constructor, run by ButterKnife.bind,
 * finds each view by id in the inflated layout and stores it in the matching fragment field, and
 * unbind sets those fields back to null. The stored target tells unbind which fragment to clear
 * and whether clearing already happened.
 */
package ego.now.driver.ui.fragments.register.vehicle.second;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanex.circularimageview.CircularImage;
import com.ixlanex.uploadfile.ui.SelectFileView;

import ego.now.driver.R;

public class FragmentRegisterVehicleInfoSecond_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live. unbind sets it to null to mark them cleared.
     */
    private FragmentRegisterVehicleInfoSecond target;

    public FragmentRegisterVehicleInfoSecond_ViewBinding(FragmentRegisterVehicleInfoSecond target, android.view.View source) {
        this.target = target;

        // findRequiredViewAsType throws, quoting the field text, when an id is absent or its view
        // has another type, so the layout must contain all eleven ids with matching view types.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.insuranceFileView = Utils.findRequiredViewAsType(source, R.id.insurance_file_view, "field 'insuranceFileView'", SelectFileView.class);
        target.delegationFileView = Utils.findRequiredViewAsType(source, R.id.delegation_file_view, "field 'delegationFileView'", SelectFileView.class);
        target.vehicleImageView = Utils.findRequiredViewAsType(source, R.id.vehicle_image, "field 'vehicleImageView'", CircularImage.class);
        target.vehicleImageLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_image_layout, "field 'vehicleImageLayout'", LinearLayout.class);
        target.delegationLayout = Utils.findRequiredViewAsType(source, R.id.delegation_layout, "field 'delegationLayout'", LinearLayout.class);
        target.agreementsCheckBox = Utils.findRequiredViewAsType(source, R.id.agreements_check_box, "field 'agreementsCheckBox'", CheckBox.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progress'", RelativeLayout.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextBtn'", LinearLayout.class);
        target.vehicleImageError = Utils.findRequiredViewAsType(source, R.id.vehicle_image_error, "field 'vehicleImageError'", TextView.class);
        target.agreementsLink = Utils.findRequiredViewAsType(source, R.id.agreements_link, "field 'agreementsLink'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentRegisterVehicleInfoSecond target = this.target;
        // A second unbind throws IllegalStateException, since the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's view fields are null. checkDelegationLayout and
        // loadVehicleImage test for that and return early.
        target.toolbar = null;
        target.insuranceFileView = null;
        target.delegationFileView = null;
        target.vehicleImageView = null;
        target.vehicleImageLayout = null;
        target.delegationLayout = null;
        target.agreementsCheckBox = null;
        target.progress = null;
        target.nextBtn = null;
        target.vehicleImageError = null;
        target.agreementsLink = null;
    }
}
