/*
 * Runs a Retrofit call synchronously on the calling thread and returns its parsed body. Every
 * failure is turned into a typed exception through RequestErrorHandler.
 */
package uz.avtoelon.util

import java.io.IOException
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import retrofit2.Call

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
        val response = try {
            request.execute()
        } catch (ioException: IOException) {
            errorHandler.handleIOException(ioException, request.request())
            // This is never reached, because handleIOException always throws. The null only gives
            // the catch branch a type.
            null
        }

        response ?: throw ServerResponseException("response is empty")

        if (response.isSuccessful.not()) {
            errorHandler.handleResponseErrorCode(request.request(), response.code())
        }

        // Only successful responses get here. One with no body, such as a 204, is reported as
        // ServerResponseException with its status message.
        return response.body() ?: throw ServerResponseException(response.message())
    }
}
