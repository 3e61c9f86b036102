package kz.albevo.message.data.api

import kz.albevo.message.data.model.ApiThreadIdResponse
import kz.albevo.message.extension.asNewResponse
import kz.albevo.sdk.util.model.Response

/**
 * Network failures come back as an error response, not as a thrown exception.
 */
class ThreadNetworkDataSource(
    private val apiService: RetrofitThreadApiService,
    private val apiErrorExceptionFactory: ApiErrorExceptionFactory
) {

    fun getCareServiceThreadId(): Response<ApiThreadIdResponse, Exception> = try {
        apiService.getCareServiceThreadId().execute().asNewResponse(apiErrorExceptionFactory)
    } catch (e: Exception) {
        Response.Error(e)
    }
}
