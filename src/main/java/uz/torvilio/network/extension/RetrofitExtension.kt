/*
 * Maps a Retrofit response to the SDK Response: a non-null body becomes Success, otherwise the
 * error body and HTTP code become a factory-made Error.
 */
package uz.torvilio.network.extension

import kz.albevo.sdk.util.model.Response
import uz.torvilio.network.ExceptionFactory

fun <T> retrofit2.Response<T>.asNewResponse(factory: ExceptionFactory): Response<T, Exception> =
    body()?.let { Response.Success(it) } ?: kotlin.run {
        // A successful 204 has neither body nor error body, so it ends up in the
        // IllegalStateException error.
        errorBody()?.let { Response.Error(factory.createException(code(), it.string())) }
            ?: Response.Error(IllegalStateException("Could not receive response"))
    }
