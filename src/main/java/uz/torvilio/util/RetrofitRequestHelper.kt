/*
 * Runs a Retrofit call synchronously on the calling thread and returns its body. Failures go
 * through RequestErrorHandler, so callers see only the declared exception types. The order is I/O
 * failure first, then error status, then missing body.
 */
package uz.torvilio.util

import java.io.IOException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.exception.AuthenticationException
import retrofit2.Call
import retrofit2.Response

class RetrofitRequestHelper(
    private val errorHandler: RequestErrorHandler
) {

    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    fun <T> makeRequest(request: Call<T>): T {
        val response: Response<T>? = try {
            request.execute()
        } catch (e: IOException) {
            errorHandler.handleIOException(e, request.request())
            // handleIOException always throws. The null only gives the catch branch a value of the
            // declared type.
            null
        }

        if (response === null) {
            throw ServerResponseException("response is empty")
        } else {
            if (!response.isSuccessful) {
                // This always throws, so the body is read only for successful responses.
                errorHandler.handleResponseErrorCode(request.request(), response.code())
            }
            // A successful response with no body, such as a 204, fails here with the status
            // message.
            return response.body()
                ?: throw ServerResponseException(response.message())
        }
    }
}
