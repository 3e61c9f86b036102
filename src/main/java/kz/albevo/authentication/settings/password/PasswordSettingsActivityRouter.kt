/*
 * Builds the explicit Intent that opens PasswordSettingsActivity from any context.
 */
package kz.albevo.authentication.settings.password

import android.content.Context
import android.content.Intent

internal class PasswordSettingsActivityRouter {

    fun createIntent(context: Context): Intent {
        return Intent(context, PasswordSettingsActivity::class.java)
    }
}
