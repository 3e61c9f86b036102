package uz.avtoelon.post.photo

import android.content.Context

/**
 * Simple implementation of image strategy which wraps [path] url. You can use this strategy when you already have a
 * raw path to file.
 */
class StringPhotoPathStrategy(
    private val path: String
) : PhotoPathStrategy {
    /**
     * Returns path as it is; context is not used and the result is never null.
     */
    override fun getPath(context: Context): String = path
}
