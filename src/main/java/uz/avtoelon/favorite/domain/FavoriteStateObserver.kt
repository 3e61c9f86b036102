/*
 * Observer told of add or remove results by advert id and status.
 */
package uz.avtoelon.favorite.domain

interface FavoriteStateObserver : BaseFavoriteObserver {

    fun onAdvertAddedToFav(advertId: Long, status: Boolean)

    fun onAdvertRemovedFromFav(advertId: Long, status: Boolean)

}
