/*
 * Fetches a client token and channel credentials synchronously through Retrofit, turning each HTTP
 * result into an SDK Response with the error factory. IOExceptions from execute are declared and
 * left to the caller.
 */
package kz.albevo.message.data.api

import java.io.IOException

import kz.albevo.message.data.model.ApiClientTokenResponse
import kz.albevo.message.data.model.ApiCredentialsForThreadsResponse
import kz.albevo.message.extension.asNewResponse
import kz.albevo.sdk.util.model.Response

internal class WebSocketNetworkDataSource(
	private val retrofitWebSocketApiService: RetrofitWebSocketApiService,
	private val apiErrorExceptionFactory: ApiErrorExceptionFactory
) {

	@Throws(IOException::class)
	fun getTokenForClient(): Response<ApiClientTokenResponse, Exception> = retrofitWebSocketApiService.getTokenForClient()
		.execute()
		?.asNewResponse(apiErrorExceptionFactory)
		?: error("Could not receive response")

	/**
	 * Single-channel form that wraps the channel in a one-element list for the same endpoint.
	 */
	@Throws(IOException::class)
	fun getCredentialsForThreads(
		client: String,
		channel: String
	): Response<ApiCredentialsForThreadsResponse, Exception> = retrofitWebSocketApiService.getCredentialsForThreads(
		client = client,
		channels = listOf(channel)
	)
		.execute()
		?.asNewResponse(apiErrorExceptionFactory)
		?: error("Could not receive response")

	/**
	 * Here a null execute result fails through the non-null assertion with NullPointerException,
	 * instead of the IllegalStateException from error.
	 */
	@Throws(IOException::class)
	fun getCredentialsForThreads(
		client: String,
		channels: List<String>,
	): Response<ApiCredentialsForThreadsResponse, Exception> = retrofitWebSocketApiService.getCredentialsForThreads(
		client = client,
		channels = channels
	)
		.execute().let { it!!.asNewResponse(apiErrorExceptionFactory) }
}
