/*
 * Callback a widget uses to ask its owner for more items.
 */
package uz.avtoelon.ui.widget;

public interface BaseOnNeedsToLoadMoreListener
{
    void onNeedsToLoadMore();
}
