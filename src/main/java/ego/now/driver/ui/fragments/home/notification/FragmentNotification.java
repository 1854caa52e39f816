/*
 * Shows the driver's server messages as a paged list, with an empty-state panel and link handling
 * for each tapped message. Loading starts only when loadOnTabClick finds the adapter empty. It
 * then attaches NoPaginate to the RecyclerView, and each load-more trigger asks the presenter for
 * page `page` of `perPage` items. Results come back through the View callbacks. onMessagesLoaded
 * merges each non-empty page into messagesResponse, refreshes the adapter built over
 * messagesResponse.data and advances `page`. The merged response is written to the saved state and
 * read back before the adapter is rebuilt.
 */
package ego.now.driver.ui.fragments.home.notification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.config.Utility;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.message.ServerMessagesResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentFragment;
import com.ixlanex.common.ui.connectivity.DialogsCallback;
import com.ixlanex.common.ui.recyclerview.PaginationLoadingItem;

import ego.now.driver.R;
import ego.now.driver.ui.activities.web.ActivityWeb;

import java.io.Serializable;

import org.apache.commons.io.FilenameUtils;

import ru.alexbykov.nopaginate.paginate.NoPaginate;

/**
 * Acts as the View for a Model presenter, so the loader's results and errors arrive through
 * onMessagesLoaded and onError below.
 */
public class FragmentNotification extends DialogsAttachedParentFragment implements View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.error_layout)
    android.view.View errorLayout;
    @BindView(R.id.error_image)
    ImageView errorImage;
    @BindView(R.id.error_message)
    TextView errorMessage;
    @BindView(R.id.action_retry)
    Button errorAction;
    @BindView(R.id.action_retry_layout)
    RelativeLayout errorActionLayout;

    /**
     * `page` starts at 1 and only grows after a non-empty page arrives, so a failed or empty
     * request leaves the next trigger asking for the same page.
     */
    private int perPage = 10;
    private int page = 1;

    /**
     * Starts as an empty response object so the adapter has one to read before any load; it is
     * replaced by the saved copy on restore.
     */
    private ServerMessagesResponse messagesResponse = new ServerMessagesResponse();
    private NoPaginate paginateListner;
    private MessagesAdapter messagesAdapter;

    private Presenter presenter;

    public FragmentNotification() {
    }

    public static FragmentNotification instance(DialogsCallback dialogsCallback) {
        FragmentNotification fragment = new FragmentNotification();
        fragment.setDialogsCallback(dialogsCallback);
        return fragment;
    }

    /**
     * Created lazily with the current context on first use; after unbind the same instance keeps
     * being reused.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(getContext(), this);
        }
        return presenter;
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_notification, container, false);
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Every start builds the adapter. On restore, the saved response is read back first.
        if (savedInstanceState == null) {
            // first start
            setupAdapter();
        } else {
            // Restoring must come before setupAdapter, because the adapter captures
            // messagesResponse.data when it is built; in the other order it would hold the fresh
            // empty list.
            onRestoreInstanceState(savedInstanceState);
            setupAdapter();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onRestoreInstanceState.
        outState.putSerializable("messagesResponse", messagesResponse);
    }

    private void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        Serializable serializableMessagesResponse = savedInstanceState.getSerializable("messagesResponse");
        // The instanceof test also rejects null, so a bundle without this entry keeps the empty
        // response.
        if (serializableMessagesResponse instanceof ServerMessagesResponse) {
            messagesResponse = (ServerMessagesResponse) serializableMessagesResponse;
        }
    }

    private void setupAdapter() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The anonymous subclass supplies the click handler; empty links and taps while detached
        // from a context are ignored.
        messagesAdapter = new MessagesAdapter(getContext(), messagesResponse.data) {

            @Override
            public void onClick(String url) {
                if (!TextUtils.isEmpty(url) && getContext() != null) {
                    checkUrl(url);
                }
            }
        };
        recyclerView.setAdapter(messagesAdapter);
    }

    private void checkUrl(@NonNull String url) {
        if (getContext() == null) {
            return;
        }
        String extension = FilenameUtils.getExtension(Uri.parse(url).getPath());
        if (!TextUtils.isEmpty(extension)) {
            // link is a file
            Utility.openViewer(getContext(), url);
        } else {
            Intent intent = new Intent(getContext(), ActivityWeb.class);
            intent.putExtra("TAG_LINK", url);
            intent.putExtra("TAG_LOAD_TITLE", true);
            getContext().startActivity(intent);
        }
    }

    /**
     * Loads only when the view exists and nothing is shown yet, so calling it again after a page
     * has arrived does nothing.
     */
    public void loadOnTabClick() {
        if (messagesAdapter != null && messagesAdapter.getItemCount() == 0) {
            errorLayout.setVisibility(android.view.View.GONE);
            handlePagination();
        }
    }

    /**
     * Before binding a new listener, it unbinds the old one and clears the presenter's pending
     * requests, so only one pagination chain is live. Each trigger shows the loading row but
     * requests a page only when the presenter's last request is absent or disposed, which prevents
     * overlapping fetches. The threshold of 2 sets how near the list end the scroll must get
     * before a trigger.
     */
    private void handlePagination() {
        if (paginateListner != null) {
            paginateListner.unbind();
        }
        getPresenter().unbind();
        paginateListner = NoPaginate.with(recyclerView).setOnLoadMoreListener(() -> {
            paginateListner.showLoading(true);
            if (getPresenter().isLoadMessagesDisposed()) {
                getPresenter().loadMessages(page, perPage);
            }
        }).setLoadingTriggerThreshold(2)
                .setCustomLoadingItem(new PaginationLoadingItem())
                .build();
    }

    @Override
    public void onMessagesLoaded(@Nullable ServerMessagesResponse messagesResponse) {
        // paginateListner is set here because only its load-more callback starts a request.
        paginateListner.showLoading(false);

        if (messagesResponse != null && messagesResponse.data != null && !messagesResponse.data.isEmpty()) {

            // Example: page 1 returns 10 items, they are merged and shown, and `page` becomes 2.
            this.messagesResponse.add(messagesResponse);
            messagesAdapter.notifyDataSetChanged();
            page++;
            handleError();

        } else if (messagesResponse != null && messagesResponse.code == 200) {
            paginateListner.setNoMoreItems(true);
            handleError();
        }
    }

    /**
     * The empty-state panel is shown only when the merged list is still empty, and the retry
     * layout is always hidden. The button listener restarts pagination from the current page.
     */
    private void handleError() {
        errorLayout.setVisibility(messagesResponse.data.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
        errorActionLayout.setVisibility(android.view.View.GONE);

        if (messagesResponse.data.isEmpty()) {
            errorImage.setImageResource(R.mipmap.ic_error_notifications);
            errorMessage.setText(R.string.error_notification);
            errorAction.setOnClickListener(v -> {
                errorLayout.setVisibility(android.view.View.GONE);
                handlePagination();
            });
        }
    }

    /**
     * Only hides the loader and, when the server sent a message and a dialogs callback is set,
     * shows it with an empty title; `page` is left unchanged.
     */
    @Override
    public void onError(ErrorType errorType, ErrorResponse errorResponse, int errorCode) {
        paginateListner.showLoading(false);
        if (errorResponse != null
                && !TextUtils.isEmpty(errorResponse.message)
                && getDialogsCallback() != null) {
            getDialogsCallback().showDialog("", errorResponse.message);
        }
    }

    /**
     * Unbinding the paginator and clearing the presenter's requests stops callbacks from reaching
     * a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (paginateListner != null) {
            paginateListner.unbind();
        }
        getPresenter().unbind();
    }
}
