package kz.albevo.kolespresso.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs every request to the test API with the application credentials as query parameters.
 */
class TestApiCredentialsInterceptor(
    private val appId: String,
    private val appKey: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder()
            .addQueryParameter("appId", appId)
            .addQueryParameter("appKey", appKey)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
