/*
 * Builds a Koin module that wires the test push repository to a Retrofit client for
 * PushSendDataSource. It uses the given base URL, a Jackson converter and the caller's
 * interceptors.
 */
package kz.albevo.kolespresso.pushSend.di

import kz.albevo.kolespresso.pushSend.data.DefaultTestPushSendRepository
import kz.albevo.kolespresso.pushSend.data.PushSendDataSource
import kz.albevo.kolespresso.pushSend.domain.TestPushSendRepository
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

fun createPushSendModule(apiURL: String, vararg interceptors: Interceptor) = module {
    // A factory gives each injection a new repository, and get() resolves the data source from the
    // single definition below.
    factory<TestPushSendRepository> { DefaultTestPushSendRepository(get()) }
    // Built once per Koin context. Interceptors are added in vararg order, which is the order
    // OkHttp runs them in.
    single {
        val okHttpClient = OkHttpClient()
            .newBuilder()
            .apply {
                interceptors.forEach {
                    addInterceptor(it)
                }
            }
            .build()

        Retrofit.Builder()
            .baseUrl(apiURL)
            .client(okHttpClient)
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
            .create(PushSendDataSource::class.java)
    }
}
