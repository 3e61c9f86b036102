/*
 * Builds the intent that starts PostAdvertActivity, with an optional source string added as an
 * extra.
 */
package uz.torvilio.postv3.presentation

import android.content.Context
import android.content.Intent

const val SOURCE_KEY = "source_key"

class PostAdvertRouter {

    fun createIntent(context: Context, source: String?): Intent {
        return Intent(context, PostAdvertActivity::class.java).apply {
            // A null source is still put under SOURCE_KEY, as a null extra.
            putExtra(SOURCE_KEY, source)
        }
    }
}
