/*
 * Callback with a single method, called when more items should be loaded.
 */
package uz.torvilio.ui.widget;

public interface BaseOnNeedsToLoadMoreListener {

    void onNeedsToLoadMore();

}
