/*
 * Fetches the experiments config for the configured project id with a blocking Retrofit call. It
 * wraps the result in the SDK's Response type: a non-null body becomes Success, and anything else
 * becomes Error.
 */
package kz.albevo.experiments.data.datasource

import androidx.annotation.WorkerThread
import kz.albevo.experiments.data.api.GetRemoteConfigsApiClient
import kz.albevo.experiments.data.model.RemoteConfigApiResponse
import kz.albevo.experiments.domain.model.ExperimentsConfig
import kz.albevo.sdk.util.model.Response

/**
 * Сетевой источник конфигурации с экспериментами
 */
internal class ExperimentsNetworkDatasource(
    private val getRemoteConfigsApiClient: GetRemoteConfigsApiClient,
    private val config: ExperimentsConfig,
) {

    /**
     * Получить конфиг с экспериментами с сервера
     */
    @WorkerThread
    fun getExperiments(): Response<RemoteConfigApiResponse, Exception> {
        // execute() blocks the calling thread, and an IOException from it is not caught here, so
        // it reaches the caller.
        return getRemoteConfigsApiClient.getRemoteConfigs(config.projectId).execute()
            .toApiResponse()
    }

    /**
     * When body() is null, for example on a non-2xx status, the error body text becomes the
     * exception message, with the HTTP status message as the fallback.
     */
    private fun retrofit2.Response<RemoteConfigApiResponse>.toApiResponse(): kz.albevo.sdk.util.model.Response<RemoteConfigApiResponse, Exception> {
        val response = body()
        return if (response != null) {
            Response.Success(response)
        } else {
            Response.Error(java.lang.Exception(errorBody()?.string() ?: message()))
        }
    }
}
