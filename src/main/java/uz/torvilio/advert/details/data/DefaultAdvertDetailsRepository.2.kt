/*
 * Builds the combined data for an advert details screen. If the cache already holds a response,
 * that response is returned at once and the request's id and flags are not read. Otherwise five
 * lookups run: similar adverts, paid packages, paid services, comment count and view count. The
 * results are combined into one AdvertDetailsResponse, which is cached and returned as a success.
 * Most lookups return null when their flag is off or when they fail. Only exceptions that a helper
 * does not catch escape from getAdvertDetails.
 */
package uz.torvilio.advert.details.data

import android.annotation.SuppressLint
import android.content.res.Resources
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.ApsPrice
import kz.albevo.sdk.api.models.NbViewsResponse
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import kz.albevo.network.model.Response as NetworkResponse
import uz.torvilio.AppSettings
import uz.torvilio.advert.details.SimilarAdvertsNetworkDataSource
import uz.torvilio.advert.details.data.model.SimilarResponseData
import uz.torvilio.advert.details.data.model.SimilarSearchParamsData
import uz.torvilio.advert.details.domain.NbViewsRepository
import uz.torvilio.advert.details.domain.model.AdvertDetailsRequest
import uz.torvilio.advert.details.domain.model.AdvertDetailsResponse
import uz.torvilio.advert.details.domain.model.PaidServices
import uz.torvilio.advert.details.domain.repositories.AdvertDetailsRepository
import uz.torvilio.aps.apsservicepack.ApsPackDescription
import uz.torvilio.aps.apsservicepack.ApsPackage
import uz.torvilio.aps.apsservicepack.PaidPackageDescriptionsRepository
import uz.torvilio.aps.data.AvtoelonApsNetworkDataSource
import uz.torvilio.aps.data.PaidPackageRepository
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.database.TorvilioFavDBManager
import uz.torvilio.model.TorvilioService
import uz.torvilio.util.ApsPriceManager

