/*
 * Saves and loads the user's latest searches through the user-events data source. Saving merges
 * the category id and search id with encoded search-builder parameters and sends them as a search
 * event. Its executeSafely result is not inspected, so the method returns successUnit whatever the
 * call does. Loading requests the latestSearches event in the stored language. It parses the body
 * with Jackson into the API model and maps that to domain data, turning any failure into
 * Response.Error.
 */
package uz.avtoelon.latestsearches.data

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.extensions.asNewResponse
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.latestsearches.data.mapper.LatestSearchesMapper
import uz.avtoelon.latestsearches.data.model.LatestSearchesApiData
import uz.avtoelon.latestsearches.domain.LatestSearchRepository
import uz.avtoelon.latestsearches.domain.model.LatestSearchesData
import uz.avtoelon.network.ExceptionFactory
import uz.avtoelon.userevents.data.UserEventsDataSource

class DefaultLatestSearchRepository(
    private val userEventsDataSource: UserEventsDataSource,
    private val latestSearchesMapper: LatestSearchesMapper,
    private val localeRepository: LocaleRepository,
    private val exceptionFactory: ExceptionFactory,
    private val objectMapper: ObjectMapper
) : LatestSearchRepository {

    /**
     * Read once on first use and then cached for this repository's lifetime, so a later locale
     * change does not reach getLatestSearches.
     */
    private val language: String by lazy { localeRepository.readLocale().language }

    override fun saveLatestSearchUserEvent(
        categoryId: Long,
        searchId: String,
        searchQueryBuilder: SearchQueryBuilder
    ): Response<Unit, Exception> {
        // Map.plus lets the right side win on equal keys, so a builder parameter named categoryId
        // or uuid would replace the value set here.
        val queryParams = mapOf(
            CATEGORY_ID_QUERY_KEY to categoryId.toString(),
            SEARCH_ID_QUERY_KEY to searchId
        ).plus(asParams(searchQueryBuilder))
        userEventsDataSource.saveUserEvent(SAVE_SEARCH_EVENT_NAME, queryParams).executeSafely()
        return Response.successUnit
    }

    override fun getLatestSearches(): Response<LatestSearchesData, Exception> {
        return userEventsDataSource.getUserEvent(language, GET_LATEST_SEARCHES_EVENT_NAME)
            .executeSafely().asNewResponse(exceptionFactory)
            .run {
                when (this) {
                    is Response.Success -> {
                        // Malformed JSON or a mapper exception is caught and returned as
                        // Response.Error instead of being thrown to the caller.
                        try {
                            objectMapper.readValue(result.string(), LatestSearchesApiData::class.java)
                                .let(latestSearchesMapper::map).let { Response.Success(it) }
                        } catch (e: Exception) {
                            Response.Error(e)
                        }
                    }
                    is Response.Error -> Response.Error(error)
                }
            }
    }

    /**
     * A new factory is created per call; it holds no state, so nothing is shared between saves.
     */
    private fun asParams(searchQueryBuilder: SearchQueryBuilder) =
        LatestSearchRequestParametersFactory().createRequestParams(searchQueryBuilder)

}

private const val SAVE_SEARCH_EVENT_NAME = "search"

private const val GET_LATEST_SEARCHES_EVENT_NAME = "latestSearches"

private const val SEARCH_ID_QUERY_KEY = "uuid"

private const val CATEGORY_ID_QUERY_KEY = "categoryId"
