/*
 * Stand-in for ru.alexbykov:nopaginate: sets up a NoPaginate.
 */
package ru.alexbykov.nopaginate.paginate;

import androidx.recyclerview.widget.RecyclerView;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;
import ru.alexbykov.nopaginate.item.LoadingItem;

/**
 * Collects the settings for a NoPaginate; build() needs a listener and a loading row, and an unset
 * threshold stays 0, so loading waits for the last row.
 */
public class NoPaginateBuilder {

    private final RecyclerView recyclerView;
    private OnLoadMoreListener onLoadMoreListener;
    private int loadingTriggerThreshold;
    private LoadingItem loadingItem;

    NoPaginateBuilder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public NoPaginateBuilder setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        return this;
    }

    /** Load more when the last row shown is within this many rows of the list's end. */
    public NoPaginateBuilder setLoadingTriggerThreshold(int loadingTriggerThreshold) {
        this.loadingTriggerThreshold = loadingTriggerThreshold;
        return this;
    }

    public NoPaginateBuilder setCustomLoadingItem(LoadingItem loadingItem) {
        this.loadingItem = loadingItem;
        return this;
    }

    public NoPaginate build() {
        if (onLoadMoreListener == null || loadingItem == null)
            throw new IllegalStateException("a load-more listener and a loading item are needed");
        return new NoPaginate(recyclerView, onLoadMoreListener, loadingTriggerThreshold, loadingItem);
    }
}
