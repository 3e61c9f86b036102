/*
 * Builds an explicit intent that opens the developer settings screen.
 */
package uz.torvilio.devsettings

import android.content.Context
import android.content.Intent

class DevSettingsRouter {

	fun createIntent(context: Context): Intent = Intent(context, ActivityDevSettings::class.java)

}
