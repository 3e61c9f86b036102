/*
 * Builds the base OkHttpClient. The connect, read and write timeouts all come from one Fetcher
 * value in seconds, two interceptors tag each request, and responses go through the Cache from the
 * scope.
 */
package uz.torvilio.di

import java.util.concurrent.TimeUnit
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.interceptor.InstallationInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.util.AppNoXAuthHeaderInterceptor

internal val OkHttpClientDefinition: Scope.(
    ParametersHolder
) -> OkHttpClient =
    { _ ->
        val fetcher = get<Fetcher>()
        val timeout = fetcher.getLong("network_request_timeout_in_seconds")
        OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .addInterceptor(AppNoXAuthHeaderInterceptor())
            .addInterceptor(InstallationInterceptor(InstallationId.getInstance()))
            .cache(get<Cache>())
            .build()
    }
