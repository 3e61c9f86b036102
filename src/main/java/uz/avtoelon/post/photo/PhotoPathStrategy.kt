package uz.avtoelon.post.photo

import android.content.Context

/**
 * Provides image urls.
 */
fun interface PhotoPathStrategy {
    /**
     * Returns full file path to image.
     */
    fun getPath(context: Context): String?
}
