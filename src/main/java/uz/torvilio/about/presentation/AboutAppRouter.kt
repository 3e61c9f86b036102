/*
 * Builds the explicit intent that opens AboutAppActivity from a given context.
 */
package uz.torvilio.about.presentation

import android.content.Context
import android.content.Intent

class AboutAppRouter {

    fun createIntent(context: Context): Intent {
        return Intent(context, AboutAppActivity::class.java)
    }
}
