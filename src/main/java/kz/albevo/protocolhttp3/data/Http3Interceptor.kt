/*
 * Builds a Cronet engine with HTTP/2 and QUIC turned on and wraps it in an OkHttp interceptor, so
 * OkHttp requests run over Cronet. Builder collects QUIC hints and an optional cache, and build()
 * constructs Http3Interceptor. Its init sets up the cache first, then the protocols and hints, and
 * only then builds the engine, which CronetInterceptor wraps. Each build() call creates a new
 * engine.
 */
package kz.albevo.protocolhttp3.data

import android.content.Context
import com.google.net.cronet.okhttptransport.CronetInterceptor
import java.io.File
import kz.albevo.protocolhttp3.data.model.Http3Cache
import kz.albevo.protocolhttp3.data.model.Http3Hint
import kz.albevo.protocolhttp3.domain.extension.formatHost
import kz.albevo.sdk.util.Logger
import okhttp3.Interceptor
import org.chromium.net.CronetEngine

private const val TAG = "Http3Interceptor"

internal class Http3Interceptor private constructor(
  private val context: Context,
  private val quicHints: List<Http3Hint>,
  private val cache: Http3Cache?
) {
  /**
   * Set once in init; Builder.build reads it right after construction.
   */
  internal val cronetEngine: CronetEngine

  init {
    val cronetEngineBuilder = enableHttpCache(
      builder = CronetEngine.Builder(context),
      cache = cache
    ).enableHttp2(true)
      .enableQuic(true)

    cronetEngine = addQuicHint(
      builder = cronetEngineBuilder,
      hints = quicHints
    ).build()
  }

  /**
   * With a null cache the builder comes back unchanged. Memory uses Cronet's in-memory cache, Disk
   * first needs a storage folder, and any other location leaves caching off.
   */
  private fun enableHttpCache(builder: CronetEngine.Builder, cache: Http3Cache?): CronetEngine.Builder {
    cache?.let {
      when (it.location) {
        Http3Cache.Location.Memory -> {
          builder.enableHttpCache(
            CronetEngine.Builder.HTTP_CACHE_IN_MEMORY,
            it.maxSizeInByte
          )
        }
        Http3Cache.Location.Disk -> {
          // The storage path must be set before the disk cache is enabled, because Cronet rejects
          // a disk cache when no storage path is set.
          try {
            builder.setStoragePath(getFile(it.storagePath).absolutePath)
          } catch (e: Exception) {
            // Without a usable storage folder the disk cache stays disabled
            Logger.e(TAG, e.message.orEmpty(), e)
            return builder
          }
          builder.enableHttpCache(
            CronetEngine.Builder.HTTP_CACHE_DISK,
            it.maxSizeInByte
          )
        }
        else -> Unit
      }
    }
    return builder
  }

  /**
   * Creates the folder and any missing parents when the path is not already a directory. The File
   * is returned either way.
   */
  private fun getFile(storagePath: String): File {
    val cacheFolder = File(storagePath)
    if (!cacheFolder.isDirectory) {
      cacheFolder.mkdirs()
    }
    return cacheFolder
  }

  /**
   * Each hint passes its host through formatHost, along with its port and alternate port.
   */
  private fun addQuicHint(builder: CronetEngine.Builder, hints: List<Http3Hint>): CronetEngine.Builder {
    hints.forEach {
      builder.addQuicHint(
        it.host.formatHost(),
        it.port,
        it.alternatePort
      )
    }
    return builder
  }

  class Builder(private val context: Context) {
    private val quicHints: MutableList<Http3Hint> = mutableListOf()
    private var cache: Http3Cache? = null

    /**
     * Both ports default to 443. Hints are kept in call order, and duplicates stay in the list.
     */
    fun addQuicHint(host: String, port: Int = 443, alternatePort: Int = 443) : Builder {
      this.quicHints.add(Http3Hint(host, port, alternatePort))
      return this
    }

    /**
     * A later call replaces the earlier cache. If this is never called, the engine gets no HTTP
     * cache.
     */
    fun addCache(cache: Http3Cache): Builder {
      this.cache = cache
      return this
    }

    fun build(): Interceptor {
      return CronetInterceptor.newBuilder(
        Http3Interceptor(
          context = context,
          quicHints = quicHints,
          cache = cache
        ).cronetEngine
      ).build()
    }
  }
}
