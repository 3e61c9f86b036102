/*
 * Loads a dealer page by calling the endpoint with the current language and mapping a successful
 * payload into domain data. Failures from the call come back as Response.Error through
 * asNewResponse and are returned unchanged. Mapping failures are also turned into Response.Error,
 * so callers check one result type.
 */
package uz.avtoelon.dealer.data

import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.dealer.data.mapper.DealerPageApiDataMapper
import uz.avtoelon.dealer.domain.DealerPageRepository
import uz.avtoelon.dealer.domain.model.DealerPageData
import uz.avtoelon.extensions.asNewResponse
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.network.ExceptionFactory

class DefaultDealerPageRepository(
    private val dealerPageDataSource: DealerPageDataSource,
    private val dealerPageApiDataMapper: DealerPageApiDataMapper,
    private val exceptionFactory: ExceptionFactory,
    private val localeRepository: LocaleRepository,
) : DealerPageRepository {

    override fun getDealerPageData(dealerId: Int, limit: Int, offset: Int): Response<DealerPageData, Exception> {
        // Only the language of the read locale is used as the path segment.
        val lang = localeRepository.readLocale().language
        val dealerPageApiResponse = dealerPageDataSource.getDealerPageData(lang, dealerId, limit, offset)
            .executeSafely()
            .asNewResponse(exceptionFactory)

        return when (dealerPageApiResponse) {
            is Response.Success -> {
                // Catching here means a payload that cannot be mapped becomes an error result
                // instead of an exception thrown to the caller.
                try {
                    val dealerPageData = dealerPageApiDataMapper.map(dealerPageApiResponse.result)
                    Response.Success(dealerPageData)
                } catch (exception: Exception) {
                    Response.Error(exception)
                }
            }
            is Response.Error -> dealerPageApiResponse
        }
    }
}
