/*
 * Stores the protocol name of each response in the shared GlideProtocolInfo. Each response
 * overwrites the value left by the last one.
 */
package kz.albevo.sdk.imageload.glide.logger.interceptor

import kz.albevo.sdk.imageload.glide.logger.model.GlideProtocolInfo
import okhttp3.Interceptor
import okhttp3.Response

internal class GlideProtocolInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Set only after proceed returns, so failed calls leave the old value.
        GlideProtocolInfo.protocol = response.protocol.name
        return response
    }
}
