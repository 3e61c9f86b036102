/*
 * Builds a Koin module for the data-generator test stack from the caller's OkHttpClient, project
 * name and Jackson mapper. A single Retrofit network source is shared, repositories wrap it with a
 * response handler, and the advert and user data factories are built on those repositories.
 */
package kz.albevo.kolespresso.dataGenerator.di

import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.OkHttpClient
import org.koin.dsl.module
import kz.albevo.kolespresso.dataGenerator.data.AppTestNetworkDataSource
import kz.albevo.kolespresso.dataGenerator.data.DefaultTestDataChangeRepository
import kz.albevo.kolespresso.dataGenerator.data.DefaultTestDataCreateRepository
import kz.albevo.kolespresso.dataGenerator.data.TestDataChangeRepository
import kz.albevo.kolespresso.dataGenerator.data.TestDataCreateRepository
import kz.albevo.kolespresso.dataGenerator.domain.TestAdvertDataFactory
import kz.albevo.kolespresso.dataGenerator.domain.TestUserDataFactory
import kz.albevo.kolespresso.dataGenerator.errorHandler.RetrofitResponseHandler
import kz.albevo.kolespresso.dataGenerator.interceptor.HttpHeaderInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

fun createDataGeneratorModule(
    okHttpClient: OkHttpClient,
    project: String,
    objectMapper: ObjectMapper,
) = module {

    // Factory scope means each injection gets a new repository and a new RetrofitResponseHandler,
    // while the network source stays shared.
    factory<TestDataCreateRepository> {
        DefaultTestDataCreateRepository(
            appTestNetworkDataSource = get(),
            responseHandler = RetrofitResponseHandler()
        )
    }

    factory<TestDataChangeRepository> {
        DefaultTestDataChangeRepository(
            appTestNetworkDataSource = get(),
            responseHandler = RetrofitResponseHandler()
        )
    }

    factory<TestAdvertDataFactory> {
        TestAdvertDataFactory(
            testDataCreateRepository = get(),
            testDataChangeRepository = get()
        )
    }

    // authInteractor and credentialStorage are not declared here, so another loaded module must
    // provide them or resolution fails.
    factory<TestUserDataFactory> {
        TestUserDataFactory(
            testDataCreateRepository = get(),
            authInteractor = get(),
            credentialStorage = get()
        )
    }

    // Declared as single, so the client and Retrofit are built once, on first resolution.
    single<AppTestNetworkDataSource> {
        val baseUrl = String.format("%s/v1/", "http://services.test.example/ms/data-generator")

        // newBuilder keeps the caller's client settings but adds the project header interceptor
        // only to this copy.
        val dataGeneratorHttpClient = okHttpClient
            .newBuilder()
            .addInterceptor(HttpHeaderInterceptor(project))
            .build()

        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(JacksonConverterFactory.create(objectMapper))
            .client(dataGeneratorHttpClient)
            .build()

        retrofit.create(AppTestNetworkDataSource::class.java)
    }
}
