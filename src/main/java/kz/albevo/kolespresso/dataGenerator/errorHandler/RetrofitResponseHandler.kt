package kz.albevo.kolespresso.dataGenerator.errorHandler

import kz.albevo.sdk.util.model.Response
import retrofit2.Call

/**
 * Runs a call synchronously: a successful reply with a body is Success, anything else Error.
 */
class RetrofitResponseHandler {

    fun <T> handle(call: Call<T>): Response<T, Exception> = try {
        val response = call.execute()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            Response.Success(body)
        } else {
            Response.Error(Exception("${response.code()} ${response.message()}"))
        }
    } catch (e: Exception) {
        Response.Error(e)
    }
}
