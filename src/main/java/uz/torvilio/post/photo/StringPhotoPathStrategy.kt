/*
 * Returns the path it was built with and never uses the Context.
 */
package uz.torvilio.post.photo

import android.content.Context

class StringPhotoPathStrategy(private val path: String): PhotoPathStrategy {

    override fun getPath(context: Context): String? = path
}
