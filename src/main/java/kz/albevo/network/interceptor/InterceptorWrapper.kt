package kz.albevo.network.interceptor

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that subclasses shape by overriding hooks: headers to set, a URL to use instead of
 * the request's, and a look at the response.
 */
abstract class InterceptorWrapper : Interceptor {

    protected open fun getHeaders(): Map<String, String> = emptyMap()

    /**
     * Null keeps the request's own URL.
     */
    protected open fun getHttpUrl(urlBuilder: HttpUrl.Builder): HttpUrl? = null

    protected open fun handleResponse(response: Response) = Unit

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        getHttpUrl(request.url.newBuilder())?.let { builder.url(it) }
        // header() replaces a value of the same name that the caller set.
        for ((key, value) in getHeaders()) {
            builder.header(key, value)
        }
        val response = chain.proceed(builder.build())
        handleResponse(response)
        return response
    }
}
