/*
 * Observer that receives only the favorite count when favorites update.
 */
package uz.avtoelon.favorite.domain

interface FavoriteCountObserver : BaseFavoriteObserver {

    fun onFavoritesUpdated(favoriteAdvertisementCount: Int)

}
