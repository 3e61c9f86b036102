/*
 * Builds the app's OkHttp client with one fetched timeout for connect, read and write, five
 * application interceptors and an HTTP cache. The fetcher, the report sender interceptor, the
 * cache and the inputs of the promoter and dev headers interceptors come from Koin, while the
 * installation id is taken from InstallationId.getInstance() directly.
 */
package uz.avtoelon.di

import java.util.concurrent.TimeUnit

import kz.albevo.devoptions.headers.data.DevHeadersInterceptor
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.model.InstallationId
import kz.albevo.reportsender.domain.httprequest.ReportSenderInterceptor
import kz.albevo.sdk.interceptor.InstallationInterceptor
import kz.albevo.sdk.interceptor.PromoterInterceptor

import okhttp3.OkHttpClient

import org.koin.core.definition.Definition

import uz.avtoelon.util.AppNoXAuthHeaderInterceptor

/**
 * Application interceptors run in the order they are added, so AppNoXAuthHeaderInterceptor sees
 * each request first and DevHeadersInterceptor last; the timeout is read once when this definition
 * runs, so a later config change does not reach an already built client.
 */
internal val OkHttpClientDefinition: Definition<OkHttpClient> = {
    val fetcher: Fetcher = get()
    // One timeout, in seconds, from the fetched config for connect, read and write
    val timeout = fetcher.getLong("network_request_timeout_in_seconds")
    OkHttpClient.Builder()
        .connectTimeout(timeout, TimeUnit.SECONDS)
        .readTimeout(timeout, TimeUnit.SECONDS)
        .writeTimeout(timeout, TimeUnit.SECONDS)
        .addInterceptor(AppNoXAuthHeaderInterceptor())
        .addInterceptor(InstallationInterceptor(InstallationId.getInstance()))
        .addInterceptor(get<ReportSenderInterceptor>())
        .addInterceptor(PromoterInterceptor(get()))
        .addInterceptor(DevHeadersInterceptor(get()))
        .cache(get())
        .build()
}
