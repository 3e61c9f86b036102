/*
 * Runs the advert search as a GET request to a path that starts with the locale language, and
 * parses the JSON reply into a SearchResponse. searchAdvertisements builds the request, attaches
 * the user's authorisation, and passes it to executeSearchRequest, which sends it through the
 * network manager. Parameters come from a raw query string when one is given. Otherwise they come
 * from the query builder plus fixed offset, version and view-type entries. In both cases a data
 * flag and the latest-search entries are added.
 */
package uz.avtoelon.advertlist.data

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonNode
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Auth
import kz.albevo.network.request.JsonRequest
import kz.albevo.network.request.Request
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.domain.global.application.LocaleRepository

class DefaultAdvertsSearchApiDataSource(
    private val networkManager: NetworkManager,
    private val localeRepository: LocaleRepository,
): AdvertsSearchApiDataSource {

    @Throws(
        AuthenticationException::class,
        NoConnectionException::class,
        NotFoundException::class,
        ServerResponseException::class
    )
    override fun searchAdvertisements(
        searchQueryBuilder: SearchQueryBuilder,
        user: User?,
        searchQuery: String?,
        shouldShowExtendedAdverts: Boolean,
        latestSearchDate: String?
    ): SearchResponse {
        val searchRequest = getSearchRequest(
            searchQueryBuilder,
            searchQuery,
            shouldShowExtendedAdverts,
            latestSearchDate
        ).apply {
            // Authorisation is set on the same request object that is executed, after all of its
            // parameters have been built.
            setAuthorisation(user)
        }
        return executeSearchRequest(searchRequest)
    }

    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    private fun executeSearchRequest(jsonRequest: JsonRequest): SearchResponse {
        return networkManager.execute(jsonRequest)
            .let { response ->
                try {
                    JsonAPIParser.parseSearchResponse(response.result!!)
                } catch (e: JsonProcessingException) {
                    // Jackson parse failures are rethrown as ServerResponseException carrying the
                    // raw reply text, so callers handle them like any other server error.
                    throw ServerResponseException(
                        "search response parse error: ${response.result?.toString().orEmpty()}",
                        e
                    )
                }
            }
    }

    private fun getSearchRequest(
        searchQueryBuilder: SearchQueryBuilder,
        searchQuery: String?,
        shouldShowExtendedAdverts: Boolean,
        latestSearchDate: String?
    ): JsonRequest {
        // The locale language fills the %s in ADVERTS_SEARCH_SORTED; for example, language "uz"
        // gives "uz/v2/adverts/search.json".
        val currentLocale = localeRepository.readLocale()
        return JsonRequest(
            Request.Method.GET,
            String.format(
                ADVERTS_SEARCH_SORTED,
                currentLocale.language
            )
        ).apply {
            // A non-empty raw query string replaces the builder completely: its pairs are sent as
            // written, and no offset, packagesVersion or viewType is added.
            this.params = if (!searchQuery.isNullOrEmpty()) {
                convertToQueryParamsMap(searchQuery)
            } else {
                createRequestParams(
                    searchQueryBuilder,
                    shouldShowExtendedAdverts
                )
            }
            // These entries are written after the choice above, so they overwrite any key of the
            // same name that came from the query string or the builder.
            this.params.apply {
                // The flag is sent as the string "true", while fromLatestSearch below is put in as
                // a Boolean.
                put(WITH_ADVERTISEMENT_DATA_QUERY_KEY, WITH_ADVERTISEMENT_DATA_QUERY_VALUE.toString())
                // fromLatestSearch is true only for a non-empty date. An empty date gives false,
                // yet it still passes the null check below and is sent as latestSearchDate.
                put(FROM_LATEST_SEARCH, getIsFromLatestSearch(latestSearchDate))
                if (latestSearchDate != null) {
                    put(LATEST_SEARCH_DATE , latestSearchDate)
                }
            }
        }
    }

    /**
     * Builder parameters go in first, so offset, packagesVersion and viewType overwrite any
     * entries of the same name that the builder produced.
     */
    private fun createRequestParams(
        searchQueryBuilder: SearchQueryBuilder,
        shouldShowExtendedAdverts: Boolean
    ): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            putAll(searchQueryBuilder.toRequestParams())
            put(OFFSET_KEY, searchQueryBuilder.offset)
            put(PACKAGES_VERSION_KEY, PACKAGES_VERSION_VALUE)
            putAll(getShowExtendedAdvertsRequestParams(shouldShowExtendedAdverts))
        }
    }

    /**
     * Converts the query string into a parameters map:
     * 1. Split the string by [&], this gives the list of key-value pairs
     * 2. Iterate the list and split the pairs by [=]
     * 3. Drop the pairs that don't split into exactly a key and a value
     * 4. Collect the pairs into the map.
     */
    private fun convertToQueryParamsMap(queryString: String): Map<String, String> {
        return queryString
            .split(QUERY_PARAMETERS_DELIMITER)
            .map { it.split(QUERY_PARAMETERS_KEY_VALUE_DELIMITER) }
            .filter { it.count() == PAIR_COUNT }
            .associate {
                val key = it[KEY_INDEX]
                val value = it[VALUE_INDEX]
                // associate keeps the last value for a repeated key, so "a=1&a=2" yields a to 2.
                // Keys and values are not URL-decoded.
                key to value
            }
    }

    private fun getShowExtendedAdvertsRequestParams(shouldShowExtendedAdverts: Boolean): Map<String, String> {
        // In this branch viewType is always sent: "full" for extended adverts, otherwise an empty
        // value.
        return mapOf(
            VIEW_TYPE_QUERY_KEY to if (shouldShowExtendedAdverts) FULL_VIEW_TYPE_QUERY_VALUE else EMPTY_STRING
        )
    }

    /**
     * Both null and "" give false.
     */
    private fun getIsFromLatestSearch(latestSearchDate: String?): Boolean {
        return !latestSearchDate.isNullOrEmpty()
    }

}
