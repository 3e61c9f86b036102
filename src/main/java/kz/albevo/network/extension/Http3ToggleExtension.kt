/*
 * Lets a single flag choose at build time between an HTTP/3-capable build and a plain one. This
 * works both for the network manager builder and for OkHttp's client builder.
 */
package kz.albevo.network.extension

import android.content.Context
import kz.albevo.network.NetworkManager
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.protocolhttp3.domain.extension.buildWithHttp3
import kz.albevo.protocolhttp3.domain.extension.buildWithHttp3DiskCache
import okhttp3.OkHttpClient

/**
 * Builds with HTTP/3 support when [isHttp3Enabled] is set, otherwise does a plain build.
 */
fun NetworkManagerBuilder.buildWithHttp3Toggle(isHttp3Enabled: Boolean): NetworkManager {
    return if (isHttp3Enabled) {
        buildWithHttp3()
    } else {
        build()
    }
}

/**
 * When enabled, the hint hosts are spread into the HTTP/3 build; when disabled, they are ignored
 * and a plain OkHttp client is built.
 */
fun OkHttpClient.Builder.buildWithHttp3Toggle(
    context: Context,
    isHttp3Enabled: Boolean,
    vararg hintHost: String
): OkHttpClient {
    return if (isHttp3Enabled) {
        this.buildWithHttp3(context, *hintHost)
    } else {
        this.build()
    }
}

/**
 * Makes the same choice as the function above, but the enabled branch uses the disk-cache variant
 * of the HTTP/3 build.
 */
fun OkHttpClient.Builder.buildWithHttp3DiskCacheToggle(
    context: Context,
    isHttp3Enabled: Boolean,
    vararg hintHost: String
): OkHttpClient {
    return if (isHttp3Enabled) {
        this.buildWithHttp3DiskCache(context, *hintHost)
    } else {
        this.build()
    }
}
