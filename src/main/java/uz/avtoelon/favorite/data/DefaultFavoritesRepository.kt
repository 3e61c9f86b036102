/*
 * Keeps the user's favorite adverts in two in-memory lists, full adverts and their ids, and uses
 * the network data source to load, save, delete and merge favorites. Each assignment to either
 * list pushes the new list to the observable, so subscribers see optimistic edits and also their
 * rollbacks. Save and delete change the id list before the request and undo that change if the
 * request fails. Paged loading replaces both lists at offset zero and appends unseen entries
 * otherwise. Network results pass through executeSafely and asNewResponse before being mapped to
 * domain models, and a mapping exception is returned as Response.Error.
 */
package uz.avtoelon.favorite.data

import kotlin.properties.Delegates
import kz.albevo.sdk.api.thinclient.data.ApiToAdvertisementResponseMapper
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.api.thinclient.domain.models.FavoriteAdvertisementData
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.extensions.asNewResponse
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.favorite.domain.FavoriteAdvertsObservable
import uz.avtoelon.favorite.domain.FavoritesRepository
import uz.avtoelon.network.ExceptionFactory

/**
 * Favorites adverts repository
 * backed by an in-memory cache and the backend data source
 */
internal class DefaultFavoritesRepository(
    private val networkDataSource: FavoriteAdvertsNetworkDataSource,
    private val apiToDomainResponseMapper: ApiToAdvertisementResponseMapper,
    private val favoriteAdvertsObservable: FavoriteAdvertsObservable,
    private val exceptionFactory: ExceptionFactory,
    private val localeRepository: LocaleRepository
) : FavoritesRepository {

    /**
     * Only reassignment triggers the notification; += on this read-only list builds a new list and
     * assigns it, so it notifies too.
     */
    private var cachedFavoriteAdverts: List<AdvertisementV2> by Delegates.observable(initialValue = emptyList()) { _, _, newValue ->
        favoriteAdvertsObservable.notifyFavoriteAdvertsListChanged(newValue)
    }

    private var cachedFavoriteAdvertsIds: List<Long> by Delegates.observable(initialValue = emptyList()) { _, _, newValue ->
        favoriteAdvertsObservable.notifyFavoriteAdvertsIdsListChanged(newValue)
    }

    /**
     * Returns the cached ids without a network call; the list is empty until a load or save fills
     * it.
     */
    override fun getFavoriteAdvertsIds(): List<Long> = cachedFavoriteAdvertsIds

    override fun loadFavoriteAdverts(
        offset: Int,
        limit: Int
    ): Response<FavoriteAdvertisementData, Exception> {
        val language = localeRepository.readLocale().language
        return networkDataSource.loadFavoriteAdverts(language, offset, limit)
            .executeSafely()
            .asNewResponse(exceptionFactory)
            .let { response ->
                when (response) {
                    is Response.Success -> try {
                        val data = apiToDomainResponseMapper.map(response.result)
                        // Mapping throws before either cache is assigned, so a mapping failure
                        // leaves both caches untouched.
                        cachedFavoriteAdverts = getMergedFavoriteAdverts(offset, data.adverts)
                        cachedFavoriteAdvertsIds = getMergedFavoriteAdvertsIds(offset, data.adverts)
                        Response.Success(data)

                    } catch (exception: Exception) {
                        Response.Error(exception)
                    }
                    is Response.Error -> response
                }
            }
    }

    private fun getMergedFavoriteAdverts(
        offset: Int,
        newAdverts: List<AdvertisementV2>
    ): List<AdvertisementV2> {
        // Offset zero means a fresh first page and replaces the cache. Later pages append only
        // adverts whose id is not cached yet, so cache [1,2] plus page [2,3] gives [1,2,3].
        return if (offset == 0) {
            newAdverts
        } else {
            cachedFavoriteAdverts + newAdverts.filter { newAdvert ->
                cachedFavoriteAdverts.none { it.id == newAdvert.id }
            }
        }
    }

    private fun getMergedFavoriteAdvertsIds(
        offset: Int,
        newAdverts: List<AdvertisementV2>
    ): List<Long> {
        // Applies the same rule to ids, but checks against the id cache, which save and delete
        // change on their own.
        return if (offset == 0) {
            newAdverts.map { it.id }
        } else {
            cachedFavoriteAdvertsIds + newAdverts.map { it.id }.filter { newId ->
                cachedFavoriteAdvertsIds.none { it == newId }
            }
        }
    }

    override fun saveFavoriteAdverts(
        advertIds: List<Long>
    ): Response<List<AdvertisementV2>, Exception> {
        // Only ids not already cached are recorded, so a rollback removes just what this call
        // added. With cache [1] and request [1,2], only 2 is added and may later be removed.
        val addedIds = advertIds.filter { newId ->
            cachedFavoriteAdvertsIds.none { it == newId }
        }
        // The ids are added before the request so observers see the favorite at once.
        cachedFavoriteAdvertsIds += addedIds
        val response = networkDataSource.saveFavoriteAdverts(
            locale = localeRepository.readLocale().language,
            advertIds = advertIds
        ).executeSafely().asNewResponse(exceptionFactory)
        return when (response) {
            is Response.Success -> try {
                val data = apiToDomainResponseMapper.map(response.result)
                // Adverts returned by the server are appended unless their id is already cached.
                cachedFavoriteAdverts += data.adverts.filter { newAdvert ->
                    cachedFavoriteAdverts.none { advert -> advert.id == newAdvert.id }
                }
                Response.Success(data.adverts)
            } catch (exception: Exception) {
                // A mapping failure rolls back the optimistic id change, just as a network error
                // does.
                cachedFavoriteAdvertsIds -= addedIds
                Response.Error(exception)
            }
            is Response.Error -> {
                cachedFavoriteAdvertsIds -= addedIds
                Response.Error(response.error)
            }
        }
    }

    override fun deleteFavoriteAdverts(
        advertIds: List<Long>
    ): Response<List<Long>, Exception> {
        // The ids are removed optimistically. On error they are added back at the end of the list,
        // not at their former positions.
        cachedFavoriteAdvertsIds -= advertIds
        val response = networkDataSource.deleteFavoriteAdverts(
            advertIds = advertIds
        ).executeSafely().asNewResponse(exceptionFactory)
        return when (response) {
            is Response.Success -> {
                // The server's identifiers may be null or contain nulls; both cases reduce to the
                // non-null ids or an empty list.
                val deletedAdvertIds = response.result.identifiers?.filterNotNull() ?: emptyList()
                Response.Success(deletedAdvertIds)
            }
            is Response.Error -> {
                cachedFavoriteAdvertsIds += advertIds
                Response.Error(response.error)
            }
        }
    }

    /**
     * Unlike load, merge maps the result without touching either cache.
     */
    override fun mergeFavoriteAdverts(): Response<FavoriteAdvertisementData, Exception> {
        val response = networkDataSource.mergeFavoriteAdverts(
            locale = localeRepository.readLocale().language
        ).executeSafely().asNewResponse(exceptionFactory)
        return when (response) {
            is Response.Success -> try {
                val data = apiToDomainResponseMapper.map(response.result)
                Response.Success(data)

            } catch (exception: Exception) {
                Response.Error(exception)
            }
            is Response.Error -> response
        }
    }
}
