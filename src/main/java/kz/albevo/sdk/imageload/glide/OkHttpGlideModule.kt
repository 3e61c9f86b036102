/*
 * Makes Glide load every GlideUrl as an InputStream through an OkHttp client from
 * GlideOkHttpClientProvider, built with the "is_http3_interceptor_enabled" flag read from the
 * injected fetcher. The expect, forget and isLoadedFromCache methods hand each url straight to
 * that provider.
 */
package kz.albevo.sdk.imageload.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.imageload.listeners.ProgressListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OkHttpGlideModule: AppGlideModule(), KoinComponent {

    /**
     * Koin resolves this lazily on first access, so Koin must be started before Glide calls
     * registerComponents.
     */
    private val fetcher: Fetcher by inject()

    /**
     * Returning false stops Glide from scanning the manifest for older GlideModule entries.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client = GlideOkHttpClientProvider.getClient(context, fetcher.getBoolean("is_http3_interceptor_enabled"))
        // replace drops Glide's existing GlideUrl-to-InputStream loaders, so all such loads use
        // this client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }

    /**
     * Java callers also get a one-argument expect(url) with a null listener.
     */
    @JvmOverloads
    fun expect(url: String, listener: ProgressListener? = null) {
        GlideOkHttpClientProvider.expect(url, listener)
    }

    fun forget(url: String) {
        GlideOkHttpClientProvider.forget(url)
    }

    fun isLoadedFromCache(url: String): Boolean {
        return GlideOkHttpClientProvider.isLoadedFromCache(url)
    }

}
