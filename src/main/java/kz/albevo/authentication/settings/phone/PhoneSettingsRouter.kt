/*
 * Builds the explicit intent that opens PhoneSettingsActivity; the caller starts it.
 */
package kz.albevo.authentication.settings.phone

import android.content.Context
import android.content.Intent

class PhoneSettingsRouter {

    fun createIntent(context: Context): Intent = Intent(context, PhoneSettingsActivity::class.java)
}
