/*
 * Retries a request up to maxRetries times while proceeding throws, and returns the first response
 * it gets. An HTTP error response counts as success and is not retried.
 */
package uz.avtoelon.util

import kz.albevo.network.interceptor.InterceptorWrapper
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor(private val maxRetries: Long = 3) : InterceptorWrapper() {

    override fun intercept(chain: Interceptor.Chain): Response {
        // This is thrown only when maxRetries is zero or negative, because then no attempt runs.
        // Otherwise the last failure replaces it.
        var exception: Throwable = IllegalStateException("Neither response, nor exception")

        repeat(maxRetries.toInt()) {
            val result = runCatching {
                chain.proceed(chain.request())
            }

            result.exceptionOrNull()?.let { exception = it }
            if (result.isSuccess) return result.getOrThrow()
        }

        throw exception
    }
}
