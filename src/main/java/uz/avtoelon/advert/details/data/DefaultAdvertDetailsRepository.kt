/*
 * Builds advert details from three parts: similar adverts, view counts and the average price. Each
 * part is fetched by a private helper, and the helpers are started as async tasks inside
 * runBlocking. The combined result is then stored in the cache data source. Each helper turns a
 * disabled flag or a failed response into null after logging, so a part can be missing while the
 * overall result is still Success.
 */
package uz.avtoelon.advert.details.data

import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

import kz.albevo.sdk.api.models.NbViewsResponse
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response

import uz.avtoelon.AppSettings
import uz.avtoelon.advert.details.data.model.AveragePriceResultResponse
import uz.avtoelon.advert.details.domain.NbViewsRepository
import uz.avtoelon.advert.details.domain.model.AdvertDetailsRequest
import uz.avtoelon.advert.details.domain.model.AdvertDetailsResponse
import uz.avtoelon.advert.details.domain.repositories.AdvertDetailsRepository
import uz.avtoelon.advert.details.similar.domain.SimilarAdvertsRepository
import uz.avtoelon.advert.details.similar.domain.model.SimilarAdvertsData

class DefaultAdvertDetailsRepository(
        private val nbViewsRepository: NbViewsRepository,
        private val similarAdvertsRepository: SimilarAdvertsRepository,
        private val cacheDataSource: AdvertDetailsCacheDataSource,
        private val averagePriceDataSource: AdvertDetailsAveragePriceDataSource
) : AdvertDetailsRepository {

    override fun getAdvertDetails(advertDetailsRequest: AdvertDetailsRequest): Response<AdvertDetailsResponse, Exception> = runBlocking {
        // The cache holds one value with no key, so any cached result is returned whatever the
        // request contains.
        cacheDataSource.advertDetails?.let { return@runBlocking Response.Success(it) }

        val advertId = advertDetailsRequest.advertId
        val shouldLoadSimilar = advertDetailsRequest.shouldLoadSimilar
        val shouldLoadAveragePrice = advertDetailsRequest.shouldLoadAveragePrice

        val similarAdvertsDeferred = async { getSimilarAdverts(
                advertId, advertDetailsRequest.advertUserId.toInt(), shouldLoadSimilar
        ) }
        val nbViewsDeferred = async { getNbViews(advertId) }
        val averagePriceDeferred = async { getAveragePrice(advertId, shouldLoadAveragePrice) }

        // All three awaits must finish before the response is built.
        val advertDetailsResponse = AdvertDetailsResponse(
                similarAdvertsDeferred.await(),
                nbViewsDeferred.await(),
                averagePriceDeferred.await()
        )
        // Caching happens only after every part has resolved, so an exception thrown by a helper
        // leaves the cache unchanged.
        cacheDataSource.cacheAdvertDetails(advertDetailsResponse)

        Response.Success(advertDetailsResponse)
    }

    private fun getSimilarAdverts(advertId: Long, advertUserId: Int, shouldLoadSimilar: Boolean): SimilarAdvertsData? {
        // When the flag is off, the helper returns null without calling the repository.
        if (!shouldLoadSimilar) return null
        // Asks for at most 6 similar adverts; on Error it logs the error message and cause, then
        // returns null.
        return when (val similarAdverts = similarAdvertsRepository.getSimilarAdverts(advertId, advertUserId, 6)) {
            is Response.Success -> similarAdverts.result
            is Response.Error -> {
                val e = similarAdverts.error
                Logger.e(ADVERT_DETAILS_REPOSITORY_TAG, e.message, e.cause)
                null
            }
        }
    }

    private fun getNbViews(advertId: Long): NbViewsResponse? {
        // The views repository takes the id as a string.
        val nbViewsResponse = nbViewsRepository.getNbViews(advertId.toString())
        // Logging depends only on whether an exception is present. The localized message is used
        // when it exists; otherwise a generic text with the id is logged. The returned value is
        // decided separately by isSuccess.
        nbViewsResponse.exception?.let {
            it.localizedMessage?.let { message ->
                Logger.e(ADVERT_DETAILS_REPOSITORY_TAG, message, it)
            } ?: run {
                Logger.e(ADVERT_DETAILS_REPOSITORY_TAG, "Error occurred while getting nb_views for advertisement with id=$advertId")
            }
        }

        return if (nbViewsResponse.isSuccess())
            // The safe cast yields null when the result is not an NbViewsResponse.
            nbViewsResponse.result as? NbViewsResponse
        else
            null
    }

    private fun getAveragePrice(advertId: Long, shouldLoadAveragePrice: Boolean): AveragePriceResultResponse? {
        if (!shouldLoadAveragePrice) return null

        // Reading the currency and executing the request share one try block. Any exception is
        // logged and becomes null, and the elvis operator then returns null from the method.
        val response = try {
            val currency = AppSettings.getCurrency()
            // execute() blocks the current thread until the HTTP response arrives.
            averagePriceDataSource.getAveragePrice(advertId, currency).execute()
        } catch (e: Exception) {
            Logger.e(ADVERT_DETAILS_REPOSITORY_TAG, e.message, e)
            null
        } ?: return null

        if (!response.isSuccessful) {
            // Prefers the error body text and falls back to the HTTP status message. For example,
            // a 500 response with no error body logs its status message.
            val errorText = response.errorBody()?.string() ?: response.message()
            Logger.e(ADVERT_DETAILS_REPOSITORY_TAG, errorText)
            return null
        }

        // A successful response with no body, or with a null result, yields null.
        return response.body()?.result
    }
}
