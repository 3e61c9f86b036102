/*
 * Builds the Intent that opens PhotoBlurActivity with three extras, stored under the key constants
 * declared here: the image path, the adapter position and the request code.
 */
package uz.torvilio.post.photoblur

import android.content.Context
import android.content.Intent

const val IMAGE_PATH_KEY: String = "image_path_key"
const val ADAPTER_POSITION_KEY: String = "adapter_position_key"
const val FROM_REQUEST_KEY: String = "from_request_key"

/**
 * This negative result code differs from the platform's RESULT_OK (-1) and RESULT_CANCELED (0).
 */
const val RESULT_ERROR_OOM = -2

class PhotoBlurRouter(private val context: Context) {

    fun createIntent(path: String, position: Int, requestCode: Int): Intent {
        return Intent(context, PhotoBlurActivity::class.java).apply {
            putExtra(IMAGE_PATH_KEY, path)
            putExtra(ADAPTER_POSITION_KEY, position)
            putExtra(FROM_REQUEST_KEY, requestCode)
        }
    }

}
