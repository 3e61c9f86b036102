/*
 * Favorites data contract. Ids are returned directly, while merge, paged load, save and delete
 * return a Response typed with a result and Exception. Save yields adverts and delete yields ids.
 */
package uz.avtoelon.favorite.domain

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.api.thinclient.domain.models.FavoriteAdvertisementData
import kz.albevo.sdk.util.model.Response

interface FavoritesRepository {

    fun getFavoriteAdvertsIds(): List<Long>

    fun mergeFavoriteAdverts(): Response<FavoriteAdvertisementData, Exception>

    fun loadFavoriteAdverts(
        offset: Int,
        limit: Int
    ): Response<FavoriteAdvertisementData, Exception>

    fun saveFavoriteAdverts(advertIds: List<Long>): Response<List<AdvertisementV2>, Exception>

    fun deleteFavoriteAdverts(advertIds: List<Long>): Response<List<Long>, Exception>

}
