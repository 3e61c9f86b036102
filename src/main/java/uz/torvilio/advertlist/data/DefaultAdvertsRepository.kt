/*
 * Loads one advertisement through the API client and keeps the last successful response in a
 * single-entry in-memory cache. A cached response is reused only when the caller asks for it and
 * both the advert id and the storage match. Expected network failures are caught and returned as
 * error responses instead of being thrown.
 */
package uz.torvilio.advertlist.data

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.Logger
import uz.torvilio.advertlist.domain.AdvertsRepository

private val TAG = Logger.makeLogTag(DefaultAdvertsRepository::class.java.simpleName)

class DefaultAdvertsRepository(
    private val apiClient: APIClient,
) : AdvertsRepository {

    // Holds only one advert, so each successful fetch replaces the previous entry. For example,
    // after ids 5 and then 6 are fetched, a cached request for 5 fetches again.
    private var responseCache: Response<Advertisement>? = null

    override fun getAdvert(
        storage: Storage,
        advertId: Long,
        isCached: Boolean,
    ): Response<Advertisement> {
        // A local copy lets the compiler smart-cast the mutable property for the checks below.
        val responseCache = responseCache

        // Fetches when nothing is cached for this advert id and storage or the caller opts out;
        // otherwise it returns the cached response without any request.
        if (responseCache == null || !isCached || responseCache.result?.id != advertId ||
            responseCache.result?.storageId != storage
        ) {
            return try {
                apiClient.getAdvertisement(storage.nameLowerCased(), advertId)
                    .let {
                        // Only successes are cached; a failed fetch leaves the previous entry in
                        // place.
                        updateCache(it)

                        Response(it)
                    }
            } catch (exception: NoConnectionException) {
                Logger.w(TAG, exception.localizedMessage)
                // Each handled exception type becomes an error response. Exception types not
                // listed here are not caught and propagate to the caller.
                Response<Advertisement>(exception)
            } catch (exception: AuthenticationException) {
                Logger.e(TAG, exception.localizedMessage)
                Response<Advertisement>(exception)
            } catch (exception: NotFoundException) {
                Logger.e(TAG, exception.localizedMessage)
                Response<Advertisement>(exception)
            } catch (exception: ServerResponseException) {
                // A not-modified reply is still returned as an error response but is not logged as
                // an error.
                if (!exception.isNotModified()) {
                    Logger.e(TAG, exception.localizedMessage, exception)
                }
                Response<Advertisement>(exception)
            }
        } else {
            return responseCache
        }
    }

    private fun updateCache(advert: Advertisement) {
        responseCache = Response(advert)
    }
}
