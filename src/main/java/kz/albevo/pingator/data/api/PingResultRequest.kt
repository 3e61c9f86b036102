/*
 * Builds the POST request that uploads a ping result. The result is stored as a map body when the
 * request is constructed and serialized to UTF-8 JSON bytes with the shared ObjectMapper when the
 * body is read. The reply is reduced to its HTTP status code, which DefaultPingService.sendResult
 * compares with 200.
 */
package kz.albevo.pingator.data.api

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.NetworkResponse
import kz.albevo.network.model.Response
import kz.albevo.network.request.Request
import kz.albevo.pingator.data.api.model.PingResult
import kz.albevo.sdk.util.Logger

internal class PingResultRequest(
    val objectMapper: ObjectMapper,
    resultPath: String,
    result: PingResult
) : Request<Int>(Method.POST, resultPath) {

    init {
        // The body is set in init, so it is already present before the request is executed.
        setBody(result.asMap())
    }

    override fun getBodyInternal(): ByteArray? {
        return try {
            objectMapper.writeValueAsString(body)
                .toByteArray(Charsets.UTF_8)
        } catch (exception: JsonProcessingException) {
            // If serialization fails, the body is logged and null is returned, so no body bytes
            // are produced.
            Logger.e(PING_RESULT_REQUEST_TAG, "Cannot write value as string $body")
            null
        }
    }

    override fun getBodyContentType(): String {
        return "application/json; charset=$paramsEncoding"
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<Int> {
        if (response == null) {
            // A null network response cannot supply a status code, so it is reported as a server
            // response error.
            throw ServerResponseException("Can't find status code in request; request=$this")
        }

        return Response(response.statusCode)
    }
}
