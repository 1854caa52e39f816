/*
 * Stand-in for ru.alexbykov:nopaginate (not served by Maven Central): asked for the next page.
 */
package ru.alexbykov.nopaginate.callback;

public interface OnLoadMoreListener {

    void onLoadMore();
}
