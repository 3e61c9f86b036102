/*
 * Contract for favorites badge callbacks: on activity creation, on selecting the favorites tab,
 * and after adding a favorite.
 */
package uz.avtoelon.main.presentation

interface FavoritesBadgeController {
    fun onActivityCreate()
    fun onFavoritesTabSelected()
    fun onAddedToFavorite()
}
