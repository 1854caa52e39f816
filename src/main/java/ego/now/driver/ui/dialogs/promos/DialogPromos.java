/*
 * Shows a full-screen dialog that lists promotions, fetched through a Presenter and returned
 * through this package's View interface, which the fragment implements. setupViews builds the
 * adapter over the data list of the held PromotionResponse, asks the presenter to load, and starts
 * the progress bar. onFetchPromotions copies the result in, refreshes the list, shows the error
 * layout when no rows exist and stops the progress. A tapped row's link opens in a file viewer or
 * in the in-app web screen, depending on whether its path has an extension. The response is saved
 * across recreation, and the presenter is unbound in onDestroy.
 */
package ego.now.driver.ui.dialogs.promos;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.irozon.library.HideKey;
import com.ixlanex.common.config.Utility;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.promos.PromotionResponse;

import ego.now.driver.R;
import ego.now.driver.interfaces.OnDismissDialog;
import ego.now.driver.ui.activities.web.ActivityWeb;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.Serializable;

import org.apache.commons.io.FilenameUtils;

/**
 * Because this class implements the package's own View, every Android view type in it has to be
 * written as android.view.View.
 */
public class DialogPromos extends DialogFragment implements View{
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.progress) SmoothProgressBar progress;
    @BindView(R.id.error_layout) LinearLayout errorLayout;

    private Presenter presenter;
    private PromosAdapter adapter;
    /**
     * It starts as an empty response so the adapter can be built before any data arrives.
     */
    private PromotionResponse promotionResponse = new PromotionResponse();
    private OnDismissDialog dismissDialog;

    /**
     * The Model is created on first use, and that same instance then handles both loading and
     * unbinding.
     */
    private Presenter getPresenter(){
        if(null == presenter){
            presenter = new Model(getContext(), this);
        }
        return presenter;
    }

    /**
     * Only the callback is stored, in a plain field, so it is null after a recreation.
     */
    public static DialogPromos instance(OnDismissDialog dialogInterface) {
        DialogPromos instance = new DialogPromos();
        instance.setDismissDialog(dialogInterface);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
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
        // This has to run before content is attached, just as in the invite dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.colorPrimaryDark));
        return inflater.inflate(R.layout.dialog_main_promos, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        HideKey.initialize(getContext(), view);
        // Restoring before setupViews builds the adapter over the restored data. A load is still
        // requested afterwards.
        if(savedInstanceState != null){
            onRestoreInstanceState(savedInstanceState);
        }
        setupViews();
    }

    private void setupViews(){
        toolbar.setNavigationOnClickListener(view -> dismiss());
        adapter = new PromosAdapter(getContext(), promotionResponse.data) {
            @Override
            public void onClick(String link) {
                // A null or empty sponsor link does nothing.
                if(!TextUtils.isEmpty(link)){
                    DialogPromos.this.checkUrl(link);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        getPresenter().loadPromos();
        playProgress(true);
    }

    private void checkUrl(String link){
        // Once the fragment is detached there is no context, so the tap is ignored.
        if(getContext() == null)
            return;
        // A link whose path is "/files/offer.pdf" gives "pdf" and opens in Utility.openViewer. A
        // path "/promo" gives "" and a null path gives null, and both open ActivityWeb with the
        // link and the title flag. A query string does not count, because only the path is
        // examined.
        if(!TextUtils.isEmpty(FilenameUtils.getExtension(Uri.parse(link).getPath()))){
            Utility.openViewer(getContext(), link);
        } else {
            Intent intent = new Intent(getContext(), ActivityWeb.class);
            intent.putExtra("TAG_LINK", link);
            intent.putExtra("TAG_LOAD_TITLE", true);
            getContext().startActivity(intent);
        }
    }

    private void playProgress(boolean play){
        if(play) progress.progressiveStart();
        else progress.progressiveStop();
    }

    private void showError(boolean select){
        // Passing false uses GONE, so the error layout takes no space at all.
        errorLayout.setVisibility(select ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match onRestoreInstanceState, and PromotionResponse has to be Serializable
        // for this to work.
        outState.putSerializable("promotionResponse", promotionResponse);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState){
        Serializable object = savedInstanceState.getSerializable("promotionResponse");
        // The instanceof test also rejects a missing or null entry, and the empty default is kept.
        if(object instanceof PromotionResponse){
            promotionResponse = (PromotionResponse) object;
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(getDismissDialog() != null)
            getDismissDialog().onDismiss(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This disposes pending requests and drops the model's reference to this fragment, so no
        // results arrive after destruction.
        getPresenter().unbind();
    }

    public OnDismissDialog getDismissDialog() {
        return dismissDialog;
    }

    private void setDismissDialog(OnDismissDialog dismissDialog) {
        this.dismissDialog = dismissDialog;
    }

    @Override
    public void onFetchPromotions(PromotionResponse promotionResponse) {
        // The field is updated through set and never reassigned, so the object whose data list
        // went to the adapter is kept.
        this.promotionResponse.set(promotionResponse);
        adapter.notifyDataSetChanged();
        // The count includes items that the adapter hides for lacking a campaign, so such rows
        // alone do not show the error layout.
        showError(adapter.getItemCount() == 0);
        playProgress(false);
    }

    @Override
    public void onRequestError(ErrorType errorType, ErrorResponse errorResponse) {
        // Only the progress stops here; the error layout and the list stay as they were.
        playProgress(false);
    }
}
