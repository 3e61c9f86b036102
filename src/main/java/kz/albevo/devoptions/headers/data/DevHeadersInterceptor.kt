/*
 * Attaches developer-configured headers to outgoing OkHttp requests. On each call, intercept first
 * lets the wrapper rewrite the URL, then copies every stored header onto the request, sends it,
 * and passes the response to handleResponse before returning it. Headers come from the repository
 * and are flattened into a map.
 */
package kz.albevo.devoptions.headers.data

import kz.albevo.network.interceptor.InterceptorWrapper
import kz.albevo.sdk.util.domain.HeadersRepository
import kz.albevo.sdk.util.domain.model.HeaderData
import kz.albevo.sdk.util.model.Response

import okhttp3.Interceptor

class DevHeadersInterceptor(private val headersRepository: HeadersRepository) : InterceptorWrapper() {

    /**
     * A repository error gives an empty map, so the request goes out without extra headers.
     */
    override fun getHeaders(): Map<String, String> {
        return when (val headers = headersRepository.getHeaders()) {
            is Response.Success -> convertListToMap(headers.result)
            is Response.Error -> mapOf()
        }
    }

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()

        val builder = request.newBuilder()

        // A null result keeps the request's original URL.
        val httpUrl = getHttpUrl(request.url.newBuilder())
        if (httpUrl != null) {
            builder.url(httpUrl)
        }

        val currentHeaders = getHeaders()
        for ((key, value) in currentHeaders) {
            // OkHttp's header() replaces any existing value with the same name instead of adding a
            // second one.
            builder.header(key, value)
        }

        val response = chain.proceed(builder.build())

        handleResponse(response)

        return response
    }

    private fun convertListToMap(headersList: List<HeaderData>): Map<String, String> {
        val headersMap = mutableMapOf<String, String>()
        // Duplicate keys keep the last value, so entries ("A","1") and ("A","2") give A=2.
        headersList.forEach { headersMap[it.key] = it.value }
        return headersMap
    }
}
