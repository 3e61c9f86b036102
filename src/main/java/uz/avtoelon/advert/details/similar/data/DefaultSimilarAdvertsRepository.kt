/*
 * Fetches the similar adverts for one advert and turns the reply into domain data. The request
 * uses the current locale's language, the app currency and a fixed withRegion flag, and the
 * executed call becomes a Response. Only a successful result goes through the mapper, which also
 * receives the advert owner's id.
 */
package uz.avtoelon.advert.details.similar.data

import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.AppSettings
import uz.avtoelon.advert.details.similar.data.model.SimilarAdvertsApiData
import uz.avtoelon.advert.details.similar.domain.SimilarAdvertsRepository
import uz.avtoelon.advert.details.similar.domain.model.SimilarAdvertsData
import uz.avtoelon.extensions.asNewResponse
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.network.ExceptionFactory

private const val WITH_REGION_VALUE = "1"

class DefaultSimilarAdvertsRepository(
    private val localeRepository: LocaleRepository,
    private val similarAdvertsDataSource: SimilarAdvertsDataSource,
    private val exceptionFactory: ExceptionFactory,
    private val similarAdvertsApiDataMapper: SimilarAdvertsApiDataMapper
) : SimilarAdvertsRepository {

    override fun getSimilarAdverts(advertId: Long, advertUserId: Int, limit: Int): Response<SimilarAdvertsData, Exception> {
        val locale = localeRepository.readLocale().language

        // withRegion is always sent as "1", and advertId and limit pass through unchanged.
        val response = similarAdvertsDataSource.getSimilarAdverts(locale, advertId, limit, WITH_REGION_VALUE, AppSettings.getCurrency())
            .executeSafely()
            .asNewResponse(exceptionFactory)

        // An error from the request is returned as it is, without mapping.
        return when (response) {
            is Response.Success -> {
                // Any exception thrown while mapping becomes Response.Error instead of leaving the
                // method.
                try {
                    val similarAdvertsData = response.result.let {
                        similarAdvertsApiDataMapper.map(
                            similarAdvertsApiData = it,
                            advertUserId = advertUserId
                        )
                    }
                    Response.Success(similarAdvertsData)
                } catch (exception: Exception) {
                    Response.Error(exception)
                }
            }
            is Response.Error -> response
        }
    }
}
