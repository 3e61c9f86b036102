/*
 * Builds the intent that opens the logs activity; the caller must start it.
 */
package kz.albevo.webviewlogger.presentation

import android.content.Context
import android.content.Intent
import kz.albevo.webviewlogger.presentation.main.WebViewLogsActivity

class WebViewLogsRouter {
    fun createIntent(context: Context): Intent = Intent(context, WebViewLogsActivity::class.java)
}
