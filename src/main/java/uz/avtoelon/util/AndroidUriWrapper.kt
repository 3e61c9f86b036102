package uz.avtoelon.util

import android.net.Uri

/**
 * [UriWrapper] on android.net.Uri: appends query parameters to a uri.
 */
class AndroidUriWrapper : UriWrapper {

    override fun getUriString(host: String, key: String, value: String): String =
        Uri.parse(host).buildUpon().appendQueryParameter(key, value).build().toString()

    override fun getUriString(uri: String, parametersToRemove: Map<String, String>): String =
        Uri.parse(uri).buildUpon().apply {
            parametersToRemove.forEach { (key, value) -> appendQueryParameter(key, value) }
        }.build().toString()
}
