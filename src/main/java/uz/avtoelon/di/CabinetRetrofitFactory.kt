/*
 * Produces a Retrofit client that reuses the scope's OkHttpClient with one extra interceptor and
 * converts bodies with Jackson.
 */
package uz.avtoelon.di

import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.cabinet.data.MockInterceptor

/**
 * Factory for a [Retrofit] client whose requests pass through [MockInterceptor].
 */
internal object CabinetRetrofitFactory : (Scope, ParametersHolder) -> Retrofit {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit {
        // newBuilder derives a separate client instead of adding the interceptor to the shared
        // one, so other users of that OkHttpClient don't see it. The interceptor is given the
        // Android application.
        val okHttpClient = scope.get<OkHttpClient>().newBuilder()
            .addInterceptor(MockInterceptor(scope.androidApplication()))
            .build()

        // Every call builds a fresh Retrofit instance around the derived client, with the fixed
        // base URL set here.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JacksonConverterFactory.create())
            .baseUrl("http://www.mocky.io/v2/")
            .build()
    }
}
