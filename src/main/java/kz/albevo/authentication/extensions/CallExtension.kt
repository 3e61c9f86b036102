package kz.albevo.authentication.extensions

import kz.albevo.authentication.data.exception.RetrofitExceptionFactory
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.model.Response
import retrofit2.Call

/**
 * Runs the call on the current thread. A successful reply with a body is a Success; an error
 * status, an empty body or a thrown exception becomes the factory's ResponseError.
 */
fun <T> Call<T>.executeSafely(exceptionFactory: RetrofitExceptionFactory): Response<T, ResponseError> =
    try {
        val response = execute()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            Response.Success(body)
        } else {
            Response.Error(exceptionFactory.createException(response.code(), response.errorBody()?.string() ?: response.message()))
        }
    } catch (exception: Exception) {
        Response.Error(exceptionFactory.createException(exception))
    }
