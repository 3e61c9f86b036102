/*
 * Receives a notification that the favorite-search entry was clicked.
 */
package uz.avtoelon.search.presentation.view.adapter

interface FavoriteSearchClickListener {
    fun onFavoriteSearchClicked()
}
