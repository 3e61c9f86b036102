package kz.albevo.experiments.data.api

import kz.albevo.experiments.data.model.RemoteConfigApiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit клиент для выполнения запроса на получение экспериментов с сервера
 */
internal interface GetRemoteConfigsApiClient {

    /**
     * The path is relative, so it resolves against the base URL of the supplied Retrofit instance;
     * projectId is sent as a query parameter.
     */
    @GET("getRemoteConfigs.json")
    fun getRemoteConfigs(@Query("projectId") projectId: String): Call<RemoteConfigApiResponse>
}
