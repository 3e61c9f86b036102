/*
 * Declares a Koin module for payments: the repository and TestPayDataFactory are rebuilt on every
 * injection, while one Retrofit network data source built for the given gateway is shared.
 */
package kz.albevo.kolespresso.pay.di

import okhttp3.OkHttpClient
import org.koin.dsl.module
import kz.albevo.kolespresso.pay.data.AppTestPayNetworkDataSource
import kz.albevo.kolespresso.pay.data.DefaultTestDataPayRepository
import kz.albevo.kolespresso.pay.data.TestDataPayRepository
import kz.albevo.kolespresso.pay.domain.TestPayDataFactory
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

fun createPayModule(
    payURL: String,
) = module {
    factory<TestDataPayRepository> { DefaultTestDataPayRepository(get()) }
    factory { TestPayDataFactory(get()) }

    // single keeps one client and one Retrofit proxy for as long as the module is loaded.
    single {
        val client = OkHttpClient().newBuilder().build()
        Retrofit.Builder()
            .baseUrl(String.format("https://master-gateway-%s-pay.gateway.example/", payURL))
            .addConverterFactory(JacksonConverterFactory.create())
            .client(client)
            .build()
            .create(AppTestPayNetworkDataSource::class.java)
    }
}
