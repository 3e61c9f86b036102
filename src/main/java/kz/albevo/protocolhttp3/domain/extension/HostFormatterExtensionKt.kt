@file:JvmName("HostFormatterExtensionKt")

package kz.albevo.protocolhttp3.domain.extension

private const val EMPTY_STRING = ""
private const val HTTPS_PREFIX = "https://"
private const val HTTP_PREFIX = "http://"
private const val SLASH = "/"
internal fun String.formatHost(): String {
    val httpsWithOut = if (this.startsWith(HTTPS_PREFIX)) {
        this.replaceFirst(HTTPS_PREFIX, EMPTY_STRING)
    } else {
        // A string without this prefix yields an empty result here.
        EMPTY_STRING
    }
    val httpWithOut = if (this.startsWith(HTTP_PREFIX)) {
        this.replaceFirst(HTTP_PREFIX, EMPTY_STRING)
    } else {
        this
    }

    return httpsWithOut.ifEmpty { httpWithOut }.replace(SLASH, EMPTY_STRING)
}
