/*
 * Stand-in for ru.alexbykov:nopaginate (not served by Maven Central): endless paging of a
 * RecyclerView with a LinearLayoutManager. It wraps the list's adapter to add the loading row
 * at the end, and asks its listener for the next page when the last row shown comes within the
 * trigger threshold of the end: at the start (an empty list asks at once), after the user
 * scrolls and after the list's data changes; never while loading or once there are no more
 * items. unbind puts the list's own adapter back. Only what the app calls.
 */
package ru.alexbykov.nopaginate.paginate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;
import ru.alexbykov.nopaginate.item.LoadingItem;

public class NoPaginate {

    private final RecyclerView recyclerView;
    private final OnLoadMoreListener onLoadMoreListener;
    private final int threshold;
    private final WrapperAdapter wrapper;
    private boolean loading;
    private boolean noMoreItems;
    private boolean bound = true;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // (0, 0) comes from layout passes, e.g. the loading row going away after an error:
            // only real scrolling asks again.
            if (dx != 0 || dy != 0)
                checkLater();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapper.notifyDataSetChanged();
            checkLater();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapper.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapper.notifyItemRangeInserted(positionStart, itemCount);
            checkLater();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapper.notifyItemRangeRemoved(positionStart, itemCount);
            checkLater();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapper.notifyDataSetChanged();
        }
    };

    NoPaginate(RecyclerView recyclerView, OnLoadMoreListener onLoadMoreListener, int threshold, LoadingItem loadingItem) {
        this.recyclerView = recyclerView;
        this.onLoadMoreListener = onLoadMoreListener;
        this.threshold = threshold;
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) recyclerView.getAdapter();
        if (adapter == null)
            throw new IllegalStateException("the RecyclerView needs its adapter before paging");
        wrapper = new WrapperAdapter(adapter, loadingItem);
        adapter.registerAdapterDataObserver(dataObserver);
        recyclerView.setAdapter(wrapper);
        recyclerView.addOnScrollListener(scrollListener);
        checkLater();
    }

    public static NoPaginateBuilder with(RecyclerView recyclerView) {
        return new NoPaginateBuilder(recyclerView);
    }

    /** Shows or hides the loading row; no page is asked for while it shows. */
    public void showLoading(boolean show) {
        loading = show;
        wrapper.setLoadingShown(show);
    }

    /** True: the last page has come, no more are asked for (and the loading row goes). */
    public void setNoMoreItems(boolean noMoreItems) {
        this.noMoreItems = noMoreItems;
        if (noMoreItems)
            showLoading(false);
    }

    public void unbind() {
        if (!bound)
            return;
        bound = false;
        recyclerView.removeOnScrollListener(scrollListener);
        wrapper.wrapped.unregisterAdapterDataObserver(dataObserver);
        if (recyclerView.getAdapter() == wrapper)
            recyclerView.setAdapter(wrapper.wrapped);
    }

    /** Posted: the adapter must not change inside a scroll or layout pass. */
    private void checkLater() {
        recyclerView.post(this::check);
    }

    private void check() {
        if (!bound || loading || noMoreItems)
            return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager))
            return;
        int lastShown = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int total = wrapper.wrapped.getItemCount();
        if (lastShown + threshold >= total - 1)
            onLoadMoreListener.onLoadMore();
    }

    /** The list's adapter with the loading row after its rows. */
    private static class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int LOADING_VIEW_TYPE = Integer.MAX_VALUE - 50;

        final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;
        private final LoadingItem loadingItem;
        private boolean loadingShown;

        WrapperAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped, LoadingItem loadingItem) {
            this.wrapped = wrapped;
            this.loadingItem = loadingItem;
            setHasStableIds(wrapped.hasStableIds());
        }

        void setLoadingShown(boolean shown) {
            if (shown == loadingShown)
                return;
            loadingShown = shown;
            if (shown)
                notifyItemInserted(wrapped.getItemCount());
            else
                notifyItemRemoved(wrapped.getItemCount());
        }

        private boolean isLoadingRow(int position) {
            return loadingShown && position == wrapped.getItemCount();
        }

        @Override
        public int getItemCount() {
            return wrapped.getItemCount() + (loadingShown ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isLoadingRow(position) ? LOADING_VIEW_TYPE : wrapped.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isLoadingRow(position) ? RecyclerView.NO_ID : wrapped.getItemId(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType == LOADING_VIEW_TYPE ? loadingItem.onCreateViewHolder(parent, viewType)
                    : wrapped.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (isLoadingRow(position))
                loadingItem.onBindViewHolder(holder, position);
            else
                wrapped.onBindViewHolder(holder, position);
        }
    }
}
