/*
 * Observer receiving the whole favorite advert list, plus each single advert added or removed.
 */
package uz.avtoelon.favorite.domain

import kz.albevo.sdk.api.models.Advertisement

interface FavoriteDataObserver : BaseFavoriteObserver {

    fun onFavoritesUpdated(advertisementList: List<Advertisement>)

    fun onAdvertAddedToFav(advertisement: Advertisement)

    fun onAdvertRemovedFromFav(advertisement: Advertisement)

}
