/*
 * Lazily builds one process-wide HTTP/3 interceptor from a cache and hosts supplied by the caller,
 * with each host hinted on port 443.
 */
package kz.albevo.protocolhttp3.data

import android.content.Context
import kz.albevo.protocolhttp3.data.model.Http3Cache
import okhttp3.Interceptor

object Http3InterceptorCache {

  @Volatile
  private var http3Interceptor: Interceptor? = null

  /**
   * Uses double-checked locking, so only the first call's context, cache and hosts are used. Every
   * later call returns that same interceptor, whatever it passes.
   */
  fun getHttp3Interceptor(context: Context, cache: Http3Cache, vararg hintHosts: String): Interceptor {
    return http3Interceptor ?: synchronized(this) {
      http3Interceptor ?: buildHttp3Interceptor(context, cache, hintHosts).also { http3Interceptor = it }
    }
  }

  private fun buildHttp3Interceptor(context: Context, cache: Http3Cache, hintHosts: Array<out String>) : Interceptor {
    return Http3Interceptor.Builder(context).apply {
      addCache(cache)
      hintHosts.forEach { addQuicHint(it) }
    }.build()
  }
}
