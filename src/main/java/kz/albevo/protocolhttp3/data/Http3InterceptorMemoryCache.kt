/*
 * Follows the same lazy single-instance pattern as the disk variant, but Cronet keeps its cache in
 * memory, so cached responses do not outlive the process.
 */
package kz.albevo.protocolhttp3.data

import android.content.Context
import kz.albevo.protocolhttp3.data.model.Http3Cache
import okhttp3.Interceptor

object Http3InterceptorMemoryCache {

  @Volatile
  private var http3Interceptor: Interceptor? = null

  /**
   * Only the first call builds the interceptor. Contexts and hosts passed later are ignored.
   */
  fun getHttp3Interceptor(context: Context, vararg hintHosts: String): Interceptor {
    return http3Interceptor ?: synchronized(this) {
      http3Interceptor ?: buildHttp3Interceptor(context, hintHosts).also { http3Interceptor = it }
    }
  }

  private fun buildHttp3Interceptor(context: Context, hintHosts: Array<out String>) : Interceptor {
    return Http3Interceptor.Builder(context).apply {
      addCache(getHttp3MemoryCache())
      hintHosts.forEach { addQuicHint(it) }
    }.build()
  }

  /**
   * Only the location is set here, so the size comes from Http3Cache's default value.
   */
  private fun getHttp3MemoryCache(): Http3Cache {
    return Http3Cache(
      location = Http3Cache.Location.Memory
    )
  }
}
