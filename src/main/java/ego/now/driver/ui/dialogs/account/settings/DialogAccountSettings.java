/*
 * Full-screen settings dialog for a driver account with three controls: a receive-all-trips
 * switch, a language picker and a sign-out row. Both server calls go to a Model through the
 * Presenter interface, and results come back through the View callbacks. The driver data arrives
 * through instance() and survives recreation in the saved-state bundle. A language change stores
 * the choice, updates the locale and restarts the app at the splash screen, as does a successful
 * sign-out after clearing stored data. isPaused and isLogout hold back UI work that arrives while
 * the fragment is paused.
 */
package ego.now.driver.ui.dialogs.account.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocaleManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.ixlanex_analytics.manager.Providers;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.error.ErrorResponse;

import ego.now.driver.R;
import ego.now.driver.interfaces.OnDismissDialog;
import ego.now.driver.service.analytics.AnalyticsService;
import ego.now.driver.service.location.AppServiceCurrentLocation;
import ego.now.driver.ui.activities.splash.ActivitySplash;
import ego.now.driver.ui.fragments.home.account.FragmentAccount;

import java.util.Locale;

public class DialogAccountSettings extends DialogFragment implements View {

    @BindView(R.id.about_layout)
    LinearLayout aboutLayout;
    @BindView(R.id.sigout_layout)
    LinearLayout signoutLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.all_trips_switch)
    SwitchCompat allTripsSwitch;
    @BindView(R.id.language_layout)
    LinearLayout languageLayout;
    @BindView(R.id.current_language)
    TextView currentLanguage;
    /**
     * Created lazily by showLoadingDialog and then reused; it carries the sign-out text because
     * handleLogoutServer is its only caller.
     */
    private ProgressDialog loadingDialog;

    /**
     * Must be set before the view is created, because setupViews reads driverInfoData.data
     * directly and onChangeSettings flips its receiveAllTrips value.
     */
    private DriverAccountInfo driverInfoData;
    /**
     * True from onPause or onSaveInstanceState until onResume; while it is set, hideLoadingDialog
     * leaves the dialog up and onResume hides it later.
     */
    private boolean isPaused;
    private Presenter presenter;

    /**
     * Set only when a logout succeeds while paused, so that the next onResume dismisses this
     * dialog.
     */
    private boolean isLogout;

    /**
     * Built on first use and kept for the fragment's life; onDestroy also goes through here to
     * unbind.
     */
    private Presenter getPresenter() {
        if (presenter == null)
            presenter = new Model(getContext(), this);
        return presenter;
    }

    /**
     * driverInfoData is kept in a field, not in arguments; onSaveInstanceState writes it.
     */
    public static DialogAccountSettings instance(DriverAccountInfo driverInfoData) {
        DialogAccountSettings dialog = new DialogAccountSettings();
        dialog.setDriverInfoData(driverInfoData);

        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the animation style gives a frameless dialog, and getTheme() in
        // onCreateDialog returns this style.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Back press dismisses directly, which runs onDismiss and notifies a FragmentAccount
        // parent.
        return new Dialog(getContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }


    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // requestFeature has to run before content is added to the window, so it comes before the
        // layout is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.status_bar_offline));
        return inflater.inflate(R.layout.dialog_account_settings, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
    }


    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // Hides a loading dialog that could not be hidden while paused.
        hideLoadingDialog();
        // Finishes a logout that succeeded while paused.
        if (isLogout) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Listeners and the switch state are set on every creation, after a restore has read the
        // saved data back.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        setupViews();
    }


    private void setupViews() {

        aboutLayout.setOnClickListener(v -> {
            Toast.makeText(getContext(), "About Until finished Design", Toast.LENGTH_LONG).show();
        });
        signoutLayout.setOnClickListener(v -> {
            handleLogoutServer();
        });

        // Set before the listener is attached, so this initial value sends no request.
        allTripsSwitch.setChecked(driverInfoData.data.receiveAllTrips);
        allTripsSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            // Changes equal to the stored value are ignored, including the revert in
            // onChangeSettings, so only a real toggle reaches the server.
            if (b == driverInfoData.data.receiveAllTrips)
                return;
            // The switch stays disabled until onChangeSettings runs; the new value is stored at
            // once and flipped back there on failure.
            allTripsSwitch.setEnabled(false);
            driverInfoData.data.receiveAllTrips = b;
            handleSettingsServer();
        });
        currentLanguage.setText(
                getCurrentLocal().getDisplayLanguage());

        languageLayout.setOnClickListener(view -> {
            // config the language
            languageDialog();

        });

        toolbar.setNavigationOnClickListener(view -> DialogAccountSettings.this.dismiss());
    }

    /**
     * Offers Arabic at index 0 and English at index 1, each named in the current language; Arabic
     * is pre-checked only when the stored code is "ar", otherwise English.
     */
    private void languageDialog() {
        Locale locale_ar = new Locale("ar");
        Locale locale_en = new Locale("en");
        Locale current_local = getCurrentLocal();

        String current_language = current_local.getLanguage();
        final String[] items = {
                locale_ar.getDisplayLanguage(current_local),
                locale_en.getDisplayLanguage(current_local),
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MaterialThemeDialog);
        builder.setTitle(getContext().getString(R.string.app_language));
        // One-element array so the item lambda can change it; it starts at the current code, so
        // Save without a tap makes changeLanguage return early.
        final String[] CurrentSelectedLanguage = {current_language};
        builder.setSingleChoiceItems(items, !current_language.equals(locale_ar.getLanguage()) ? 1 : 0, (dialog, which) -> {
            switch (which) {

                case 0:
                    CurrentSelectedLanguage[0] = locale_ar.getLanguage();
                    break;
                case 1:
                    CurrentSelectedLanguage[0] = locale_en.getLanguage();
                    break;

            }
        });

        builder.setPositiveButton(getContext().getText(R.string.save), (dialog, which) -> {
            dialog.dismiss();
            changeLanguage(CurrentSelectedLanguage[0]);
        });
        builder.setNegativeButton(getContext().getText(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Returns without effect when resources, metrics or configuration are missing, or when the
     * code matches the stored language. Otherwise it stores the code, updates configuration and
     * layout direction, sets application locales (LocaleManager from API 33, AppCompatDelegate
     * below that) and restarts at the splash screen.
     */
    private void changeLanguage(String newLocaleAbbreviation) {
        Resources resources = getResources();
        if (resources == null)
            return;

        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (metrics == null)
            return;

        Configuration config = resources.getConfiguration();
        if (config == null)
            return;
        if (getCurrentLocal().getLanguage().equals(newLocaleAbbreviation))
            return;
        // Stored first, so getCurrentLocal yields the new language after the restart.
        PreferenceDriver.open(getContext()).setDefaultLanguage(newLocaleAbbreviation);
        Locale locale = new Locale(newLocaleAbbreviation);
        config.setLayoutDirection(locale);
        config.locale = locale;
        resources.updateConfiguration(config, metrics);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LocaleManager localeManager = (LocaleManager) getContext().getSystemService(Context.LOCALE_SERVICE);
            localeManager.setApplicationLocales(new LocaleList(Locale.forLanguageTag(newLocaleAbbreviation)));
        } else {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(newLocaleAbbreviation));
        }
        Intent intent = new Intent(getActivity(), ActivitySplash.class);
        // NEW_TASK with CLEAR_TASK, together with finishAffinity, leaves only the splash screen,
        // so every screen is rebuilt in the new locale.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().finishAffinity();
        getActivity().startActivity(intent);


    }

    /**
     * Read from the stored preference, not the system configuration, so it reflects what
     * changeLanguage saved.
     */
    private Locale getCurrentLocal() {
        return new Locale(PreferenceDriver.open(getContext()).getDefaultLanguage());
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(R.string.sign_out));
        }
        loadingDialog.show();
    }

    private void hideLoadingDialog() {

        // Left showing while paused; onResume calls this again.
        if (isPaused)
            return;
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }


    private void handleLogoutServer() {
        showLoadingDialog();
        getPresenter().logout();


    }

    private void handleSettingsServer() {
        getPresenter().changeSettings(allTripsSwitch.isChecked());

    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marked paused here as well, so callbacks arriving after state is saved hold back their
        // UI work.
        isPaused = true;
        outState.putSerializable("driverInfoData", driverInfoData);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        isPaused = false;
        // Only the driver data is restored; the switch and listeners are set afterwards in
        // setupViews.
        driverInfoData = (DriverAccountInfo) savedInstanceState.getSerializable("driverInfoData");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a FragmentAccount parent is notified, always with false; any other parent gets
        // nothing.
        if (getDismissDialog() != null) {
            getDismissDialog().onDismiss(false);
        }
    }


    private OnDismissDialog getDismissDialog() {
        if (this.getParentFragment() instanceof FragmentAccount) {
            return ((FragmentAccount) this.getParentFragment()).onDismissDialog;
        }
        return null;
    }

    public void setDriverInfoData(DriverAccountInfo driverInfoData) {
        this.driverInfoData = driverInfoData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending requests and drops the view reference, so no result reaches this fragment
        // after destruction.
        getPresenter().unbind();
    }

    @Override
    public void onError(View.ErrorType errorType, ErrorResponse errorResponse, int error) {
    }

    @Override
    public void onLogout(boolean isSuccess) {
        // On failure only the progress dialog is hidden and the dialog stays open.
        hideLoadingDialog();
        if (isSuccess) {
            AnalyticsService.Companion.instance(getContext()).logoutEvent(getContext(), Providers.MixPanel);
            PreferenceDriver.open(getContext()).setVersionCode(String.valueOf(180));
            UtilPro.clearStaticData();
            PreferenceDriver.open(getContext()).clearPref();
            Intent intent = new Intent(getContext(), ActivitySplash.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // When paused, isLogout makes the next onResume dismiss this dialog.
            if (isPaused) {
                isLogout = true;
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
            startActivity(intent);
            AppServiceCurrentLocation.stop(getContext());
        }
    }

    @Override
    public void onChangeSettings(boolean isSuccess) {
        // Re-enables the switch. On failure the stored value is flipped back first and the switch
        // set to match, so the listener's equality check stops a second request.
        allTripsSwitch.setEnabled(true);
        if (!isSuccess) {
            driverInfoData.data.receiveAllTrips = !driverInfoData.data.receiveAllTrips;
            allTripsSwitch.setChecked(driverInfoData.data.receiveAllTrips);
        }

    }
}
