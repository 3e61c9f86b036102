/*
 * Implements the app client by building a JsonRequest for a fixed endpoint path, executing it
 * synchronously on the injected NetworkManager, and handing the JSON result to TorvilioJsonParser
 * or JsonAPIParser. Exceptions thrown by the network manager are not caught here, so the declared
 * network and server exceptions reach the caller. All search entry points share
 * executeSearchRequest and differ only in which request builder prepares the parameters. Only the
 * package-descriptions call checks the body for an error status before parsing. Jackson parse
 * failures in the search and package paths are rethrown as ServerResponseException with the raw
 * body text appended.
 */
package uz.torvilio.data.app

import android.net.Uri

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.request.JsonRequest
import kz.albevo.network.request.Request
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse

import uz.torvilio.aps.apsservicepack.ApsPackDescription
import uz.torvilio.data.TorvilioJsonParser
import uz.torvilio.data.SimilarResponse
import uz.torvilio.useradverts.UserAdvertsResponse

class DefaultAvtoelonAppClient(
    private val networkManager: NetworkManager
) : AvtoelonAppClient {

    @Throws(
        AuthenticationException::class,
        NoConnectionException::class,
        NotFoundException::class,
        ServerResponseException::class
    )
    /**
     * appendPath adds the advert id after the trailing slash, so advert 42 gives "/similar/42".
     * The withRegion parameter is always sent as "1".
     */
    override fun getSimilarAdverts(advertId: Long, limit: Int, currency: String): SimilarResponse {
        val uri =
            Uri.parse(SIMILAR_ADVERTS).buildUpon().appendPath(advertId.toString()).build()
        val request = JsonRequest(Request.Method.GET, uri.toString()).also {
            it.params = mapOf(
                LIMIT to limit,
                WITH_REGION to ONE_VALUE,
                CURRENCY to currency
            )
        }
        val response = networkManager.execute(request)
        // The result is cast as nullable and passed on even when absent, whereas the other calls
        // assert it is non-null.
        return TorvilioJsonParser.parseSimilarAdverts(response.result as JsonNode?)
    }

    @Throws(
        AuthenticationException::class,
        NoConnectionException::class,
        NotFoundException::class,
        ServerResponseException::class
    )
    override fun getUserAdverts(limit: Int, offset: Long, user: User): UserAdvertsResponse {
        val request = JsonRequest(Request.Method.GET, APP_USER_ADVERTS_LIVE).also {
            it.params = mapOf(
                LIMIT to limit,
                OFFSET to offset
            )
            it.setAuthorisation(user)
        }
        val response = networkManager.execute(request)
        // If the response has no result, the !! throws NullPointerException, which is not
        // converted to a declared exception.
        return TorvilioJsonParser.parseUserAdverts(response.result!!)
    }

    @Throws(
        AuthenticationException::class,
        NoConnectionException::class,
        NotFoundException::class,
        ServerResponseException::class
    )
    override fun getPaidPackageDescription(): Map<String, ApsPackDescription> {
        val request = JsonRequest(Request.Method.GET, APP_PACKAGES_DESCRIPTIONS_GET)
        val response = networkManager.execute(request)
        // An absent result fails here with NullPointerException before the error check runs.
        val jsonNode: JsonNode = response.result!!
        // Runs before parsing so that an error-status body surfaces as ServerResponseException
        // with the server's message and code, not as a parse failure.
        checkServiceForErrors(jsonNode)
        return try {
            val json: JsonNode = response.result as JsonNode
            TorvilioJsonParser.parseApsPackDescriptions(json)
        } catch (e: JsonProcessingException) {
            throw ServerResponseException(
                "service pack descriptions parse error: " + (response.result as JsonNode?)?.toString().orEmpty(), e
            )
        }
    }

    @Throws(
        AuthenticationException::class,
        NoConnectionException::class,
        NotFoundException::class,
        ServerResponseException::class
    )
    override fun getDeepLinkSearchQueryBuilder(url: String): SearchQueryBuilder {
        val request = JsonRequest(Request.Method.POST, APP_DEEPLINK_SEARCH_PARSE).also {
            // The deep-link URL travels as the single url parameter of a POST.
            it.params = HashMap<String, Any>().apply { put(URL, url) }
        }
        val response = networkManager.execute(request)
        return TorvilioJsonParser.parseSearchQueryBuilder(response.result!!)
    }

    @Throws(
        AuthenticationException::class,
        NoConnectionException::class,
        NotFoundException::class,
        ServerResponseException::class
    )
    override fun searchAdvertisements(
        searchQueryBuilder: SearchQueryBuilder,
        withSimilarAdverts: Long,
        user: User?
    ): SearchResponse {
        // Authorisation is applied to the built request before it executes. Here the user may be
        // null, unlike in getUserAdverts.
        return getSearchRequest(searchQueryBuilder, withSimilarAdverts)
            .also { it.setAuthorisation(user) }
            .let { executeSearchRequest(it) }
    }

    @Throws(
        AuthenticationException::class,
        NoConnectionException::class,
        NotFoundException::class,
        ServerResponseException::class
    )
    /**
     * Same request as the overload above, but no authorisation is set.
     */
    override fun searchAdvertisements(
        searchQueryBuilder: SearchQueryBuilder,
        withSimilarAdverts: Long
    ): SearchResponse {
        return getSearchRequest(searchQueryBuilder, withSimilarAdverts).let { executeSearchRequest(it) }
    }

    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    override fun searchMainAdvertisements(searchQueryBuilder: SearchQueryBuilder): SearchResponse {
        return getSearchMainRequest(searchQueryBuilder).let { executeSearchRequest(it) }
    }

    @Throws(
        AuthenticationException::class,
        NoConnectionException::class,
        NotFoundException::class,
        ServerResponseException::class
    )
    override fun getAdvertisementsCount(searchQueryBuilder: SearchQueryBuilder): SearchResponse {
        return getAdvertisementsCountRequest(searchQueryBuilder).let { executeSearchRequest(it) }
    }

    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    /**
     * A null result fails on !! with NullPointerException, which is not rewrapped. A
     * JsonProcessingException becomes a ServerResponseException that carries the body text.
     */
    private fun executeSearchRequest(jsonRequest: JsonRequest): SearchResponse {
        val response = networkManager.execute(jsonRequest)
        return try {
            JsonAPIParser.parseSearchResponse(response.result!!)
        } catch (e: JsonProcessingException) {
            throw ServerResponseException("search response parse error: " + (response.result as JsonNode?)?.toString()
                .orEmpty(), e)
        }
    }

    private fun getSearchRequest(
        searchQueryBuilder: SearchQueryBuilder,
        withSimilarAdverts: Long
    ) : JsonRequest {
        val jsonRequest =
            JsonRequest(Request.Method.GET, ADVERTS_SEARCH_SORTED)
        jsonRequest.params = createRequestParams(searchQueryBuilder, withSimilarAdverts)
        return jsonRequest
    }

    private fun getSearchMainRequest(
        searchQueryBuilder: SearchQueryBuilder
    ) : JsonRequest {
        val jsonRequest =
            JsonRequest(Request.Method.GET, ADVERTS_SEARCH_RECOMMENDATION)
        // This mutates the caller's builder by dropping its ordering. Only limit and offset are
        // read from it, and sort_by is fixed to "hot", so none of the builder's other filters are
        // sent.
        searchQueryBuilder.removeAllOrderBy()
        jsonRequest.params = mapOf(
            LIMIT to searchQueryBuilder.limit,
            OFFSET to searchQueryBuilder.offset,
            SORT_KEY to HOT_SORT_VALUE
        )
        return jsonRequest
    }

    private fun getAdvertisementsCountRequest(
        searchQueryBuilder: SearchQueryBuilder
    ) : JsonRequest {
        val jsonRequest =
            JsonRequest(Request.Method.GET, ADVERTS_COUNT_SORTED)
        // Count requests send exactly the builder's params, without the withSimilar entry that
        // search requests add.
        jsonRequest.params = searchQueryBuilder.toRequestParams()
        return jsonRequest
    }

    // Throws when the body carries an error status together with a message and a code.
    @Throws(ServerResponseException::class)
    private fun checkServiceForErrors(jsonNode: JsonNode?) {
        // A null node, or any status other than "error", passes silently. An error status that
        // lacks either message or code also passes, so parsing goes ahead.
        jsonNode?.let { json ->
            val status = json[STATUS_KEY]?.asText()
            if (status == ERROR_KEY) {
                val errorMessage: String? = json[MESSAGE_KEY]?.asText()
                val errorCode: Int? = json[CODE_KEY]?.asInt()
                if (errorMessage != null && errorCode != null) {
                    val mapper: ObjectMapper = JsonAPIParser.getObjectMapper()
                    val extra: Map<String, *> =
                        mapper.convertValue(json, mapper.typeFactory.constructMapType(Map::class.java, String::class.java, Any::class.java))
                    throw ServerResponseException(errorMessage, errorCode, -1, extra)
                }
            }
        }
    }

    /**
     * The LinkedHashMap keeps insertion order with the builder params first. withSimilar is put
     * last, so it overwrites any withSimilar key the builder produced.
     */
    private fun createRequestParams(searchQueryBuilder: SearchQueryBuilder, withSimilarAdverts: Long): Map<String, Any> {
        val requestParams = LinkedHashMap<String, Any>()

        requestParams.putAll(searchQueryBuilder.toRequestParams())

        requestParams.putAll(getSimilarAdvertsRequestParams(withSimilarAdverts))

        return requestParams
    }

    private fun getSimilarAdvertsRequestParams(withSimilarAdverts: Long): Map<String, Any> {
        return mapOf(WITH_SIMILAR to withSimilarAdverts)
    }

}
