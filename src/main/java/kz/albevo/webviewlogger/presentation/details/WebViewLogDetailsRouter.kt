package kz.albevo.webviewlogger.presentation.details

import android.content.Context
import android.content.Intent

class WebViewLogDetailsRouter {

    /**
     * The title of the log to show travels as "URL_FROM_LOG", the extra the details screen reads.
     */
    fun createIntent(context: Context, url: String): Intent =
        Intent(context, WebViewLogDetailsActivity::class.java).putExtra("URL_FROM_LOG", url)
}
