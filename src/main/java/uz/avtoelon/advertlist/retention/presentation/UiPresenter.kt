/*
 * Callback the list UI uses to request the next page.
 */
package uz.avtoelon.advertlist.retention.presentation

interface UiPresenter{
    fun onNeedsToLoadMore()
}
