package kz.albevo.message.extension

import kz.albevo.message.data.api.ApiErrorExceptionFactory
import kz.albevo.network.model.Response
import kz.albevo.sdk.util.model.Response as NewResponse

/**
 * The body when there is one; otherwise the factory's exception for the HTTP status.
 */
fun <T> retrofit2.Response<T>.asNewResponse(factory: ApiErrorExceptionFactory): NewResponse<T, Exception> {
    return body()?.let {
        NewResponse.Success(it)
    } ?: NewResponse.Error(factory.createException(code(), errorBody()?.string() ?: message()))
}

/**
 * Same as [asNewResponse], in the older result-or-exception form.
 */
fun <T> retrofit2.Response<T>.asResponse(factory: ApiErrorExceptionFactory): Response<T> {
    return body()?.let {
        Response<T>(it)
    } ?: Response<T>(factory.createException(code(), errorBody()?.string() ?: message()))
}
