/*
 * Builds a Koin module for the test-data moderation API. It holds a Retrofit service whose OkHttp
 * calls pass through TestApiCredentialsInterceptor with the given app id and key. It also
 * registers a repository whose constructor argument Koin resolves with get().
 */
package kz.albevo.kolespresso.moderation.di

import kz.albevo.kolespresso.interceptor.TestApiCredentialsInterceptor
import kz.albevo.kolespresso.moderation.data.AppTestModerationNetworkDataSource
import kz.albevo.kolespresso.moderation.data.DefaultTestDataModerationRepository
import kz.albevo.kolespresso.moderation.domain.TestDataModerationRepository
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

fun createApiModule(apiURL: String, appId: String, appKey: String) = module {
    // factory creates a new repository on every injection, while the Retrofit service below is one
    // shared single instance.
    factory<TestDataModerationRepository> {
        DefaultTestDataModerationRepository(get())
    }

    single {
        val apiCredentialsInterceptor = TestApiCredentialsInterceptor(appId, appKey)
        val httpClient = OkHttpClient().newBuilder()
            .addInterceptor(apiCredentialsInterceptor)
            .build()

        Retrofit.Builder()
            .baseUrl(apiURL)
            .client(httpClient)
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
            .create(AppTestModerationNetworkDataSource::class.java)
    }
}
