/*
 * Shows a full-screen dialog with the driver's first name, last name, email and phone, taken from
 * a DriverAccountInfo handed to the factory. The data lives in a field. onViewCreated binds the
 * views with ButterKnife and fills them, or after recreation first reads the data back from the
 * Bundle that onSaveInstanceState wrote. Tapping the password or phone row opens the matching
 * change dialog as a child, and dismissing notifies a parent FragmentAccount when there is one.
 */
package ego.now.driver.ui.dialogs.account.info;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;

import ego.now.driver.R;
import ego.now.driver.interfaces.OnDismissDialog;
import ego.now.driver.ui.dialogs.account.changepassword.DialogAccountChangePassword;
import ego.now.driver.ui.dialogs.account.changephone.DialogAccountChangePhone;
import ego.now.driver.ui.fragments.home.account.FragmentAccount;

import java.io.Serializable;

public class DialogAccountInfo extends DialogFragment {

    @BindView(R.id.first_name_layout)
    LinearLayout firstNameLayout;
    @BindView(R.id.last_name_layout)
    LinearLayout lastNameLayout;
    @BindView(R.id.email_layout)
    LinearLayout emailLayout;
    @BindView(R.id.password_layout)
    LinearLayout passwordLayout;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.first_name)
    TextView firstName;
    @BindView(R.id.last_name)
    TextView lastName;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private static final String DRIVER_INFO_KEY = "driverInfoData";
    private DriverAccountInfo driverInfoData;

    /**
     * Keeps the data in a field rather than in fragment arguments, so it outlives recreation only
     * through onSaveInstanceState and onRestoreInstanceState below.
     */
    public static DialogAccountInfo instance(DriverAccountInfo driverInfoData) {
        DialogAccountInfo dialogAccountInfo = new DialogAccountInfo();
        dialogAccountInfo.setDriverInfoData(driverInfoData);
        return dialogAccountInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the standard dialog frame, and the theme passed here is what
        // onCreateDialog reads back through getTheme().
        setStyle(STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back press calls dismiss(), which leads to onDismiss below and so to the parent
        // notification.
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the content view is set, which
        // DialogFragment does after this method returns. A null window or context returns no view,
        // and then onViewCreated is not called.
        Window window = getDialog().getWindow();
        if (window == null) return null;
        window.requestFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        if (context == null) return null;
        window.setStatusBarColor(context.getResources().getColor(R.color.status_bar_offline));
        return inflater.inflate(R.layout.dialog_account_info, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.DialogAnimationStyle;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // A null bundle means a fresh show, so the field set by instance() is used. After
        // recreation the fragment is a new object, so the data must be read back from the bundle.
        if (savedInstanceState == null) inflateData();
        else onRestoreInstanceState(savedInstanceState);
    }

    private void inflateData() {
        // Missing data, or a code other than 200, leaves the views at their layout defaults and
        // attaches no click listeners.
        if (driverInfoData == null || driverInfoData.code != 200) return;

        // Using the child fragment manager makes this dialog the parent of the change dialogs.
        passwordLayout.setOnClickListener(v -> DialogAccountChangePassword.instance().show(getChildFragmentManager(), "DialogAccountChangePassword"));

        phoneLayout.setOnClickListener(v -> DialogAccountChangePhone.instance().show(getChildFragmentManager(), "DialogAccountChangePhone"));

        toolbar.setNavigationOnClickListener(v -> dismiss());

        firstName.setText(driverInfoData.data.firstName);
        lastName.setText(driverInfoData.data.lastName);
        email.setText(driverInfoData.data.email);
        phone.setText(driverInfoData.data.phone);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the data under DRIVER_INFO_KEY. A null field is stored as null and then fails the
        // instanceof check on restore.
        outState.putSerializable(DRIVER_INFO_KEY, driverInfoData);
    }

    private void onRestoreInstanceState(Bundle savedInstance) {
        Serializable serializable = savedInstance.getSerializable(DRIVER_INFO_KEY);
        // instanceof also rejects null, so a missing or empty entry leaves the views unfilled.
        if (!(serializable instanceof DriverAccountInfo)) return;
        driverInfoData = (DriverAccountInfo) serializable;
        inflateData();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The parent listener is looked up at dismiss time. With no FragmentAccount parent, or a
        // null listener on it, nothing is called.
        OnDismissDialog dismissDialog = getDismissDialog();
        if (dismissDialog == null) return;
        dismissDialog.onDismiss(false);
    }

    private OnDismissDialog getDismissDialog() {
        Fragment fragment = getParentFragment();
        if (!(fragment instanceof FragmentAccount)) return null;
        return ((FragmentAccount) fragment).onDismissDialog;
    }

    private void setDriverInfoData(DriverAccountInfo driverInfoData) {
        this.driverInfoData = driverInfoData;
    }
}
