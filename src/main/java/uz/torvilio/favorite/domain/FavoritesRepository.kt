/*
 * Favorites repository with observers typed Any, plus calls to update an advert's state and
 * request, sync or clear data.
 */
package uz.torvilio.favorite.domain

import kz.albevo.sdk.api.models.Advertisement

interface FavoritesRepository {

    fun registerObserver(observer: Any)

    fun unregisterObserver(observer: Any)

    fun unregisterAll()

    fun updateAdvertFavState(advertisement: Advertisement)

    fun requestData()

    fun syncData()

    fun clearData()

}
