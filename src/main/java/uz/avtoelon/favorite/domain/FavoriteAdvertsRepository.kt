/*
 * Declares favorite-advert repository calls for counting, clearing and syncing, each returning a
 * Response-wrapped result.
 */
package uz.avtoelon.favorite.domain

import kz.albevo.network.model.Response

interface FavoriteAdvertsRepository {

    fun getFavoriteAdvertsAmount(): Response<@JvmSuppressWildcards Int>

    fun clearFavoriteAdverts(): Response<@JvmSuppressWildcards Boolean>

    fun syncFavoriteAdverts(): Response<@JvmSuppressWildcards Int>

}
