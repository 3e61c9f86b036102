/*
 * Callbacks that receive the new favorite advert ids or the new advert list.
 */
package uz.avtoelon.favorite.domain

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2

interface FavoriteAdvertsObserver {

    fun onFavoriteAdvertsIdsListChanged(newList: List<Long>)

    fun onFavoriteAdvertsListChanged(newList: List<AdvertisementV2>)

}
