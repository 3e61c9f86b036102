/*
 * Converts between the legacy Response, which holds either a result or an exception, and the newer
 * sealed Response with Success and Error cases, and maps JSON into typed results. JSON parsing and
 * conversion failures come back as error responses holding ServerResponseException rather than
 * being thrown. The safe-execute helpers run a call, turn its outcome into the new form, and pass
 * the four network exception types to handleException together with the tag.
 */
package kz.albevo.network.extension

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.handleException
import kz.albevo.network.model.Response
import kz.albevo.network.request.Request
import kz.albevo.sdk.util.model.Response as NewResponse

fun <T> Response<JsonNode>.convert(objectMapper: ObjectMapper, javaClass: Class<T>): Response<T> {
    // Relies on success meaning a non-null result and failure meaning a non-null exception,
    // because the !! on either side throws NullPointerException otherwise.
    return if (this.isSuccess) {
        Response<T>(objectMapper.convertValue(this.result!!, javaClass))
    } else {
        Response<T>(this.exception!!)
    }
}

@Throws(IOException::class)
fun <T> ObjectMapper.convertStringValue(fromValue: String, toValueType: Class<T>): Response<T> {
    return try {
        val node: JsonNode = readTree(fromValue)
        convertValueSafely(node, toValueType)
    } catch (e: Exception) {
        // Only parse, state and I/O errors become an error Response; anything else is rethrown.
        // IllegalArgumentException from conversion is already turned into a Response by
        // convertValueSafely.
        when (e) {
            is IllegalStateException,
            is JsonProcessingException,
            is IOException -> Response<T>(
                ServerResponseException(e.localizedMessage, e)
            )
            else -> throw e
        }
    }
}

fun <T> ObjectMapper.convertValueSafely(fromValue: Any, toValueType: Class<T>): Response<T> {
    return try {
        Response<T>(convertValue(fromValue, toValueType))
    } catch (e: IllegalArgumentException) {
        Response<T>(ServerResponseException(e.message!!, e))
    }
}

fun <T> Response<T>.toNewResponse(): NewResponse<T, Exception> {
    // The exception is checked first, so a response that holds both a result and an exception
    // becomes Error.
    return if (this.exception != null) {
        NewResponse.Error(this.exception!!)
    } else {
        NewResponse.Success(this.result!!)
    }
}

fun <T> NewResponse<out T, out Exception>.toLegacyResponse(): Response<T> {
    return when (this) {
        is NewResponse.Success ->
            this.result?.let { Response<T>(it) } ?: Response<T>(NullPointerException())
        is NewResponse.Error ->
            Response<T>(this.error)
    }
}

@Deprecated(
    message = "Данный метод более не используется, так как {@link kz.albevo.network.model.Response} deprecated",
    replaceWith = ReplaceWith("", "")
)
fun <T> Response<T>.unpack(
    onSuccess: (result: T) -> Unit,
    onFail: (exception: Exception) -> Unit = { exception -> throw exception }
) {
    // The result is checked first, so a response holding both calls only onSuccess. The default
    // onFail rethrows the exception.
    if (result != null) {
        onSuccess(result!!)
    } else if (exception != null) {
        onFail(exception!!)
    } else {
        throw IllegalStateException("Response should contain either result or exception")
    }
}

/**
 * Executes the request; the network's own failures come back as Error, logged under [tag].
 */
fun <T> NetworkManager.executeSafelyWithNewResponse(request: Request<T>, tag: String): NewResponse<T, Exception> =
    tag.executeSafelyWithNewResponse { execute(request) }

/**
 * Runs the call with this string as log tag; the network's own failures come back as Error.
 */
inline fun <T> String.executeSafelyWithNewResponse(call: () -> Response<T>): NewResponse<T, Exception> {
    // Only the four network exception types are caught. Anything else thrown by call or by
    // toNewResponse reaches the caller.
    return try {
        call().toNewResponse()
    } catch (e: NoConnectionException) {
        e.handleException(this)
    } catch (e: AuthenticationException) {
        e.handleException(this)
    } catch (e: NotFoundException) {
        e.handleException(this)
    } catch (e: ServerResponseException) {
        e.handleException(this)
    }
}
