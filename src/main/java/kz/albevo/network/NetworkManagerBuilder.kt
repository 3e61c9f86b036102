/*
 * Collects interceptors on a builder derived from a given OkHttp client, then assembles a
 * DefaultNetworkManager for the base URL. Building wraps an OkHttpNetwork and a request body
 * adapter in a RequestExecutor, and pairs it with a delivery bound to a main-looper Handler.
 * buildWithHttp3 differs from build only in the flag passed to OkHttpNetwork. Interceptors must be
 * added before build is called.
 */
package kz.albevo.network

import android.os.Handler
import android.os.Looper

import kz.albevo.network.interceptor.InterceptorWrapper
import kz.albevo.network.internal.ExecutorDelivery
import kz.albevo.network.internal.Network
import kz.albevo.network.internal.OkHttpNetwork
import kz.albevo.network.internal.RequestBodyAdapter
import kz.albevo.network.internal.cache.Dispatcher
import kz.albevo.network.request.RequestExecutor

import okhttp3.Interceptor
import okhttp3.OkHttpClient

class NetworkManagerBuilder @JvmOverloads constructor(
    private val baseUrl: String,
    okHttpClient: OkHttpClient = OkHttpClient.Builder().build()
) {

    /**
     * newBuilder leaves the passed client unchanged, so interceptors added here affect only
     * clients built from this builder.
     */
    private val okHttpClientBuilder: OkHttpClient.Builder = okHttpClient.newBuilder()

    fun addInterceptor(interceptorWrapper: InterceptorWrapper): NetworkManagerBuilder {
        okHttpClientBuilder.addInterceptor(interceptorWrapper)
        return this
    }

    fun addInterceptor(interceptor: Interceptor): NetworkManagerBuilder {
        okHttpClientBuilder.addInterceptor(interceptor)
        return this
    }

    /**
     * OkHttp runs network interceptors around each actual network exchange, while interceptors
     * from addInterceptor run once per call.
     */
    fun addNetworkInterceptor(interceptorWrapper: InterceptorWrapper): NetworkManagerBuilder {
        okHttpClientBuilder.addNetworkInterceptor(interceptorWrapper)
        return this
    }

    fun build(): DefaultNetworkManager {
        return build(false)
    }

    fun buildWithHttp3(): DefaultNetworkManager {
        return build(true)
    }

    private fun build(withHttp3: Boolean): DefaultNetworkManager {
        val requestBodyAdapter = RequestBodyAdapter()
        val network = OkHttpNetwork(
            okHttpClientBuilder,
            requestBodyAdapter,
            withHttp3
        )

        val requestExecutor = RequestExecutor(network)
        // This Handler is bound to the main looper, so runnables posted to it run on the main
        // thread.
        val responsePoster = ExecutorDelivery(Handler(Looper.getMainLooper()))

        return DefaultNetworkManager(
            baseUrl, requestExecutor, responsePoster
        )
    }
}
