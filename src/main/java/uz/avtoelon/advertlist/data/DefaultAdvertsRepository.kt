/*
 * Fetches single adverts through the API client and keeps the last successful result in a
 * one-entry cache. When isCached is set, both getAdvert overloads check the cache first. They
 * return the cached response only for a matching id, and the storage overload also needs a
 * matching storage type. Otherwise they call the API and store the result. Each of the four caught
 * network exceptions is logged and returned as an error Response without touching the cache.
 */
package uz.avtoelon.advertlist.data

import kz.albevo.network.model.Response
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.Logger
import uz.avtoelon.advertlist.domain.AdvertsRepository

internal class DefaultAdvertsRepository(private val apiClient: APIClient): AdvertsRepository {

    /**
     * Holds only the latest response and is shared by both overloads, so a fetch made by one can
     * later be served from the cache by the other.
     */
    private var responseCache: Response<Advertisement>? = null

    override fun getAdvert(storage: String, advertId: Long, shouldRequestAdvertServices: Int, isCached: Boolean): Response<Advertisement> {
        val advertResponse = responseCache

        // With isCached set, a cached response is returned only if it holds this advertId from this
        // storage. Otherwise the API is called.
        if (advertResponse != null && isCached && advertResponse.result?.id == advertId &&
            advertResponse.result?.storageId == Storage.getStorageType(storage)) return advertResponse
        val tag = TAG

        return try {
            val advert = apiClient.getAdvertisement(storage, advertId, shouldRequestAdvertServices)
            // The cache is written before returning, so a later isCached call for the same id and
            // storage gets this advert without a network call.
            updateCache(advert)

            Response(advert)
        } catch (e: NoConnectionException) {
            Logger.w(tag, e.localizedMessage)
            Response(e)
        } catch (e: AuthenticationException) {
            Logger.e(tag, e.localizedMessage)
            Response(e)
        } catch (e: NotFoundException) {
            Logger.e(tag, e.localizedMessage)
            Response(e)
        } catch (e: ServerResponseException) {
            // Not-modified replies still become an error Response but are not logged; other server
            // errors are logged together with the exception.
            if (!e.isNotModified) Logger.e(tag, e.localizedMessage, e)
            Response(e)
        }
    }

    override fun getAdvert( advertId: Long, isCached: Boolean): Response<Advertisement> {
        val advertResponse = responseCache

        // Unlike the storage overload, only the id is compared here, so a cached advert from any
        // storage matches.
        if (advertResponse != null && isCached && advertResponse.result?.id == advertId) return advertResponse
        val tag = TAG

        return try {
            // The client already returns a Response here; apply stores that object in the cache
            // and passes the same object on.
            apiClient.getAdvertisement(advertId).apply(::updateCache)
        } catch (e: NoConnectionException) {
            Logger.w(tag, e.localizedMessage)
            Response(e)
        } catch (e: AuthenticationException) {
            Logger.e(tag, e.localizedMessage)
            Response(e)
        } catch (e: NotFoundException) {
            Logger.e(tag, e.localizedMessage)
            Response(e)
        } catch (e: ServerResponseException) {
            if (!e.isNotModified) Logger.e(tag, e.localizedMessage, e)
            Response(e)
        }
    }

    private fun updateCache(advert: Advertisement) {
        responseCache = Response(advert)
    }

    private fun updateCache(advertResponse: Response<Advertisement>) {
        responseCache = advertResponse
    }
}
