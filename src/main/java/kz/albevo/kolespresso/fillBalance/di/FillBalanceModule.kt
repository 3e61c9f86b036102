/*
 * Builds a Koin module where each repository request gets a new instance sharing one Retrofit data
 * source, whose OkHttp client adds the given app id and key through an interceptor.
 */
package kz.albevo.kolespresso.fillBalance.di

import kz.albevo.kolespresso.fillBalance.data.FillBalanceDataSource
import kz.albevo.kolespresso.fillBalance.data.model.DefaultFillBalanceRepository
import kz.albevo.kolespresso.fillBalance.domain.FillBalanceRepository
import kz.albevo.kolespresso.interceptor.TestApiCredentialsInterceptor

import okhttp3.OkHttpClient

import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

fun createFillBalanceModule(
        apiURL: String,
        appId: String,
        appKey: String
) = module {

    factory<FillBalanceRepository> {
        DefaultFillBalanceRepository(get())
    }

    single<FillBalanceDataSource> {
        val testApiCredentialsInterceptor = TestApiCredentialsInterceptor(appId, appKey)

        val client = OkHttpClient().newBuilder()
                .addInterceptor(testApiCredentialsInterceptor)
                .build()

        // Because the endpoint path starts with a slash, Retrofit keeps only the host of apiURL
        // and drops any path it has.
        Retrofit.Builder()
            .baseUrl(apiURL)
            .client(client)
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
            .create(FillBalanceDataSource::class.java)
    }
}
