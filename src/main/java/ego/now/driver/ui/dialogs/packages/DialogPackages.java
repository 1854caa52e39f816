/*
 * Shows a frameless full-screen dialog that lists packages through PackagesAdapter, with a
 * toolbar, a progress bar and an auto-recharge switch. ButterKnife binds the views in
 * onViewCreated, and every later step that touches the toolbar, the progress bar or the list
 * relies on that binding. A Model is created lazily as the Presenter and unbound in onDestroy;
 * failures come back through the View callback onError. Whenever the dialog goes away, onDismiss
 * passes false to the OnDismissDialog of a parent FragmentAccount, if there is one.
 */
package ego.now.driver.ui.dialogs.packages;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.pojo.driver_files.packages.PackageItem;
import com.ixlanex.common.pojo.driver_files.response.PackagesResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentDialogFragment;

import ego.now.driver.R;
import ego.now.driver.interfaces.OnDismissDialog;
import ego.now.driver.ui.fragments.home.account.FragmentAccount;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class DialogPackages extends DialogsAttachedParentDialogFragment implements View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress)
    SmoothProgressBar progress;
    @BindView(R.id.packages_recyclerView)
    RecyclerView packagesRecyclerView;
    @BindView(R.id.auto_recharge_switch)
    SwitchCompat autoRechargeSwitch;

    /**
     * Created on first use by getPresenter; go through that method rather than reading the field.
     */
    private Presenter presenter;

    /**
     * A freshly constructed response; initViews hands its data list to the adapter, so the adapter
     * shows whatever that list holds.
     */
    private PackagesResponse packagesResponse = new PackagesResponse();
    private PackagesAdapter adapter;

    public static DialogPackages instance() {
        return new DialogPackages();
    }

    /**
     * Builds a Model with the current context and this fragment as its View on the first call;
     * later calls return the same instance.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(getContext(), this);
        }
        return presenter;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the no-frame style and the animation theme here, before onCreateDialog reads
        // getTheme().
        setStyle(STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // A plain Dialog whose back press dismisses it, which runs onDismiss below and notifies
        // the parent.
        return new Dialog(getContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                this.dismiss();
            }
        };
    }

    @Override
    public android.view.View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                                          @Nullable final Bundle savedInstanceState) {
        // requestFeature must run before any content is added to the window, so it comes before
        // the layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from Lollipop (API 21), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.status_bar_offline));
        }
        return inflater.inflate(R.layout.dialog_packages, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the animation style to the window itself once the dialog exists, so showing and
        // hiding use it.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
    }

    @Override
    public void onViewCreated(final android.view.View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first: playProgress, the toolbar setup and initViews all use the bound fields.
        ButterKnife.bind(this, view);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        // Starts with the bar stopped; playProgress(true) starts it.
        playProgress(false);

        toolbar.setTitle(R.string.packages);
        // The navigation icon closes the dialog through the same onDismiss path as back.
        toolbar.setNavigationOnClickListener(v -> dismiss());
        initViews();
    }

    private void initViews() {
        // Dispose taps reach this override; the base method is empty, and this one shows the
        // package's isBest flag in a toast.
        adapter = new PackagesAdapter(packagesResponse.data, packagesRecyclerView) {
            @Override
            void onDispose(PackageItem item) {
                super.onDispose(item);
                Toast.makeText(getContext(), "isBest : " + item.isBest, Toast.LENGTH_LONG).show();
            }
        };
        packagesRecyclerView.setHasFixedSize(true);
        // This layout manager refuses scrolling on both axes, so the list does not scroll on its
        // own.
        packagesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        packagesRecyclerView.setAdapter(adapter);
        autoRechargeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

        });
    }

    private void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
    }

    private void playProgress(final boolean bool) {
        if (bool) {
            progress.progressiveStart();
        } else {
            progress.progressiveStop();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a FragmentAccount parent is notified; shown from anywhere else, a dismissal reports
        // to no one.
        if (getDismissDialog() != null)
            getDismissDialog().onDismiss(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Goes through getPresenter, so a Model exists here even if none was made before;
        // unbinding clears its subscriptions and its reference to this fragment.
        getPresenter().unbind();
    }

    @Override
    public void onError(final ErrorType type, final ErrorResponse error) {
        playProgress(false);
        // Progress stops on every error, but a dialog appears only when a non-empty message came
        // back; a null error or blank message stays silent.
        if (error != null && !TextUtils.isEmpty(error.message)) {
            showErrorMessageDialog(null, error.message, v -> dismissDialog());
        }
    }

    private OnDismissDialog getDismissDialog() {
        // Returns the parent's listener field when the parent is a FragmentAccount, otherwise
        // null, which onDismiss checks.
        if (getParentFragment() instanceof FragmentAccount)
            return ((FragmentAccount) getParentFragment()).onDismissDialog;
        else
            return null;
    }

}
