/*
 * Talks to the NPS backend. loadNps sends a GET to the configured path, with an event_name
 * parameter when an event is given. sendAnswer POSTs the answer fields. Both run through
 * networkManager.executeSafelyWithNewResponse and then convert the returned JSON node with Jackson
 * into ApiNps or ApiStatus. A conversion failure comes back as Response.Error instead of being
 * thrown, and network errors pass through unchanged.
 */
package kz.albevo.nps.data.datasource

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

import kz.albevo.network.NetworkManager
import kz.albevo.network.extension.executeSafelyWithNewResponse
import kz.albevo.network.request.JsonRequest
import kz.albevo.network.request.Request
import kz.albevo.nps.data.model.ApiNps
import kz.albevo.nps.data.model.ApiStatus
import kz.albevo.nps.domain.model.NpsAnswer
import kz.albevo.nps.domain.model.NpsUrlConfig
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response

private val TAG = Logger.makeLogTag(NpsNetworkDataSource::class.java.simpleName)
private const val QUESTION_ID = "questionId"
private const val RATE = "rate"
private const val COMMENT = "comment"
private const val USER = "user"
private const val AUTHORIZED = "authorized"
private const val PLATFORM = "platform"
private const val PAGE = "page"
private const val NPS_EVENT = "event_name"

class NpsNetworkDataSource(
    private val npsUrlConfig: NpsUrlConfig,
    private val networkManager: NetworkManager,
    private val objectMapper: ObjectMapper
) {

    fun loadNps(
        npsEvent: String?
    ): Response<ApiNps, Exception> {
        val request = makeLoadNpsRequest(npsEvent)
        val response = networkManager.executeSafelyWithNewResponse(request, TAG)
        return when (response) {
            is Response.Success -> {
                try {
                    // Jackson's convertValue throws IllegalArgumentException when the node doesn't
                    // fit ApiNps; catching Exception turns that into an error result.
                    Response.Success(mapNps(response.result))
                } catch (exception: Exception) {
                    Response.Error(exception)
                }
            }
            is Response.Error -> response
        }
    }

    fun sendAnswer(answer: NpsAnswer): Response<ApiStatus, Exception> {
        val request = makeSendAnswerRequest(answer)
        return when (val response = networkManager.executeSafelyWithNewResponse(request, TAG)) {
            is Response.Success -> {
                try {
                    Response.Success(mapAnswerResponse(response.result))
                } catch (exception: Exception) {
                    Response.Error(exception)
                }
            }
            is Response.Error -> response
        }
    }

    private fun makeLoadNpsRequest(npsEvent: String?): JsonRequest {
        // A null event gives an empty map, and setParams is then skipped, so the GET carries no
        // parameters at all.
        val map = if (npsEvent == null) {
            emptyMap()
        } else {
            mapOf<String, Any>(NPS_EVENT to npsEvent)
        }

        return JsonRequest(Request.Method.GET, npsUrlConfig.npsGetPath).apply {
            if (map.isNotEmpty()) {
                setParams(map)
            }
        }
    }

    private fun makeSendAnswerRequest(answer: NpsAnswer): JsonRequest {
        // A null comment is sent as an empty string, so the comment key is always present. The
        // user key is added only when an email exists.
        val body: MutableMap<String, Any> = mutableMapOf(
            QUESTION_ID to answer.questionId,
            RATE to answer.rate,
            COMMENT to (answer.comment ?: ""),
            AUTHORIZED to answer.authorized,
            PLATFORM to answer.platform,
            PAGE to answer.page
        )
        if (answer.email != null) {
            body[USER] = answer.email
        }
        if (answer.answerParams != null) {
            // Extra answer params are merged after the fixed fields, so an entry keyed "rate" or
            // "page" overwrites the value set above.
            body += answer.answerParams
        }

        return JsonRequest(Request.Method.POST, npsUrlConfig.answerPostPath).apply {
            setBody(body.toMap())
        }
    }

    private fun mapNps(jsonNode: JsonNode): ApiNps = objectMapper.convertValue(jsonNode, ApiNps::class.java)

    private fun mapAnswerResponse(jsonNode: JsonNode): ApiStatus =
        objectMapper.convertValue(jsonNode, ApiStatus::class.java)

}
