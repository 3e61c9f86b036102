package kz.albevo.sdk.util.data

import android.net.Uri
import kz.albevo.sdk.util.domain.UrlAdapter

internal class RetrofitUrlAdapter: UrlAdapter {
    // Appends a trailing slash to URLs that have a path and don't end with one
    override fun getAdaptedUrl(url: String): String {
        // Empty URLs and ones already ending in '/' are returned as is.
        if (url.isEmpty() || url.last() == '/') return url
        val parsedUrl = Uri.parse(url).path
        return if (!parsedUrl.isNullOrEmpty()) {
            "$url/"
        } else url
    }
}
