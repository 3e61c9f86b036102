/*
 * Adapts Retrofit calls and responses to the SDK Response type.
 */
package uz.avtoelon.extensions

import java.io.IOException
import kz.albevo.sdk.util.model.Response
import retrofit2.Call
import uz.avtoelon.network.ExceptionFactory

fun <T> Call<T>.executeSafely(): Response<retrofit2.Response<T>, Exception> {
    return try {
        Response.Success(execute())
    } catch (exception: Exception) {
        Response.Error(exception)
    }
}

/**
 * A null body, even on success, becomes an error with the error body text or else the HTTP
 * message; reading that text may throw IOException.
 */
@Throws(IOException::class)
fun <T> retrofit2.Response<T>.asNewResponse(): Response<T, Exception> {
    return body()?.let {
        Response.Success(it)
    } ?: Response.Error(Exception(errorBody()?.string() ?: message()))
}

/**
 * The factory builds the exception from the status code and error body; with neither body present,
 * the result is an IllegalStateException.
 */
fun <T> retrofit2.Response<T>.asNewResponse(factory: ExceptionFactory): Response<T, Exception> {
    return body()?.let {
        Response.Success(it)
    } ?: errorBody()?.let {
        Response.Error(factory.createException(code(), it.string()))
    } ?: Response.Error(IllegalStateException("Could not receive response"))
}

/**
 * Unwraps success through the factory variant; errors pass through unchanged.
 */
fun <T> Response<retrofit2.Response<T>, out Exception>.asNewResponse(exceptionFactory: ExceptionFactory): Response<T, Exception> {
    return when (this) {
        is Response.Success -> result.asNewResponse(exceptionFactory)
        is Response.Error -> this
    }
}
