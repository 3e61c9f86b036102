/*
 * Gets the path for its Uri from AppUtils.copyUriStorage, and logs the message and returns null
 * when that call throws an IOException.
 */
package uz.torvilio.post.photo

import android.content.Context
import android.net.Uri
import java.io.IOException
import kz.albevo.sdk.util.Logger
import uz.torvilio.util.AppUtils

class UriPhotoPathStrategy(private val uri: Uri) : PhotoPathStrategy {

    override fun getPath(context: Context): String? {
        return try {
            AppUtils.copyUriStorage(context, uri)
        } catch (e: IOException) {
            Logger.e(TAG, e.localizedMessage)
            null
        }
    }
}

private val TAG = Logger.makeLogTag(UriPhotoPathStrategy::class.java.simpleName)
