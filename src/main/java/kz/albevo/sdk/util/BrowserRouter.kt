package kz.albevo.sdk.util

import android.content.Intent
import android.net.Uri

/**
 * Opens links in the browser.
 */
open class BrowserRouter {

    fun getBrowserIntent(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
}
