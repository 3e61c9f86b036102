/*
 * Contract for getting a photo file path from a Context, possibly null.
 */
package uz.torvilio.post.photo

import android.content.Context

interface PhotoPathStrategy {

    fun getPath(context: Context): String?
}
