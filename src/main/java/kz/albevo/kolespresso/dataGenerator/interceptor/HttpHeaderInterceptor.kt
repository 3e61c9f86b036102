package kz.albevo.kolespresso.dataGenerator.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the data generator which project the test data is made for.
 */
class HttpHeaderInterceptor(private val project: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("project", project).build())
}
