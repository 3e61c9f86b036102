/*
 * Contract for a publisher that registers observers and broadcasts favorite changes either as
 * advert id lists or as full advert lists.
 */
package uz.avtoelon.favorite.domain

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2

interface FavoriteAdvertsObservable {

    fun registerObserver(observer: FavoriteAdvertsObserver)
    fun unregisterObserver(observer: FavoriteAdvertsObserver)
    fun unregisterAllObservers()

    fun notifyFavoriteAdvertsIdsListChanged(newIds: List<Long>)
    fun notifyFavoriteAdvertsListChanged(newFavAdverts: List<AdvertisementV2>)

}