class DefaultAdvertDetailsRepository(
    private val paidPackageRepository: PaidPackageRepository,
    private val paidPackageDescriptionsRepository: PaidPackageDescriptionsRepository,
    private val nbViewsRepository: NbViewsRepository,
    private val similarAdvertsNetworkDataSource: SimilarAdvertsNetworkDataSource,
    private val apsNetworkDataSource: AvtoelonApsNetworkDataSource,
    private val cacheDataSource: AdvertDetailsCacheDataSource,
    private val apiClient: APIClient,
    private val torvilioFavDBManager: TorvilioFavDBManager
) :
    AdvertDetailsRepository {

    /**
     * runBlocking blocks the calling thread. The async blocks get no dispatcher, so they run on
     * that thread's event loop in launch order. Their bodies are plain blocking calls, so they do
     * not run in parallel.
     */
    override fun getAdvertDetails(advertDetailsRequest: AdvertDetailsRequest): Response<*, *> = runBlocking {
        // The cache is checked before anything else. A second call returns the first cached
        // response even if it asks for a different advert or different flags.
        val cachedAdvertDetails = cacheDataSource.advertDetails
        if (cachedAdvertDetails != null) {
            return@runBlocking Response.Success(cachedAdvertDetails)
        }
        val advertId = advertDetailsRequest.advertId
        val storage = advertDetailsRequest.storage
        // The currency is read once here and is used only by the similar-adverts request.
        val currencyId = AppSettings.getCurrency()
        val shouldLoadSimilar = advertDetailsRequest.shouldLoadSimilar
        val shouldLoadPaidPackages = advertDetailsRequest.shouldLoadPaidPackages
        val shouldLoadPaidServices = advertDetailsRequest.shouldLoadPaidServices
        val shouldLoadComments = advertDetailsRequest.shouldLoadComments
        // hasPaidPackages is used only when paid services are priced, where it is passed on to
        // ApsPriceManager.
        val hasPaidPackages = advertDetailsRequest.hasPaidPackages
        val similarResponseData =
            async { getSimilarAdverts(advertId, shouldLoadSimilar, currencyId) }
        val paidPackages = async {
            getPaidPackagesWithoutBase(
                advertId,
                storage,
                shouldLoadPaidPackages
            )
        }
        val paidServices = async {
            getPaidServices(
                advertId,
                storage,
                shouldLoadPaidServices,
                hasPaidPackages
            )
        }
        val commentSize = async {
            getCommentSize(
                advertId,
                shouldLoadComments
            )
        }
        val numViews = async {
            getNbViews(
                advertId
            )
        }
        // The awaits run in constructor-argument order. If any lookup throws, the exception comes
        // out here, and nothing is cached.
        val advertDetailsResponse = AdvertDetailsResponse(
            similarResponseData.await(),
            paidPackages.await(),
            paidServices.await(),
            commentSize.await(),
            numViews.await()
        )
        // Caching happens only after every part has completed, so a response that failed partway
        // is never stored.
        cacheDataSource.cacheAdvertDetails(advertDetailsResponse)
        return@runBlocking Response.Success(advertDetailsResponse)
    }

    @SuppressWarnings("all")
    private fun getSimilarAdverts(
        advertId: Long, shouldLoadSimilar: Boolean, currencyId: String
    ): SimilarResponseData? {
        if (!shouldLoadSimilar) {
            return null
        }
        // Every exception from the fetch is turned into an error NetworkResponse. It is logged and
        // never rethrown, so similar adverts can only make this part null.
        val similarResponse: NetworkResponse<SimilarResponseData> = try {
            run {
                val `val` = similarAdvertsNetworkDataSource.getSimilarAdverts(
                    advertId,
                    6,
                    currencyId
                )
                val similars: MutableList<AdvertisementBuilder> = ArrayList()
                val total = `val`.total
                // A null result list becomes empty, and null search params become a default
                // SimilarSearchParamsData. This lets the response be built even from a sparse
                // reply.
                val advertisementList = `val`.result ?: listOf()
                val searchParamsData = `val`.searchParamsData ?: SimilarSearchParamsData()
                if (advertisementList.isNotEmpty()) {
                    // Each advert gets its favourite flag from the local favourites database,
                    // keyed by its id as a string, before it is wrapped in a builder.
                    for (advertisement in advertisementList) {
                        @SuppressLint("RestrictedApi")
                        advertisement.setIsFavorite(
                            torvilioFavDBManager.isAdvertFavorite(advertisement.id.toString())
                        )
                        val advertisementBuilder =
                            AdvertisementBuilder.newInstance(advertisement)
                        similars.add(advertisementBuilder)
                    }
                }
                NetworkResponse(SimilarResponseData(total, similars, searchParamsData))
            }
        } catch (e: Exception) {
            // Every branch creates the same error response. They differ only in log level:
            // NoConnectionException and Resources.NotFoundException log a warning, and everything
            // else logs an error.
            when (e) {
                is NotFoundException,
                is ServerResponseException,
                is AuthenticationException -> {
                    Logger.e(TAG, "Error in similar", e)
                    NetworkResponse(e)
                }
                is NoConnectionException,
                is Resources.NotFoundException -> {
                    Logger.w(TAG, "Error in similar", e)
                    NetworkResponse(e)
                }
                else -> {
                    Logger.e(TAG, "Error in similar", e)
                    NetworkResponse(e)
                }
            }
        }
        // Data is returned only on success with at least one advert. A successful reply with zero
        // adverts gives null, the same result as a failure.
        if (similarResponse.isSuccess) {
            val similarResponseData = similarResponse.result
            val similarAdverts = similarResponseData?.adverts
            if (similarAdverts != null && similarAdverts.isNotEmpty()) {
                return similarResponseData
            }
        }
        return null
    }

    private fun getApsPrice(advertId: Long, storage: Storage): ApsPrice? {
        val apsPriceResponse: NetworkResponse<ApsPrice>
        // Any exception becomes an error response, so this method returns null on failure and
        // never throws. The four known network exceptions log their own message; any other
        // exception logs a fixed text.
        apsPriceResponse = try {
            val apsPrice = apsNetworkDataSource.getApsPrice(storage.nameLowerCased(), advertId)
            NetworkResponse(apsPrice)
        } catch (e: Exception) {
            when (e) {
                is NotFoundException,
                is ServerResponseException,
                is NoConnectionException,
                is AuthenticationException -> {
                    Logger.e(TAG, e.localizedMessage, e)
                    NetworkResponse(e)
                }
                else -> {
                    Logger.e(TAG, "Error in apsPrice", e)
                    NetworkResponse(e)
                }
            }
        }
        if (apsPriceResponse.isSuccess) {
            return apsPriceResponse.result
        }
        return null
    }

    private fun getPaidPackagesWithoutBase(
        advertId: Long,
        storage: Storage,
        shouldLoadPaidPackages: Boolean
    ): List<ApsPackage>? {
        if (!shouldLoadPaidPackages) {
            return null
        }
        // The storage name is passed lower-cased, in the same way as for the price lookup.
        val paidPackageRes =
            paidPackageRepository.getPaidPackages(storage.nameLowerCased(), advertId)
        // A Response that is neither Success nor Error falls through to the final null without
        // being logged.
        if (paidPackageRes is Response.Success<*>) {
            // This cast is unchecked. A result of any other list type is only caught when an
            // element is later used as an ApsPackage.
            val apsPackages = paidPackageRes.result as List<ApsPackage>
            val paidPackagesResponseMap: MutableMap<String, ApsPackDescription> =
                paidPackageDescriptionsRepository.getPaidPackageDescriptionMap()
            // The returned list is ignored. This works because addPaidPackagesDescriptions changes
            // the package objects themselves through apply.
            addPaidPackagesDescriptions(apsPackages, paidPackagesResponseMap)
            // A single package whose description still has type "unknown" drops the whole list.
            // For example, with two packages where one has no matching description, the result is
            // null, not one package.
            if (isInvalidPaidPackageDescriptions(apsPackages)) {
                Logger.e(TAG, "PaidPackageDescription is missing")
                return null
            }
            // Base packages are removed only after validation, so an unmatched base package still
            // makes the result null.
            return getPaidPackagesWithoutBase(apsPackages)
        } else if (paidPackageRes is Response.Error<*>) {
            Logger.e(TAG, "Error in paidPackage")
        }
        return null
    }

    // Base packages are the ones of the "constructor" type
    private fun getPaidPackagesWithoutBase(allApsPackages: List<ApsPackage>): List<ApsPackage> {
        return allApsPackages.filter { "constructor" != it.type }
    }

    private fun isInvalidPaidPackageDescriptions(paidPackages: List<ApsPackage>): Boolean {
        // Returns false for an empty list, so an empty package list passes validation and is
        // returned empty.
        return paidPackages.any { "unknown" == it.apsPackDescription.type }
    }

    private fun addPaidPackagesDescriptions(
        apsPackages: List<ApsPackage>,
        descriptionMap: Map<String, ApsPackDescription>
    ): List<ApsPackage> {
        return apsPackages.map {
            // Packages whose name has no entry in the map keep their current description
            // unchanged.
            val pd: ApsPackDescription = descriptionMap.get(it.name) ?: return@map it
            it.apply { apsPackDescription = pd }
        }
    }

    private fun getPaidServices(
        advertId: Long, storage: Storage, shouldLoadPaidServices: Boolean, hasPaidPackages: Boolean
    ): PaidServices? {
        if (!shouldLoadPaidServices) {
            return null
        }
        // If the price lookup failed, there are no paid services and the method returns null.
        val apsPrice: ApsPrice = getApsPrice(advertId, storage) ?: return null

        val priceManager = ApsPriceManager(apsPrice, storage.nameLowerCased(), hasPaidPackages)
        // The prices are copied into a LinkedHashMap, which keeps the manager's iteration order.
        // That same copy is both sorted into the service list and stored in PaidServices.
        val mappedPrices = LinkedHashMap(priceManager.mappedPrices)
        val sortedServiceByPrice: List<TorvilioService> = priceManager.getSortedServiceByPrice(mappedPrices)
        return PaidServices(sortedServiceByPrice, mappedPrices)
    }

    private fun getCommentSize(advertId: Long, shouldLoadComments: Boolean): Int? {
        if (!shouldLoadComments) {
            return null
        }
        // Only these four exception types are caught. Any other exception escapes the async and
        // fails the whole getAdvertDetails call at its await.
        val commentSizeRes: NetworkResponse<Int> = try {
            apiClient.getCommentSize("adv", advertId)
        } catch (e: NoConnectionException) {
            Logger.w(TAG, e.localizedMessage)
            NetworkResponse(e)
        } catch (e: AuthenticationException) {
            Logger.e(TAG, e.localizedMessage)
            NetworkResponse(e)
        } catch (e: NotFoundException) {
            Logger.e(TAG, e.localizedMessage)
            NetworkResponse(e)
        } catch (e: ServerResponseException) {
            // ServerResponseException is logged only when it is not a not-modified case. In either
            // case it becomes an error response.
            if (!e.isNotModified) {
                Logger.e(TAG, e.localizedMessage, e)
            }
            NetworkResponse(e)
        }
        // The result is returned without checking isSuccess, so an error response contributes
        // whatever its result field holds.
        return commentSizeRes.result
    }

    private fun getNbViews(advertId: Long): NbViewsResponse? {
        val numViewsRes = nbViewsRepository.getNbViews(advertId.toString())
        val ex = numViewsRes.exception
        // The exception is logged with its message when it has one. Otherwise a fixed text naming
        // the advert id is logged.
        if (ex != null) {
            val msg = ex.localizedMessage
            if (msg == null) {
                Logger.e(TAG, "Error occurred while getting nb_views for advertisement with id=$advertId")
            } else {
                Logger.e(TAG, msg, ex)
            }
        }
        // The result is used only when the response reports success, whether or not an exception
        // was present.
        return if (numViewsRes.isSuccess) {
            numViewsRes.result
        } else null
    }
}
