/*
 * Turns a Uri into a file path by having AppUtils copy it into storage and returning the copy's
 * path. An IOException is logged and yields null, as does a null copy.
 */
package uz.avtoelon.post.photo

import android.content.Context
import android.net.Uri
import java.io.IOException
import kz.albevo.sdk.util.Logger
import uz.avtoelon.util.AppUtils

private val TAG = Logger.makeLogTag("UriPhotoPathStrategy")

/**
 * Implementation of [PhotoPathStrategy] which works with [Uri] images.
 */
class UriPhotoPathStrategy(
    private val uri: Uri
) : PhotoPathStrategy {

    override fun getPath(context: Context): String? {
        return try {
            AppUtils.copyUriStorage(context, uri)?.path
        } catch (e: IOException) {
            Logger.e(TAG, e.localizedMessage)
            null
        }
    }
}
