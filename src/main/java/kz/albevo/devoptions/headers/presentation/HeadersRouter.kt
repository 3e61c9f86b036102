/*
 * Builds the intent that opens the headers screen from any context.
 */
package kz.albevo.devoptions.headers.presentation

import android.content.Context
import android.content.Intent

class HeadersRouter {

    fun createIntent(context: Context): Intent {
        return Intent(context, HeadersComposeActivity::class.java)
    }
}
