/*
 * Attaches a Cronet interceptor to OkHttp builders and to Ktor's OkHttp engine config, with no
 * cache, memory cache, disk cache or a caller-described Http3Cache. Each builder function asks the
 * matching factory for an interceptor. If that call throws, it uses a pass-through interceptor
 * instead. It then swaps the result into the builder's interceptor list before building the
 * client.
 */
@file:JvmName("OkHttpClientExtensionKt")

package kz.albevo.protocolhttp3.domain.extension

import android.content.Context
import com.google.net.cronet.okhttptransport.CronetInterceptor
import io.ktor.client.engine.okhttp.OkHttpConfig
import kz.albevo.protocolhttp3.data.Http3InterceptorCache
import kz.albevo.protocolhttp3.data.Http3InterceptorDiskCache
import kz.albevo.protocolhttp3.data.Http3InterceptorMemoryCache
import kz.albevo.protocolhttp3.data.Http3InterceptorNoCache
import kz.albevo.protocolhttp3.data.model.Http3Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.moveHttp3InterceptorToDown() {
    // indexOfLast gives -1 when no CronetInterceptor is present, and reading index -1 throws, so
    // the catch below turns that case into a no-op.
    val index = interceptors().indexOfLast { interceptor ->
        interceptor is CronetInterceptor
    }
    try {
        val cronetInterceptor = interceptors()[index]
        // Removing every CronetInterceptor and re-adding the last one leaves exactly one, at the
        // end of the list, so it runs after all other application interceptors.
        interceptors().removeAll { interceptor ->
            interceptor is CronetInterceptor
        }
        interceptors().add(cronetInterceptor)
    } catch (_: IndexOutOfBoundsException) {
        return
    }

}

fun OkHttpConfig.addHttp3Interceptor(context: Context) {
    addInterceptor(
        try {
            Http3InterceptorNoCache.getHttp3Interceptor(context)
        } catch (e: Throwable) {
            Interceptor { chain ->
                chain.proceed(chain.request())
            }
        }
    )
}

fun OkHttpClient.Builder.buildWithHttp3(context: Context, vararg hintHost: String): OkHttpClient {
    val http3Interceptor = try {
        Http3InterceptorNoCache.getHttp3Interceptor(context, *hintHost)
    } catch (e: Throwable) {
        Interceptor { chain ->
            chain.proceed(chain.request())
        }
    }
    interceptors().addOnlyCronetInterceptor(http3Interceptor)

    return build()
}

fun OkHttpClient.Builder.buildWithHttp3MemoryCache(
    context: Context,
    vararg hintHost: String
): OkHttpClient {
    val http3Interceptor = try {
        Http3InterceptorMemoryCache.getHttp3Interceptor(context, *hintHost)
    } catch (e: Throwable) {
        Interceptor { chain ->
            chain.proceed(chain.request())
        }
    }
    interceptors().addOnlyCronetInterceptor(http3Interceptor)

    return build()
}

fun OkHttpClient.Builder.buildWithHttp3DiskCache(
    context: Context,
    vararg hintHost: String
): OkHttpClient {
    val http3Interceptor = try {
        Http3InterceptorDiskCache.getHttp3Interceptor(context, *hintHost)
    } catch (e: Throwable) {
        Interceptor { chain ->
            chain.proceed(chain.request())
        }
    }
    interceptors().addOnlyCronetInterceptor(http3Interceptor)

    return build()
}

fun OkHttpClient.Builder.buildWithHttp3Cache(
    context: Context,
    cache: Http3Cache,
    vararg hintHost: String
): OkHttpClient {
    val http3Interceptor = try {
        Http3InterceptorCache.getHttp3Interceptor(context, cache, *hintHost)
    } catch (e: Throwable) {
        Interceptor { chain ->
            chain.proceed(chain.request())
        }
    }
    interceptors().addOnlyCronetInterceptor(http3Interceptor)

    return build()
}

/**
 * Existing CronetInterceptor entries are removed first so repeated setup does not stack them, and
 * the new interceptor, even the pass-through fallback, goes last.
 */
private fun MutableList<Interceptor>.addOnlyCronetInterceptor(cronetInterceptor: Interceptor) {
    removeAll { interceptor ->
        interceptor is CronetInterceptor
    }
    add(cronetInterceptor)
}
