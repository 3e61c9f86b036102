/*
 * Lazily builds one HTTP/3 interceptor and keeps it. It uses a Cronet disk cache under the app's
 * cache directory and hints each given host on port 443.
 */
package kz.albevo.protocolhttp3.data

import android.content.Context
import kz.albevo.protocolhttp3.data.model.Http3Cache
import okhttp3.Interceptor

private const val CRONET_CACHE_DEFAULT_FOLDER_NAME = "default"
private const val CRONET_CACHE_FOLDER_NAME = "cronet_cache"

object Http3InterceptorDiskCache {

  @Volatile
  private var http3Interceptor: Interceptor? = null

  /**
   * The volatile read skips the lock once the interceptor exists. The second check under the lock
   * stops two threads from building two engines. Arguments to any call after the first are
   * ignored.
   */
  fun getHttp3Interceptor(context: Context, vararg hintHosts: String): Interceptor {
    return http3Interceptor ?: synchronized(this) {
      http3Interceptor ?: buildHttp3Interceptor(context, hintHosts).also { http3Interceptor = it }
    }
  }

  private fun buildHttp3Interceptor(context: Context, hintHosts: Array<out String>) : Interceptor {
    return Http3Interceptor.Builder(context).apply {
      addCache(getHttp3DiskCache(context))
      hintHosts.forEach { addQuicHint(it) }
    }.build()
  }

  private fun getHttp3DiskCache(context: Context): Http3Cache {
    return Http3Cache(
      location = Http3Cache.Location.Disk,
      storagePath = getStoragePath(context)
    )
  }

  /**
   * For example, a cacheDir of /x/cache gives /x/cache/cronet_cache/default. Http3Interceptor
   * creates this folder if it is missing.
   */
  private fun getStoragePath(context: Context): String {
    return context.cacheDir.absolutePath + "/$CRONET_CACHE_FOLDER_NAME/$CRONET_CACHE_DEFAULT_FOLDER_NAME"
  }
}
