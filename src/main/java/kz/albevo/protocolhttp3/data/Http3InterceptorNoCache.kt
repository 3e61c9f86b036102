/*
 * Lazily builds one HTTP/3 interceptor with no Cronet HTTP cache, because addCache is never
 * called. It only adds QUIC hints on port 443.
 */
package kz.albevo.protocolhttp3.data

import android.content.Context
import okhttp3.Interceptor

object Http3InterceptorNoCache {

  @Volatile
  private var http3Interceptor: Interceptor? = null

  /**
   * The first call builds and keeps the interceptor. Hosts passed in later calls are ignored.
   */
  fun getHttp3Interceptor(context: Context, vararg hintHosts: String): Interceptor {
    return http3Interceptor ?: synchronized(this) {
      http3Interceptor ?: buildHttp3Interceptor(context, hintHosts).also { http3Interceptor = it }
    }
  }

  private fun buildHttp3Interceptor(context: Context, hintHosts: Array<out String>) : Interceptor {
    return Http3Interceptor.Builder(context).apply {
      hintHosts.forEach { addQuicHint(it) }
    }.build()
  }
}
