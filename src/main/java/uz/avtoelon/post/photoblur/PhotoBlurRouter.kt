/*
 * Builds the Intent that opens PhotoBlurActivity, with the image path, an adapter position and the
 * caller's request code as extras under the keys from PhotoBlurRouterKt.
 */
package uz.avtoelon.post.photoblur

import android.content.Context
import android.content.Intent

class PhotoBlurRouter(private val context: Context) {
    fun createIntent(path: String, position: Int, requestCode: Int): Intent {
        return Intent(context, PhotoBlurActivity::class.java).apply {
            putExtra(IMAGE_PATH_KEY, path)
            putExtra(ADAPTER_POSITION_KEY, position)
            putExtra(FROM_REQUEST_KEY, requestCode)
        }
    }

}
