/*
 * Shows a full-screen dialog that displays a driver's referral code and lets the driver share a
 * prepared text through the system share chooser. The static factory puts the code, the share
 * text, a deep-link flag and a dismissal callback on a new instance. In onViewCreated the views
 * are bound and any saved code and text are restored, and then setupViews fills the views. When
 * the flag is set, the chooser opens as soon as the views are ready. Every way of closing the
 * dialog ends in onDismiss, which reports false to the callback if one was given.
 */
package ego.now.driver.ui.dialogs.invitedrivers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.irozon.library.HideKey;

import ego.now.driver.R;
import ego.now.driver.interfaces.OnDismissDialog;

public class DialogInviteDrivers extends DialogFragment {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.referral_code_text) TextView referralCodeTextView;
    @BindView(R.id.invite) Button invite;

    private String referralCode, referralCodeShareText;
    private boolean isComingFromDeepLink = false;
    private OnDismissDialog dismissDialog;

    /**
     * The values go into plain fields, not fragment arguments. If the system recreates the
     * fragment, the code and share text come back only through onRestoreInstanceState, and the
     * flag and callback fall back to false and null.
     */
    public static DialogInviteDrivers instance(String referralCode, String referralCodeShareText, boolean isComingFromDeepLink, OnDismissDialog dialogInterface) {
        DialogInviteDrivers instance = new DialogInviteDrivers();
        instance.setReferralCode(referralCode);
        instance.setReferralCodeShareText(referralCodeShareText);
        instance.setDismissDialog(dialogInterface);
        instance.isComingFromDeepLink = isComingFromDeepLink;
        return instance;
    }

    private void setReferralCodeShareText(String referralCodeShareText) {
        this.referralCodeShareText = referralCodeShareText;
    }

    private void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With STYLE_NO_FRAME the dialog has no frame, and the animation style is used as its
        // theme. The same style is set again as the window animation in onActivityCreated.
        setStyle(STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The back key goes through dismiss, so onDismiss and the callback still run.
        return new Dialog(getContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature only works before content is attached to the window, so it must run here,
        // before the inflated layout is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.colorPrimaryDark));
        return inflater.inflate(R.layout.dialog_main_invite_drivers, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        HideKey.initialize(getContext(), view);
        // Restoring before setupViews lets the text view show the saved code instead of null.
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        toolbar.setNavigationOnClickListener(view -> dismiss());
        referralCodeTextView.setText(referralCode);
        invite.setOnClickListener(view -> invite());
        // The chooser opens with no tap. After a recreation the flag is back to false, so it does
        // not open again.
        if (isComingFromDeepLink)
            invite();
    }

    private void invite() {
        String shareBody = referralCodeShareText;
        // The chooser receives a plain-text ACTION_SEND with the app name as subject and the share
        // text as body. Its title comes from the invites_drivers string.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.invites_drivers)));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onRestoreInstanceState.
        outState.putString("referralCode", referralCode);
        outState.putString("referralCodeShareText", referralCodeShareText);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        referralCode = savedInstanceState.getString("referralCode");
        referralCodeShareText = savedInstanceState.getString("referralCodeShareText");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The callback is optional, and the value passed is always false.
        if (getDismissDialog() != null)
            getDismissDialog().onDismiss(false);
    }

    public OnDismissDialog getDismissDialog() {
        return dismissDialog;
    }

    private void setDismissDialog(OnDismissDialog dismissDialog) {
        this.dismissDialog = dismissDialog;
    }
}
