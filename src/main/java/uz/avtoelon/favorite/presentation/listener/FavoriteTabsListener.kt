/*
 * Callback that asks for a tab's title to be refreshed, identified by its tab id.
 */
package uz.avtoelon.favorite.presentation.listener

interface FavoriteTabsListener {
    fun onTitleUpdate(tabId: Int)
}
