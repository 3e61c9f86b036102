/*
 * Fetches one page of recommendations for the current locale's language, parses the raw body with
 * Jackson and maps it to domain data. Thrown exceptions and failure outcomes are returned as
 * Response.Error and are not propagated.
 */
package uz.avtoelon.recommendations.data

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.recommendations.data.model.ApiRecommendationsResponse
import uz.avtoelon.recommendations.domain.RecommendationsRepository
import uz.avtoelon.recommendations.domain.model.RecommendationData

class DefaultRecommendationsRepository(
    private val recommendationsApiDataSource: RecommendationsApiDataSource,
    private val objectMapper: ObjectMapper,
    private val mapper: ApiRecommendationsResponseMapper,
    private val localeRepository: LocaleRepository,
) : RecommendationsRepository {

    override fun getRecommendations(
        limit: Long,
        offset: Long,
    ): Response<RecommendationData, Exception> = try {
        val recommendationsCall = recommendationsApiDataSource.getRecommendations(
            locale = localeRepository.readLocale().language,
            offset = offset,
            limit = limit,
        )

        // execute runs the request synchronously and blocks the calling thread until the response
        // arrives.
        val response = recommendationsCall.execute()

        if (response.isSuccessful) {
            // A null body becomes an empty string, which Jackson fails to parse. The catch below
            // then turns that failure into an error.
            val apiResponseJson = response.body()?.string().orEmpty()

            val apiResponse = objectMapper
                .readValue(apiResponseJson, ApiRecommendationsResponse::class.java)

            val data = mapper.map(apiResponse)

            if (data != null) {
                Response.Success(data)
            } else {
                Response.Error(Exception("Recommendations mapping exception"))
            }
        } else {
            Response.Error(Exception("Recommendations response is not successful"))
        }
    } catch (exception: Exception) {
        Response.Error(exception)
    }

}
