/*
 * Implements the phone-number endpoints of the user API client on a shared NetworkManager: sending
 * a confirmation code, confirming it and deleting a phone. Each public method sends its form
 * through post, which builds a JSON POST on the IO dispatcher and adds the credential's token as a
 * header when one is given. post also returns any thrown exception as a failed Response instead of
 * throwing it. A body that carries error_code is turned into a ServerResponseException before
 * callers see it. parseApiUser maps raw JSON to AvtoelonApiUser for the inherited client and
 * yields null when the mapping fails.
 */
package uz.avtoelon.data.api

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.albevo.authentication.data.api.DefaultUserApiClient
import kz.albevo.authentication.data.api.UserAppClient
import kz.albevo.authentication.data.model.ApiServerError
import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.domain.model.LinkPhoneType
import kz.albevo.authentication.domain.model.LoginType
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.network.request.JsonRequest
import kz.albevo.network.request.Request
import kz.albevo.sdk.util.Logger
import uz.avtoelon.data.model.AvtoelonApiUser

private const val PHONE_SEND_CODE = "/v1/user/phones/sendCode.json"
private const val PHONE_CONFIRM = "/v1/user/phones/confirm.json"
private const val PHONE_DELETE = "/v1/user/phones/delete.json"
private const val X_AUTH_TOKEN = "X-AUTH-TOKEN"
/**
 * Fallbacks used when the send-code response lacks nb_chars or retry_after.
 */
private const val DEFAULT_CODE_LENGTH = 4
private const val DEFAULT_RETRY_AFTER_SECONDS = 60

class AvtoelonUserApiClient(
    private val networkManager: NetworkManager,
    private val objectMapper: ObjectMapper
): DefaultUserApiClient<AvtoelonApiUser>(networkManager), UserAppClient {

    /**
     * Преобразовать JSON в пользователя API
     */
    override fun parseApiUser(value: JsonNode): AvtoelonApiUser? = try {
        // Jackson's convertValue signals a type mismatch with IllegalArgumentException, which is
        // caught below so one bad user payload logs the raw JSON and yields null instead of
        // crashing.
        objectMapper.convertValue(value, AvtoelonApiUser::class.java)
    } catch (exception: IllegalArgumentException) {
        Logger.e(TAG, "Failed to parse following AvtoelonApiUser value:\n$value", exception)
        null
    }

    override suspend fun getCodeAuthInfo(
        phoneNumber: String,
        credential: Credential?,
        type: LinkPhoneType
    ): Response<CodeAuthInfo> {
        // The link type is sent as the enum constant's name.
        val response = post(PHONE_SEND_CODE, credential, mapOf("phone" to phoneNumber, "type" to type.name))
        // With no result, the failure, which may be a server refusal already converted by
        // withServerError, is passed on unchanged.
        val result = response.result ?: return Response(response.exception)
        return Response(
            CodeAuthInfo(
                LoginType.Phone,
                result.path("nb_chars").asInt(DEFAULT_CODE_LENGTH),
                result.path("retry_after").asInt(DEFAULT_RETRY_AFTER_SECONDS)
            )
        )
    }

    /**
     * Only success or failure is reported; the confirm response body is never read.
     */
    override suspend fun confirmPhoneNumber(
        phoneNumber: String,
        code: String,
        credential: Credential?,
        type: LinkPhoneType
    ): Response<Boolean> =
        post(PHONE_CONFIRM, credential, mapOf("phone" to phoneNumber, "code" to code, "type" to type.name))
            .toBoolean()

    override suspend fun deletePhone(phone: Phone, credential: Credential?): Response<Boolean> =
        post(PHONE_DELETE, credential, mapOf("phone" to phone.number)).toBoolean()

    private suspend fun post(path: String, credential: Credential?, body: Map<String, Any?>): Response<JsonNode> =
        withContext(Dispatchers.IO) {
            // toMutableMap gives the request its own mutable copy of the caller's map.
            val request = JsonRequest(Request.Method.POST, path).apply {
                setBody(body.toMutableMap())
                // Without a credential no token header is set.
                credential?.let { headers[X_AUTH_TOKEN] = it.token }
            }
            try {
                networkManager.execute<JsonNode>(request).withServerError()
            } catch (e: Exception) {
                Logger.e(TAG, "Request $path failed", e)
                Response(e)
            }
        }

    /** A body with an error code is the server's refusal: its code and text, as the phone screens read them. */
    private fun Response<JsonNode>.withServerError(): Response<JsonNode> {
        // Returned unchanged when there is no result or the body has no error_code.
        if (result?.has("error_code") != true) return this
        val error = objectMapper.convertValue(result, ApiServerError::class.java)
        return Response(ServerResponseException(error.error, error.errorCode))
    }

    /**
     * Success maps to true with the payload dropped; a failure keeps its exception.
     */
    private fun Response<JsonNode>.toBoolean(): Response<Boolean> =
        if (isSuccess) Response(true) else Response(exception)
}
